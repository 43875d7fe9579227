/*
 * Models the TFND0004INT element, with SBR name and context INT. It holds three string children,
 * AustralianBusinessNumberId, TaxAgentNumberId and OrganisationNameDetailsOrganisationalNameT, and
 * three branch children: address, electronic contact and declaration. Branch children are stored
 * under keys carrying the TFND0004INT prefix, while their SBR names stay generic. convertName
 * bridges the two, so the typed getters can ask for the generic name. Each getter reads the first
 * child under its key and returns null when there is none.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class TFND0004INT extends ZalrotroAbstractBranchElement {

	/**
	 * The constructor takes no arguments: the name, the namespaces and the INT context are fixed,
	 * and every child list is given INT as its SBR context.
	 */
	public TFND0004INT() throws Exception {
		ZalrotroElementChildList	tempChildList;
		
		
		name = "TFND0004INT";
		namespace = "http://www.zalrotro.com.au/";
		sbrName = "INT";
		sbrNamespace = "http://www.sbr.gov.au/ato/tfnd";
		sbrContext = "INT";

		// The three string children are keyed by plain names that match their SBR names, so their
		// getters need no name conversion.
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"AustralianBusinessNumberId",
				"http://www.sbr.gov.au/ato/tfnd",
				"AustralianBusinessNumberId",
				"INT",
				1,
				true);
		childrenAndMeta.put("AustralianBusinessNumberId", tempChildList);
		
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"TaxAgentNumberId",
				"http://www.sbr.gov.au/ato/tfnd",
				"TaxAgentNumberId",
				"INT",
				1,
				true);
		childrenAndMeta.put("TaxAgentNumberId", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"OrganisationNameDetailsOrganisationalNameT",
				"http://www.sbr.gov.au/ato/tfnd",
				"OrganisationNameDetailsOrganisationalNameT",
				"INT",
				1,
				true);
		childrenAndMeta.put("OrganisationNameDetailsOrganisationalNameT", tempChildList);

		// The branch children pass false where the string children pass true. Their local names
		// carry the TFND0004INT prefix while their SBR names do not, and that difference is what
		// convertName resolves.
		tempChildList = new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, 
				"http://www.zalrotro.com.au/",
				"TFND0004INTAddressDetailsBusiness",
				"http://www.sbr.gov.au/ato/tfnd",
				"AddressDetailsBusiness",
				"INT",
				1,
				false);
		childrenAndMeta.put("TFND0004INTAddressDetailsBusiness", tempChildList);
		
		tempChildList = new ZalrotroElementChildList(TFND0004ElectronicContact.class, 
				"http://www.zalrotro.com.au/",
				"TFND0004INTElectronicContact",
				"http://www.sbr.gov.au/ato/tfnd",
				"ElectronicContact",
				"INT",
				1,
				false);
		childrenAndMeta.put("TFND0004INTElectronicContact", tempChildList);

		tempChildList = new ZalrotroElementChildList(TFND0004Declaration.class, 
				"http://www.zalrotro.com.au/",
				"TFND0004INTDeclaration",
				"http://www.sbr.gov.au/ato/tfnd",
				"Declaration",
				"INT",
				1,
				false);
		childrenAndMeta.put("TFND0004INTDeclaration", tempChildList);
	}
	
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
		// The cast to ZalrotroStringElement fits only the three string keys; branch children are
		// reached through the typed getters below.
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
	
	public String getAustralianBusinessNumberId() {return getChildValue("AustralianBusinessNumberId");}
	public SimpleStringProperty getAustralianBusinessNumberIdProperty() {return getChildProperty("AustralianBusinessNumberId");}
	public String getTaxAgentNumberId() {return getChildValue("TaxAgentNumberId");}
	public SimpleStringProperty getTaxAgentNumberIdProperty() {return getChildProperty("TaxAgentNumberId");}
	public String getOrganisationNameDetailsOrganisationalNameT() {return getChildValue("OrganisationNameDetailsOrganisationalNameT");}
	public SimpleStringProperty getOrganisationNameDetailsOrganisationalNameTProperty() {return getChildProperty("OrganisationNameDetailsOrganisationalNameT");}
	

	/**
	 * convertName turns AddressDetailsBusiness into TFND0004INTAddressDetailsBusiness; passing the
	 * generic name straight to getChild would miss the map key and return null.
	 */
	public TFND0004AddressDetailsBusiness getAddressDetailsBusiness() {
		return (TFND0004AddressDetailsBusiness) getChild(convertName("AddressDetailsBusiness"));
	}	

	public TFND0004ElectronicContact getElectronicContact() {
		return (TFND0004ElectronicContact) getChild(convertName("ElectronicContact"));
	}	

	public TFND0004Declaration getDeclaration() {
		return (TFND0004Declaration) getChild(convertName("Declaration"));
	}	
	
	// Maps the generic SBR child names onto the keys used in childrenAndMeta.
	@Override
	protected String convertName(String name) {
		// Only the three branch names are rewritten; any other name, including the string child
		// keys, is returned unchanged, e.g. convertName("TaxAgentNumberId") gives
		// TaxAgentNumberId.
		if (name!= null && !name.isEmpty()) {
			if (name.equals("AddressDetailsBusiness")) {
				return "TFND0004INTAddressDetailsBusiness";
			}
			if (name.equals("ElectronicContact")) {
				return "TFND0004INTElectronicContact";
			}
			if (name.equals("Declaration")) {
				return "TFND0004INTDeclaration";
			}
		}	
		return name;
	}
}
