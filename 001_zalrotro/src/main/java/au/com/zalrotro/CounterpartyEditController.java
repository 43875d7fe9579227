/*
 * Edits one counterparty by round-tripping it through a namespace-aware DOM.
 * setCounterpartyElement serializes the Counterparty into a new document and loads it into the
 * inherited branch fields, and saveCounterparty builds a document from those fields and loads it
 * back into the Counterparty. When no counterparty is held, saving first asks the application
 * controller to add one, and the payroll and super buttons refuse to navigate until that has
 * happened. initialize must run before either path, since both use the document builder it
 * creates.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class CounterpartyEditController extends ZalrotroBranchController {

    @FXML
    private Label error_message;

    private ApplicationController xbrlFileController = null;

    /**
     * Created in initialize; if the factory fails it stays null and later document builds fail.
     */
    private DocumentBuilder dBuilder;

    private Counterparty counterparty = null;

    public CounterpartyEditController(ApplicationController xbrlFileController) {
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

    public void setCounterpartyElement(Counterparty counterparty) throws Exception {
        this.counterparty = counterparty;
        error_message.setText(null);
        xbrlFileController.setStatusBarMessage(null);
        // The fields are cleared before the null check, so passing null blanks the form for a new
        // entry.
        clearZalrotroXBRL();
        if (counterparty == null)
            return;
        Document cdoc = dBuilder.newDocument();
        counterparty.appendToElement(cdoc);
        loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());
    }

    @FXML
    private void saveCounterparty() {
        try {
            Document resultDoc = dBuilder.newDocument();
            super.buildZalrotroXBRL(resultDoc, null);
            if (counterparty == null)
                counterparty = xbrlFileController.addCounterparty();
            counterparty.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
            xbrlFileController.saveCounterparty(counterparty);
            error_message.setText("Saved");
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            e.printStackTrace();
        }
    }

    @FXML
    public void clearCounterparty() {
        try {
            setCounterpartyElement(null);
            error_message.setText("New counterparty");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    private void gotoCounterpartyList() {
        xbrlFileController.gotoCounterpartyList();
    }

    @FXML
    private void gotoCounterpartyPayrollDetailsEdit() {
        // The payroll and super pages need a stored counterparty object, which exists only after a
        // load or a first save.
        if (counterparty == null) {
            error_message.setText("No counterparty created yet, please save first.");
            return;
        }
        try {
            xbrlFileController.gotoCounterpartyPayrollDetailsEdit(counterparty);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    private void gotoSuperProductDetailsEdit() {
        if (counterparty == null) {
            error_message.setText("No counterparty created yet, please save first.");
            return;
        }
        try {
            xbrlFileController.gotoSuperProductDetailsEdit(counterparty);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
}
