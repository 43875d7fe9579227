/*
 * Edits one contractor entry of a TPAR through form controls that read and write XBRL.
 * setCounterpartyTPARElement clears the form, writes the entry into a fresh DOM document and loads
 * that document into the controls. saveCounterpartyTPAR builds a document from the controls, loads
 * it back into the entry and saves the entry through the ApplicationController. Both paths depend
 * on the namespace-aware DocumentBuilder that initialize creates, so FXML loading must finish
 * before either is called.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Form controller for Edit TPAR for Contractor
 *
 */
public class CounterpartyTPAREditController extends ZalrotroBranchController {

    @FXML
    private Label error_message;

    /**
     * The xbrlFileController that stores this and other controllers.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * Created once in initialize and shared by the load and save paths; it stays null if creation
     * failed, and the calls that use it then throw.
     */
    private DocumentBuilder dBuilder;
    private CounterpartyTPAR counterpartyTPAR = null;
    private TPAR tpar = null;

    public CounterpartyTPAREditController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
    }

    /**
     * Initialises the form called automatically
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Namespace awareness gives elements namespace URIs and local names, which stay null
            // in a document built without it.
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

     /**
     * Part of the workflow, sets the TPAR and the contractor's TPAR entry to this controller
     * @param tpar The TPAR the entry belongs to
     * @param counterpartyTPAR The contractor's TPAR entry to edit
     */
    public void setCounterpartyTPARElement(TPAR tpar, CounterpartyTPAR counterpartyTPAR) throws Exception {
        this.tpar = tpar;
        this.counterpartyTPAR = counterpartyTPAR;
        // Old messages are cleared first so that an earlier save result or error is not shown
        // against the new entry.
        error_message.setText(null);
        xbrlFileController.setStatusBarMessage(null);
        // The form is cleared before the null check, so a null entry leaves an empty form instead
        // of the previous entry's values.
        clearZalrotroXBRL();
        if(counterpartyTPAR == null) return;

        Document cdoc = dBuilder.newDocument();
        // The entry writes itself into the fresh document, and its root element goes back through
        // the shared XBRL loader, so the form shows the entry's current values.
        counterpartyTPAR.appendToElement(cdoc);
        loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());

    }

    @FXML
    private void saveCounterpartyTPAR() {
        try {
            Document resultDoc = dBuilder.newDocument();
            // The form is built into a new document with no parent; the entry later reads from
            // that document's root element.
            super.buildZalrotroXBRL(resultDoc, null);
            if (counterpartyTPAR == null)
                throw new Exception("Error, counterparty TPAR is null");
            if (tpar == null)
                throw new Exception("Error, TPAR is null");
            // A TPAR with status lodge_complete rejects the save before the entry is changed, so a
            // lodged entry keeps its values.
            String status = tpar.getTPARStatus();
            if (status != null && status.equals("lodge_complete"))
                throw new Exception("Error, TPAR is lodged, you cannot change it");
            counterpartyTPAR.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
            xbrlFileController.saveCounterpartyTPAR(counterpartyTPAR);
            // Saved is shown only after both the entry update and the save call return without
            // error.
            error_message.setText("Saved");
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            e.printStackTrace();
        }
    }

    @FXML
    private void gotoCounterpartyTPARList() {
        xbrlFileController.gotoCounterpartyTPARList(tpar);
    }
}
