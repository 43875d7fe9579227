/*
 * Shows and edits the transactions that belong to one batch, building on the parent table
 * controller. setTransactionObservableList stores the batch and the shared transaction list, wraps
 * the list in a FilteredList and applies the filter. The filter keeps only non-cancelled rows
 * whose batch identifier equals the batch's, and, when search text is given, only rows whose
 * comment or counterparty legal name contains that text. Double-clicking a row opens an editor
 * through the application controller. The cancel and remove handlers act on the selected rows only
 * while the batch status is absent or "created", then save and re-filter, and the same status rule
 * enables or disables the four action buttons.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;

import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableRow;

public class BatchTransactionsTableController extends TransactionsTableController {
	
    /**
     * The batch whose identifier drives the filter and which every batch and pay slip navigation
     * receives; both setter methods assign it.
     */
    protected Transaction batchTransaction;	
	
    @FXML
    private Button addpayslipbutton;

    @FXML
    private Button addothertrnbutton;

    @FXML
    private Button removetrnbutton;
    
    @FXML
    private Button canceltrnsbutton;
   
	public BatchTransactionsTableController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
	}	
	
	@Override
	protected void setupActionColumn() {
		// Every row gets its own click handler, and only a double click does anything.
		transactionTable.setRowFactory( tv -> {
		    TableRow<Transaction> row = new TableRow();
		    row.setOnMouseClicked(event -> {
		        // A double click on a filled row opens that transaction, while one on an empty row
		        // below the data goes to gotoNewBatchTransaction.
		        if (event.getClickCount() == 2 ) {
		        	if (!row.isEmpty()) {
		        		Transaction transaction = row.getItem();
		        		if (transaction == null) {
		    	        	error_message.setText( "Error, could not get transaction.");
		        		} else {
		        			try {
		        				String tt = transaction.getTransactionType();
		        				// Any type other than "pay_slip" opens the general transaction
		        				// editor. A "pay_slip" type, and also a null type, goes to the
		        				// batch pay slip editor with true, whereas gotoNewBatchPaySlip
		        				// passes a null transaction and false.
		        				if (tt != null && tt.equals("pay_slip") == false) {
			                		xbrlFileController.gotoTransactionEdit(transaction);
		        				} else {
			                		xbrlFileController.gotoBatchPaySlipEdit(transaction, batchTransaction, true);
		        				}
		    		        } catch ( Exception e ) {
		    		        	e.printStackTrace();
		    		        	error_message.setText( "Error, could not go to transaction edit page.");
		    		        }	                		
		        		}
		        	} else {
		        		gotoNewBatchTransaction();
		        	}
		        }
		    });
		    return row ;
		});					
		// Multiple selection lets the cancel and remove handlers work on several rows at once.
		transactionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}	
	
	@Override
	protected boolean checkTransactionType(Transaction t) {
		if ( t == null ) {
			return false;
		}	
		String ts = t.getTransactionStatus();
		if ( ts == null || ts.equals("cancelled") ) {
			return false;
		}
		return true;
	}
	
	protected void updateFilter(String newValue) {		
		// Tests status first, then batch membership, then the search text. A blank batch
		// identifier on either side hides the row rather than letting blank match blank. Example:
		// batch "B7", row "B7" and search "Rent", with the comment "office rent", passes at the
		// comment test because both sides are lower-cased.
		filteredItems.setPredicate( t -> {
			if ( checkTransactionType(t) == false ) {
				return false;
			}
			String filterBatchIdentifier = batchTransaction.getBatchIdentifier();
			String thisBatchIdentifier = t.getBatchIdentifier();
			if ( filterBatchIdentifier == null || filterBatchIdentifier.isEmpty() ) {
				return false;
			}
			if ( thisBatchIdentifier == null || thisBatchIdentifier.isEmpty() ) {
				return false;
			}
			if ( thisBatchIdentifier.equals(filterBatchIdentifier) == false ) {
				return false;
			}
			// With no search text, every live row of the batch passes.
			if ( newValue == null || newValue.isEmpty() ) {
				return true;
			}
            // look up transaction comment
            String transactionComment = t.getTransactionComment();        
            if (transactionComment != null && transactionComment.toLowerCase().contains( newValue.toLowerCase() ) ) {
                return true; 
            }
            // look up counterparty legal name
            String cid = t.getCounterpartyIdentifier();
            // Reached only when the comment did not match. The counterparty transaction is fetched
            // by its identifier, and its legal name is tested the same case-insensitive way.
            if (cid != null && cid.isEmpty() == false) {
            	try {
	            	Transaction ct = xbrlFileController.getCounterpartyTransaction(cid);
	            	if (ct == null) {
	            		return false; // can't find counterparty
	            	}
	            	String cname = ct.getCounterpartyLegalName();
	            	if ( cname != null && cname.isEmpty() == false && cname.toLowerCase().contains(newValue.toLowerCase()) ) {
	            		return true; // found counterparty and name matches
	            	}
            	} catch (Exception e) {
            		// A failed lookup hides this one row instead of aborting the whole filter
            		// pass.
            		return false; // can't continue
            	}
            }
            return false; // no counterparty id or could not find matching name
		});
		// Totals are recomputed after every predicate change, so the label describes exactly the
		// visible rows.
		updateTotalAmount();
	}	
	
	/**
	 * Must run before setTransactionListBatch, because that method reuses the list stored here.
	 */
	public void setTransactionObservableList(ObservableList<Transaction> transactionObservableList, Transaction batchTransaction) {
		this.batchTransaction = batchTransaction;
		this.transactionObservableList = transactionObservableList;
		// The FilteredList starts with an accept-all predicate, which the updateFilter call below
		// replaces.
		filteredItems = new FilteredList<Transaction>(this.transactionObservableList, p -> true );
		transactionTable.setItems( filteredItems );
		updateFilter();
		String status = null;
		if ( batchTransaction != null ) {
			status = batchTransaction.getBatchStatus();
		}
		// Editing stays open only for an unset, empty or "created" batch status; for example,
		// "authorised" disables all four buttons.
		if ( status == null || status.isEmpty() || status.equals("created") ) {
		    addpayslipbutton.disableProperty().set(false);
		    addothertrnbutton.disableProperty().set(false);
		    removetrnbutton.disableProperty().set(false);	
		    canceltrnsbutton.disableProperty().set(false);	
		} else {
		    addpayslipbutton.disableProperty().set(true);
		    addothertrnbutton.disableProperty().set(true);
		    removetrnbutton.disableProperty().set(true);
		    canceltrnsbutton.disableProperty().set(true);
		}		
	}
	
	/**
	 * Switches to another batch over the same transaction list, rebuilding the filtered view and
	 * the button states in the same way as setTransactionObservableList.
	 */
	public void setTransactionListBatch(Transaction batchTransaction) {
		this.batchTransaction = batchTransaction;
		filteredItems = new FilteredList<Transaction>(transactionObservableList, p -> true );
		transactionTable.setItems( filteredItems );	
		updateFilter();
		String status = null;
		if ( batchTransaction != null ) {
			status = batchTransaction.getBatchStatus();
		}
		if ( status == null || status.isEmpty() || status.equals("created") ) {
		    addpayslipbutton.disableProperty().set(false);
		    addothertrnbutton.disableProperty().set(false);
		    removetrnbutton.disableProperty().set(false);
		    canceltrnsbutton.disableProperty().set(false);	
		} else {
		    addpayslipbutton.disableProperty().set(true);
		    addothertrnbutton.disableProperty().set(true);
		    removetrnbutton.disableProperty().set(true);
		    canceltrnsbutton.disableProperty().set(true);
		}
	}
	
	/**
	 * The counterparty, provision and account lists are ignored here; counterparty names come from
	 * getCounterpartyTransaction on the application controller instead.
	 */
	@Override
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		// do nothing
	}
	
	@Override
	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		// do nothing
	}
	
	@Override
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		// do nothing
	}
	
	@FXML
	private void gotoNewBatchTransaction() {
        try {
    		xbrlFileController.gotoBatchTransactionEdit(( Transaction ) null, batchTransaction);
        } catch ( Exception e ) {
        	e.printStackTrace();
        	error_message.setText( "Error, could not load transaction edit page.");
        }
	}
	
	@FXML
	private void gotoNewBatchPaySlip() {
        try {
    		xbrlFileController.gotoBatchPaySlipEdit(( Transaction ) null, batchTransaction, false);
        } catch ( Exception e ) {
        	e.printStackTrace();
        	error_message.setText( "Error, could not load pay slip edit page.");
        }
	}
	
	@FXML
	private void gotoBatchEdit() {
        try {
    		xbrlFileController.gotoBatchEdit(batchTransaction);
        } catch ( Exception e ) {
        	e.printStackTrace();
        	error_message.setText( "Error, could not load batch edit page.");
        }		
	}
	
	@FXML
	private void gotoSTPLodge() {
        try {
    		xbrlFileController.gotoBatchSTPLodge(batchTransaction);
        } catch ( Exception e ) {
        	e.printStackTrace();
        	error_message.setText( "Error, could not load STP lodge page.");
        }		
	}
	
	
	@FXML
	public void cancelSelectedTransactions() {
        try {
        	String batchStatus = batchTransaction.getBatchStatus();
        	if ( batchStatus != null ) {
        		if ( batchStatus.equals("authorised") ) {
            		throw new Exception("Error, you cannot modify a transaction on an authorised batch. You may want to change it back to created status first.");
        		}
            	if ( batchStatus.equals("lodge_complete") ) {
            		throw new Exception("Error, you cannot modify a transaction on a lodged batch. You may need to reverse the transaction and may need to lodge an update.");
            	}
            	if ( batchStatus.equals("created") == false ) {
            		throw new Exception("Error, you cannot modify a transaction on this batch as the batch status is not 'created'. You may want to change it back to created status first.");
            	}
        	}		
    		ObservableList<Transaction> selectedTransactions = transactionTable.getSelectionModel().getSelectedItems();
    	    if ( selectedTransactions != null && selectedTransactions.size() > 0 ) {
    	    	int count = selectedTransactions.size();
    	    	for (int i = 0; i < count; i++) {
    	    		Transaction t = selectedTransactions.get(i);
    	    		// Rows are only marked "cancelled" and stay in the list; saveTransactions
    	    		// persists them, and the refilter then hides them through
    	    		// checkTransactionType.
    	    		t.setTransactionStatus("cancelled");
    	    	}
    	    	xbrlFileController.saveTransactions(selectedTransactions);
        		// Re-filtering with null search text shows every live row of the batch.
        		updateFilter((String) null);
                refreshTable();
    	    } else {
				String message = "Error, there are no selected transactions to delete.";
	            xbrlFileController.setStatusBarMessage(message);
	        	error_message.setText(message);
    	    }
        } catch ( Exception e ) {
        	error_message.setText( e.getMessage());
        	error_message.setText( e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }   		
	}	
	
	@FXML
	private void removeTransactionsFromBatch() {
        try {
        	String batchStatus = batchTransaction.getBatchStatus();
        	if ( batchStatus != null ) {
        		if ( batchStatus.equals("authorised") ) {
            		throw new Exception("Error, you cannot modify a transaction on an authorised batch. You may want to change it back to created status first.");
        		}
            	if ( batchStatus.equals("lodge_complete") ) {
            		throw new Exception("Error, you cannot modify a transaction on a lodged batch. You may need to reverse the transaction and may need to lodge an update.");
            	}
            	if ( batchStatus.equals("created") == false ) {
            		throw new Exception("Error, you cannot modify a transaction on this batch as the batch status is not 'created'. You may want to change it back to created status first.");
            	}
        	}		
    		ObservableList<Transaction> selectedTransactions = transactionTable.getSelectionModel().getSelectedItems();
    	    if ( selectedTransactions != null && selectedTransactions.size() > 0 ) {
    	    	int count = selectedTransactions.size();
    	    	// The first loop only looks for pay slips, so a selection that contains one
    	    	// changes nothing; identifiers are cleared only after the whole selection has
    	    	// passed.
    	    	for (int i = 0; i < count; i++) {
    	    		Transaction t = selectedTransactions.get(i);
    	    		String tt = t.getTransactionType();
    	    		if ( tt != null && tt.equals("pay_slip") ) {
                		throw new Exception("Error, you cannot remove a pay slip from the batch because all pay slips must be on a batch. Perhaps delete it.");
    	    		}
    	    	}
    	    	for (int i = 0; i < count; i++) {
    	    		Transaction t = selectedTransactions.get(i);
                	// A null batch identifier makes the row fail the batch test in updateFilter,
                	// so it leaves this table while staying in the shared list.
                	t.setBatchIdentifier(null);
    	    	}
        		xbrlFileController.saveTransactions(selectedTransactions);
        		updateFilter((String) null);
                refreshTable();
    	    } else {
				String message = "Error, there are no selected transactions to remove from the batch.";
	            xbrlFileController.setStatusBarMessage(message);
	        	error_message.setText(message);
    	    }
        } catch ( Exception e ) {
        	e.printStackTrace();
        	error_message.setText( e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }   		
	}
	
	@Override
	protected void updateTotalAmount() {
		Double totalAmount = 0.0;
		Double totalProvisionAmount = 0.0;
		Double totalQuantity = 0.0;
		if ( filteredItems != null ) {
			for ( Transaction t : filteredItems ) {
				totalAmount = addDouble( totalAmount, t.getTotalAmount() );
				totalProvisionAmount = addDouble( totalProvisionAmount, t.getTotalProvisionAmount() );
				totalQuantity = addDouble( totalQuantity, t.getTotalQuantity() );
			}
		}
		if ( total_label != null ) {
			// Only the amount total is written to the label, using amountFormat.
			total_label.setText("Total displayed amount: " + amountFormat.format(totalAmount));
		}
	}
	
	
}
