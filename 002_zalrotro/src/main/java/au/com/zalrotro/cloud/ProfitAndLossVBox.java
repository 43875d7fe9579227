/*
 * Hosts the profit and loss page. It loads profitAndLoss.fxml with itself as root and a
 * ProfitAndLossController as controller, then forwards the counterparty and provision filter calls
 * to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.IncomeAndExpenditureVBox;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class ProfitAndLossVBox extends IncomeAndExpenditureVBox {

	public ProfitAndLossVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	/**
	 * Creates the controller on the first call and returns the same instance afterwards, so the
	 * loader and the forwarding methods share one controller; once it exists, the argument is
	 * ignored.
	 */
	@Override
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		return controller = new ProfitAndLossController(xbrlFileController);
	}
	
	@Override
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		// The FXML file is resolved relative to this class's package. The controller must be set
		// before load so that its @FXML fields are injected and the forwarding casts below reach a
		// populated instance.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("profitAndLoss.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}

	public String getCounterpartyIdentifier() {
		// The cast holds because getZalrotroController always creates a ProfitAndLossController.
		return ((ProfitAndLossController)controller).getCounterpartyIdentifier();
	}

	public String getProvisionIdentifier() {
		return ((ProfitAndLossController)controller).getProvisionIdentifier();
	}

	public void setCounterpartyIdentifier(String ci) {
		((ProfitAndLossController)controller).setCounterpartyIdentifier(ci);
	}

	public void setProvisionIdentifier(String pi) {
		((ProfitAndLossController)controller).setProvisionIdentifier(pi);
	}

	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		((ProfitAndLossController)controller).setCounterpartyTransactionList(counterpartyObservableList);
	}

	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		((ProfitAndLossController)controller).setProvisionList(provisionObservableList);
	}

}
