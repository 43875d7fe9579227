/*
 * Holds the employer part of a super contribution. Its slots are loaded from
 * superContributionEmployer.fxml and registered by name, the same way as in SuperContribution. The
 * accessors read and write the ABN and the organisation name through the inherited getChildValue
 * and setChildValue.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class SuperContributionEmployer extends ZalrotroAbstractFXMLBranchElement {
    public SuperContributionEmployer() throws Exception {
        name = "superContributionEmployer";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;

        // Read the FXML
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superContributionEmployer.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        fxmlLoader.load();

        // Add the loaded elements to childrenAndMeta
        for (ZalrotroElementChildList gecl : children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    /**
     * Lookups use the exact key strings, so they must match the names the FXML gives its lists;
     * otherwise the slot is not found.
     */
    public String getSuperContributionEmployerABN() {
        return getChildValue("superContributionEmployerABN");
    }

    public void setSuperContributionEmployerABN(String value) throws Exception {
        setChildValue("superContributionEmployerABN", value);
    }

    public String getSuperContributionEmployerOrganisationName() {
        return getChildValue("superContributionEmployerOrganisationName");
    }

    public void setSuperContributionEmployerOrganisationName(String value) throws Exception {
        setChildValue("superContributionEmployerOrganisationName", value);
    }
}
