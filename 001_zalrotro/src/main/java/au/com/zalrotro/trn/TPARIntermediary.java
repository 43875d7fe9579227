/*
 * Holds the intermediary block of a form as a branch element built from JavaFX FXML. The
 * constructor loads tparIntermediary.fxml with this object as both root and controller, then
 * indexes the children collection by name. Getters read single-value fields through getChildValue,
 * or return the electronic contact and the business or postal address sub-elements through
 * getChild, cast to their concrete types. Setters write simple fields through setChildValue.
 * Contact and address setters fetch the sub-element through getOrAddChild under a fixed key, then
 * call that sub-element's own setter. The key strings are the only link between each accessor and
 * its child, so renaming a child means changing every matching literal.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class TPARIntermediary extends ZalrotroAbstractFXMLBranchElement {

    /**
     * The name and both namespaces are fixed here instead of being passed in, and sbrName and
     * sbrContext are left null. The constructor declares throws Exception because FXMLLoader.load
     * fails when the FXML cannot be located, read or parsed, and that failure propagates to the
     * caller.
     */
    public TPARIntermediary() throws Exception {
        name = "TPARIntermediary";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;

        // Generate a set of blank Zalrotro elements for mapping user input to
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("tparIntermediary.fxml"));
        // With this instance set as root, the FXML's root resolves to this object, so loaded nodes
        // attach here instead of to a newly created one.
        fxmlLoader.setRoot(this);
        // As controller, this instance receives fx:id injection and handler binding from the FXML
        // during load.
        fxmlLoader.setController(this);
        // Loading runs before the indexing loop, so any child lists the FXML adds to children are
        // included in childrenAndMeta.
        fxmlLoader.load();

        // Build meta data helper for all children
        for (ZalrotroElementChildList gecl : children) {
            // Each entry is keyed by the list's own getName(), so the literal keys used by the
            // accessors below must match those names.
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public TPARElectronicContact getTPARElectronicContact() {
        // The cast assumes the child stored under this key is a TPARElectronicContact, and any
        // other type throws ClassCastException. A null result passes through the cast unchanged.
        return (TPARElectronicContact) getChild("TPARIntermediaryElectronicContact");
    }

    public String getIntermediaryAustralianBusinessNumber() {
        // The ABN text is returned as getChildValue yields it; it is not checked or reformatted
        // here.
        return getChildValue("IntermediaryAustralianBusinessNumber");
    }

    public String getTPARIntermediaryOrganisationName() {
        return getChildValue("TPARIntermediaryOrganisationName");
    }

    public String getTPARIntermediaryFileReference() {
        return getChildValue("TPARIntermediaryFileReference");
    }

    /**
     * The business and postal addresses share the TFND0004AddressDetailsBusiness type and differ
     * only by key, BUS versus POS.
     */
    public TFND0004AddressDetailsBusiness getTPARIntermediaryBUSAddressDetails() {
        return (TFND0004AddressDetailsBusiness) getChild("TPARIntermediaryBUSAddressDetails");
    }

    public TFND0004AddressDetailsBusiness getTPARIntermediaryPOSAddressDetails() {
        return (TFND0004AddressDetailsBusiness) getChild("TPARIntermediaryPOSAddressDetails");
    }

    /**
     * Each contact setter looks the sub-element up again by the same key, casts it and passes the
     * value on unchanged. The local name payeeElectronicContact holds the intermediary's contact.
     */
    public void setElectronicContactContactName(String value) throws Exception {
        TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("TPARIntermediaryElectronicContact");
        payeeElectronicContact.setContactName(value);
    }

    public void setElectronicContactTelephoneAreaC(String value) throws Exception {
        TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("TPARIntermediaryElectronicContact");
        payeeElectronicContact.setTelephoneAreaC(value);
    }

    public void setElectronicContactTelephoneMinimalN(String value) throws Exception {
        TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("TPARIntermediaryElectronicContact");
        payeeElectronicContact.setTelephoneMinimalN(value);
    }

    public void setElectronicContactElectronicMailAddressT(String value) throws Exception {
        TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("TPARIntermediaryElectronicContact");
        payeeElectronicContact.setElectronicMailAddressT(value);
    }

    public void setElectronicContactFacsimileAreaCode(String value) throws Exception {
        TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("TPARIntermediaryElectronicContact");
        payeeElectronicContact.setFacsimileAreaCode(value);
    }

    public void setElectronicContactFacsimileMinimalNumber(String value) throws Exception {
        TPARElectronicContact payeeElectronicContact = (TPARElectronicContact) getOrAddChild("TPARIntermediaryElectronicContact");
        payeeElectronicContact.setFacsimileMinimalNumber(value);
    }

    public void setIntermediaryAustralianBusinessNumber(String value) throws Exception {
        setChildValue("IntermediaryAustralianBusinessNumber", value);
    }

    /**
     * This one-argument overload takes a value and stores it through setChildValue, so it writes
     * the organisation name, while the no-argument overload above reads it.
     */
    public void getTPARIntermediaryOrganisationName(String value) throws Exception {
        setChildValue("TPARIntermediaryOrganisationName", value);
    }

    /**
     * Following the same pattern, this one-argument overload writes the file reference, and the
     * no-argument one reads it.
     */
    public void getTPARIntermediaryFileReference(String value) throws Exception {
        setChildValue("TPARIntermediaryFileReference", value);
    }

    /**
     * Every business-address setter uses the TPARIntermediaryBUSAddressDetails key; each call
     * fetches the sub-element by that key and sets one field on it.
     */
    public void setBUSAddressLine1T(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryBUSAddressDetails");
        addressDetails.setLine1T(value);
    }

    public void setBUSAddressLine2T(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryBUSAddressDetails");
        addressDetails.setLine2T(value);
    }

    public void setBUSAddressLocalityNameT(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryBUSAddressDetails");
        addressDetails.setLocalityNameT(value);
    }

    public void setBUSAddressPostcodeT(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryBUSAddressDetails");
        addressDetails.setPostcodeT(value);
    }

    public void setBUSAddressStateOrTerritoryC(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryBUSAddressDetails");
        addressDetails.setStateOrTerritoryC(value);
    }

    public void setBUSAddressCountryC(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryBUSAddressDetails");
        addressDetails.setCountryC(value);
    }

    /**
     * The postal-address setters mirror the business ones but use the
     * TPARIntermediaryPOSAddressDetails key; swapping the two keys would write a field into the
     * other address.
     */
    public void setPOSAddressLine1T(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryPOSAddressDetails");
        addressDetails.setLine1T(value);
    }

    public void setPOSAddressLine2T(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryPOSAddressDetails");
        addressDetails.setLine2T(value);
    }

    public void setPOSAddressLocalityNameT(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryPOSAddressDetails");
        addressDetails.setLocalityNameT(value);
    }

    public void setPOSAddressPostcodeT(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryPOSAddressDetails");
        addressDetails.setPostcodeT(value);
    }

    public void setPOSAddressStateOrTerritoryC(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryPOSAddressDetails");
        addressDetails.setStateOrTerritoryC(value);
    }

    public void setPOSAddressCountryC(String value) throws Exception {
        TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness) getOrAddChild("TPARIntermediaryPOSAddressDetails");
        addressDetails.setCountryC(value);
    }

}
