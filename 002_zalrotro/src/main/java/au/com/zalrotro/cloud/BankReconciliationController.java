/*
 * Runs a bank reconciliation screen on top of the receive-money transaction table.
 * retrieveTransactions reads the date and month filters, fetches a reconciliation list through
 * xbrlFileController and passes it to setTransactions. setTransactions turns each transaction, and
 * each line of a reconciliation transaction that is not fully reconciled, into a CashRow for the
 * table. The user selects rows and types a bank balance, and updateTotalLabel styles the total by
 * comparing the two. The post methods send the selected reconciliation numbers to sendReconcile,
 * then clear the balance and reload; the doupdate flag makes retrieveTransactions return at once
 * while setTransactions is running.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalNumber;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.util.Pair;

public class BankReconciliationController extends TransactionsTableReceiveMoneyController {

	@FXML
	protected ZalrotroLabelTwoDecimalNumber bank_balance;

	/**
	 * Stays null until setAccountsReceivableTransactions is called, and must be set before
	 * addNewNoAccountLines runs with a counterparty identifier, because that method reads it
	 * without a null check.
	 */
	protected ZalrotroTrnXBRL accountsReceivableTransactions = null;

	public BankReconciliationController(CloudApplicationController xbrlFileController) {
		super(xbrlFileController);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);

	    // Multiple selection lets several rows be summed and matched against one bank statement
	    // balance.
	    transactionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	    setTransactionTypeOptions();

	    // Restyles the total whenever the typed balance changes, not only when the selection
	    // changes.
	    bank_balance.addTextChangeListener(new ChangeListener<String>() {
	           @Override
	           public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue) {
	               updateTotalLabel();
	           }
	    });

	}

    protected void setTransactionTypeOptions() {
    	ArrayList<Pair<String,String>> options = new ArrayList<Pair<String,String>>();
    	options.add(new Pair<String, String>("cash_received", "Cash received"));
    	options.add(new Pair<String, String>("cash_payment", "Cash payment"));

    	// Limits the edit form's type choices to the two cash types listed above.
    	transactionEditFormVBox.setTransactionTypeVisibleOptions(options, true, "purchase_invoice");
    }

    public class CashRow extends ReceivableRow {

    	public CashRow(Transaction receivableT, TransactionLine cashReceivedTL) throws Exception {
    		super(receivableT, cashReceivedTL);
    	}

    	/**
    	 * With a line, returns that line's credit amount for the parent's transaction type,
    	 * negated, so a credit of 150.0 shows as -150.0; a null amount stays null. Without a line,
    	 * returns the transaction's credit total, not negated.
    	 */
    	@Override
        public Double getTotalAmount() {
			if (cashReceivedTL != null) {
				Double res = cashReceivedTL.getCreditAmount(receivableT.getTransactionType());
				if (res == null) {
					return null;
				}
				return -res;
			} else {
				return receivableT.getCreditTotalAmount();
			}
		}

    }

	@Override
	public void retrieveTransactions() {

		// While setTransactions holds doupdate false, a fetch started by its own filter updates is
		// ignored.
		if (!doupdate) {
			return;
		}

		LocalDate maxDate = filterToDate.getLocalDate();
		String dmStr = displayMonths.getZalrotroElementValue();
		// A blank or unparsable months value falls back to 0; "abc", for example, prints a stack
		// trace and uses 0.
		Integer dm = 0;
		if (dmStr != null && !dmStr.isEmpty()) {
			try {
				dm = Integer.parseInt(dmStr);
			} catch (Exception e) {
				e.printStackTrace();
				dm = 0;
			}
		}

		lastMinDate = calcFromDate(maxDate, dm);

		try {

			ZalrotroTrnXBRL newTrns = xbrlFileController.getFreshBankReconciliationTransactionList(lastMinDate, maxDate, null);

			setTransactions(newTrns, dm, lastMinDate, maxDate, null);

		} catch (Exception e) {

			e.printStackTrace();

			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}

	}

	@Override
	public void setTransactions(ZalrotroTrnXBRL transactions, Integer months, LocalDate minDate, LocalDate maxDate, String divisionIdentifier) throws Exception {

		// setupdate records whether this call cleared doupdate itself. Only that call sets it back
		// to true in the finally block, so a nested call made while the flag is false leaves it
		// for the outer call to restore.
		boolean setupdate=true;
		if (!doupdate) {
			setupdate=false;
		} else {
			doupdate = false;
		}
		try {

			this.transactions = transactions;

			filterToDate.setLocalDate(maxDate);
			if (months == null) {
				displayMonths.setZalrotroElementValue(null);
			} else {
				displayMonths.setZalrotroElementValue(months.toString());
			}
			// postBankReconcilation later uses lastMaxDate as the date of the statement-balance
			// transaction.
			lastMaxDate = maxDate;
			if (maxDate != null) {
				// This test uses the field lastMinDate, set by retrieveTransactions, and not the
				// minDate parameter. The heading names a start date only when that field is on or
				// before maxDate.
				if (lastMinDate != null && lastMinDate.compareTo(maxDate) <= 0) {
					page_heading.setText("Bank reconciliation as at " + maxDate.format(displayDateFormatter)
							+ " including all transactions from " + lastMinDate.format(displayDateFormatter));
				} else {
					page_heading.setText("Bank reconciliation as at " + maxDate.format(displayDateFormatter));
				}
			} else {
				page_heading.setText("Bank reconciliation");
			}

			// A null or empty list clears the table instead of keeping the previous rows.
			if (transactions == null) {
				setReceivableRowObservableList(FXCollections.observableList(new ArrayList<ReceivableRow>()));
				if (setupdate) {
					doupdate = true;
				}
				return;
			}

			ArrayList<Transaction> tal = transactions.getTransactionArrayList();

			if (tal == null || tal.isEmpty()) {
				setReceivableRowObservableList(FXCollections.observableList(new ArrayList<ReceivableRow>()));
				if (setupdate) {
					doupdate = true;
				}
				return;
			}

			ArrayList<ReceivableRow> rral = new ArrayList<ReceivableRow>();

			// Transactions of other types always get a single whole-transaction row. A
			// reconciliation transaction gets a header row plus one row per line, and each of
			// these rows can be skipped on its own.
			for (Transaction t : tal) {
				String tt = t.getTransactionType();
				if (tt != null && tt.equals("reconciliation")) {
					// Create a separate row for each line that has not been fully reconciled
					LocalDate md = t.getTransactionReconciliationMaxDateAsDate();
					Double recamt = t.getTransactionReconciliationAmountAsDouble();
					// An item is skipped only when its reconciliation amount is exactly 0.0, it
					// has a max date, and that date is before minDate. When minDate is null, the
					// date must instead not be after maxDate. A zero-amount item dated on or after
					// minDate therefore still shows.
					if (recamt != null && recamt.equals(0.0) && md != null && (minDate == null || md.isBefore(minDate)) && (minDate != null || maxDate == null || !md.isAfter(maxDate))) {
						// skip fully reconciled items
					} else {
						ReceivableRow rr = new CashRow(t, null);
						rral.add(rr);
					}
					// md and recamt are reused here for each line's own reconciliation date and
					// amount.
					for (int i=0; i<t.getTransactionLineCount(); i++) {
						TransactionLine tl = t.getTransactionLine(i);
						md = tl.getReconciliationMaxDateAsDate();
						recamt = tl.getReconciliationAmountAsDouble();
						if (recamt != null && recamt.equals(0.0) && md != null && (minDate == null || md.isBefore(minDate)) && (minDate != null || maxDate == null || !md.isAfter(maxDate))) {
							// skip fully reconciled items
						} else {
							ReceivableRow rr = new CashRow(t, tl);
							rral.add(rr);
						}
					}
				} else {
					ReceivableRow rr = new CashRow(t, null);
					rral.add(rr);
				}
			}

			ObservableList<ReceivableRow> rrol = FXCollections.observableList(rral);

			setReceivableRowObservableList(rrol);

		} finally {
			if (setupdate) {
				doupdate = true;
			}
		}
	}

	@Override
    protected void updateTotalLabel() {

		if (total_label == null) {
			return;
		}
		// totalSelectedCount and totalSelectedAmount are read below only after the superclass
		// update has run.
		super.updateTotalLabel();

		// With nothing selected, both styles are removed so the label is neutral.
		if (this.totalSelectedCount == 0) {

            total_label.getStyleClass().removeAll("success");
            total_label.getStyleClass().removeAll("error");

		} else {

	    	Double bb = bank_balance.getDouble();

	    	// A blank or unreadable balance also leaves the label neutral.
	    	if (bb == null) {
	            total_label.getStyleClass().removeAll("success");
	            total_label.getStyleClass().removeAll("error");
	    	} else if (bb.equals(this.totalSelectedAmount)) {
	            // removeAll drops every copy of a class, because the add calls below can stack
	            // repeated entries over successive updates.
	            total_label.getStyleClass().removeAll("error");
	            total_label.getStyleClass().add("success");
	    	} else {
	            total_label.getStyleClass().removeAll("success");
	            total_label.getStyleClass().add("error");
	    	}
		}

    }

	public void setAccountsReceivableTransactions(ZalrotroTrnXBRL accountsReceivableTransactions) throws Exception {
		this.accountsReceivableTransactions = accountsReceivableTransactions;
	}

	@Override
	protected void addNewNoAccountLines(Transaction transaction, String counterpartyIdentifier) {
		try {
			// Get list of all open reconcilation numbers and amounts
		    Set<String> usedRecNos = transactionEditFormVBox.getReconciliationNumberSet();
			if (transaction != null) {
		    	for (int i=0; i<transaction.getTransactionLineCount(); i++) {
		    		TransactionLine tl = transaction.getTransactionLine(i);
		    		String recNumber = tl.getReconciliationNumber();

		    		if (recNumber != null && !recNumber.isEmpty()) {
		    			usedRecNos.add(recNumber);
		    		}
		    	}
			}
			HashMap<String, TransactionLine> recAmts = new HashMap<String, TransactionLine>();
			if (counterpartyIdentifier != null && !counterpartyIdentifier.isEmpty()) {
				ArrayList<Transaction> actrns = this.accountsReceivableTransactions.getTransactionArrayList();
				for (Transaction t : actrns) {
			    	String tci = t.getCounterpartyIdentifier();
			    	if (tci != null && tci.equals(counterpartyIdentifier)) {
						String tt = t.getTransactionType();
						if (tt != null && (tt.equals("sales_invoice") || tt.equals("sales_credit"))) {
				    		String recNumber = t.getTransactionReconciliationNumber();
				    		if (!usedRecNos.contains(recNumber)) {
				        		TransactionLine prevTl = recAmts.get(recNumber);
				        		// Only the first transaction seen for a reconciliation number
				        		// produces a line; later ones with the same number are ignored.
				        		if (prevTl == null) {
				        			TransactionLine newTl = new TransactionLine();
				        			newTl.setReconciliationNumber(recNumber);
				        			newTl.setReconciliationAmount(t.getTransactionReconciliationAmount());
				        			newTl.setLineComment("Invoice: "+t.getDocumentNumber());
				        			recAmts.put(recNumber, newTl);
				        		}
				    		}
						}
			    	}
				}
			}

			// The lines come from a HashMap, so they are added in no defined order. The cast
			// requires the form to be a TransactionEditShortFormCloudVBox; if it is not, the error
			// falls to the catch below.
			for (TransactionLine tl : recAmts.values()) {
				((TransactionEditShortFormCloudVBox)transactionEditFormVBox).addTransactionLineNoAccount(tl);
			}

		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}

	}

	@FXML
    protected void postBankReconcilationNoStm() {

		try {

			if (selectedRows == null || selectedRows.size() <= 0) {
				throw new Exception("Error, no transactions selected.");
			}

	    	StringBuilder rrsb = new StringBuilder();

	    	boolean hasselected = false;
	    	for (ReceivableRow rr : selectedRows) {
	    		if (hasselected) {
	    			rrsb.append(",");
	    		}
	    		rrsb.append(rr.getReconciliationNumber());
	    		hasselected = true;
	    	}

	    	ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());

			if (gr == null) {
				throw new Exception("Error, unable to read post reconciliation response");
			}

			String resultCode = gr.getResultCode();
			if (resultCode == null) {
				throw new Exception("Error, unable to read post reconciliation response code");
			}

			// Any code other than "OK" is reported through the server's result description.
			if (!resultCode.equals("OK")) {

				throw new Exception(gr.getResultDescription());
			}

			error_message.setText("Reconciliation saved");
			xbrlFileController.setStatusBarMessage("Reconciliation saved");

			// The balance is cleared and the list reloaded, so the table reflects the
			// reconciliation just posted.
			bank_balance.setText(null);

			retrieveTransactions();

		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}

	}

	@FXML
    protected void postBankReconcilation() {

		try {

			if (selectedRows == null || selectedRows.size() <= 0) {
				throw new Exception("Error, no transactions selected.");
			}

	    	Double bb = bank_balance.getDouble();

	    	StringBuilder rrsb = new StringBuilder();

	    	boolean hasselected = false;
	    	HashSet<String> recnos = new HashSet<String>();
	    	for (ReceivableRow rr : selectedRows) {
	    		recnos.add(rr.getReconciliationNumber());
	    	}

	    	for (String recno : recnos) {
	    		if (hasselected) {
	    			rrsb.append(",");
	    		}
	    		rrsb.append(recno);
	    		hasselected = true;
	    	}

	    	if (!hasselected) {
				throw new Exception("Error, no transactions selected.");
	    	}

	    	// A blank balance gives bb null, which never equals the total, so posting is refused.
	    	if (totalSelectedAmount == null || !totalSelectedAmount.equals(bb)) {
				throw new Exception("Error, selected transactions do not equal bank balance.");
	    	}

	    	// A zero total skips the statement-balance transaction, and only the selected numbers
	    	// are sent.
	    	if (!totalSelectedAmount.equals(0.0)) {

				Transaction rect = xbrlFileController.addTransaction();

				// lastMaxDate comes from the last setTransactions call, i.e. the filter's to-date.
				if (lastMaxDate == null) {
					throw new Exception("Error, no date set. Select a date first.");
				}

				rect.setTransactionDate(lastMaxDate.format(DateTimeFormatter.ISO_LOCAL_DATE));
				rect.setTransactionType("reconciliation");
				rect.setTransactionStatus("posted");
				rect.setTransactionComment("Closing bank statement balance");
				TransactionLine tl = rect.addBlankTransactionLine();
				tl.setAmount(bb);
				tl.setLineComment("Bank statement balance");
				ZalrotroTrnXBRL gt = xbrlFileController.saveTransactionGetXBRL(rect);

				Business sb = gt.getBusiness();
	        	if (sb == null) {
				throw new Exception("Error, unable to save bank statement balance.");
	        	}

	        	// The first transaction in the returned business is taken as the one just saved.
	        	Transaction saveT = sb.getTransaction(0);

	        	if (saveT == null) {
					throw new Exception("Error, unable to save bank statement balance transaction.");
	        	}

	        	String stmrec = saveT.getTransactionReconciliationNumber();
	        	if (stmrec == null || stmrec.isEmpty()) {
					throw new Exception("Error, unable to get reconciliation reference for saved bank statement balance.");
	        	}

				// The statement's number is appended after the selected ones so the server
				// reconciles them all in one request.
				rrsb.append(",");
				rrsb.append(stmrec);

	    	}

	    	ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());

			if (gr == null) {
				throw new Exception("Error, unable to read post reconciliation response");
			}

			String resultCode = gr.getResultCode();
			if (resultCode == null) {
				throw new Exception("Error, unable to read post reconciliation response code");
			}

			if (!resultCode.equals("OK")) {

				throw new Exception(gr.getResultDescription());
			}

			error_message.setText("Reconciliation saved");
			xbrlFileController.setStatusBarMessage("Reconciliation saved");

			bank_balance.setText(null);

			retrieveTransactions();

		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}

	}


}
