/*
 * Models the reporting-party (RP) branch of the TFND0004 data. The constructor registers seven
 * child slots, four holding string values and three holding nested branch types. Each slot is
 * keyed by a local name and also records an SBR namespace, an SBR name and the RP context. Every
 * typed getter goes through getChild, which reads the first element of a slot's list. convertName
 * maps the plain SBR names of the three branch slots onto their prefixed local keys.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class TFND0004RP extends ZalrotroAbstractBranchElement {

    /**
     * Sets the identity fields after super() and then registers child lists in childrenAndMeta.
     * getChild returns null for any key not put here, so a new field needs both a put and a
     * matching getter.
     */
    public TFND0004RP() throws Exception {
        super();
        name = "TFND0004RP";
        namespace = "http://www.zalrotro.com.au/";
        sbrName = "RP";
        sbrNamespace = "http://www.sbr.gov.au/ato/tfnd";
        sbrContext = "RP";

        childrenAndMeta.put("AustralianBusinessNumberId", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AustralianBusinessNumberId", "http://www.sbr.gov.au/ato/tfnd", "AustralianBusinessNumberId", "RP", 1, true));
        childrenAndMeta.put("WithholdingPayerNumberId", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "WithholdingPayerNumberId", "http://www.sbr.gov.au/ato/tfnd", "WithholdingPayerNumberId", "RP", 1, true));
        childrenAndMeta.put("OrganisationDetailsOrganisationBranchC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetailsOrganisationBranchC", "http://www.sbr.gov.au/ato/tfnd", "OrganisationDetailsOrganisationBranchC", "RP", 1, true));
        childrenAndMeta.put("OrganisationNameDetailsOrganisationalNameT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationNameDetailsOrganisationalNameT", "http://www.sbr.gov.au/ato/tfnd", "OrganisationNameDetailsOrganisationalNameT", "RP", 1, true));
        // For the three branch slots the local key carries a TFND0004RP prefix and the SBR name
        // does not, which is why convertName is overridden below. The four string slots use the
        // same text for both.
        childrenAndMeta.put("TFND0004RPAddressDetailsBusiness", new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "TFND0004RPAddressDetailsBusiness", "http://www.sbr.gov.au/ato/tfnd", "AddressDetailsBusiness", "RP", 1, false));
        childrenAndMeta.put("TFND0004RPElectronicContact", new ZalrotroElementChildList(TFND0004ElectronicContact.class, "http://www.zalrotro.com.au/", "TFND0004RPElectronicContact", "http://www.sbr.gov.au/ato/tfnd", "ElectronicContact", "RP", 1, false));
        childrenAndMeta.put("TFND0004RPDeclaration", new ZalrotroElementChildList(TFND0004Declaration.class, "http://www.zalrotro.com.au/", "TFND0004RPDeclaration", "http://www.sbr.gov.au/ato/tfnd", "Declaration", "RP", 1, false));
    }

    /**
     * Returns the first child of the named slot, or null when the name is null, no slot is
     * registered under it, or the slot holds no children. Children past index 0 are never reached
     * through this method.
     */
    private ZalrotroElement getChild(String childName) {
        if (null == childName)
            return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (null != zalrotroElementChildList) {
            if (zalrotroElementChildList.getChildCount() == 0)
                return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        // The cast assumes the key was registered with ZalrotroStringElement.class. Passing a branch
        // key here would throw ClassCastException instead of returning null.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if (zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    /**
     * Returns the SimpleStringProperty of the first string child, giving a caller something to
     * observe or bind to. While the slot is empty it returns null, so a binding can only be made
     * once a child exists.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if (null != zalrotroStringElement)
            return zalrotroStringElement.getZalrotroElementProperty();
        return null;
    }

    public String getAustralianBusinessNumberId() {
        return getChildValue("AustralianBusinessNumberId");
    }

    public SimpleStringProperty getAustralianBusinessNumberIdProperty() {
        return getChildProperty("AustralianBusinessNumberId");
    }

    public String getWithholdingPayerNumberId() {
        return getChildValue("WithholdingPayerNumberId");
    }

    public SimpleStringProperty getWithholdingPayerNumberIdProperty() {
        return getChildProperty("WithholdingPayerNumberId");
    }

    public String getOrganisationDetailsOrganisationBranchC() {
        return getChildValue("OrganisationDetailsOrganisationBranchC");
    }

    public SimpleStringProperty getOrganisationDetailsOrganisationBranchCProperty() {
        return getChildProperty("OrganisationDetailsOrganisationBranchC");
    }

    public String getOrganisationNameDetailsOrganisationalNameT() {
        return getChildValue("OrganisationNameDetailsOrganisationalNameT");
    }

    public SimpleStringProperty getOrganisationNameDetailsOrganisationalNameTProperty() {
        return getChildProperty("OrganisationNameDetailsOrganisationalNameT");
    }

    /**
     * The cast matches the class this slot was registered with in the constructor. The two getters
     * that follow pair each key with its registered class in the same way.
     */
    public TFND0004AddressDetailsBusiness getAddressDetailsBusiness() {
        return (TFND0004AddressDetailsBusiness)getChild("TFND0004RPAddressDetailsBusiness");
    }

    public TFND0004ElectronicContact getElectronicContact() {
        return (TFND0004ElectronicContact)getChild("TFND0004RPElectronicContact");
    }

    public TFND0004Declaration getDeclaration() {
        return (TFND0004Declaration)getChild("TFND0004RPDeclaration");
    }

    @Override
    protected String convertName(String name) {
        // Null and empty names pass through unchanged, as does any name other than the three
        // branch names. For example, Declaration becomes TFND0004RPDeclaration, the key used in
        // childrenAndMeta.
        if (name != null && !name.isEmpty()) {
            if (name.equals("AddressDetailsBusiness")) {
                return "TFND0004RPAddressDetailsBusiness";
            } else if (name.equals("ElectronicContact")) {
                return "TFND0004RPElectronicContact";
            } else if (name.equals("Declaration")) {
                return "TFND0004RPDeclaration";
            }
        }
        return name;
    }
}
