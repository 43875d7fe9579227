/*
 * Holds three string amounts for a payment branch, A, ForeignWithholdingA and TaxWithheldA,
 * registered in childrenAndMeta with the payevntemp SBR namespace. Getters pass a fixed key to
 * getChildValue or getChildProperty, both of which go through getChild for the list's first entry.
 * Name and namespaces come from the constructor caller.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003JointPetroleumDevelopmentAreaPayment extends ZalrotroAbstractBranchElement {
	public PEE0003JointPetroleumDevelopmentAreaPayment(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		super();
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		// The key A is used unchanged as both the local and the SBR name.
		childrenAndMeta.put("A", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "A", "http://www.sbr.gov.au/ato/payevntemp", "A", "RP", 1, true));
		childrenAndMeta.put("ForeignWithholdingA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ForeignWithholdingA", "http://www.sbr.gov.au/ato/payevntemp", "ForeignWithholdingA", "RP", 1, true));
		childrenAndMeta.put("TaxWithheldA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxWithheldA", "http://www.sbr.gov.au/ato/payevntemp", "TaxWithheldA", "RP", 1, true));
	}

	/**
	 * Null for a null name, an unknown key or an empty list; otherwise index 0, so the getters
	 * here never read any entry after the first.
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
		// Every list here is a ZalrotroStringElement list, so this cast holds for all registered
		// keys.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * Same lookup as getChildValue but returns the property object, so callers can bind to or set
	 * the value; null when there is no child.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementProperty();
		}
		return null;
	}

	public String getA() {
		return getChildValue("A");
	}

	public SimpleStringProperty getAProperty() {
		return getChildProperty("A");
	}

	public String getForeignWithholdingA() {
		return getChildValue("ForeignWithholdingA");
	}

	public SimpleStringProperty getForeignWithholdingAProperty() {
		return getChildProperty("ForeignWithholdingA");
	}

	public String getTaxWithheldA() {
		return getChildValue("TaxWithheldA");
	}

	public SimpleStringProperty getTaxWithheldAProperty() {
		return getChildProperty("TaxWithheldA");
	}
}
