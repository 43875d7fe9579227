/*
 * Builds the transaction edit form from transactionEditForm.fxml, using itself as the FXML root
 * and the controller from getZalrotroController, then exposes the controller's operations as its
 * own methods. The constructor runs the FXML load, which injects the @FXML fields into the
 * controller and calls its initialize, so forwarding works once construction returns. Subclasses
 * can supply another controller by overriding getZalrotroController, and it must still extend
 * TransactionEditFormController.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.util.Pair;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Thin view over TransactionEditFormController: every method casts controller and delegates to it.
 * The controller must be the one created in getZalrotroController, because a different type would
 * fail these casts.
 */
public class TransactionEditFormVBox extends ZalrotroNCVBox {

	/**
	 * super() must finish before the load, since setFXMLLoader makes this box the FXML root.
	 */
	public TransactionEditFormVBox() throws Exception {
		super();
		setFXMLLoader();
	}

	/**
	 * Created on the first call and reused, so the FXML load and every later forward reach the
	 * same instance.
	 */
	public ZalrotroController getZalrotroController() {
		if (controller != null) {
			return controller;
		}
		controller = new TransactionEditFormController();
		return controller;
	}

	/**
	 * The file is found relative to this class; setRoot and setController must come before load,
	 * which uses both.
	 */
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionEditForm.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	/**
	 * Counterparty items go straight to the combo; unlike the account and provision lists, the
	 * controller does not keep them.
	 */
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		((TransactionEditFormController)controller).setCounterpartyTransactionList(counterpartyObservableList);
	}
	
	public void addCounterpartyComboChangeListener(ChangeListener<Transaction> changeListener) {
		((TransactionEditFormController)controller).addCounterpartyComboChangeListener(changeListener);
	}

	/**
	 * Stored only: boxes added afterwards receive this list, while boxes already present keep the
	 * one they were given.
	 */
	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		((TransactionEditFormController)controller).setProvisionList(provisionObservableList);
	}
	
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		((TransactionEditFormController)controller).setAccountList(accountObservableList);
	}

	/**
	 * Replaces every line box and recalculates totals; null leaves one blank line.
	 */
	public void setTransactionElement(Transaction transaction) throws Exception {
		((TransactionEditFormController)controller).setTransactionElement(transaction);
	}
	
	/**
	 * The boxes stay on screen but the controller no longer holds the transaction.
	 */
	public void unlinkTransactionElement() {
		((TransactionEditFormController)controller).unlinkTransactionElement();
	}
	
	public void setTransactionElement(Transaction transaction, boolean blanklineifnull) throws Exception {
		((TransactionEditFormController)controller).setTransactionElement(transaction, blanklineifnull);
	}

	public void setTransactionElementPostBatch(Transaction transaction) {
		((TransactionEditFormController)controller).setTransactionElementPostBatch(transaction);
	}
	
	public void defaultStartAndEndDate(Transaction batchTransaction) {
		((TransactionEditFormController)controller).defaultStartAndEndDate(batchTransaction);
	}
	
	/**
	 * Callers use this spelling; it writes the same number into every current line box.
	 */
	public void setActivityStatmentNumber(String asNumber) throws Exception {
		((TransactionEditFormController)controller).setActivityStatementNumber(asNumber);
	}
	
	public void setTPARNumber(String tparNumber) throws Exception {
		((TransactionEditFormController)controller).setTPARNumber(tparNumber);
	}
	
	public void setCounterpartySuperContributionIdentifier(String cscIdentifier) throws Exception {
		((TransactionEditFormController)controller).setCounterpartySuperContributionIdentifier(cscIdentifier);
	}
	
	/**
	 * Stored so getTransactionBatchIdentifier can read its batch identifier.
	 */
	public void setBatchTransactionElement(Transaction batchTransaction) {
		((TransactionEditFormController)controller).setBatchTransactionElement(batchTransaction);
	}
	
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception{
		((TransactionEditFormController)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}
	
	public void buildZalrotroXBRLTransactionPart(Document resultDoc, Element element) throws Exception{
		((TransactionEditFormController)controller).buildZalrotroXBRLTransactionPart(resultDoc, element);
	}
	
	/**
	 * Returns the new box, already wired to recalculate totals when it changes.
	 */
	public TransactionLineEditVBox addTransactionLine(TransactionLine transactionLine) throws Exception{
		return ((TransactionEditFormController)controller).addTransactionLine(transactionLine);
	}
	
	/**
	 * Throws, deleting nothing, if a selected line is on a statement in lodgedActivityStatements.
	 */
	public void deleteSelectedTransactionLines(Set lodgedActivityStatements) throws Exception{
		((TransactionEditFormController)controller).deleteSelectedTransactionLines(lodgedActivityStatements);
	}
	
	public void setTransactionLocalDate(LocalDate localDate) {
		((TransactionEditFormController)controller).setTransactionLocalDate(localDate);
	}

	public LocalDate getTransactionLocalDate() {
		return ((TransactionEditFormController)controller).getTransactionLocalDate();
	}
	
	public String getTransactionDateString() {
		return ((TransactionEditFormController)controller).getTransactionDateString();
	}
	
	public String getTransactionType() {
		return ((TransactionEditFormController)controller).getTransactionType();
	}

	/**
	 * Null when no batch transaction has been set.
	 */
	public String getTransactionBatchIdentifier() {
		return ((TransactionEditFormController)controller).getTransactionBatchIdentifier();
	}
	
	public String getCounterpartyIdentifier() {
		return ((TransactionEditFormController)controller).getCounterpartyIdentifier();
	}

	public void disableZalrotroXBRL() {
		((TransactionEditFormController)controller).disableZalrotroXBRL();
	}

	public void enableZalrotroXBRL() {
		((TransactionEditFormController)controller).enableZalrotroXBRL();
	}

	public void requestFocus() {
		((TransactionEditFormController)controller).requestFocus();
	}
	
	/**
	 * True when any line box reports a change against lodgedActivityStatements; false when there
	 * are no lines.
	 */
	public boolean basChanged(Set lodgedActivityStatements) {
		return ((TransactionEditFormController)controller).basChanged(lodgedActivityStatements);
	}
	
	public boolean tparChanged() {
		return ((TransactionEditFormController)controller).tparChanged();
	}
	
	public boolean superContributionChanged() {
		return ((TransactionEditFormController)controller).superContributionChanged();
	}
	
	/**
	 * Also true for a form with no lines.
	 */
	public boolean allLinesHaveAccount() {
		return ((TransactionEditFormController)controller).allLinesHaveAccount();
	}
	
	/**
	 * Value from the last calculateTotals run, which never leaves it null.
	 */
	public Double getTotalAmount() {
		return ((TransactionEditFormController)controller).getTotalAmount();
	}
	
	public Set<String> getReconciliationNumberSet(){
		return ((TransactionEditFormController)controller).getReconciliationNumberSet();
	}
	
	/**
	 * visible also controls whether the combo takes layout space; the default fills the combo only
	 * when it is empty.
	 */
	public void setTransactionTypeVisibleOptions(ArrayList<Pair<String,String>> options, boolean visible, String defaultValue) {
		((TransactionEditFormController)controller).setTransactionTypeVisibleOptions(options, visible, defaultValue);
	}
	
	public void calculateTotals() {
		((TransactionEditFormController)controller).calculateTotals();
	}
	
	public void clearReconciliationNumbers() throws Exception{
		((TransactionEditFormController)controller).clearReconciliationNumbers();
	}
	
	
	public void clearProvisionReconciliationNumbers() throws Exception{
		((TransactionEditFormController)controller).clearProvisionReconciliationNumbers();
	}
	
	/**
	 * Also clears the transaction-level number when a transaction is bound.
	 */
	public void clearAllReconciliationNumbers() throws Exception{
		((TransactionEditFormController)controller).clearAllReconciliationNumbers();
	}
	
	/**
	 * Needs a bound transaction, since the controller writes to it directly.
	 */
	public void clearTransactionReconciliationNumber() throws Exception {
		((TransactionEditFormController)controller).clearTransactionReconciliationNumber();
	}
	
	public void showSavedMessage() {
		((TransactionEditFormController)controller).showSavedMessage();
	}
	
}
