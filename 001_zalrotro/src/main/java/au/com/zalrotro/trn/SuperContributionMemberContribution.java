/*
 * Holds one member's contribution amounts and pay-period dates as named string children of a
 * branch element whose child lists come from an FXML layout. The constructor sets the element's
 * name and namespaces, loads the FXML with this object as both root and controller, and then
 * indexes the resulting child lists by name in childrenAndMeta. Each plain getter and setter then
 * reads or writes its child by that name through the inherited getChildValue and setChildValue, so
 * the accessors depend on construction having finished. The two AsDate methods parse the stored
 * date strings each time they are called.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

public class SuperContributionMemberContribution extends ZalrotroAbstractFXMLBranchElement {
    public SuperContributionMemberContribution() throws Exception {
        super();
        name = "superContributionMemberContribution";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;
        FXMLLoader fxmlLoader =
                 new FXMLLoader(getClass().getResource("superContributionMemberContribution.fxml"));
        // Root and controller are both set to this before load(), so the FXML builds its nodes
        // into this instance and binds its fields here. load() throws when the resource cannot be
        // found or parsed, and the constructor passes that exception on.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        // Indexing runs after load() so that any child lists the FXML adds to children are present
        // when keyed. The string keys used by the accessors below must exactly match the names
        // these lists report.
        for (ZalrotroElementChildList gecl: children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public String getPayPeriodStartDate() {
        return getChildValue("payPeriodStartDate");
    }

    public void setPayPeriodStartDate(String value) throws Exception {
         setChildValue("payPeriodStartDate", value);
    }

    public String getPayPeriodEndDate() {
        return getChildValue("payPeriodEndDate");
    }

    public void setPayPeriodEndDate(String value) throws Exception {
         setChildValue("payPeriodEndDate", value);
    }

    /**
     * Returns null when the value is null or empty. Otherwise LocalDate.parse expects the ISO
     * yyyy-MM-dd form and throws DateTimeParseException for anything else, such as a value written
     * with slashes.
     */
    public LocalDate getPayPeriodStartDateAsDate() {
        String sd = getPayPeriodStartDate();
        if (sd != null && !sd.isEmpty()) {
            return LocalDate.parse(sd);
        }
        return null;
    }
    /**
     * Applies the same conversion to the end-date child, with the same null result for a missing
     * value and the same exception for an unparseable one.
     */
    public LocalDate getPayPeriodEndDateAsDate() {
        String sd = getPayPeriodEndDate();
        if (sd != null && !sd.isEmpty()) {
            return LocalDate.parse(sd);
        }
        return null;
    }

    /**
     * Amounts stay raw strings here and are neither parsed nor validated in this class, so a
     * caller converting them to numbers must handle malformed text itself.
     */
    public String getSuperannuationGuaranteeAmount() {
        return getChildValue("superannuationGuaranteeAmount");
    }

    public void setSuperannuationGuaranteeAmount(String value) throws Exception {
        setChildValue("superannuationGuaranteeAmount", value);
    }

    public String getAwardOrProductivityAmount() {
        return getChildValue("awardOrProductivityAmount");
    }

    public void setAwardOrProductivityAmount(String value) throws Exception {
        setChildValue("awardOrProductivityAmount", value);
    }

    public String getPersonalContributionsAmount() {
        return getChildValue("personalContributionsAmount");
    }

    public void setPersonalContributionsAmount(String value) throws Exception {
        setChildValue("personalContributionsAmount", value);
    }

    public String getSalarySacrificedAmount() {
        return getChildValue("salarySacrificedAmount");
    }

    public void setSalarySacrificedAmount(String value) throws Exception {
        setChildValue("salarySacrificedAmount", value);
    }

    public String getEmployerVoluntaryAmount() {
        return getChildValue("employerVoluntaryAmount");
    }

    public void setEmployerVoluntaryAmount(String value) throws Exception {
        setChildValue("employerVoluntaryAmount", value);
    }

    public String getSpouseContributionsAmount() {
        return getChildValue("spouseContributionsAmount");
    }

    public void setSpouseContributionsAmount(String value) throws Exception {
        setChildValue("spouseContributionsAmount", value);
    }

    public String getChildContributionsAmount() {
        return getChildValue("childContributionsAmount");
    }

    public void setChildContributionsAmount(String value) throws Exception {
        setChildValue("childContributionsAmount", value);
    }

    public String getOtherThirdPartyContributionsAmount() {
        return getChildValue("otherThirdPartyContributionsAmount");
    }

    public void setOtherThirdPartyContributionsAmount(String value) throws Exception {
        setChildValue("otherThirdPartyContributionsAmount", value);
    }
}
