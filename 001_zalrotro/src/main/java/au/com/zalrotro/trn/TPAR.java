/*
 * Models the top-level TPAR record, whose child slots come from the tpar.fxml markup rather than
 * from code. The constructor loads that markup with this object as both root and controller, then
 * indexes every child list by name in childrenAndMeta, and every accessor below depends on that
 * index. String fields are read and written through the inherited getChildValue and setChildValue.
 * Nested branches are reached through getChild and getOrAddChild, and the payer address and
 * contact setters write into those child branches.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javafx.fxml.FXMLLoader;

public class TPAR extends ZalrotroAbstractFXMLBranchElement {

    public TPAR() throws Exception {
        super();
        name = "TPAR";
        namespace = "http://www.zalrotro.com.au/";
        // Here the SBR name and context are null while the SBR namespace is the XBRL instance
        // namespace, unlike the RP branch, which sets all three.
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("tpar.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        // Runs after load, so it indexes whatever lists children holds once the markup is loaded.
        // Keys are the names each list reports, so the string keys used by the accessors must
        // match them exactly, including dotted ones such as Report.TargetFinancial.Year.
        for (ZalrotroElementChildList gecl : children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
     }

    public String getTPARNumber() { return getChildValue("TPARNumber"); }
    public String getTPARStatus() { return getChildValue("TPARStatus"); }
    public String getTPARDateTime() { return getChildValue("TPARDateTime"); }
    public String getTPARStartDate() { return getChildValue("TPARStartDate"); }
    /**
     * Parses the stored text with ISO_DATE, which takes yyyy-MM-dd with an optional offset. A
     * missing value gives null, but an empty or non-ISO string throws DateTimeParseException
     * instead of returning null. The end-date variant below works the same way.
     */
    public LocalDate getTPARStartDateAsDate() {
        String adatestr = getTPARStartDate();
        if (null == adatestr)
            return null;
        return LocalDate.parse(adatestr, DateTimeFormatter.ISO_DATE);
    }
    public String getTPAREndDate() { return getChildValue("TPAREndDate"); }
    public LocalDate getTPAREndDateAsDate() {
        String adatestr = getTPAREndDate();
        if (null == adatestr)
            return null;
        return LocalDate.parse(adatestr, DateTimeFormatter.ISO_DATE);
    }
    public String getIdentifiersAustralianBusinessNumberIdentifier() { return getChildValue("Identifiers.AustralianBusinessNumber.Identifier"); }
    public String getOrganisationDetailsOrganisationBranchCode() { return getChildValue("OrganisationDetails.OrganisationBranch.Code"); }
    public String getReportTargetFinancialYear() { return getChildValue("Report.TargetFinancial.Year"); }
    public String getPayerLegalOrganisationNameT() { return getChildValue("PayerLegalOrganisationNameT"); }
    public String getPayerTradingOrganisationNameT() { return getChildValue("PayerTradingOrganisationNameT"); }
    public String getSenderFileReference() { return getChildValue("SenderFileReference"); }
    /**
     * Each branch getter casts the result of getChild to the type its slot holds. The two address
     * getters share TFND0004AddressDetailsBusiness, so payer and business addresses are read
     * through the same class but from separate slots.
     */
    public TPARIntermediary getTPARIntermediary() { return (TPARIntermediary)getChild("TPARIntermediary"); }
    public TFND0004AddressDetailsBusiness getPayerAddressDetails() { return (TFND0004AddressDetailsBusiness)getChild("PayerAddressDetails"); }
    public TFND0004AddressDetailsBusiness getPayerBusinessAddressDetails() { return (TFND0004AddressDetailsBusiness)getChild("PayerBusinessAddressDetails"); }
    public TPARElectronicContact getPayerElectronicContact() { return (TPARElectronicContact)getChild("PayerElectronicContact"); }

    /**
     * Fills TPARNumber with a random UUID string only when the current value is null or empty, so
     * a second call leaves the first generated number in place. If the slot already holds a string
     * element, that element's value is overwritten. If the slot has no children, a new child is
     * added with the UUID text.
     */
    public void assignUUIDToTPARNumber() throws Exception {
        String tparNumber = getTPARNumber();
        if (null == tparNumber || tparNumber.isEmpty()) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("TPARNumber");
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            if (null != zalrotroElementChildList && zalrotroElementChildList.getChildCount() > 0) {
                ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);
            } else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }

    /**
     * These setters write the string slots under the same keys the getters above read, including
     * the dotted keys. A key changed in one place must be changed in both and in the markup.
     */
    public void setTPARNumber(String value) throws Exception { setChildValue("TPARNumber", value); }

    public void setTPARStatus(String value) throws Exception { setChildValue("TPARStatus", value); }

    public void setTPARDateTime(String value) throws Exception { setChildValue("TPARDateTime", value); }

    public void setTPARStartDate(String value) throws Exception { setChildValue("TPARStartDate", value); }

    public void setTPAREndDate(String value) throws Exception { setChildValue("TPAREndDate", value); }

    public void setIdentifiersAustralianBusinessNumberIdentifier(String value) throws Exception { setChildValue("Identifiers.AustralianBusinessNumber.Identifier", value); }

    /**
     * Goes through getOrAddChild rather than getChild, the call getTPARIntermediary uses. The
     * result is cast to TPARIntermediary, so the slot in the markup must hold that type.
     */
    public TPARIntermediary getOrAddTPARIntermediary() throws Exception { return (TPARIntermediary)getOrAddChild("TPARIntermediary"); }

    /**
     * Removes every intermediary child from the slot, not just the first. Nothing happens when the
     * slot is missing or already empty, so calling it twice does no harm.
     */
    public void deleteTPARIntermediary() {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("TPARIntermediary");
        if (null != zalrotroElementChildList && zalrotroElementChildList.getChildCount() > 0) {
            zalrotroElementChildList.clearChildren();
        }
    }

    public void setOrganisationDetailsOrganisationBranchCode(String value) throws Exception { setChildValue("OrganisationDetails.OrganisationBranch.Code", value); }

    public void setReportTargetFinancialYear(String value) throws Exception { setChildValue("Report.TargetFinancial.Year", value); }

    public void setPayerLegalOrganisationNameT(String value) throws Exception { setChildValue("PayerLegalOrganisationNameT", value); }

    public void setPayerTradingOrganisationNameT(String value) throws Exception { setChildValue("PayerTradingOrganisationNameT", value); }

    /**
     * Each of the six address setters fetches the PayerAddressDetails branch through getOrAddChild
     * and sets one field on it. None of them touches PayerBusinessAddressDetails, so what
     * getPayerBusinessAddressDetails returns is unaffected by them.
     */
    public void setAddressLine1T(String value) throws Exception { TFND0004AddressDetailsBusiness payeeAddressDetails = (TFND0004AddressDetailsBusiness)getOrAddChild("PayerAddressDetails"); payeeAddressDetails.setLine1T(value); }

    public void setAddressLine2T(String value) throws Exception { TFND0004AddressDetailsBusiness payeeAddressDetails = (TFND0004AddressDetailsBusiness)getOrAddChild("PayerAddressDetails"); payeeAddressDetails.setLine2T(value); }

    public void setAddressLocalityNameT(String value) throws Exception { TFND0004AddressDetailsBusiness payeeAddressDetails = (TFND0004AddressDetailsBusiness)getOrAddChild("PayerAddressDetails"); payeeAddressDetails.setLocalityNameT(value); }

    public void setAddressPostcodeT(String value) throws Exception { TFND0004AddressDetailsBusiness payeeAddressDetails = (TFND0004AddressDetailsBusiness)getOrAddChild("PayerAddressDetails"); payeeAddressDetails.setPostcodeT(value); }

    public void setAddressStateOrTerritoryC(String value) throws Exception { TFND0004AddressDetailsBusiness payeeAddressDetails = (TFND0004AddressDetailsBusiness)getOrAddChild("PayerAddressDetails"); payeeAddressDetails.setStateOrTerritoryC(value); }

    public void setAddressCountryC(String value) throws Exception { TFND0004AddressDetailsBusiness payeeAddressDetails = (TFND0004AddressDetailsBusiness)getOrAddChild("PayerAddressDetails"); payeeAddressDetails.setCountryC(value); }

    /**
     * The six contact setters take the same route for the PayerElectronicContact branch, passing
     * each value to the matching TPARElectronicContact setter.
     */
    public void setPayerElectronicContactContactName(String value) throws Exception { TPARElectronicContact payeeElectronicContact = (TPARElectronicContact)getOrAddChild("PayerElectronicContact"); payeeElectronicContact.setContactName(value); }

    public void setPayerElectronicContactTelephoneAreaC(String value) throws Exception { TPARElectronicContact payeeElectronicContact = (TPARElectronicContact)getOrAddChild("PayerElectronicContact"); payeeElectronicContact.setTelephoneAreaC(value); }

    public void setPayerElectronicContactTelephoneMinimalN(String value) throws Exception { TPARElectronicContact payeeElectronicContact = (TPARElectronicContact)getOrAddChild("PayerElectronicContact"); payeeElectronicContact.setTelephoneMinimalN(value); }

    public void setPayerElectronicContactElectronicMailAddressT(String value) throws Exception { TPARElectronicContact payeeElectronicContact = (TPARElectronicContact)getOrAddChild("PayerElectronicContact"); payeeElectronicContact.setElectronicMailAddressT(value); }

    public void setPayerElectronicContactFacsimileAreaCode(String value) throws Exception { TPARElectronicContact payeeElectronicContact = (TPARElectronicContact)getOrAddChild("PayerElectronicContact"); payeeElectronicContact.setFacsimileAreaCode(value); }

    public void setPayerElectronicContactFacsimileMinimalNumber(String value) throws Exception { TPARElectronicContact payeeElectronicContact = (TPARElectronicContact)getOrAddChild("PayerElectronicContact"); payeeElectronicContact.setFacsimileMinimalNumber(value); }
}
