/*
 * Holds two name strings, an organisational name and a full person name, as
 * ZalrotroStringElementNN children under an identity the caller supplies. getChildValue and
 * getChildProperty read a list's first child through getChild and cast it to
 * ZalrotroStringElement. convertName ties the SBR name OrganisationalName to whatever name this
 * instance was constructed with.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003OrganisationName extends ZalrotroAbstractBranchElement {
	public PEE0003OrganisationName(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		super();
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		childrenAndMeta.put("DetailsOrganisationalNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "DetailsOrganisationalNameT", "http://www.sbr.gov.au/ato/payevnt", "DetailsOrganisationalNameT", "RP", 1, true));
		childrenAndMeta.put("PersonUnstructuredNameFullNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "PersonUnstructuredNameFullNameT", "http://www.sbr.gov.au/ato/payevnt", "PersonUnstructuredNameFullNameT", "RP", 1, true));
	}

	/**
	 * Null for a null name, an unregistered key or an empty list; otherwise the element at index
	 * 0.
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

	/**
	 * For example, if this instance was built with the name PayerOrganisationName, the input
	 * OrganisationalName returns PayerOrganisationName; any other name returns unchanged.
	 */
	@Override
	protected String convertName(String name) {
		/*
		 * "OrganisationalName" maps to this element's own name.
		 */
		if (name != null && !name.isEmpty()) {
			if (name.equals("OrganisationalName")) {
				return this.name;
			}
		}
		return name;
	}
}
