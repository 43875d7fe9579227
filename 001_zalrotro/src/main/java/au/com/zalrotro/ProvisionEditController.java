/*
 * Edits one Provision through an XML round trip. setProvisionElement writes the provision into a
 * fresh DOM document and loads the form from it. saveProvision builds a document from the form and
 * overwrites the provision with it. A null provision stands for a new one, which the
 * ApplicationController creates on the first save. dBuilder is made in initialize, which must run
 * before either method.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class ProvisionEditController extends ZalrotroBranchController {

    @FXML
    private Label error_message;

    private ApplicationController xbrlFileController = null;
    private DocumentBuilder dBuilder;

    private Provision provision = null;

    public ProvisionEditController(ApplicationController xbrlFileController) {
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
     * Messages and the form are cleared before loading, so fields left over from an earlier
     * provision do not remain when the new one lacks them. A null provision leaves the form empty.
     */
    public void setProvisionElement(Provision provision) throws Exception {
        this.provision = provision;
        error_message.setText(null);
        xbrlFileController.setStatusBarMessage(null);
        clearZalrotroXBRL();

        if (provision != null) {
            Document doc = dBuilder.newDocument();
            provision.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
    }

    /**
     * With a null parent the form's output is attached to the document itself, and its document
     * element is what the provision is overwritten from.
     */
    @FXML
    private void saveProvision() {
        try {
            Document resultDoc = dBuilder.newDocument();
            super.buildZalrotroXBRL(resultDoc, null);
            if (provision == null)
                provision = xbrlFileController.addProvision();
            provision.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
            xbrlFileController.saveProvision(provision);
            error_message.setText("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * The "New provision" text is set after setProvisionElement, which cleared error_message.
     */
    @FXML
    public void clearProvision() {
        try {
            setProvisionElement(null);
            error_message.setText("New provision");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Navigation is delegated to the application controller.
     */
    @FXML
    private void gotoProvisionList() {
        xbrlFileController.gotoProvisionList();
    }
}
