/*
 * Models a branch element with four string amounts: GrossA,
 * CommunityDevelopmentEmploymentProjectA, TaxWithheldA and ExemptForeignEmploymentIncomeA. Each is
 * registered in the inherited childrenAndMeta map under its own local name, with the payevntemp
 * SBR name and namespace alongside. The constructor fills the map. Each public getter passes a
 * fixed key to getChildValue or getChildProperty, and both of those reach the list's first child
 * through getChild. Name and namespaces come from the caller, so one class can serve under
 * different element names.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003IndividualNonBusiness extends ZalrotroAbstractBranchElement {
	/**
	 * Identity fields are assigned only after super() returns, so the base constructor runs before
	 * they are set here. Each child list is keyed by the same string its getters pass, so a
	 * renamed key must change in both places.
	 */
	public PEE0003IndividualNonBusiness(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		super();
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		childrenAndMeta.put("GrossA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "GrossA", "http://www.sbr.gov.au/ato/payevntemp", "GrossA", "RP", 1, true));
		childrenAndMeta.put("CommunityDevelopmentEmploymentProjectA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "CommunityDevelopmentEmploymentProjectA", "http://www.sbr.gov.au/ato/payevntemp", "CommunityDevelopmentEmploymentProjectA", "RP", 1, true));
		childrenAndMeta.put("TaxWithheldA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxWithheldA", "http://www.sbr.gov.au/ato/payevntemp", "TaxWithheldA", "RP", 1, true));
		childrenAndMeta.put("ExemptForeignEmploymentIncomeA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ExemptForeignEmploymentIncomeA", "http://www.sbr.gov.au/ato/payevntemp", "ExemptForeignEmploymentIncomeA", "RP", 1, true));
	}

	/**
	 * Returns the first child of the named list, or null for a null name, an unregistered key or a
	 * list with no children yet; for example, getGrossA() before any GrossA is added yields null.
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
		// The cast holds because every list registered in this class holds ZalrotroStringElement
		// children.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * Hands back the child's bindable property instead of its plain value, with the same null
	 * cases as getChildValue.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild(fieldName);
		if (gse != null) {
			return gse.getZalrotroElementProperty();
		}
		return null;
	}

	public String getGrossA() {
		return getChildValue("GrossA");
	}

	public SimpleStringProperty getGrossAProperty() {
		return getChildProperty("GrossA");
	}

	public String getCommunityDevelopmentEmploymentProjectA() {
		return getChildValue("CommunityDevelopmentEmploymentProjectA");
	}

	public SimpleStringProperty getCommunityDevelopmentEmploymentProjectAProperty() {
		return getChildProperty("CommunityDevelopmentEmploymentProjectA");
	}

	public String getTaxWithheldA() {
		return getChildValue("TaxWithheldA");
	}

	public SimpleStringProperty getTaxWithheldAProperty() {
		return getChildProperty("TaxWithheldA");
	}

	public String getExemptForeignEmploymentIncomeA() {
		return getChildValue("ExemptForeignEmploymentIncomeA");
	}

	public SimpleStringProperty getExemptForeignEmploymentIncomeAProperty() {
		return getChildProperty("ExemptForeignEmploymentIncomeA");
	}
}
