/*
 * Hosts the bank reconciliation screen as a VBox. It loads transactionBankReconciliation.fxml with
 * itself as root and a lazily created, cached BankReconciliationController, and it forwards
 * accounts receivable transactions to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class BankReconciliationVBox extends TransactionsTableReceiveMoneyVBox {

	public BankReconciliationVBox(CloudApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	@Override
	public ZalrotroController getZalrotroController(CloudApplicationController xbrlFileController) {
		// Returning the cached controller means the FXML loader and later setter calls act on one
		// instance.
		if (controller != null) {
			return controller;
		}
		return controller = new BankReconciliationController(xbrlFileController);
	}

	@Override
    protected void setFXMLLoader(CloudApplicationController xbrlFileController) throws Exception {
    	// The FXML is looked up relative to this class's package.
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionBankReconciliation.fxml"));
	    fxmlLoader.setRoot(this);
	    fxmlLoader.setController(getZalrotroController(xbrlFileController));
	    fxmlLoader.load();
    }

	/**
	 * This cast holds only because getZalrotroController always creates a
	 * BankReconciliationController.
	 */
	public void setAccountsReceivableTransactions(ZalrotroTrnXBRL transactions) throws Exception {
		((BankReconciliationController)controller).setAccountsReceivableTransactions(transactions);
	}



}
