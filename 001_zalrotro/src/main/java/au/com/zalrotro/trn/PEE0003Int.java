/*
 * Builds the Int branch element with a fixed identity and five child lists: three string values
 * stored as ZalrotroStringElementNN, plus ElectronicContact and Declaration subtrees. The two
 * subtrees are registered under prefixed keys, and convertName maps their SBR names onto those
 * keys. Only the business number has getters; they reach the first child through getChild and read
 * it through a cast to ZalrotroStringElement.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003Int extends ZalrotroAbstractBranchElement {
	public PEE0003Int() throws Exception {
		super();
		this.name = "PEE0003Int";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrName = "Int";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/payevnt";
		this.sbrContext = "RP";
		childrenAndMeta.put("AustralianBusinessNumberId", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "AustralianBusinessNumberId", "http://www.sbr.gov.au/ato/payevnt", "AustralianBusinessNumberId", "RP", 1, true));
		childrenAndMeta.put("TaxAgentNumberId", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "TaxAgentNumberId", "http://www.sbr.gov.au/ato/payevnt", "TaxAgentNumberId", "RP", 1, true));
		childrenAndMeta.put("PersonUnstructuredNameFullNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "PersonUnstructuredNameFullNameT", "http://www.sbr.gov.au/ato/payevnt", "PersonUnstructuredNameFullNameT", "RP", 1, true));
		// Registered under a prefixed key while keeping ElectronicContact as the SBR name;
		// convertName must return this exact key for the two to meet.
		childrenAndMeta.put("PEE0003IntElectronicContact", new ZalrotroElementChildList(PEE0003ElectronicContact.class, "http://www.zalrotro.com.au/", "PEE0003IntElectronicContact", "http://www.sbr.gov.au/ato/payevnt", "ElectronicContact", "RP", 1, false));
		childrenAndMeta.put("PEE0003IntDeclaration", new ZalrotroElementChildList(PEE0003Declaration.class, "http://www.zalrotro.com.au/", "PEE0003IntDeclaration", "http://www.sbr.gov.au/ato/payevnt", "Declaration", "RP", 1, false));
	}

	/**
	 * Yields the list's first child, or null when the name is null, not registered, or the list is
	 * empty.
	 */
	private ZalrotroElement getChild(String name) {
		if (name == null) {
			return null;
		}
		ZalrotroElementChildList gecl = childrenAndMeta.get(name);
		if (gecl != null) {
			if (gecl.getChildCount() == 0) {
				return null;
			}
			return gecl.getChild(0);
		}
		return null;
	}

	private String getChildValue(String fieldName) {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementValue();
		}
		return null;
	}

	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementProperty();
		}
		return null;
	}

	public String getAustralianBusinessNumberId() {
		return getChildValue("AustralianBusinessNumberId");
	}

	public SimpleStringProperty getAustralianBusinessNumberIdProperty() {
		return getChildProperty("AustralianBusinessNumberId");
	}

	/**
	 * For example, ElectronicContact becomes PEE0003IntElectronicContact; null, empty or any other
	 * name comes back unchanged, so the plain string fields keep their own names as keys.
	 */
	@Override
	protected String convertName(String name) {
		/*
		 * Converts a name to avoid name clashes.
		 */
		if (name != null && !name.isEmpty()) {
			if (name.equals("ElectronicContact")) {
				return "PEE0003IntElectronicContact";
			}
			if (name.equals("Declaration")) {
				return "PEE0003IntDeclaration";
			}
		}
		return name;
	}
}
