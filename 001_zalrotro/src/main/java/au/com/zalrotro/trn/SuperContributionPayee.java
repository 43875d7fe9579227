/*
 * Holds the payee side of a contribution: identifiers, organisation name, payment date and a
 * nested PaymentInstruction, all kept as named children built from an FXML layout. The constructor
 * loads the layout with this object as root and controller, then indexes the child lists by name
 * so the accessors can find them. Most accessors are thin wrappers over the inherited child
 * lookups. assignUUIDToSuperContributionPayeeIdentifier is the one method that computes a value,
 * and it gives the payee a random identifier only when none is present.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import javafx.fxml.FXMLLoader;

public class SuperContributionPayee  extends ZalrotroAbstractFXMLBranchElement {
    public SuperContributionPayee() throws Exception {
        super();
        name = "superContributionPayee";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = null;
        sbrContext = null;
        FXMLLoader fxmlLoader =
                new FXMLLoader(getClass().getResource("superContributionPayee.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        // Runs after load(), so any child lists the FXML supplies are keyed by name before an
        // accessor can look them up.
        for (ZalrotroElementChildList gecl: children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public String getSuperContributionPayeeIdentifier() {
        return getChildValue("superContributionPayeeIdentifier");
    }

    /**
     * Leaves a non-empty identifier untouched, so repeated calls keep the first UUID assigned.
     * Without a value, it produces a random UUID string in the canonical 36-character hyphenated
     * form. That string is written into the existing first child or, when the list holds no child,
     * added as a new one.
     */
    public void assignUUIDToSuperContributionPayeeIdentifier() throws Exception {
        String id = getSuperContributionPayeeIdentifier();
        if (id == null || id.isEmpty()) {
            ZalrotroElementChildList zalrotroElementChildList =
                         childrenAndMeta.get("superContributionPayeeIdentifier");

            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            // Writing into child 0 updates the element already present instead of placing a second
            // identifier beside it.
            if (zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
                // The cast assumes the FXML declares this child as a ZalrotroStringElement.
                ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);
            }
            else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }

    public void setSuperContributionPayeeIdentifier(String value) throws Exception {
        setChildValue("superContributionPayeeIdentifier", value);
    }

    public String getSuperContributionPayeeABN() {
        return getChildValue("superContributionPayeeABN");
    }

    public void setSuperContributionPayeeABN(String value) throws Exception {
        setChildValue("superContributionPayeeABN", value);
    }

    public String getSuperContributionPayeeUSI() {
        return getChildValue("superContributionPayeeUSI");
    }

    public void setSuperContributionPayeeUSI(String value) throws Exception {
        setChildValue("superContributionPayeeUSI", value);
    }

    public String getSuperContributionPayeeOrganisationName() {
        return getChildValue("superContributionPayeeOrganisationName");
    }

    public void setSuperContributionPayeeOrganisationName(String value) throws Exception {
        setChildValue("superContributionPayeeOrganisationName", value);
    }

    public String getSuperContributionPayeeESA() {
        return getChildValue("superContributionPayeeESA");
    }

    public void setSuperContributionPayeeESA(String value) throws Exception {
        setChildValue("superContributionPayeeESA", value);
    }

    public String getSuperContributionPayeeEmployerIdentifier() {
        return getChildValue("superContributionPayeeEmployerIdentifier");
    }

    public void setSuperContributionPayeeEmployerIdentifier(String value) throws Exception {
        setChildValue("superContributionPayeeEmployerIdentifier", value);
    }

    public String getSuperContributionPaymentDate() {
        return getChildValue("superContributionPaymentDate");
    }

    public void setSuperContributionPaymentDate(String value) throws Exception {
        setChildValue("superContributionPaymentDate", value);
    }

    /**
     * Returns the existing nested PaymentInstruction from getChild, cast to that type. The
     * getOrAdd variant below goes through getOrAddChild instead.
     */
    public PaymentInstruction getSuperContributionPayeePaymentInstruction() {
        return (PaymentInstruction)getChild("superContributionPayeePaymentInstruction");
    }

    public PaymentInstruction getOrAddSuperContributionPayeePaymentInstruction() throws Exception {
        return (PaymentInstruction)getOrAddChild("superContributionPayeePaymentInstruction");
    }
}
