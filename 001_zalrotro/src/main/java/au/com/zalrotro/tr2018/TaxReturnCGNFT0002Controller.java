/*
 * Fills a schedule screen from a CGNFT0002 model and from business and profile data. setModel
 * clears the fields and loads the model's XBRL document into them. It then rebuilds the list of
 * subsidiary panels, one per cgnft0002CP child element, each followed by a delete button. The
 * intermediary section and the declaration text depend on whether a tax agent ABN is known.
 * setProfileDetails sets them from the profile, while setModel re-decides visibility from the ABN
 * label's current value, so whichever runs last decides what shows.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGNFT0002;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnCGNFT0002Controller extends ZalrotroBranchController {
    /**
     * Builds an empty Document for each subsidiary; it is only set in initialize, which must run
     * before setModel.
     */
    private DocumentBuilder dBuilder;
    private CGNFT0002 cgnft0002;
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML
    private VBox subsidiaryvbox;
    @FXML
    private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
    private ErrorDisplay errorDisplay;
    @FXML
    private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;
    @FXML
    private ZalrotroVBox intermediarysection;
    @FXML
    private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT_TrueAndCorrect;
    @FXML
    private ZalrotroLabelLabel PersonUnstructuredName_FullName_Text_INT_TrueAndCorrect;
    @FXML
    private ZalrotroLabelLabel ElectronicContact_Telephone_Area_Code_INT_TrueAndCorrect;
    @FXML
    private ZalrotroLabelLabel ElectronicContact_Telephone_Minimal_Number_INT_TrueAndCorrect;
    @FXML
    private ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier_INT_TrueAndCorrect;
    @FXML
    private ZalrotroLabelOnly Declaration_Statement_Text;

    public TaxReturnCGNFT0002Controller(ErrorDisplay errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
           // The failure is printed and not rethrown, so dBuilder stays null.
           e.printStackTrace();
        }
    }

    public void setModel(CGNFT0002 cgnft0002) throws Exception {
        this.cgnft0002 = cgnft0002;
        // Clearing first means a null model, or one whose document is null, leaves the fields
        // empty rather than holding the previous model's values.
        clearZalrotroXBRL();
        if (cgnft0002 != null) {
            Document doc = cgnft0002.buildDocument();
            if (doc != null) loadZalrotroXBRL(doc, doc.getDocumentElement());
        }

        // Old panels and their delete buttons are removed before rebuilding, so repeated calls do
        // not pile up entries.
        subsidiaryvbox.getChildren().clear();
        if (cgnft0002 != null) {
            // Each cgnft0002CP child becomes its own panel: three such children leave the box
            // holding three panel-and-button pairs.
            List<ZalrotroElement> ges = cgnft0002.getChildElementSet("cgnft0002CP");
            for (ZalrotroElement ge : ges) {
                TaxReturnCGNFT0002Subsidiary sw = addSubsidiary();
                // A fresh document per subsidiary gives each panel a root element of its own, so
                // its controller loads only that member's values.
                Document doc2 = dBuilder.newDocument();
                ge.appendToElement(doc2);
                sw.getZalrotroController().loadZalrotroXBRL(doc2, doc2.getDocumentElement());
            }
        }
        // Visibility follows the agent ABN label as it stands after the load. For example, a value
        // of null or an empty string hides the section, and unmanaging it also frees its layout
        // space.
        String taabn = Identifiers_AustralianBusinessNumber_Identifier_INT_TrueAndCorrect.getZalrotroElementValue();
        if (((taabn != null) && !taabn.isEmpty()) ){
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);
        } else {
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);
        }
    }

    /**
     * Creates one subsidiary panel and runs its controller's initialize with no location or
     * resources. It then appends the panel followed by its delete button, whose handler removes
     * exactly that panel and that button. If construction throws, the trace is printed and null is
     * returned to the caller.
     */
    @FXML
    private TaxReturnCGNFT0002Subsidiary addSubsidiary() {
        try {
            TaxReturnCGNFT0002Subsidiary sw = new TaxReturnCGNFT0002Subsidiary();
            sw.getZalrotroController().initialize(null, null);
            subsidiaryvbox.getChildren().add(sw);
            Button b = new Button();
            b.setText("Delete subsidiary");
            subsidiaryvbox.getChildren().add(b);
            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    subsidiaryvbox.getChildren().remove(sw);
                    subsidiaryvbox.getChildren().remove(b);
                }
            });
            return sw;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        // A null master file blanks both identifier labels instead of leaving old values.
        if (businessMasterFile == null) {
            Identifiers_AustralianBusinessNumber_Identifier.setText(null);
            Identifiers_TaxFileNumber_Identifier.setText(null);
        } else {
            Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
            Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
        }
    }

    public void setProfileDetails(Profile profileXBRL) {
        AgentDetails agentDetails = null;
        if (profileXBRL != null) agentDetails = profileXBRL.getAgentDetails();
        String agentABN = null;
        if (agentDetails != null) agentABN = agentDetails.getAgentABN();
        // A null profile, missing agent details or an empty agent ABN all take the non-agent
        // branch below.
        if ((agentABN != null) && !agentABN.isEmpty()) {
            Identifiers_AustralianBusinessNumber_Identifier_INT_TrueAndCorrect.setText(agentDetails.getAgentABN());
            Identifiers_TaxAgentNumber_Identifier_INT_TrueAndCorrect.setText(agentDetails.getAgentNumber());
            ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
            // Without an electronic contact, the name and phone labels are blanked so no earlier
            // agent's contact remains.
            if (ec != null) {
                PersonUnstructuredName_FullName_Text_INT_TrueAndCorrect.setText(ec.getPersonUnstructuredNameFullNameT());
                ElectronicContact_Telephone_Area_Code_INT_TrueAndCorrect.setText(ec.getTelephoneAreaC());
                ElectronicContact_Telephone_Minimal_Number_INT_TrueAndCorrect.setText(ec.getTelephoneMinimalN());
            } else {
                PersonUnstructuredName_FullName_Text_INT_TrueAndCorrect.setText(null);
                ElectronicContact_Telephone_Area_Code_INT_TrueAndCorrect.setText(null);
                ElectronicContact_Telephone_Minimal_Number_INT_TrueAndCorrect.setText(null);
            }
            // Shows the section here regardless of what setModel decided earlier.
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);
            // With an agent, the declaration is the client's statement authorising the agent to
            // give the document to the Commissioner.
            String declarationText = "I declare that:\n" +
                    "* All of the information I have provided to the agent for the preparation of this document is true and correct\n"+
                    "* I authorise the agent to give this document to the Commissioner of Taxation.";
            Declaration_Statement_Text.setZalrotroElementValue(declarationText);
        } else {
            // No agent: every intermediary label is blanked, the section is hidden, and the
            // declaration switches to the public officer certification.
            Identifiers_AustralianBusinessNumber_Identifier_INT_TrueAndCorrect.setText(null);
            Identifiers_TaxAgentNumber_Identifier_INT_TrueAndCorrect.setText(null);
            ElectronicContact_Telephone_Area_Code_INT_TrueAndCorrect.setText(null);
            ElectronicContact_Telephone_Minimal_Number_INT_TrueAndCorrect.setText(null);
            PersonUnstructuredName_FullName_Text_INT_TrueAndCorrect.setText(null);
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);
            String declarationText = "I certify that I am the public officer, agent or trustee of the head company of this group or the person who was its public officer, agent or trustee before the group ceased to exist; all membership requirements have been met; the information given on this notification is true and correct; and that I consent to the collection of this information.";
            Declaration_Statement_Text.setZalrotroElementValue(declarationText);
        }
    }
}
