/*
 * Hosts the batch transactions table. The constructor loads batchTransactionsTable.fxml with this
 * box as the root and a BatchTransactionsTableController as the FXML controller.
 * getZalrotroController creates that controller once and caches it in the inherited controller
 * field, so the loader and every later call share one instance. The public methods only cast that
 * field and forward to the controller, so they rely on the constructor having finished.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class BatchTransactionsTableVBox extends ZalrotroNCVBox {
	
	public BatchTransactionsTableVBox(ApplicationController xbrlFileController) throws Exception {
		super();
		setFXMLLoader(xbrlFileController);
	}

	/**
	 * Returns the cached controller when there is one; otherwise builds one bound to the given
	 * application controller.
	 */
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if ( controller != null ) {
			return controller;
		}
		return (controller = new BatchTransactionsTableController(xbrlFileController));
	}
	
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("batchTransactionsTable.fxml"));
	    fxmlLoader.setRoot(this);
	    // The controller is set before load so that FXML fields such as the buttons are injected
	    // into it.
	    fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
	    fxmlLoader.load();	    
	}
	
	public void refreshTable() {
		((BatchTransactionsTableController) controller).refreshTable();
	}
	
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		((BatchTransactionsTableController) controller).setCounterpartyTransactionList(counterpartyObservableList);
	}
	
	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		((BatchTransactionsTableController) controller).setProvisionList(provisionObservableList);		
	}
	
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		((BatchTransactionsTableController) controller).setAccountList(accountObservableList);		
	}	
	
	/**
	 * Forwards to setTransactionObservableList; call this before setTransactionListBatch.
	 */
	public void setTransactionList(ObservableList<Transaction> transactionObservableList, Transaction batchTransaction) {
		((BatchTransactionsTableController) controller).setTransactionObservableList(transactionObservableList, batchTransaction);		
	}	
	
	public void setTransactionListBatch(Transaction batchTransaction) {
		((BatchTransactionsTableController) controller).setTransactionListBatch(batchTransaction);
	}
	
}
