/*
 * Builds the balance-sheet provision detail pane from balanceSheetProvisionDetail.fxml, using a
 * BalanceSheetProvisionDetailController in place of the account controller. It also passes a set
 * of provision identifiers and a list of transaction lines straight through to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;

import java.util.List;
import java.util.Set;

import javafx.fxml.FXMLLoader;

public class BalanceSheetProvisionDetailVBox extends BalanceSheetAccountDetailVBox {

	public BalanceSheetProvisionDetailVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	@Override
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {	
		// The provision controller is created once and cached, so setFXMLLoader and
		// setTransactionLineList use the same instance.
		if(this.controller!=null) {
			return this.controller;
		}

		this.controller = new BalanceSheetProvisionDetailController(xbrlFileController);
		return this.controller;	
	}
	
	@Override
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("balanceSheetProvisionDetail.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}

	/**
	 * The cast holds only while getZalrotroController has created the provision controller, which
	 * happens during FXML loading.
	 */
	public void setTransactionLineList(Set<String> provisionIdentifier, List<Transaction.TransactionTransactionLine> transactionLines) throws Exception {
		((BalanceSheetProvisionDetailController)this.controller).setTransactionLineList(provisionIdentifier, transactionLines);
	}
	
}
