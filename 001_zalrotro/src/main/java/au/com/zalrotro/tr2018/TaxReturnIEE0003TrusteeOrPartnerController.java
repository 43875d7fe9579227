/*
 * Populates a trustee or partner panel from a model by converting the model to XML. The panel's
 * own fields are loaded through the inherited loadZalrotroXBRL. Each child period element then
 * gets its own non-resident period panel, followed by a delete button. A running count caps how
 * many period panels exist, and the add and delete paths share that count.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IEE0003TrusteeOrPartner;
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

public class TaxReturnIEE0003TrusteeOrPartnerController extends ZalrotroBranchController {
    @FXML
    private VBox perioddetailtrusteeorpartnervbox;
    /**
     * Holds the number of period panels currently in the box. setModel resets it, each add raises
     * it and each delete button lowers it, so it stays equal to the number of panel-and-button
     * pairs.
     */
    private int perioddetailtrusteeorpartnercount = 0;

    /**
     * A namespace-aware builder created once in initialize and reused for every fresh Document
     * that setModel creates.
     */
    private DocumentBuilder dBuilder;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            // If the builder cannot be created, the error is only printed and dBuilder stays null.
            e.printStackTrace();
        }
    }

    /**
     * Clearing the box and resetting the count first makes a repeated call replace the previous
     * periods instead of adding to them. A null model leaves the panel empty.
     */
    public void setModel(IEE0003TrusteeOrPartner fc) throws Exception {
        perioddetailtrusteeorpartnervbox.getChildren().clear();
        perioddetailtrusteeorpartnercount = 0;

        if (fc != null) {
            Document doc = dBuilder.newDocument();
            fc.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());
            // The elements are picked out by the child set name
            // PeriodDetailsNonResidentPartPeriod, and each one fills one period panel.
            List<ZalrotroElement> ges = fc.getChildElementSet("PeriodDetailsNonResidentPartPeriod");
            for (ZalrotroElement ge:ges) {
                TaxReturnIEE0003PeriodDetailsNonResident sw = addPeriodDetailsTrusteeOrPartner();
                // No more periods can be added
                if (sw == null) {
                    break;
                }
                // A new Document is created for each period because a DOM document can hold only
                // one document element, and the period's XML becomes that root.
                doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }
    }

    @FXML
    private TaxReturnIEE0003PeriodDetailsNonResident addPeriodDetailsTrusteeOrPartner() {
        // The check runs before adding, so counts 0 through 3 still add a panel and at most four
        // exist. With four loaded, a fifth period returns null, and the loop in setModel stops.
        if (perioddetailtrusteeorpartnercount > 3) {
            return null;
        }
        try {
            TaxReturnIEE0003PeriodDetailsNonResident sw = new TaxReturnIEE0003PeriodDetailsNonResident();
            // The new panel's controller is initialized by hand with no location or resources,
            // because this code creates the panel directly and not through an outer FXML load.
            sw.getZalrotroController().initialize(null, null);
            perioddetailtrusteeorpartnervbox.getChildren().add(sw);
            Button b = new Button();
            b.setText("Delete period");
            perioddetailtrusteeorpartnervbox.getChildren().add(b);
            // The count is raised only after both the panel and its button are in the box, so an
            // exception thrown before that point leaves the count unchanged.
            perioddetailtrusteeorpartnercount++;
            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    // Removing both the panel and its own button, then decrementing the count,
                    // frees one slot for a later add.
                    perioddetailtrusteeorpartnervbox.getChildren().remove(sw);
                    perioddetailtrusteeorpartnervbox.getChildren().remove(b);
                    perioddetailtrusteeorpartnercount--;
                }
            });
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
