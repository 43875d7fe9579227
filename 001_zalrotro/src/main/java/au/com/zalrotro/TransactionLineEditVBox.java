package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

/**
 * TransactionLineEditVBox
 *
 */
public class TransactionLineEditVBox extends ZalrotroNCVBox {
    /**
     * Constructor
     *
     * @throws Exception
     */
    public TransactionLineEditVBox() throws Exception {
        // The FXML load must follow super() and happen here, because every delegate method below
        // casts the controller field that getZalrotroController fills during that load.
        super();
        setFXMLLoader();
    }

    /**
     * Get the zalrotroController
     *
     * @return the zalrotroController.
     */
    @Override
    public ZalrotroController getZalrotroController() {
        // The controller is created once and reused, so the FXML loader and the delegate methods
        // below all share the same instance.
        if (controller != null) {
            return controller;
        }
        controller = new TransactionLineEditController();
        return controller;
    }

    /**
     * Set the FXML loader.
     *
     * @throws Exception
     */
    protected void setFXMLLoader() throws Exception {
        // The FXML is resolved relative to the runtime class, so a subclass looks for its own
        // transactionLineEdit.fxml in its own package.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionLineEdit.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is set before load so the FXML fields and handlers bind to the instance
        // that the delegate methods later cast.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * Set the provision transaction list in the transaction line selector.
     *
     * @param provisionObservableList
     */
    public void setProvisionTransactionList(ObservableList<Transaction> provisionObservableList) {
        ((TransactionLineEditController) controller).setProvisionTransactionList(provisionObservableList);
    }

    /**
     * Set the account transaction list in the transaction line selector.
     *
     * @param accountObservableList
     */
    public void setAccountTransactionList(ObservableList<Transaction> accountObservableList) {
        ((TransactionLineEditController) controller).setAccountTransactionList(accountObservableList);
    }

    /**
     * Set the current transactionLine.
     *
     * @param transactionLine
     */
    public void setTransactionLine(TransactionLine transactionLine) {
        ((TransactionLineEditController) controller).setTransactionLine(transactionLine);
    }

    /**
     * Set the current BAS in the panel
     *
     * @param asNumber
     */
    public void setActivityStatementNumber(String asNumber) throws Exception {
        ((TransactionLineEditController) controller).setActivityStatementNumber(asNumber);
    }

    /**
     * Set the current TPAR in the panel
     *
     * @param tparNumber
     */
    public void setTPARNumber(String tparNumber) throws Exception {
        ((TransactionLineEditController) controller).setTPARNumber(tparNumber);
    }

    /**
     * Set the current Super Contribution in the panel
     *
     * @param cscIdentifier
     * @throws Exception
     */
    public void setCounterpartySuperContributionIdentifier(String cscIdentifier) throws Exception {
        ((TransactionLineEditController) controller).setCounterpartySuperContributionIdentifier(cscIdentifier);
    }

    /**
     * Get the activity statement number
     *
     * @return the number or null.
     */
    public String getActivityStatementNumber() {
        // Returns null when no activity statement is set, as the javadoc states.
        return ((TransactionLineEditController) controller).getActivityStatementNumber();
    }

    /**
     * Get the amount.
     *
     * @return
     */
    public Double getAmount() {
        // Each getter passes straight through to the controller, so calling one before the FXML
        // load fails with a null controller.
        return ((TransactionLineEditController) controller).getAmount();
    }

    /**
     * Get the provision amount.
     *
     * @return
     */
    public Double getProvisionAmount() {
        return ((TransactionLineEditController) controller).getProvisionAmount();
    }

    /**
     * Get the quantity
     *
     * @return the quantity
     */
    public Double getQuantity() {
        return ((TransactionLineEditController) controller).getQuantity();
    }

    /**
     * Set the quantity.
     *
     * @param value
     * @throws Exception
     */
    public void setQuantity(Double value) throws Exception {
        ((TransactionLineEditController) controller).setQuantity(value);
    }

    /**
     * Get the selected Provision transaction.
     *
     * @return the transaction.
     */
    public Transaction getProvisionTransaction() {
        return ((TransactionLineEditController) controller).getProvisionTransaction();
    }

    /**
     * Get the selected account transaction.
     *
     * @return the selected transaction.
     */
    public Transaction getAccountTransaction() {
        return ((TransactionLineEditController) controller).getAccountTransaction();
    }

    /**
     * Get the account Identifier.
     *
     * @return the account identifier.
     */
    public String getAccountIdentifier() {
        return ((TransactionLineEditController) controller).getAccountIdentifier();
    }

    /**
     * Set the account identifier for a transaction
     *
     * @param value The account identifier.
     * @throws Exception
     */
    public void setAccountIdentifier(String value) throws Exception {
        ((TransactionLineEditController) controller).setAccountIdentifier(value);
    }

    /**
     * Set the single change listener
     *
     * @param changeListener
     */
    public void setSingleChangeListener(ChangeListener<TransactionLine> changeListener) {
        ((TransactionLineEditController) controller).setSingleChangeListener(changeListener);
    }

    /**
     * Get the select value.
     *
     * @return true/false
     */
    public boolean getSelectValue() {
        // The cast assumes the controller is a TransactionLineEditController, which holds only
        // while getZalrotroController is not overridden to return another type.
        return ((TransactionLineEditController) controller).getSelectValue();
    }

    /**
     * Set the normal rate.
     *
     * @param normalRate     The rate
     * @param doThisUpdate   Update the form.
     */
    public void setNormalRate(Double normalRate, boolean doThisUpdate) {
        ((TransactionLineEditController) controller).setNormalRate(normalRate, doThisUpdate);
    }

    /**
     * Check if the BAS reference changed on the transaction line.
     *
     * @param lodgedActivityStatements The currently lodged BAS
     * @return true/false
     */
    public boolean basChanged(Set lodgedActivityStatements) {
        // The raw Set is handed on unchanged, and the controller decides how to compare its
        // members.
        return ((TransactionLineEditController) controller).basChanged(lodgedActivityStatements);
    }

    /**
     * Check if the TPAR reference changed.
     *
     * @return true/false
     */
    public boolean tparChanged() {
        return ((TransactionLineEditController) controller).tparChanged();
    }

    /**
     * Check if the Super Contribution reference changed.
     *
     * @return true/false
     */
    public boolean superContributionChanged() {
        return ((TransactionLineEditController) controller).superContributionChanged();
    }

    /**
     * Check to see if the selected account is OK.
     *
     * @return true/false
     */
    public boolean hasAccount() {
        // hasAccount reports the result of validateAccount rather than a plain null check on the
        // account.
        return ((TransactionLineEditController) controller).validateAccount();
    }

    /**
     * Get the current reconciliation number.
     *
     * @return the reconciliation number or null.
     */
    public String getReconciliationNumber() {
        return ((TransactionLineEditController) controller).getReconciliationNumber();
    }

    /**
     * Clear reconciliation numbers.
     *
     * @throws Exception
     */
    public void clearReconciliationNumber() throws Exception {
        ((TransactionLineEditController) controller).clearReconciliationNumber();
    }

    /**
     * Clear provision reconciliation numbers.
     *
     * @throws Exception
     */
    public void clearProvisionReconciliationNumber() throws Exception {
        ((TransactionLineEditController) controller).clearProvisionReconciliationNumber();
    }

    /**
     * Unlink an account transactionLine from the provision and counterparty transaction.
     */
    public void unlinkTransactionLine() {
        ((TransactionLineEditController) controller).unlinkTransactionLine();
    }
}
