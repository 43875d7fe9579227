/*
 * Registers ten child slots under fixed names and an SBR mapping in the iee namespace with context
 * RP. Six are string identifiers and indicators, and the rest are organisation and person name
 * details, an address and a period. Access goes through the private getChild and getChildValue,
 * which return the first child of a slot or its string value, or null.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IEE0003TrusteeOrPartner extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	/**
	 * Names are fixed here rather than passed in, so every instance maps to the same
	 * TrusteeOrPartner tag.
	 */
	public IEE0003TrusteeOrPartner() throws ParserConfigurationException {
		super();
		name = "TrusteeOrPartner";
		namespace = "http://www.zalrotro.com.au/";
		
			sbrNamespace = "http://www.sbr.gov.au/ato/iee";
			sbrName = "TrusteeOrPartner";
			sbrContext = "RP";

		// Building the namespace-aware factory and builder is the step that can throw
		// ParserConfigurationException; the shown methods never change these fields after this
		// point.
		docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();
		

	    // String slots are flagged true and the structured CTR0009, DIS0003 and IEE0003 slots
	    // false; every slot here is registered with the same count argument of 1.
	    childrenAndMeta.put("Identifiers.AustralianCompanyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianCompanyNumber.Identifier", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.AustralianCompanyNumber.Identifier", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianRegisteredBodyNumber.Identifier", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.AustralianRegisteredBodyNumber.Identifier", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberInexistent.Indicator", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP", 1, true));
	    childrenAndMeta.put("Residency.NonResidentFullPeriod.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Residency.NonResidentFullPeriod.Indicator", "http://www.sbr.gov.au/ato/iee", "tns:Residency.NonResidentFullPeriod.Indicator", "RP", 1, true));
	    childrenAndMeta.put("Residency.TaxPurposesPersonStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Residency.TaxPurposesPersonStatus.Indicator", "http://www.sbr.gov.au/ato/iee", "tns:Residency.TaxPurposesPersonStatus.Indicator", "RP", 1, true));
	    // Organisation and person name details are separate slots, so both can be filled at once;
	    // nothing shown here makes them exclusive.
	    childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/iee", "tns:OrganisationNameDetails", "RP", 1, false));
	    childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", "http://www.sbr.gov.au/ato/iee", "tns:PersonNameDetails", "RP", 1, false));
	    childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", "http://www.sbr.gov.au/ato/iee", "tns:AddressDetails", "RP", 1, false));
	    // The shared IEE0003PeriodDetails class is reused under a key named for its purpose, while
	    // its SBR tag stays tns:PeriodDetails.
	    childrenAndMeta.put("PeriodDetailsNonResidentPartPeriod", new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.zalrotro.com.au/", "PeriodDetailsNonResidentPartPeriod", "http://www.sbr.gov.au/ato/iee", "tns:PeriodDetails", "RP", 1, false));
	 }

	/**
	 * Returns null for a null or unregistered key, or when the slot is empty; otherwise returns
	 * the child at index 0.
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
	 * Works only for slots holding ZalrotroStringElement children, since the cast throws
	 * ClassCastException otherwise; an absent child gives null.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
