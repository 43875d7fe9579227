/*
 * Screen container for the detail of an income and expenditure account. The constructor loads
 * incomeAndExpenditureAccountDetail.fxml with this box as root and an
 * IncomeAndExpenditureAccountDetailController as controller, and each public setter forwards its
 * arguments unchanged to that controller. Callers use it to hand over the account's transaction
 * lines, a filter text, a date range, and the counterparty, provision and account lists.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class IncomeAndExpenditureAccountDetailVBox extends ZalrotroNCVBox {
	public IncomeAndExpenditureAccountDetailVBox(ApplicationController xbrlFileController)
	        throws Exception {
		super();
		this.setFXMLLoader(xbrlFileController);
	}

	/**
	 * Created once and cached in the inherited controller field; the casts in the setters depend
	 * on this instance.
	 */
	public ZalrotroController getZalrotroController(
	        ApplicationController xbrlFileController) {
		if (controller != null)
			return controller;

		return controller = new IncomeAndExpenditureAccountDetailController(
		        xbrlFileController);
	}

	/**
	 * Must run after the controller exists, which it ensures by calling getZalrotroController
	 * before load.
	 */
	protected void setFXMLLoader(ApplicationController xbrlFileController)
	        throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
		        "incomeAndExpenditureAccountDetail.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	};

	/**
	 * Forwards the account identifier together with its transaction lines in one call.
	 */
	public void setTransactionLineList(String accountIdentifier,
	        List<Transaction.TransactionTransactionLine> transactionLines)
	        throws Exception {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setTransactionLineList(accountIdentifier,
		                transactionLines);
	}

	public void setFilterText(String filterTextValue) {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setFilterText(filterTextValue);
	}

	/**
	 * Each bound of the date range is forwarded by its own call, here the start and in setToDate
	 * the end.
	 */
	public void setFromDate(LocalDate date) {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setFromDate(date);
	}

	public void setToDate(LocalDate date) {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setToDate(date);
	}

	public void setCounterpartyTransactionList(
	        ObservableList<Transaction> counterpartyObservableList) {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setCounterpartyTransactionList(counterpartyObservableList);
	}

	public void setProvisionList(
	        ObservableList<Transaction> provisionObservableList) {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setProvisionList(provisionObservableList);
	}

	public void setAccountList(
	        ObservableList<Transaction> accountObservableList) {
		((IncomeAndExpenditureAccountDetailController) controller)
		        .setAccountList(accountObservableList);
	}
}
