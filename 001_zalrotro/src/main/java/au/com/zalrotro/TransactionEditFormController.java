/*
 * Drives the transaction edit form: a header of type, date, comment and counterparty, plus a VBox
 * holding one TransactionLineEditVBox per transaction line. setTransactionElement fills the header
 * and rebuilds the line boxes through addTransactionLine, which wires each new box to
 * calculateTotals, so editing any line refreshes the amount, tax and quantity totals and the
 * label. Account and provision lists must be set before lines are added, because each box receives
 * them only when it is created. Bulk setters, change checks and reconciliation-number clearing all
 * walk the same children, skipping any child that is not a line box.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDateVertical;
import au.com.zalrotro.widget.ZalrotroLabelTextAreaVertical;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransactionEditFormController extends ZalrotroBranchController {

	/**
	 * Namespace-aware DOM builder made in initialize; it stays null if creation fails, since the
	 * error is only printed.
	 */
	protected DocumentBuilder dBuilder;

	@FXML
	protected ZalrotroLabelCounterpartyComboVertical counterpartyComboBox;
	@FXML
	protected ZalrotroLabelDateVertical transactionDate;
	@FXML
	protected ZalrotroLabelTextAreaVertical transactionComment;
	@FXML
	protected VBox transactionlinevboxes;
	
	/**
	 * Transaction currently bound to the form, or null for a new entry or after
	 * unlinkTransactionElement.
	 */
	protected Transaction transaction = null;
	/**
	 * Set only through setBatchTransactionElement and read only for its batch identifier.
	 */
	protected Transaction batchTransaction = null;
	/**
	 * Both lists are handed to each line box when it is created, so replacing them later does not
	 * reach boxes already on the form.
	 */
	protected ObservableList<Transaction> provisionObservableList;
	protected ObservableList<Transaction> accountObservableList;
	/**
	 * Recorded by setTransactionTypeVisibleOptions and reapplied whenever the form is loaded with
	 * no transaction type.
	 */
	protected String defaultTransactionType = null;
	
	@FXML
	protected Label totalamountlabel;
	@FXML
	protected ZalrotroLabelTransactionTypeCombo transactionTypeCombo;
	

	/**
	 * Totals are rebuilt from zero by calculateTotals and read by updateTotalLabel and
	 * getTotalAmount.
	 */
	protected Double totalAmount = 0.0;
	protected Double totalProvisionAmount = 0.0;
	protected Double totalQuantity = 0.0;
	/**
	 * Example: 1234.5 shows as "$1,234.50".
	 */
	protected DecimalFormat amountFormat = new DecimalFormat("$#,##0.00");
	protected DecimalFormat quantityFormat;

	public TransactionEditFormController() {
		amountFormat.setRoundingMode(RoundingMode.HALF_UP);
		// Up to six fraction digits with trailing zeros dropped: 2.5 shows as "2.5" and 1000 as
		// "1,000".
		quantityFormat = new DecimalFormat("#,##0.######");
		quantityFormat.setRoundingMode(RoundingMode.HALF_UP);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// If the builder cannot be made, the stack trace is printed and dBuilder remains null, but
		// the date key handler below is still installed.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// pressing Ctrl in the date field opens its picker
		transactionDate.setOnKeyPressed(event -> {
			if (event.getCode().equals(KeyCode.CONTROL)) {
				// The check keeps a repeated Ctrl press from re-showing a picker that is already
				// open.
				if (!transactionDate.isShowing()) {
					transactionDate.show();
				}
			}
		});
	}

	/**
	 * visible also drives managed, so a hidden combo takes no layout space. A null options list
	 * keeps the current items. The default is applied, and recorded for later loads, only when the
	 * combo is empty, so a second call while a value is set leaves both the combo and
	 * defaultTransactionType unchanged.
	 */
	public void setTransactionTypeVisibleOptions(ArrayList<Pair<String, String>> options, boolean visible, String defaultValue) {
		this.transactionTypeCombo.setVisible(visible);
		this.transactionTypeCombo.setManaged(visible);
		if (options != null) {
			this.transactionTypeCombo.setItems(options);
		}
		if (defaultValue != null && !defaultValue.isEmpty()) {
			String currentValue = this.transactionTypeCombo.getZalrotroElementValue();
			if (currentValue == null || currentValue.isEmpty()) {
				this.transactionTypeCombo.setZalrotroElementValue(defaultValue);
				defaultTransactionType = defaultValue;
			}
		}
	}

	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		counterpartyComboBox.setItems(counterpartyObservableList);
	}

	public void addCounterpartyComboChangeListener(ChangeListener<Transaction> changeListener) {
		counterpartyComboBox.addValueChangeListener(changeListener);
	}

	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		this.provisionObservableList = provisionObservableList;
	}

	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		this.accountObservableList = accountObservableList;
	}

	/**
	 * Appends a box at the end, gives it the account and provision lists, then the line if there
	 * is one; a null line gives a blank box. The listener is registered after the line is loaded,
	 * so loading does not run calculateTotals; callers such as setTransactionElement recalculate
	 * afterwards.
	 */
	public TransactionLineEditVBox addTransactionLine(TransactionLine transactionLine) throws Exception {
		TransactionLineEditVBox tlv = new TransactionLineEditVBox();
		transactionlinevboxes.getChildren().add(tlv);
		tlv.setAccountTransactionList(accountObservableList);
		tlv.setProvisionTransactionList(provisionObservableList);
		if (transactionLine != null)
			tlv.setTransactionLine(transactionLine);
		tlv.setSingleChangeListener(new ChangeListener<TransactionLine>() {
			@Override
			public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue,
					TransactionLine newValue) {
				calculateTotals();
			}
		});
		return tlv;
	}

	/**
	 * Selected boxes are collected first and removed after the loop, so the children list is not
	 * changed while it is iterated. If any selected box carries an activity statement number found
	 * in lodgedActivityStatements, the exception is thrown before removal, so no line at all is
	 * deleted. Totals are recalculated only when something was removed.
	 */
	public void deleteSelectedTransactionLines(Set lodgedActivityStatements) throws Exception {
		boolean changed = false;
		ArrayList<Node> removeList = new ArrayList<Node>();
		ObservableList<Node> oln = transactionlinevboxes.getChildren();
		for (Node n : oln) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox el = (TransactionLineEditVBox) n;
				if (el.getSelectValue()) {
					String asNumber = el.getActivityStatementNumber();
					if (asNumber != null && !asNumber.isEmpty()) {
						if (lodgedActivityStatements.contains(asNumber)) {
							throw new Exception(
									"Error, cannot delete a transaction line as it is on a lodged activity statement");
						}
					}
					removeList.add(n);
					changed = true;
				}
			}
		}
		if (changed) {
			transactionlinevboxes.getChildren().removeAll(removeList);
			calculateTotals();
		}
	}

	/**
	 * Drops the link to the transaction and asks each line box to unlink its line, while the boxes
	 * themselves stay on the form.
	 */
	public void unlinkTransactionElement() {
		transaction = null;
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				tlv.unlinkTransactionLine();
			}
		}
	}

	/**
	 * Same as passing blanklineifnull as true, so a null transaction leaves one blank line.
	 */
	public void setTransactionElement(Transaction transaction) throws Exception {
		setTransactionElement(transaction, true);
	}

	/**
	 * clearTransaction runs before the new transaction is stored and the fields are filled. With
	 * null, all boxes are removed, an optional blank line is added and the default type is set.
	 * With a transaction, an empty type falls back to the default; with no default either, the
	 * null or empty type itself is set. Example: type "" with default "X" gives "X". Lines are
	 * rebuilt in index order, 0 to count minus 1.
	 */
	public void setTransactionElement(Transaction transaction, boolean blanklineifnull) throws Exception {
		clearTransaction();
		this.transaction = transaction;
		if (transaction == null) {
			transactionlinevboxes.getChildren().clear();
			if (blanklineifnull) {
				addTransactionLine(null);
			}
			if (defaultTransactionType != null && !defaultTransactionType.isEmpty()) {
				transactionTypeCombo.setZalrotroElementValue(defaultTransactionType);
			}
		} else {
			String tt = transaction.getTransactionType();
			if (tt == null || tt.isEmpty()) {
				if (defaultTransactionType != null && !defaultTransactionType.isEmpty()) {
					transactionTypeCombo.setZalrotroElementValue(defaultTransactionType);
				} else {
					transactionTypeCombo.setZalrotroElementValue(tt);
				}
			} else {
				transactionTypeCombo.setZalrotroElementValue(tt);
			}
			transactionDate.setZalrotroElementValue(transaction.getTransactionDate());
			transactionComment.setZalrotroElementValue(transaction.getTransactionComment());
			counterpartyComboBox.setZalrotroElementValue(transaction.getCounterpartyIdentifier());
			transactionlinevboxes.getChildren().clear();
			int count = transaction.getTransactionLineCount();
			for (int i = 0; i < count; i++) {
				TransactionLine tl = transaction.getTransactionLine(i);
				addTransactionLine(tl);
			}
		}
		calculateTotals();
		updateTotalLabel();
	}

	public void setTransactionElementPostBatch(Transaction transaction) {

	}

	/**
	 * Writes the same number into every current line box; boxes added later do not get it.
	 */
	public void setActivityStatementNumber(String asNumber) throws Exception {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				tlv.setActivityStatementNumber(asNumber);
			}
		}
	}

	public void setTPARNumber(String tparNumber) throws Exception {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				tlv.setTPARNumber(tparNumber);
			}
		}
	}

	public void setCounterpartySuperContributionIdentifier(String cscIdentifier) throws Exception {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				tlv.setCounterpartySuperContributionIdentifier(cscIdentifier);
			}
		}
	}

	public void setBatchTransactionElement(Transaction batchTransaction) {
		this.batchTransaction = batchTransaction;
	}

	/**
	 * Forwards to the inherited builder, writing into the given element of resultDoc.
	 */
	public void buildZalrotroXBRLTransactionPart(Document resultDoc, Element element) throws Exception {
		super.buildZalrotroXBRL(resultDoc, element);
	}

	protected void clearTransaction() {
		clearZalrotroXBRL();
	}

	public void setTransactionType(String transactionType) {
		transactionTypeCombo.setZalrotroElementValue(transactionType);
	}

	public void setTransactionLocalDate(LocalDate localDate) {
		transactionDate.setLocalDate(localDate);
	}
	
	public LocalDate getTransactionLocalDate() {
		return transactionDate.getLocalDate();
	}
	
	public String getTransactionDateString() {
		return transactionDate.getZalrotroElementValue();
	}

	public String getTransactionType() {
		return transactionTypeCombo.getZalrotroElementValue();
	}

	/**
	 * Null when no batch transaction has been set.
	 */
	public String getTransactionBatchIdentifier() {
		if (batchTransaction == null) {
			return null;
		}
		return batchTransaction.getBatchIdentifier();
	}

	public String getCounterpartyIdentifier() {
		return counterpartyComboBox.getZalrotroElementValue();
	}

	public void requestFocus() {
		transactionDate.requestFocus();
	}

	/**
	 * Null-tolerant sum: a null operand is ignored and two nulls give null. Example: 5.0 and null
	 * give 5.0.
	 */
	protected Double addDouble(Double d1, Double d2) {
		if (d2 == null) {
			return d1;
		}
		if (d1 == null) {
			return d2;
		}
		return d1 + d2;
	}

	public void updateTotalLabel() {
		totalamountlabel.setText(
				"Total amount = " + amountFormat.format(totalAmount) + " (tax amount = " + amountFormat.format(totalProvisionAmount) + ", total quantity = " + quantityFormat.format(totalQuantity) + ")");
	}

	/**
	 * Starts each total at 0.0 and adds every line box's amount, provision amount and quantity,
	 * skipping nulls. Example: amounts 10.0, null and 5.5 give 15.5. Because each sum starts at
	 * 0.0, no total is ever null, even with no lines.
	 */
	public void calculateTotals() {
		totalAmount = 0.0;
		totalQuantity = 0.0;
		totalProvisionAmount = 0.0;
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				totalAmount = addDouble(totalAmount, tlv.getAmount());
				totalProvisionAmount = addDouble(totalProvisionAmount, tlv.getProvisionAmount());
				totalQuantity = addDouble(totalQuantity, tlv.getQuantity());
			}
		}
		updateTotalLabel();
	}
	
	public Double getTotalAmount() {
		return totalAmount;
	}
	
	/**
	 * True as soon as any line box reports a change, checking boxes in order; false for a form
	 * with no lines.
	 */
	public boolean basChanged(Set lodgedActivityStatements) {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				if (((TransactionLineEditVBox)n).basChanged(lodgedActivityStatements)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Same first-match rule as basChanged, with no lodged set needed.
	 */
	public boolean tparChanged() {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				if (((TransactionLineEditVBox)n).tparChanged()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean superContributionChanged() {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				if (((TransactionLineEditVBox)n).superContributionChanged()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * False at the first line box without an account; true when there are no lines.
	 */
	public boolean allLinesHaveAccount() {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				if (!((TransactionLineEditVBox)n).hasAccount()) {
					return false;
				}
			}
		}
		return true;		
	}
	
	/**
	 * Collects non-empty numbers from all line boxes; duplicates collapse into one entry.
	 */
	public Set<String> getReconciliationNumberSet(){
		HashSet<String> result = new HashSet<>();
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				String rn = ((TransactionLineEditVBox) n).getReconciliationNumber();
				if (rn != null && !rn.isEmpty()) {
					result.add(rn);
				}
			}
		}		
		return result;
	}
	
	public void clearReconciliationNumbers() throws Exception{
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox)n).clearReconciliationNumber();
			}
		}
	}
	
	
	public void clearProvisionReconciliationNumbers() throws Exception{
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox)n).clearProvisionReconciliationNumber();
			}
		}
	}
	
	/**
	 * Clears both numbers on every line, and the transaction-level number only when a transaction
	 * is bound.
	 */
	public void clearAllReconciliationNumbers() throws Exception{
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox)n).clearReconciliationNumber();
				((TransactionLineEditVBox)n).clearProvisionReconciliationNumber();
			}
		}
		if (transaction != null) {
			transaction.setTransactionReconciliationNumber(null);
		}
	}
		
	/**
	 * Writes to the bound transaction directly, so one must be set first.
	 */
	public void clearTransactionReconciliationNumber() throws Exception {
		transaction.setTransactionReconciliationNumber(null);
	}
	
	public void showSavedMessage() {
		
	}
	
	public void defaultStartAndEndDate(Transaction batchTransaction) {
		
	}


}
