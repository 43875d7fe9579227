/*
 * Holds three identifier string children: TaxFileNumberId,
 * IdentificationExemptionDetailsTFNExemptionTypeC and EmploymentPayrollNumberId. All three use the
 * fixed TFND namespace and RP context, and each is exposed through a value getter and a property
 * getter. loadFasV2CounterpartyList fills these children from a DOM element. It matches each
 * child's local name and writes the text into the element returned by getOrAddChild for the
 * matching key. Reads go through getChild, which returns the first stored element or null.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TFND0004Identifiers extends ZalrotroAbstractBranchElement {

	public TFND0004Identifiers(String namespace, String name, String sbrNamespace, 
			String sbrName, String sbrContext) throws Exception {
		ZalrotroElementChildList	tempChildList;
		
		
		// The child lists below take the fixed TFND namespace and RP context rather than the
		// sbrNamespace and sbrContext stored here.
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"TaxFileNumberId",
				"http://www.sbr.gov.au/ato/tfnd",
				"TaxFileNumberId",
				"RP",
				1,
				true);
		childrenAndMeta.put("TaxFileNumberId", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"IdentificationExemptionDetailsTFNExemptionTypeC",
				"http://www.sbr.gov.au/ato/tfnd",
				"IdentificationExemptionDetailsTFNExemptionTypeC",
				"RP",
				1,
				true);
		childrenAndMeta.put("IdentificationExemptionDetailsTFNExemptionTypeC", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"EmploymentPayrollNumberId",
				"http://www.sbr.gov.au/ato/tfnd",
				"EmploymentPayrollNumberId",
				"RP",
				1,
				true);
		childrenAndMeta.put("EmploymentPayrollNumberId", tempChildList);

	}
	
	/**
	 * Returns the first element of the list under childName; a null name, an unregistered key or
	 * an empty list all give null.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList	zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}
	
		
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroElement != null) {
			return zalrotroElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroElement != null) {
			return (SimpleStringProperty) zalrotroElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}
	
	/**
	 * Each value getter returns null until the matching child has been created, for example by
	 * loadFasV2CounterpartyList.
	 */
	public String getTaxFileNumberId() {return getChildValue("TaxFileNumberId");}
	public SimpleStringProperty getTaxFileNumberIdProperty() {return getChildProperty("TaxFileNumberId");}
	public String getIdentificationExemptionDetailsTFNExemptionTypeC() {return getChildValue("IdentificationExemptionDetailsTFNExemptionTypeC");}
	public SimpleStringProperty getIdentificationExemptionDetailsTFNExemptionTypeCProperty() {return getChildProperty("IdentificationExemptionDetailsTFNExemptionTypeC");}
	public String getEmploymentPayrollNumberId() {return getChildValue("EmploymentPayrollNumberId");}
	public SimpleStringProperty getEmploymentPayrollNumberIdProperty() {return getChildProperty("EmploymentPayrollNumberId");}


	// Copies the TFN declaration identifiers from a FAS v2 "identifierTFNDeclaration" element.
	public void loadFasV2CounterpartyList(Document doc, Element element) throws Exception {
		// getNamespaceURI and getLocalName can return null for a DOM element, so both are checked
		// before equals. An element that fails any test leaves this object untouched.
		if ((element.getNamespaceURI() != null) 
				&& (element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) 
				&& (element.getLocalName() != null) 
				&& (element.getLocalName().equals("identifierTFNDeclaration"))) {
			
			NodeList nl = element.getChildNodes();
			
			// Only direct children are scanned, and non-element nodes such as whitespace text are
			// skipped by the node type test.
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) node;
					
					// Matching uses the local name alone, so a child's own namespace is not
					// checked, and children with unrecognised names are passed over.
					if (el.getLocalName().equals("Identifiers.TaxFileNumber.Identifier")) {
						// getTextContent joins all descendant text without trimming, so any
						// surrounding whitespace or nested markup text ends up in the stored
						// value.
						ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("TaxFileNumberId");
						gse.setZalrotroElementValue(el.getTextContent());
					} else if (el.getLocalName().equals("IdentificationExemptionDetails.TFNExemptionType.Code")) {
						ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("IdentificationExemptionDetailsTFNExemptionTypeC");
						gse.setZalrotroElementValue(el.getTextContent());
					} else if (el.getLocalName().equals("EmploymentIdentification.PayrollNumber.Identifier")) {
						ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("EmploymentPayrollNumberId");
						gse.setZalrotroElementValue(el.getTextContent());
					}
				}
			}
		}
	}	
	

	// Maps the generic SBR element name onto this instance's own element name.
	@Override
	protected String convertName(String name) {
		// For example, with this.name set to TFND0004Identifiers, convertName("Identifiers")
		// returns that name; null, empty and other names are returned as given.
		if (name!= null && !name.isEmpty()) {
			if (name.equals("Identifiers")) {
				return this.name;
			}
		}	
		return name;
	}

}
