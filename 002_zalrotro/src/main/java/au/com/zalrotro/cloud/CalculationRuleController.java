/*
 * Controller for the calculation rule editor. setCalculationRule fixes the owning account and
 * either loads an existing rule into the form or leaves the form empty for a new rule.
 * saveCalculationRule reads the form back into a rule and asks the application controller to store
 * it. initialize must run first, because both steps build DOM documents with the builder it
 * creates. The FXML handlers show errors in the error label and the status bar instead of throwing
 * them.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroLabelAccountListVBox;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.CalculationRule;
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
 * The class implements the calculation rule controller. There is one instance of this class for every visual element of
 * type calculation rule.
 *
 */
public class CalculationRuleController extends ZalrotroBranchController {
    private ApplicationController applicationController = null;
    /**
     * Created once in initialize and reused for every document; it stays null if creation failed.
     */
    private DocumentBuilder dBuilder;
    private Account account = null;
    /**
     * Null means the form holds a new rule that has not yet been added to the account.
     */
    private CalculationRule calculationRule = null;

    @FXML
    private Label error_message;
    @FXML
    protected ZalrotroLabelAccountListVBox calculationRuleApplyToIdentifiers;

    /**
     * The constructor
     *
     * @param applicationController The controller in charge of implementing application functions.
     */
    public CalculationRuleController(ApplicationController applicationController) { this.applicationController = applicationController; }

    /**
     * Initialize the controller.
     *
     * @param url
     * @param rb
     */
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

    /**
     * Set the calculation rule to be edited.
     *
     * @param calculationRule The calculation rule to be edited.
     */
    public void setCalculationRule(Account account, CalculationRule calculationRule) throws Exception {
        // The null check comes before any field is assigned, so a rejected call leaves the
        // previous account and rule in place.
        if (account == null) {
            throw new Exception("Error, account cannot be set to null in calculation rule edit");
        }
        this.account = account;
        this.calculationRule = calculationRule;
        error_message.setText(null);
        applicationController.setStatusBarMessage(null);
        // The form is cleared even when the rule is null, so a new rule starts from empty fields
        // and not from the rule shown before.
        clearZalrotroXBRL();
        if (calculationRule != null) {
            Document doc = dBuilder.newDocument();
            calculationRule.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
    }

    public void setAccountList(ObservableList<Transaction> accountObservableList) {
        calculationRuleApplyToIdentifiers.setItems(accountObservableList);
    }

    /**
     * The user has requested that the calculation rule be saved.
     */
    @FXML
    private void saveCalculationRule() {
        try {
            Document resultDoc = dBuilder.newDocument();
            super.buildZalrotroXBRL(resultDoc, null);
            // The rule is added to the account only after the form has been turned into a
            // document, so a failure there adds nothing. A second save reuses the rule added by
            // the first one and does not add another.
            if (calculationRule == null) {
                calculationRule = account.addCalculationRule();
            }
            calculationRule.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
            applicationController.saveCalculationRule(account, calculationRule);
            error_message.setText("Saved");
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Go to calculation rule list.
     *
     */
    @FXML
    public void gotoCalculationRuleList() {
        try {
            // Returns to the list for the account that setCalculationRule stored.
            applicationController.gotoCalculationRuleList(account);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * User has request to go to account
     *
     */
    @FXML
    public void gotoAccount() {
        try {
            applicationController.gotoAccountEdit(account);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

}
