/*
 * Holds the sender's contact details: a nested person name, ABN, email, telephone and organisation
 * name, kept as named children from an FXML layout. The layout is loaded with this object as root
 * and controller. After loading, the constructor indexes each child list by name, and every
 * accessor then reads or writes its child through that key.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class SuperContributionSender  extends ZalrotroAbstractFXMLBranchElement {

    public SuperContributionSender() throws Exception {
        super();
        name = "superContributionSender";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;
        FXMLLoader fxmlLoader =
                new FXMLLoader(getClass().getResource("superContributionSender.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        for (ZalrotroElementChildList gecl: children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    /**
     * The result is cast to TFND0004PersonNameDetailsCurrent, the same nested type
     * SuperContributionMemberDetails uses for the member's name. A differently typed child in the
     * FXML makes the cast throw ClassCastException.
     */
    public TFND0004PersonNameDetailsCurrent getSenderPersonNameDetails() {
        return (TFND0004PersonNameDetailsCurrent)
                    getChild("senderPersonNameDetails");
    }

    public TFND0004PersonNameDetailsCurrent getOrAddSenderPersonNameDetails()
                throws Exception {
        return (TFND0004PersonNameDetailsCurrent)
                getOrAddChild("senderPersonNameDetails");
    }

    public String getSenderAustralianBusinessNumber() {
        return getChildValue("senderAustralianBusinessNumber");
    }

    public String getSenderEmailAddress() {
        return getChildValue("senderEmailAddress");
    }

    public String getSenderTelephoneNumber() {
        return getChildValue("senderTelephoneNumber");
    }

    public void setSenderAustralianBusinessNumber(String abn) throws Exception {
        setChildValue("senderAustralianBusinessNumber", abn);
    }

    public void setSenderEmailAddress(String emailAddress) throws Exception {
        setChildValue("senderEmailAddress", emailAddress);
    }

    public void setSenderTelephoneNumber(String telephoneNumber) throws Exception {
        setChildValue("senderTelephoneNumber", telephoneNumber);
    }

    /**
     * Unlike the other sender fields, this key carries the superContribution prefix, so the FXML
     * child list must use that full name for the lookup to find it.
     */
    public String getSuperContributionSenderOrganisationName() {
        return getChildValue("superContributionSenderOrganisationName");
    }

    public void setSuperContributionSenderOrganisationName(String organisationName)
                    throws Exception {
        setChildValue("superContributionSenderOrganisationName", organisationName);
    }
}
