/*
 * Represents the payment-to-foreign-resident amounts of a PEE0003 payee as a branch element whose
 * identity comes entirely from the caller. It holds three single-child string slots: GrossA,
 * ForeignWithholdingA and TaxWithheldA. Each value can be read as a plain String or as its
 * element's JavaFX SimpleStringProperty, and both return null while the slot has no child. The
 * class shows read accessors only, no setters.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003PaymentToForeignResident extends ZalrotroAbstractBranchElement {
    public PEE0003PaymentToForeignResident(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
        this.name = name;
        this.namespace = namespace;

        this.sbrName = sbrName;
        this.sbrNamespace = sbrNamespace;
        this.sbrContext = sbrContext;

        // All three slots are string slots mapped to payevntemp under context RP, and each key
        // equals its SBR name. Amounts are stored as text; nothing here parses or checks them as
        // numbers.
        childrenAndMeta.put("GrossA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "GrossA", "http://www.sbr.gov.au/ato/payevntemp", "GrossA", "RP", 1, true));
        childrenAndMeta.put("ForeignWithholdingA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ForeignWithholdingA", "http://www.sbr.gov.au/ato/payevntemp", "ForeignWithholdingA", "RP", 1, true));
        childrenAndMeta.put("TaxWithheldA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxWithheldA", "http://www.sbr.gov.au/ato/payevntemp", "TaxWithheldA", "RP", 1, true));
    }

    /**
     * First child only, or null for a null name, an unregistered key or an empty slot. Every
     * getter below passes that null straight to its caller.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null)
            return null;

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0)
                return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementProperty();
        return null;
    }

    public String getGrossA() {
        return getChildValue("GrossA");
    }

    /**
     * Null until the slot has a child, so anything binding to this property must fetch it again
     * once GrossA exists.
     */
    public SimpleStringProperty getGrossAProperty() {
        return getChildProperty("GrossA");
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
