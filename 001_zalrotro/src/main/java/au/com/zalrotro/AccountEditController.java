/*
 * Edits one account through a DOM round trip. setAccountElement writes the account into a fresh
 * namespace-aware document and loads the form's widgets from it. saveAccount builds a new document
 * from the widgets, loads the account from it and asks the application controller to save.
 * initialize must run first, because both paths use the document builder it makes. A null account
 * means the form is for a new one, which is added to the business only when saved, and every error
 * goes to the form's label and the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Edit form for a single account, moving data through an XBRL DOM document, as the provision
 * form does; the default provision is chosen from the business's provisions.
 */
public class AccountEditController extends ZalrotroBranchController {

    @FXML
    protected Label error_message;

    @FXML
    protected ZalrotroLabelDefaultProvisionCombo defaultProvisionIdentifier;

    protected ApplicationController applicationController = null;
    /**
     * Made once in initialize and reused for every load and save on this form.
     */
    private DocumentBuilder dBuilder;

    protected Account account = null;

    public AccountEditController(ApplicationController applicationController) {
        this.applicationController = applicationController;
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
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
        defaultProvisionIdentifier.setItems(provisionObservableList);
    }

    /**
     * Clears the form first, so a null account leaves an empty form for a new entry.
     */
    public void setAccountElement(Account account) throws Exception {
        this.account = account;
        error_message.setText(null);
        applicationController.setStatusBarMessage(null);
        // The widgets are emptied before loading, so a field the new account leaves unset shows
        // nothing rather than the previous account's value.
        clearZalrotroXBRL();
        if (account != null) {
            Document doc = dBuilder.newDocument();
            account.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
    }

    @FXML
    protected void saveAccount() {
        try {
            Document resultDoc = dBuilder.newDocument();
            super.buildZalrotroXBRL(resultDoc, null);
            // A new form's record is added only here, so a new form left unsaved adds nothing to
            // the business.
            if (account == null)
                account = applicationController.addAccount();
            account.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
            // The save writes the whole business file, not just this account.
            applicationController.saveAccount(account);
            error_message.setText("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void clearAccount() {
        try {
            // Leaving account null makes the next save add a new account instead of changing the
            // one shown before.
            setAccountElement(null);
            error_message.setText("New account");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    protected void gotoAccountList() {
        applicationController.gotoAccountList();
    }
}
