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

	// ---- end bas ----

}
