/*
 * Models a family-trust branch with fixed element names and an SBR mapping in the iee namespace
 * under context RP. It registers seven child slots for election date and year, tax file number
 * data, organisation name, address and a substituted accounting period. getChild and getChildValue
 * look up a slot by key and return its first child or that child's string.
 * loadDocumentElementOverwrite replaces the whole content from a DOM element: it checks the
 * element's identity, empties every slot, then loads each recognised child element either into an
 * existing single child or as a new child.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IEE0003FamilyTrust extends ZalrotroAbstractBranchElement {
	
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	public IEE0003FamilyTrust() throws ParserConfigurationException {
		super();
		name = "FamilyTrust";
		namespace = "http://www.zalrotro.com.au/";
		
		sbrNamespace = "http://www.sbr.gov.au/ato/iee";
		sbrName = "FamilyTrust";
		sbrContext = "RP";
		
		// Namespace awareness lets parsed elements report getNamespaceURI and getLocalName, the
		// two values the loader below compares; with a non-aware parser both return null.
		docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();
		

	    childrenAndMeta.put("Elections.Commencement.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Elections.Commencement.Date", "http://www.sbr.gov.au/ato/iee", "tns:Elections.Commencement.Date", "RP", 1, true));
	    childrenAndMeta.put("Elections.FamilyTrustElectionStatus.Year", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", "Elections.FamilyTrustElectionStatus.Year", "http://www.sbr.gov.au/ato/iee", "tns:Elections.FamilyTrustElectionStatus.Year", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberInexistent.Indicator", "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP", 1, true));
	    childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/iee", "tns:OrganisationNameDetails", "RP", 1, false));
	    childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", "http://www.sbr.gov.au/ato/iee", "tns:AddressDetails", "RP", 1, false));
	    // The slot key differs from its SBR tag, tns:PeriodDetails, so the Zalrotro name is what
	    // tells this period apart from other uses of PeriodDetails.
	    childrenAndMeta.put("PeriodDetailsSubstitutedAccountingPeriod", new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.zalrotro.com.au/", "PeriodDetailsSubstitutedAccountingPeriod", "http://www.sbr.gov.au/ato/iee", "tns:PeriodDetails", "RP", 1, false));
	 }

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
	
	private String getChildValue(String fieldName) {
		// The cast requires the slot to hold ZalrotroStringElement instances; a child of another
		// type throws ClassCastException.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element e) throws Exception {
		//Only elements matching this element's namespace and name may be loaded.
		if((e.getNamespaceURI() != null) && e.getNamespaceURI().equals(getZalrotroElementNamespace()) && (e.getLocalName() != null) && (e.getLocalName().equals(getZalrotroElementName()) || (convertName(e.getLocalName()).equals(getZalrotroElementName())))) {
			//Clear all the children, as this element is being overwritten.
			Iterator<String> i = childrenAndMeta.keySet().iterator();
			while(i.hasNext()) {
				String key = i.next();
				ZalrotroElementChildList gecl = childrenAndMeta.get(key);
	    	    gecl.clearChildren();
			}
			NodeList nodeList = e.getChildNodes();
			for(int i2 = 0; i2 < nodeList.getLength(); i2++) {
				Node node = nodeList.item(i2);
				if(node.getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element)node;
					// Lookup uses convertName of the local name as the key; unregistered names and
					// non-element nodes such as text or comments are skipped without error.
					ZalrotroElementChildList gecl = childrenAndMeta.get(convertName(el.getLocalName()));
					if(gecl != null) {
						//Now we have to know how many children to expect.
						boolean loaded = false;
						int maxC = gecl.getMaxChildren();
						if(maxC == 1) {
							//A single existing child is overwritten in place.
								ZalrotroElement ge = gecl.getChild(0);
								if(ge != null) {
									ge.loadDocumentElementOverwrite(doc, el);
									loaded = true;
								}
						}
						// With the slots emptied above, the first occurrence of a name normally
						// reaches addChildElement. A later occurrence for a single-child slot is
						// loaded into the child added earlier rather than added again.
						if(!loaded) {
							addChildElement(doc, el);
						}
					}
				}
			}
		} else {
			// Mismatched input is rejected; for example, an element named SpecifiedIndividual
			// yields a message naming it alongside this element's name.
			throw new Exception("Error: attempt to load " + e.getLocalName() + " into " + getZalrotroElementName());
		}
	}
}
