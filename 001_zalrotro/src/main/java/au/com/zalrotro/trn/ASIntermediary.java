/*
 * Holds an intermediary's statement data as a branch element whose children sit in childrenAndMeta
 * lists keyed by element name. The constructor copies the naming values into the inherited fields
 * and registers four child lists: three string lists and one Declaration list. The private helpers
 * then read the first child of a list by its key. Setting the declaration type code goes through
 * the Declaration child, so that child has to be present before the setter is called.
 */
package au.com.zalrotro.trn;

public class ASIntermediary extends ZalrotroAbstractBranchElement {

    public ASIntermediary(String namespace, String name, String sbrNamespace,
                          String sbrName, String sbrContext) {
        // The sbrContext passed here is also given to every registered child list, so all four
        // children share the parent's context.
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // Identifiers.AustralianBusinessNumber.Identifier
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                        "http://www.zalrotro.com.au/",
                        "Identifiers.AustralianBusinessNumber.Identifier",
                        null, null, sbrContext, 1, true));
        // Report.Submission.Date
        childrenAndMeta.put("Report.Submission.Date",
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                        "http://www.zalrotro.com.au/",
                        "Report.Submission.Date",
                        "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data",
                        "Report.Submission.Date",
                        sbrContext, 1, true));
        // Identifiers.TaxAgentNumber.Identifier
        childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier",
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                        "http://www.zalrotro.com.au/",
                        "Identifiers.TaxAgentNumber.Identifier",
                        "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data",
                        "Identifiers.TaxAgentNumber.Identifier",
                        sbrContext, 1, true));
        // Declaration
        childrenAndMeta.put("Declaration",
                new ZalrotroElementChildList(Declaration.class,
                        "http://www.zalrotro.com.au/",
                        "Declaration",
                        "http://sbr.gov.au/comnmdle/comnmdle.declaration1.02.00.module",
                        "Declaration",
                        sbrContext, 1, false));

    }

    /**
     * Returns the first child of the list registered under childName, or null when the name is
     * null, no list has that key, or the list has no children yet. It never creates a child.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) return null;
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

    /**
     * The cast assumes the key names a string list, so it fits the identifier and date keys but
     * not "Declaration".
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    // Declaration
    public void setDeclarationStatementTypeCode(String value) throws Exception {
        // getChild does not add a missing Declaration, so an element built or loaded without one
        // makes this setter throw instead of creating the child.
        Declaration d = (Declaration) getChild ("Declaration");
        if (d == null) {
            throw new Exception("Error, cannot set declaration type code as there is no declaration element.");
        }
        d.setDeclarationStatementTypeCode (value);
    }

    // Identifiers.AustralianBusinessNumber.Identifier
    public String getAustralianBusinessNumberIdentifier() {
        ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Identifiers.AustralianBusinessNumber.Identifier");
        if (gse == null) {
            return null;
        } else {
            return gse.getZalrotroElementValue();
        }
    }
}
