/*
 * Represents a PEE0003 payroll period as a caller-named branch element. It holds StartD, EndD and
 * PayrollEventFinalI, each readable as a String or as its JavaFX property, and both are null while
 * the slot is empty. Values are kept as text; nothing here parses the dates or checks how StartD
 * and EndD relate.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003PayrollPeriod extends ZalrotroAbstractBranchElement {
    /**
     * Identity comes from the caller, so whatever creates this element decides its Zalrotro and
     * SBR names. The child slots themselves are fixed to payevntemp and RP.
     */
    public PEE0003PayrollPeriod(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
        this.name = name;
        this.namespace = namespace;

        this.sbrName = sbrName;
        this.sbrNamespace = sbrNamespace;
        this.sbrContext = sbrContext;

        childrenAndMeta.put("StartD", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "StartD", "http://www.sbr.gov.au/ato/payevntemp", "StartD", "RP", 1, true));
        childrenAndMeta.put("EndD", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "EndD", "http://www.sbr.gov.au/ato/payevntemp", "EndD", "RP", 1, true));
        childrenAndMeta.put("PayrollEventFinalI", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "PayrollEventFinalI", "http://www.sbr.gov.au/ato/payevntemp", "PayrollEventFinalI", "RP", 1, true));
    }

    /**
     * Returns only the first child, or null for a null or unregistered name or an empty slot. Each
     * getter below therefore yields null until its value is present.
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

    public String getStartD() {
        return getChildValue("StartD");
    }

    public SimpleStringProperty getStartDProperty() {
        return getChildProperty("StartD");
    }

    public String getEndD() {
        return getChildValue("EndD");
    }

    public SimpleStringProperty getEndDProperty() {
        return getChildProperty("EndD");
    }

    public String getPayrollEventFinalI() {
        return getChildValue("PayrollEventFinalI");
    }

    /**
     * Null until PayrollEventFinalI has a child, so anything binding to the property must fetch it
     * again once the value exists.
     */
    public SimpleStringProperty getPayrollEventFinalIProperty() {
        return getChildProperty("PayrollEventFinalI");
    }
}
