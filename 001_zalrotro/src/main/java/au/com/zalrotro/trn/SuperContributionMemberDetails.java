/*
 * Describes one contribution member's identity, contact and employment-end details as named
 * children of a branch element built from an FXML layout. Construction loads the layout with this
 * object as root and controller, then registers each child list under its name, after which every
 * accessor finds its child through a fixed string key. Scalar fields pass as strings through the
 * inherited getChildValue and setChildValue. The name and the address are nested elements reached
 * through getChild or getOrAddChild and cast to their concrete types.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class SuperContributionMemberDetails  extends ZalrotroAbstractFXMLBranchElement {

    public SuperContributionMemberDetails() throws Exception {
        super();

        name = "superContributionMemberDetails";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;
        FXMLLoader fxmlLoader =
                 new FXMLLoader(getClass().getResource("superContributionMemberDetails.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        // This loop runs after load(), so child lists supplied by the FXML are already in
        // children. Each list is keyed by its own name, and the literal keys in the accessors
        // below must match those names exactly or the lookups miss.
        for (ZalrotroElementChildList gecl: children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public String getSuperContributionMemberTFN() {
        return getChildValue("superContributionMemberTFN");
    }

    public void setSuperContributionMemberTFN(String value) throws Exception {
        setChildValue("superContributionMemberTFN", value);
    }

    /**
     * Returns the nested name element from getChild, cast to TFND0004PersonNameDetailsCurrent. The
     * cast throws ClassCastException if the FXML declares this child with a different element
     * type.
     */
    public TFND0004PersonNameDetailsCurrent getSuperContributionMemberNameDetails() {
        return (TFND0004PersonNameDetailsCurrent)getChild("superContributionMemberNameDetails");
    }

    /**
     * Goes through getOrAddChild instead of getChild and is declared to throw. The same cast
     * applies to its result.
     */
    public TFND0004PersonNameDetailsCurrent getOrAddSuperContributionMemberNameDetails() throws Exception {
        return (TFND0004PersonNameDetailsCurrent)getOrAddChild("superContributionMemberNameDetails");
    }

    public String getSuperContributionMemberSexCode() {
        return getChildValue("superContributionMemberSexCode");
    }

    public void setSuperContributionMemberSexCode(String value) throws Exception {
        setChildValue("superContributionMemberSexCode", value);
    }

    /**
     * The birth date is kept as an unparsed string. Unlike the pay-period dates in
     * SuperContributionMemberContribution, this class offers no LocalDate conversion for it.
     */
    public String getSuperContributionMemberDOB() {
        return getChildValue("superContributionMemberDOB");
    }

    public void setSuperContributionMemberDOB(String value) throws Exception {
        setChildValue("superContributionMemberDOB", value);
    }

    /**
     * The result is cast to TFND0004AddressDetailsBusiness, so the FXML must declare this child
     * with that type for the cast to succeed.
     */
    public TFND0004AddressDetailsBusiness getSuperContributionMemberAddress() {
        return (TFND0004AddressDetailsBusiness)getChild("superContributionMemberAddress");
    }

     public TFND0004AddressDetailsBusiness getOrAddSuperContributionMemberAddress() throws Exception {
        return (TFND0004AddressDetailsBusiness)getOrAddChild("superContributionMemberAddress");
    }

    public String getSuperContributionMemberEmail() {
        return getChildValue("superContributionMemberEmail");
    }

    public void setSuperContributionMemberEmail(String value) throws Exception {
        setChildValue("superContributionMemberEmail", value);
    }

    public String getSuperContributionMemberTelephoneLandline() {
        return getChildValue("superContributionMemberTelephoneLandline");
    }

    public void setSuperContributionMemberTelephoneLandline(String value) throws Exception {
        setChildValue("superContributionMemberTelephoneLandline", value);
    }

    public String getSuperContributionMemberTelephoneMobile() {
        return getChildValue("superContributionMemberTelephoneMobile");
    }

    public void setSuperContributionMemberTelephoneMobile(String value) throws Exception {
        setChildValue("superContributionMemberTelephoneMobile", value);
    }

    public String getSuperContributionMemberIdentifier() {
        return getChildValue("superContributionMemberIdentifier");
    }

    public void setSuperContributionMemberIdentifier(String value) throws Exception {
        setChildValue("superContributionMemberIdentifier", value);
    }

    public String getSuperContributionMemberPayrollNumber() {
        return getChildValue("superContributionMemberPayrollNumber");
    }

    public void setSuperContributionMemberPayrollNumber(String value) throws Exception {
        setChildValue("superContributionMemberPayrollNumber", value);
    }

    /**
     * The end date is stored as a plain string, and this class applies no format check to it.
     */
    public String getSuperContributionMemberEmploymentEndDate() {
        return getChildValue("superContributionMemberEmploymentEndDate");
    }

    public void setSuperContributionMemberEmploymentEndDate(String value) throws Exception {
        setChildValue("superContributionMemberEmploymentEndDate", value);
    }

    public String getSuperContributionMemberEmploymentEndReason() {
        return getChildValue("superContributionMemberEmploymentEndReason");
    }

    public void setSuperContributionMemberEmploymentEndReason(String value) throws Exception {
        setChildValue("superContributionMemberEmploymentEndReason", value);
    }
}
