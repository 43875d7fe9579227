/*
 * Shows one trustee record and its non-resident part-period rows in a JavaFX form. setModel clears
 * the rows, serialises the trustee into a fresh DOM document and loads it into this controller's
 * own fields through loadZalrotroXBRL. It then adds one period row per
 * PeriodDetailsNonResidentPartPeriod child and loads that child into the row's controller. Each
 * row sits in perioddetailtrusteevbox above its own delete button, and perioddetailtrusteecount
 * rises with each add and falls with each delete.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.FTER0002Trustee;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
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

/**
 * ZalrotroBranch controller for FTER0002Trustee
 *
 */
public class TaxReturnFTER0002TrusteeController extends ZalrotroBranchController {
    @FXML
    private VBox perioddetailtrusteevbox;
    /**
     * Number of period rows now in the box; setModel sets it back to 0 and the cap in
     * addPeriodDetailsTrustee reads it.
     */
    private int perioddetailtrusteecount = 0;

    private DocumentBuilder dBuilder;

    /**
     * Builds the namespace-aware DocumentBuilder that setModel needs; if creation fails only the
     * stack trace is printed and dBuilder stays null, so a later setModel with a non-null trustee
     * throws at newDocument.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the model (FTER0002Trustee) for this controller
     *
     * @param trustee -
     * FTER0002Trustee
     * @throws Exception -
     * thrown by loadZalrotroXBRL
     */
    public void setModel(FTER0002Trustee trustee) throws Exception {
        // Clearing the box and the counter first makes a second setModel call replace the previous
        // trustee's rows instead of adding to them.
        perioddetailtrusteevbox.getChildren().clear();
        perioddetailtrusteecount = 0;

        if (trustee != null) {
            Document doc = dBuilder.newDocument();
            trustee.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());

            List<ZalrotroElement> ges = trustee.getChildElementSet("PeriodDetailsNonResidentPartPeriod");
            for (ZalrotroElement ge : ges) {
                TaxReturnIEE0003PeriodDetailsNonResident sw
                        = addPeriodDetailsTrustee();
                // Each period child gets its own fresh document, so the row's controller reads
                // that child alone as the document element.
                doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

        }
    }

    @FXML
    private TaxReturnIEE0003PeriodDetailsNonResident addPeriodDetailsTrustee() {
        // The check lets counts 0 through 3 pass, so at most four rows are added; the fifth call
        // returns null.
        if (perioddetailtrusteecount > 3) {
            return null;
        }
        try {
            TaxReturnIEE0003PeriodDetailsNonResident sw = new TaxReturnIEE0003PeriodDetailsNonResident();
            sw.getZalrotroController().initialize(null, null);
            perioddetailtrusteevbox.getChildren().add(sw);

            Button b = new Button();
            b.setText("Delete period");
            perioddetailtrusteevbox.getChildren().add(b);
            perioddetailtrusteecount++;

            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                public void handle(ActionEvent actionEvent) {
                    perioddetailtrusteevbox.getChildren().remove(sw);
                    perioddetailtrusteevbox.getChildren().remove(b);
                    perioddetailtrusteecount--;
                }
            });
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
