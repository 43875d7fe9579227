/*
 * Holds electronic contact details as string children in the inherited childrenAndMeta map: a full
 * name, a telephone service line code, an area code, a telephone number and an email address. The
 * constructor takes the element's own names and its SBR naming from the caller and passes
 * sbrContext to each child list that has an SBR name. Getters return the first child's value or
 * its JavaFX property, or null when the slot has no child. Setters fetch the child through
 * getOrAddChild and write its value, and getFullTelephoneNumber joins the area code and number.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class ProfileElectronicContact extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;


	/**
	 * Unlike Profile, the element and SBR names come from the caller and are stored on inherited
	 * fields, so the same class can be registered under different element names.
	 */
	public ProfileElectronicContact (
			String namespace,
			String name,
			String sbrNamespace,
			String sbrName,
			String sbrContext
	) throws Exception {
		super();
		this.name = name;
		this.namespace = namespace;

		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;

		// Create the documentbuilder for making/manipulating XML
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Populate the children/meta map

		childrenAndMeta.put("PersonUnstructuredNameFullNameT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonUnstructuredNameFullNameT", "http://www.sbr.gov.au/ato/tfnd", "PersonUnstructuredNameFullNameT", sbrContext, 1, true));
		childrenAndMeta.put("ElectronicContact.Telephone.ServiceLine.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.Telephone.ServiceLine.Code", null, null, null, 1, true));
		childrenAndMeta.put("TelephoneAreaC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TelephoneAreaC", "http://www.sbr.gov.au/ato/tfnd", "TelephoneAreaC", sbrContext, 1, true));
		childrenAndMeta.put("TelephoneMinimalN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TelephoneMinimalN", "http://www.sbr.gov.au/ato/tfnd", "TelephoneMinimalN", sbrContext, 1, true));
		childrenAndMeta.put("ElectronicMailAddressT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicMailAddressT", "http://www.sbr.gov.au/ato/tfnd", "ElectronicMailAddressT", sbrContext, 1, true));
	}


	/**
	 * Returns null for a null name, an unregistered key or an empty list, and otherwise returns
	 * the first child; the getters pass that null on as an unset field.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		} else {
			// Only interested in one child from the list
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
			if (zalrotroElementChildList != null) {
				if (zalrotroElementChildList.getChildCount() == 0) {
					return null;
				} else {
					return zalrotroElementChildList.getChild(0);
				}
			} else {
				return null;
			}
		}
	}


	/**
	 * Casts the first child to ZalrotroStringElement, which holds for every entry registered in the
	 * constructor.
	 */
	private String getChildValue(String fieldName) {
		// Only interested in one child from the list
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}


	/**
	 * Returns the JavaFX property of the first child for UI binding, or null while the slot holds
	 * no child, so a caller binding before any value is set has nothing to bind to.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		// Only interested in one child from the list
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}


	public String getPersonUnstructuredNameFullNameT() { return getChildValue("PersonUnstructuredNameFullNameT"); }
	public SimpleStringProperty getPersonUnstructuredNameFullNameTProperty() {  return getChildProperty("PersonUnstructuredNameFullNameT"); }
	public String getElectronicContactTelephoneServiceLineCode() { return getChildValue("ElectronicContact.Telephone.ServiceLine.Code"); }
	public SimpleStringProperty getElectronicContactTelephoneServiceLineCodeProperty() {  return getChildProperty("ElectronicContact.Telephone.ServiceLine.Code"); }
	public String getTelephoneAreaC() { return getChildValue("TelephoneAreaC"); }
	public SimpleStringProperty getTelephoneAreaCProperty() {  return getChildProperty("TelephoneAreaC"); }
	public String getTelephoneMinimalN() { return getChildValue("TelephoneMinimalN"); }
	public SimpleStringProperty getTelephoneMinimalNProperty() {  return getChildProperty("TelephoneMinimalN"); }
	public String getElectronicMailAddressT() { return getChildValue("ElectronicMailAddressT"); }
	public SimpleStringProperty getElectronicMailAddressTProperty() {  return getChildProperty("ElectronicMailAddressT"); }


	/**
	 * Setter keys must match the constructor's map keys exactly, including the dotted service line
	 * key; a null child from getOrAddChild drops the value without error.
	 */
	public void setPersonUnstructuredNameFullNameT(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("PersonUnstructuredNameFullNameT");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	public void setElectronicContactTelephoneServiceLineCode(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("ElectronicContact.Telephone.ServiceLine.Code");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	public void setTelephoneAreaC(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("TelephoneAreaC");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	public void setTelephoneMinimalN(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("TelephoneMinimalN");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	public void setElectronicMailAddressT(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("ElectronicMailAddressT");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}


	/**
	 * Joins area code and number with one space and falls back to whichever is present. For
	 * example, "02" and "12345678" give "02 12345678", and "02" with an empty number gives "02". A
	 * missing area code returns the number as is, so both missing gives null and both empty gives
	 * "".
	 */
	public String getFullTelephoneNumber() {
		String areac = getTelephoneAreaC();
		String number = getTelephoneMinimalN();
		if (areac == null || areac.isEmpty()) {
			return number;
		} else {
			if (number == null || number.isEmpty()) {
				return areac;
			} else {
				return areac + " " + number;
			}
		}

	}

}
