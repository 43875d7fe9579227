/*
 * Models an XML branch element with three single-string children, each registered by key in the
 * inherited childrenAndMeta map when the object is built. Getters read the first child of a list
 * through getChild and getChildValue. Setters reuse that first child or, while the list is still
 * empty, add one before storing the value. Nothing is created until a setter runs, so every getter
 * returns null before then.
 */
package au.com.zalrotro.trn;

public class ActivityStatementListIntermediary extends ZalrotroAbstractBranchElement {
    /**
     * Every accessor below looks its list up by these exact key strings, so a key changed here
     * must also be changed in its getter and setter.
     */
    public ActivityStatementListIntermediary() {
        name = "activityStatementListIntermediary";
        namespace = "http://www.zalrotro.com.au/";

        childrenAndMeta.put("activityStatementListIntermediaryABN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "activityStatementListIntermediaryABN", null, null, null, 1, true));
        // Unlike the ABN entry, this entry and the next also pass an SBR namespace, SBR name and
        // context argument (INT here, RP below).
        childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxAgentNumber.Identifier", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "Identifiers.TaxAgentNumber.Identifier", "INT", 1, true));
        childrenAndMeta.put("Report.Submission.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Report.Submission.Date", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "Report.Submission.Date", "RP", 1, true));
    }

    /**
     * Returns the first child stored under the key, or null when the key is null, not registered,
     * or its list is still empty; children after index 0 are never read.
     */
    private ZalrotroElement getChild(String childName) {
        if(childName == null)
            return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if(zalrotroElementChildList != null) {
            if(zalrotroElementChildList.getChildCount() == 0)
                return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    /**
     * Null means the field has never been set. The cast assumes every child looked up here is a
     * ZalrotroStringElement, which holds for all keys registered in the constructor.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if(zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    public String getActivityStatementListIntermediaryABN() {
        return getChildValue("activityStatementListIntermediaryABN");
    }

    /**
     * When no child exists yet, one is added to the registered list, so a second call finds and
     * overwrites the child the first call added. A null value is passed straight to the child
     * rather than clearing it.
     */
    public void setActivityStatementListIntermediaryABN(String value) throws Exception {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("activityStatementListIntermediaryABN");
        if(zalrotroStringElement == null) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatementListIntermediaryABN");
            zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
        }
        zalrotroStringElement.setZalrotroElementValue(value);

    }

    public String getIdentifiers_TaxAgentNumber_Identifier() {
        return getChildValue("Identifiers.TaxAgentNumber.Identifier");
    }

    /**
     * Same get-or-add pattern as the ABN setter, applied to the tax agent number child.
     */
    public void setIdentifiers_TaxAgentNumber_Identifier(String value) throws Exception {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("Identifiers.TaxAgentNumber.Identifier");
        if(zalrotroStringElement == null) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Identifiers.TaxAgentNumber.Identifier");
            zalrotroStringElement =(ZalrotroStringElement) zalrotroElementChildList.addChild();
        }
        zalrotroStringElement.setZalrotroElementValue(value);

    }



    public String getReport_Submission_Date() {
        return getChildValue("Report.Submission.Date");
    }

    /**
     * The date is stored as a plain string; no format is checked here.
     */
    public void setReport_Submission_Date(String value) throws Exception {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("Report.Submission.Date");
        if(zalrotroStringElement == null) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.Submission.Date");
            zalrotroStringElement =(ZalrotroStringElement)zalrotroElementChildList.addChild();
        }
        zalrotroStringElement.setZalrotroElementValue(value);

    }

}
