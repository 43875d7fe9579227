/*
 * Models a specified individual with fixed names and an SBR mapping in the iee namespace under
 * context RP. It registers slots for the tax file number, its absence indicator, a birth date,
 * person name details and an address. The private getChild and getChildValue look up a slot by key
 * and return its first child or that child's string value, or null when the key is unknown or the
 * slot is empty.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IEE0003SpecifiedIndividual extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	public IEE0003SpecifiedIndividual() throws ParserConfigurationException {
		super();
		name = "SpecifiedIndividual";
		namespace = "http://www.zalrotro.com.au/";

		sbrNamespace = "http://www.sbr.gov.au/ato/iee";
		sbrName = "SpecifiedIndividual";
		sbrContext = "RP";

		// The factory and builder are created eagerly, so construction itself can fail with
		// ParserConfigurationException.
		docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();
		

	    // Value slots use ZalrotroStringElement and are flagged true, while the two structured
	    // slots use branch classes and are flagged false.
	    childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberInexistent.Indicator", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP", 1, true));
	    childrenAndMeta.put("PersonDemographicDetails.Birth.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Birth.Date", "http://www.sbr.gov.au/ato/iee", "tns:PersonDemographicDetails.Birth.Date", "RP", 1, true));
	    childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", "http://www.sbr.gov.au/ato/iee", "tns:PersonNameDetails", "RP", 1, false));
	    childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", "http://www.sbr.gov.au/ato/iee", "tns:AddressDetails", "RP", 1, false));
	 }
	
	/**
	 * Only index 0 is ever returned, even if a list holds more children.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null) {return null;}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * The cast assumes the slot holds ZalrotroStringElement children; any other type throws
	 * ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
