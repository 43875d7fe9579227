/*
 * Wraps two string children, LumpSumAC and LumpSumAA, in a branch element whose name and
 * namespaces the caller supplies. The constructor registers both lists, and each public getter
 * goes through getChildValue or getChildProperty to getChild, which returns the first child of
 * that list.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003LumpSumPaymentA extends ZalrotroAbstractBranchElement {
	public PEE0003LumpSumPaymentA(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		super();
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		childrenAndMeta.put("LumpSumAC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "LumpSumAC", "http://www.sbr.gov.au/ato/payevntemp", "LumpSumAC", "RP", 1, true));
		childrenAndMeta.put("LumpSumAA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "LumpSumAA", "http://www.sbr.gov.au/ato/payevntemp", "LumpSumAA", "RP", 1, true));
	}

	/**
	 * Returns null instead of throwing when the name is null, the key is not registered or no
	 * child has been added.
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

	/**
	 * Casts to ZalrotroStringElement, the class both lists were registered with, and yields its
	 * bindable property or null.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementProperty();
		}
		return null;
	}

	public String getLumpSumAC() {
		return getChildValue("LumpSumAC");
	}

	public SimpleStringProperty getLumpSumACProperty() {
		return getChildProperty("LumpSumAC");
	}

	public String getLumpSumAA() {
		return getChildValue("LumpSumAA");
	}

	public SimpleStringProperty getLumpSumAAProperty() {
		return getChildProperty("LumpSumAA");
	}
}
