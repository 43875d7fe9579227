package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroApplication;

import javafx.stage.Stage;

// imports: cloud

// imports: transactions
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import java.time.LocalDate;
import javafx.fxml.FXML;

// imports: payroll

// imports: bas
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import javafx.fxml.FXML;


/**
 * Controller of the cloud program's main window (applicationCloud.fxml): the desktop controller
 * with the cloud program's own pages on top.
 */
public class CloudApplicationController extends ApplicationController {

	public CloudApplicationController(Stage primaryStage, ZalrotroApplication myApplication) {
		super(primaryStage, myApplication);
	}

	// ---- cloud ----

	// ---- end cloud ----


	// ---- transactions ----

	public void gotoBatchPaySlipEdit(Transaction transaction, String batchIdentifier) throws Exception {
		gotoBatchPaySlipEdit(transaction, batchIdentifier, false);
	}

	/**
	 * The open business: the receivable and payable pages pick their transactions by type and
	 * date themselves.
	 */
	public ZalrotroTrnXBRL getFreshAccountsReceivableTransactionList(LocalDate fromDate, LocalDate toDate, String divisionIdentifier) throws Exception {
		return getOrInitTrnXBRL();
	}

	public ZalrotroTrnXBRL getFreshAccountsPayableTransactionList(LocalDate fromDate, LocalDate toDate, String divisionIdentifier) throws Exception {
		return getOrInitTrnXBRL();
	}

	public void gotoSendInvoiceE(Transaction transaction) throws Exception {
		showTransactionsTable(new TransactionSendInvoiceVBox(this), transaction);
	}

	public void gotoReceiveInvoiceE(Transaction transaction) throws Exception {
		showTransactionsTable(new TransactionReceiveInvoiceVBox(this), transaction);
	}

	@FXML public void gotoReceiveMoneyE() {
		try {
			showPage(new TransactionsTableReceiveMoneyVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoPayMoneyE() {
		try {
			showPage(new TransactionsTablePayMoneyVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTrashTransactionsCloudE() {
		try {
			showPage(new TrashTransactionTableCloudVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void pdfCashReceived(Transaction transaction) {
		pdfTransaction(transaction, "Cash_Received", false);
	}

	/**
	 * Splitting receipts is done by the cloud service, which this program has no stand-in for.
	 */
	public ZalrotroResult sendSplit(String transactionLines) throws Exception {
		throw new Exception("Error, splitting receipts needs the cloud service");
	}

	// ---- end transactions ----


	// ---- payroll ----

	// ---- end payroll ----


	// ---- bas ----

	/**
	 * The cloud program's activity statement pages: the desktop ones with the software
	 * subscription shown, lodged through the cloud service.
	 */
	@Override
	@FXML public void gotoActivityStatementListE() {
		try {
			ActivityStatementListCloudVBox page = new ActivityStatementListCloudVBox(this);
			page.setModel(getActivityStatementList());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public void gotoActivityStatement(String asNumber, ZalrotroTrnXBRL asXBRL) throws Exception {
		if (asXBRL == null) {
			throw new Exception("Error, no activity statement " + asNumber);
		}
		ActivityStatementCloudVBox page = new ActivityStatementCloudVBox(this);
		showPage(page);
		page.setModel(asXBRL);
	}

	/**
	 * The lines marked to the statement, with the accounts and the counterparty the payment to the
	 * tax office is made with.
	 */
	@Override
	public void gotoASTransactions(String asNumber) throws Exception {
		ZalrotroTrnXBRL asXBRL = loadActivityStatement(asNumber);
		if (asXBRL == null) {
			throw new Exception("Error, no activity statement " + asNumber);
		}
		TransactionsTableASCloudVBox page = new TransactionsTableASCloudVBox(this);
		showPage(page);
		page.setActivityStatement(asXBRL);
		page.setProvisionMasterfileCached(getOrInitTrnXBRL());
		page.setAccountList(getAccountTransactionObservableList());
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setTransactionTransactionLineObservableList(getActivityStatementTransactions(asNumber));
	}

	// ---- end bas ----

}
