/*
 * Models one counterparty record of a TPAR as a tree of named child elements whose layout comes
 * from counterpartyTPAR.fxml, loaded with this object as both root and controller. The constructor
 * indexes each child list by name in childrenAndMeta, and the accessors then read or write a child
 * by that name through the inherited getChildValue, setChildValue, getChild and getOrAddChild.
 * Payee fields live on this element, either directly or in the PayeePersonNameDetails,
 * PayeeAddressDetails and PayeeElectronicContact sub-elements, while payer and report fields are
 * read through the TPAR child. Setters create missing sub-elements on demand; getters never create
 * anything and return null when the child is absent.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.UUID;

import javafx.fxml.FXMLLoader;

/**
 * Encapsulates a single counterparty.
 */
public class CounterpartyTPAR extends ZalrotroAbstractFXMLBranchElement {

    /**
     * Sets the element's own name and namespaces before loading the FXML, then builds the name
     * index that the childrenAndMeta lookups in assignUUIDToCounterpartyTPARNumber and setTPAR
     * depend on; the index is filled from children only after load, so it holds whatever child
     * lists are present once the FXML has been loaded.
     */
    public CounterpartyTPAR() throws Exception {
	this.name = "counterpartyTPAR";
	this.namespace = "http://www.zalrotro.com.au/";
	this.sbrNamespace = "http://www.xbrl.org/2003/instance";
	this.sbrName = null;
	this.sbrContext = null;
	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("counterpartyTPAR.fxml"));
	fxmlLoader.setRoot(this);
	fxmlLoader.setController(this);
	fxmlLoader.load();
	// Keys each child list by its own name, so later lookups such as "TPAR" or
	// "counterpartyTPARNumber" return the list itself rather than its current value.
	Iterator<ZalrotroElementChildList> iter = children.iterator();
	while (iter.hasNext()) {
	    ZalrotroElementChildList gecl = iter.next();
	    childrenAndMeta.put(gecl.getName(), gecl);
	}
    }

    /**
     * Returns whatever getChildValue yields for the number, which may be null or empty until the
     * setter or assignUUIDToCounterpartyTPARNumber has run.
     */
    public String getCounterpartyTPARNumber() {
	return getChildValue("counterpartyTPARNumber");
    }

    public void setCounterpartyTPARNumber(String value) throws Exception {
	// getOrAddChild creates the number element if it is absent; the value is written only when the
	// result is non-null.
	ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyTPARNumber");
	if (gse != null) {
	    gse.setZalrotroElementValue(value);
	}
    }

    public String getOriginalCounterpartyTPARNumber() {
	return getChildValue("originalCounterpartyTPARNumber");
    }

    /**
     * Gets the associated TPAR (if there is one).
     */
    public TPAR getTPAR() {
	// Yields null when no TPAR child is present, which each TPAR-derived getter below checks for.
	return (TPAR) getChild("TPAR");
    }

    /**
     * Delegates to the TPAR child and returns null instead of throwing when there is none; the
     * getters that follow use the same guard.
     */
    public String getTPARNumber() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getTPARNumber();
	}
    }

    /**
     * If the TPAR tag doesn't exist, create it.
     * 
     * @param value
     * @throws Exception
     */
    public void setTPARNumber(String value) throws Exception {
	// Unlike the getters, this creates the TPAR child when it is absent, so setting a number on a
	// fresh counterparty also brings a TPAR element into being.
	TPAR tpar = (TPAR) getOrAddChild("TPAR");
	tpar.setTPARNumber(value);
    }

    public String getTPARStatus() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getTPARStatus();
	}
    }

    public String getTPARDateTime() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getTPARDateTime();
	}
    }

    public String getTPARStartDate() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getTPARStartDate();
	}
    }

    public String getTPAREndDate() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getTPAREndDate();
	}
    }

    /**
     * The payer's ABN is not stored on this element; it comes from the TPAR child, as do the payer
     * branch code and the financial year below, so all three are null until a TPAR is attached.
     */
    public String getPayerIdentifiersAustralianBusinessNumberIdentifier() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getIdentifiersAustralianBusinessNumberIdentifier();
	}
    }

    public String getPayerOrganisationDetailsOrganisationBranchCode() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getOrganisationDetailsOrganisationBranchCode();
	}
    }

    public String getReportTargetFinancialYear() {
	TPAR tpar = getTPAR();
	if (tpar == null) {
	    return null;
	} else {
	    return tpar.getReportTargetFinancialYear();
	}
    }

    /**
     * Gives the counterparty a random UUID as its number only when the current number is null or
     * empty, so an existing number is never overwritten and repeated calls keep the first UUID
     * assigned.
     */
    public void assignUUIDToCounterpartyTPARNumber() throws Exception {
	String ctparNumber = getCounterpartyTPARNumber();
	if (ctparNumber == null || ctparNumber.isEmpty()) {
	    // Works on the raw child list rather than getOrAddChild so it can tell whether a number
	    // element already exists.
	    ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartyTPARNumber");
	    UUID uuid = UUID.randomUUID();
	    String uuidString = uuid.toString();
	    // An existing but empty element is reused by writing the UUID into its first child, so a
	    // blank number element ends up holding the 36-character hyphenated text of
	    // UUID.toString().
	    if (zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
		ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
		gse.setZalrotroElementValue(uuidString);
	    } else {
		// Reached when the list holds no element yet; the UUID string is handed to addChild to
		// create one.
		zalrotroElementChildList.addChild(uuidString);
	    }
	}
    }

    public void setOriginalCounterpartyTPARNumber(String value) throws Exception {
	setChildValue("originalCounterpartyTPARNumber", value);
    }

    /*
     * Payee's ABN.
     */
    public void setPayeeIdentifiersAustralianBusinessNumberIdentifier(String value) throws Exception {
	setChildValue("Payee.Identifiers.AustralianBusinessNumber.Identifier", value);
    }

    /*
     * Payee's ABN
     */
    public String getPayeeIdentifiersAustralianBusinessNumberIdentifier() {
	return getChildValue("Payee.Identifiers.AustralianBusinessNumber.Identifier");
    }

    /**
     * Family Name
     */
    public void setFamilyNameT(String value) throws Exception {
	// Each name setter creates the PayeePersonNameDetails sub-element on first use and writes only
	// its own field, so the three setters can be called in any order.
	TFND0004PersonNameDetailsCurrent payeePersonNameDetails = (TFND0004PersonNameDetailsCurrent) getOrAddChild("PayeePersonNameDetails");
	payeePersonNameDetails.setFamilyNameT(value);
    }

    /**
     * Given name.
     */
    public void setGivenNameT(String value) throws Exception {
	TFND0004PersonNameDetailsCurrent payeePersonNameDetails = (TFND0004PersonNameDetailsCurrent) getOrAddChild("PayeePersonNameDetails");
	payeePersonNameDetails.setGivenNameT(value);
    }

    /**
     * Other given name
     */
    public void setOtherGivenNameT(String value) throws Exception {
	TFND0004PersonNameDetailsCurrent payeePersonNameDetails = (TFND0004PersonNameDetailsCurrent) getOrAddChild("PayeePersonNameDetails");
	payeePersonNameDetails.setOtherGivenNameT(value);
    }

    /**
     * get family name.
     */
    public String getFamilyNameT() {
	// Reads without creating anything: an absent name details element gives null from all three
	// name getters.
	TFND0004PersonNameDetailsCurrent payeePersonNameDetails = (TFND0004PersonNameDetailsCurrent) getChild("PayeePersonNameDetails");
	if (payeePersonNameDetails == null) {
	    return null;
	} else {
	    return payeePersonNameDetails.getFamilyNameT();
	}
    }

    /**
     * Given name
     */
    public String getGivenNameT() {
	TFND0004PersonNameDetailsCurrent payeePersonNameDetails = (TFND0004PersonNameDetailsCurrent) getChild("PayeePersonNameDetails");
	if (payeePersonNameDetails == null) {
	    return null;
	} else {
	    return payeePersonNameDetails.getGivenNameT();
	}
    }

    /**
     * other given name
     */
    public String getOtherGivenNameT() {
	TFND0004PersonNameDetailsCurrent payeePersonNameDetails = (TFND0004PersonNameDetailsCurrent) getChild("PayeePersonNameDetails");
	if (payeePersonNameDetails == null) {
	    return null;
	} else {
	    return payeePersonNameDetails.getOtherGivenNameT();
	}
    }

    public TFND0004PersonNameDetailsCurrent getPayeePersonNameDetails() {
	return (TFND0004PersonNameDetailsCurrent) getChild("PayeePersonNameDetails");
    }

    /**
     * Payee's legal organisation name.
     */
    public void setPayeeLegalOrganisationName(String value) throws Exception {
	setChildValue("PayeeLegalOrganisationName", value);
    }

    /**
     * Payee's legal organisation name
     */
    public String getPayeeLegalOrganisationName() {
	return getChildValue("PayeeLegalOrganisationName");
    }

    /**
     * Payee Trading Organisation Name
     */
    public void setPayeeTradingOrganisationName(String value) throws Exception {
	setChildValue("PayeeTradingOrganisationName", value);
    }

    /**
     * Payee Trading Organisation Name
     */
    public String getPayeeTradingOrganisationName() {
	return getChildValue("PayeeTradingOrganisationName");
    }

    /**
     * Get an individual's name from the first, other and last names.
     */
    public String getPayeeIndividualName() {
	// Gives null when no name details element exists, without creating one.
	TFND0004PersonNameDetailsCurrent pn = (TFND0004PersonNameDetailsCurrent) getChild("PayeePersonNameDetails");
	if (pn == null) {
	    return null;
	} else {
	    // Joins the given, other given and family names in that order with single spaces, skipping
	    // any that are null, empty or whitespace only; prefix starts empty, so no leading space
	    // appears. For given name "Ann", no other name and family name "Lee" the result is "Ann
	    // Lee". Names that pass the check are appended untrimmed.
	    StringBuilder sb = new StringBuilder();
	    String prefix = "";
	    String tmp = pn.getGivenNameT();
	    boolean hasname = false;
	    if (tmp != null && !tmp.isEmpty() && !tmp.trim().isEmpty()) {
		sb.append(tmp);
		prefix = " ";
		hasname = true;
	    }
	    tmp = pn.getOtherGivenNameT();
	    if (tmp != null && !tmp.isEmpty() && !tmp.trim().isEmpty()) {
		sb.append(prefix);
		sb.append(tmp);
		prefix = " ";
		hasname = true;
	    }
	    tmp = pn.getFamilyNameT();
	    if (tmp != null && !tmp.isEmpty() && !tmp.trim().isEmpty()) {
		sb.append(prefix);
		sb.append(tmp);
		prefix = " ";
		hasname = true;
	    }
	    // hasname decides the result, so a name details element with no usable parts gives null
	    // rather than an empty string.
	    if (hasname) {
		return sb.toString();
	    } else {
		return null;
	    }
	}
    }

    /**
     * Gets the first non-empty name of the legal organisation name, the
     * trading organisation name and the individual's name.
     */
    public String getAnyPayeeName() {
	// Tries the legal name, then the trading name, then the individual name; unlike
	// getPayeeIndividualName, only null and empty are skipped here, so a whitespace-only legal
	// name is still returned.
	String ln = getPayeeLegalOrganisationName();
	if (ln != null && !ln.isEmpty()) {
	    return ln;
	}
	String tn = getPayeeTradingOrganisationName();
	if (tn != null && !tn.isEmpty()) {
	    return tn;
	}
	String in = getPayeeIndividualName();
	if (in != null && !in.isEmpty()) {
	    return in;
	}
	return null;
    }

    /**
     * Address line 1
     */
    public void setAddressLine1T(String value) throws Exception {
	// Each address setter creates PayeeAddressDetails on first use and updates one field of it;
	// getAddressDetails reads it without creating it and may return null.
	Address payeeAddressDetails = (Address) getOrAddChild("PayeeAddressDetails");
	payeeAddressDetails.setAddressLine1(value);
    }

    /**
     * Address line 2
     */
    public void setAddressLine2T(String value) throws Exception {
	Address payeeAddressDetails = (Address) getOrAddChild("PayeeAddressDetails");
	payeeAddressDetails.setAddressLine2(value);
    }

    /**
     * Locality (suburb) name
     */
    public void setAddressLocalityNameT(String value) throws Exception {
	Address payeeAddressDetails = (Address) getOrAddChild("PayeeAddressDetails");
	payeeAddressDetails.setAddressLocality(value);
    }

    /**
     * Postcode.
     */
    public void setAddressPostcodeT(String value) throws Exception {
	Address payeeAddressDetails = (Address) getOrAddChild("PayeeAddressDetails");
	payeeAddressDetails.setAddressPostcode(value);

    }

    /**
     * State or territory.
     */
    public void setAddressStateOrTerritoryC(String value) throws Exception {
	Address payeeAddressDetails = (Address) getOrAddChild("PayeeAddressDetails");
	payeeAddressDetails.setAddressState(value);
    }

    /**
     * Country code.
     */
    public void setAddressCountryC(String value) throws Exception {
	Address payeeAddressDetails = (Address) getOrAddChild("PayeeAddressDetails");
	payeeAddressDetails.setAddressCountry(value);
    }

    public Address getAddressDetails() {
	return (Address) getChild("PayeeAddressDetails");
    }

    /**
     * Contact name.
     */
    public void setPayeeElectronicContactContactName(String value) throws Exception {
	// Every contact setter follows the same pattern, creating PayeeElectronicContact if needed and
	// setting a single field.
	TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("PayeeElectronicContact");
	payeeElectronicContact.setContactName(value);
    }

    public void setPayeeElectronicContactTelephoneAreaC(String value) throws Exception {
	TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("PayeeElectronicContact");
	payeeElectronicContact.setTelephoneAreaC(value);
    }

    public void setPayeeElectronicContactTelephoneMinimalN(String value) throws Exception {
	TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("PayeeElectronicContact");
	payeeElectronicContact.setTelephoneMinimalN(value);
    }

    public void setPayeeElectronicContactElectronicMailAddressT(String value) throws Exception {
	TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("PayeeElectronicContact");
	payeeElectronicContact.setElectronicMailAddressT(value);
    }

    public void setPayeeElectronicContactFacsimileAreaCode(String value) throws Exception {
	TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("PayeeElectronicContact");
	payeeElectronicContact.setFacsimileAreaCode(value);
    }

    public void setPayeeElectronicContactFacsimileMinimalNumber(String value) throws Exception {
	TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("PayeeElectronicContact");
	payeeElectronicContact.setFacsimileMinimalNumber(value);
    }

    public TPARElectronicContact getPayeeElectronicContact() throws Exception {
	// Returns null when no contact field has been set; this read creates nothing.
	return (TPARElectronicContact) getChild("PayeeElectronicContact");
    }

    public void setPayeeFinancialInstitutionAccountBankStateBranchNumber(String value) throws Exception {
	// The dotted strings are child element names used as keys, so a setter and its getter must use
	// the identical string to reach the same child.
	setChildValue("Payee.FinancialInstitutionAccount.BankStateBranch.Number", value);
    }

    public String getPayeeFinancialInstitutionAccountBankStateBranchNumber() {
	return getChildValue("Payee.FinancialInstitutionAccount.BankStateBranch.Number");
    }

    public void setPayeeFinancialInstitutionAccountNumber(String value) throws Exception {
	setChildValue("Payee.FinancialInstitutionAccount.Number", value);
    }

    public String getPayeeFinancialInstitutionAccountNumber() {
	return getChildValue("Payee.FinancialInstitutionAccount.Number");
    }

    public void setPayeeIncomeBusinessPaymentGrossAmount(String value) throws Exception {
	// Amounts are stored and returned as strings; no numeric parsing or formatting happens here.
	setChildValue("Payee.Income.BusinessPaymentGross.Amount", value);
    }

    public String getPayeeIncomeBusinessPaymentGrossAmount() {
	return getChildValue("Payee.Income.BusinessPaymentGross.Amount");
    }

    public void setPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount(String value) throws Exception {
	setChildValue("Payee.IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount", value);
    }

    public String getPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount() {
	return getChildValue("Payee.IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount");
    }

    public void setPayeeGoodsAndServicesTaxLiabilityAmount(String value) throws Exception {
	setChildValue("Payee.GoodsAndServicesTax.Liability.Amount", value);
    }

    public String getPayeeGoodsAndServicesTaxLiabilityAmount() {
	return getChildValue("Payee.GoodsAndServicesTax.Liability.Amount");
    }

    /**
     * Abbreviated name of what the payment was for.
     * 
     * @param value
     * @throws Exception
     */
    public void setPayeePaymentType(String value) throws Exception {
	setChildValue("PayeePaymentType", value);
    }

    public String getPayeePaymentType() {
	return getChildValue("PayeePaymentType");
    }

    /**
     * Set the Payment date.
     * 
     * @param value
     * @throws Exception
     */
    public void setPayeeDateOfGrantPayment(String value) throws Exception {
	setChildValue("PayeeDateOfGrantPayment", value);
    }

    public String getPayeeDateOfGrantPayment() {
	return getChildValue("PayeeDateOfGrantPayment");
    }

    public LocalDate getPayeeDateOfGrantPaymentAsDate() {
	// Only null maps to null; any other text, including an empty string, must be an ISO date
	// (year-month-day, optionally with an offset) or LocalDate.parse throws
	// DateTimeParseException.
	String adatestr = getPayeeDateOfGrantPayment();
	if (adatestr == null) {
	    return null;
	} else {
	    return LocalDate.parse(adatestr, DateTimeFormatter.ISO_DATE);
	}
    }

    /**
     * Name of the government grant program.
     */
    public void setPayeeNameOfGrantProgram(String value) throws Exception {
	setChildValue("PayeeNameOfGrantProgram", value);
    }

    public String getPayeeNameOfGrantProgram() {
	return getChildValue("PayeeNameOfGrantProgram");
    }

    /**
     * @param value
     * @throws Exception
     */
    public void setPayeeStatementByASupplier(String value) throws Exception {
	setChildValue("PayeeStatementByASupplier", value);
    }

    public String getPayeeStatementByASupplier() {
	return getChildValue("PayeeStatementByASupplier");
    }

    public void setPayeeReportAmendmentIndicator(String value) throws Exception {
	setChildValue("Payee.Report.Amendment.Indicator", value);

    }

    public String getPayeeReportAmendmentIndicator() {
	return getChildValue("Payee.Report.Amendment.Indicator");
    }

    /**
     * Records the parent TPAR object, replacing any existing one.
     * 
     * @param tpar
     * @throws Exception 
     */
    public void setTPAR(TPAR tpar) throws Exception {
	// Clears any existing TPAR before adding, so the TPAR child list ends up holding just the
	// given object and getTPAR returns it; this relies on the constructor having indexed a list
	// named TPAR.
	ZalrotroElementChildList gecl = childrenAndMeta.get("TPAR");
        if(gecl.getChildCount() > 0) {
            gecl.clearChildren();    
        }
        gecl.addChild(tpar);
    }

    public void setErrorMessage(String value) throws Exception {
	setChildValue("errorMessage", value);
    }

    public String getErrorMessage() {
	return getChildValue("errorMessage");
    }
}
