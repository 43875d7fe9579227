/*
 * Holds the payer of a contribution: ABN, organisation name and a nested BankAccount, stored as
 * named children built from an FXML layout. The layout is loaded with this object as root and
 * controller. The constructor then indexes the loaded child lists by name, after which each
 * accessor reaches its child through a fixed string key.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class SuperContributionPayer  extends ZalrotroAbstractFXMLBranchElement {
    public SuperContributionPayer() throws Exception {
        super();
        name = "superContributionPayer";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;
        FXMLLoader fxmlLoader =
                new FXMLLoader(getClass().getResource("superContributionPayer.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        for (ZalrotroElementChildList gecl: children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }

    }

    public String getSuperContributionPayerABN() {
        return getChildValue("superContributionPayerABN");
    }

    public void setSuperContributionPayerABN(String value) throws Exception {
        setChildValue("superContributionPayerABN", value);
    }

    public String getSuperContributionPayerOrganisationName() {
        return getChildValue("superContributionPayerOrganisationName");
    }

    public void setSuperContributionPayerOrganisationName(String value) throws Exception {
        setChildValue("superContributionPayerOrganisationName", value);
    }

    /**
     * The result is cast to BankAccount, so the FXML must declare this child with that type for
     * the cast to succeed.
     */
    public BankAccount getSuperContributionPayerBankAccount() {
        return (BankAccount)getChild("superContributionPayerBankAccount");
    }

    public BankAccount getOrAddSuperContributionPayerBankAccount() throws Exception {
        return (BankAccount)getOrAddChild("superContributionPayerBankAccount");
    }
}
