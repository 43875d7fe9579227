/*
 * Edits the payroll details of one counterparty shown as an employee, using the same DOM
 * round-trip as the counterparty editor: the Counterparty is serialized into a document and loaded
 * into the inherited fields, and on save the built document is loaded back into it before the
 * application controller stores it. Unlike the main editor it never creates a counterparty.
 * Saving, deleting and the gotoCounterpartyTFND and super-details links all require one to be set,
 * and the last three also require saved payroll details.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class CounterpartyPayrollDetailsEditController extends ZalrotroBranchController {

    @FXML
    private Label page_heading;

    @FXML
    private Label error_message;

    private ApplicationController xbrlFileController = null;

    /**
     * Set only by setCounterpartyElement; saving, deleting and most navigation handlers refuse to
     * act when it is null.
     */
    private Counterparty counterparty = null;

    private DocumentBuilder dBuilder;

    public CounterpartyPayrollDetailsEditController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * This method catches its own load errors and reports them on the page, so callers need no
     * exception handling; with null it clears the form and shows the heading without a name.
     */
    public void setCounterpartyElement(Counterparty counterparty) {
        clearZalrotroXBRL();
        error_message.setText(null);
        xbrlFileController.setStatusBarMessage(null);
        this.counterparty = counterparty;
        if (counterparty == null ) {
            page_heading.setText("Employee payroll details");
        }
        else {
            page_heading.setText("Employee payroll details - " + counterparty.getCounterpartyLegalName());
            try {
                Document cdoc = dBuilder.newDocument();
                counterparty.appendToElement(cdoc);
                loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }
        }
    }

    @FXML
    private void gotoCounterpartyList() {
        xbrlFileController.gotoCounterpartyList();
    }

    @FXML
    private void gotoCounterpartyEdit() {
        try {
            if (counterparty == null)
                throw new Exception("Error, you have not selected a counterparty.");
            xbrlFileController.gotoCounterpartyEdit(counterparty);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    private void saveCounterparty() {
        try {
            Document resultDoc = dBuilder.newDocument();
            // The document is built before the null check, so with no counterparty the form
            // content is discarded and the error message is shown instead.
            super.buildZalrotroXBRL(resultDoc, null);
            if (counterparty == null)
                throw new Exception("Error, need to create employee before editing payroll details.");
            counterparty.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
            xbrlFileController.saveCounterparty(counterparty);
            error_message.setText("Saved");
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            e.printStackTrace();
        }
    }

    @FXML
    private void gotoCounterpartyTFNDList() {
        try {
            // No null check here; the application controller receives whatever counterparty is
            // held, including null.
            xbrlFileController.gotoCounterpartyTFNDList(counterparty);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
    }

    @FXML
    private void gotoCounterpartyTFND() {
        try {
            if (counterparty == null)
                throw new Exception("Error, employee not selected cannot go to TFN declaration");
            if (counterparty.getCounterpartyPayrollDetails() == null)
                throw new Exception("Error, payroll details not saved, cannot go to TFN declaration");
            SBRDocumentTFND0004 sbrDocumentTFND0004 = counterparty.getLatestSBRDocumentTFND0004();
            xbrlFileController.gotoCounterpartyTFND(counterparty, sbrDocumentTFND0004);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
    }

    @FXML
    private void gotoCounterpartySuperDetailsEdit() {
        try {
            if (counterparty == null)
                throw new Exception("Error, employee not selected cannot go to super details");
            if (counterparty.getCounterpartyPayrollDetails() == null)
                throw new Exception("Error, payroll details not saved, cannot go to super details");
            xbrlFileController.gotoCounterpartySuperDetailsEdit(counterparty);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
    }

    @FXML
    private void deleteCounterpartyPayrollDetails() {
        try {
            if (counterparty == null)
                throw new Exception("Error, employee not selected cannot delete payroll details");
            if (counterparty.getCounterpartyPayrollDetails() == null)
                throw new Exception("Error, payroll details not saved, cannot delete payroll details");
            // The payroll details are removed in memory, then stored through the application
            // controller, and the page then returns to the main counterparty editor.
            counterparty.deletePayrollDetails();
            // save it
            xbrlFileController.saveCounterparty(counterparty);
            xbrlFileController.gotoCounterpartyEdit(counterparty);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
    }
}
