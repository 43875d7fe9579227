package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BatchSTPLodgeVBox;
import au.com.zalrotro.BatchTransactionsTableVBox;
import au.com.zalrotro.PaySlipEditVBox;
import au.com.zalrotro.ZalrotroApplication;
import au.com.zalrotro.ZalrotroFile;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;

import java.io.File;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.UUID;
import java.util.prefs.Preferences;

import javafx.fxml.FXML;
import javafx.stage.Stage;

import org.w3c.dom.Document;

/**
 * Controller of the cloud program's main window (applicationCloud.fxml): the desktop controller
 * with the cloud program's own pages on top.
 */
public class CloudApplicationController extends ApplicationController {

	public CloudApplicationController(Stage primaryStage, ZalrotroApplication myApplication) {
		super(primaryStage, myApplication);
	}

	/** The cloud program has no install page (it is not installed from its jar): it starts on the welcome page. */
	@Override
	public void gotoWelcomePage(boolean skipInstall) {
		// skipInstall is ignored; true is always passed.
		super.gotoWelcomePage(true);
	}

	/**
	 * Where the licence fee is paid: the maker's payment page (by the fee's identifier) and the
	 * bank's hosted payment page. The setting zalrotro.payment_server (a system property, or the
	 * preference payment_server) names another host for both, e.g. the billing stand-in on this
	 * machine; each keeps its path.
	 */
	public static String zalrotro_payment_url = paymentURL("https://pay.ledgerhost.example/licence_fee/");
	/**
	 * Both fields are worked out once, when the class loads. A payment_server setting changed
	 * afterwards applies only on the next run.
	 */
	public static String stgeorgehppurl = paymentURL("https://hpp.bank.example/hpp/payment?vendor=zalrotro");

	static String paymentURL(String endpoint) {
		// The system property wins over the preference. An empty value means the built-in
		// endpoint.
		String host = System.getProperty("zalrotro.payment_server", Preferences.userNodeForPackage(ZalrotroCloud.class).get("payment_server", ""));
		if (host == null || host.isEmpty()) {
			return endpoint;
		}
		java.net.URI uri = java.net.URI.create(endpoint);
		return host.replaceAll("/+$", "") + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	/**
	 * The folder that holds the user's business files, one a business: the setting
	 * zalrotro.business_directory (system property, or the preference business_directory), by
	 * default ZalrotroBusinesses in the home folder.
	 */
	public File getBusinessDirectory() {
		// Read afresh on every call, so a changed setting applies to the next scan. An empty value
		// falls back to the default folder.
		String dir = System.getProperty("zalrotro.business_directory", Preferences.userNodeForPackage(ZalrotroCloud.class).get("business_directory", ""));
		return dir == null || dir.isEmpty() ? new File(System.getProperty("user.home"), "ZalrotroBusinesses") : new File(dir);
	}

	/** Each business file of the folder by its business identifier, filled by getBusinessListXBRL. */
	protected HashMap<String, File> businessFiles = new HashMap<String, File>();

	/** The businesses of the folder's files that the unlocked profile opens. */
	public ZalrotroTrnXBRL getBusinessListXBRL() throws Exception {
		// Runs before businessFiles is cleared, so if it throws, the map from the last scan is
		// kept.
		getBusinessFilePassword();
		ZalrotroTrnXBRL list = new ZalrotroTrnXBRL();
		// Cleared on each scan, so a file removed from the folder drops out of the map.
		businessFiles.clear();
		// listFiles returns null when the folder is missing or cannot be read; this is treated as
		// no files.
		File[] files = getBusinessDirectory().listFiles((d, name) -> name.endsWith(".zalrotro"));
		for (File file : files == null ? new File[0] : files) {
			try {
				ZalrotroFile zf = loadZalrotroFile(file);
				ZalrotroTrnXBRL x;
				try {
					x = readZalrotroTrnXBRL(zf);
				} finally {
					// Closed in finally, so a file that fails to read is still closed.
					zf.closeFile();
				}
				// A file without a master file is left out of both the map and the list. If two
				// files share a business identifier, the later one in listFiles order replaces the
				// earlier in the map, and that order is not fixed.
				if (x.getBusinessMasterFile() != null) {
					businessFiles.put(x.getBusinessMasterFile().getBusinessIdentifier(), file);
					Document doc = x.buildDocument();
					list.loadDocumentElement(doc, doc.getDocumentElement());
				}
			} catch (Exception e) {
				// An unreadable file is reported, and the scan goes on with the rest.
				setStatusBarMessage(file.getName() + ": " + e.getMessage());
			}
		}
		return list;
	}

	@FXML public void gotoBusinessListE() {
		try {
			BusinessListVBox page = new BusinessListVBox(this);
			ZalrotroTrnXBRL list = getBusinessListXBRL();
			// the page takes no list when there is no business yet
			page.setBusinessMasterFile(list.getBusinessArrayList() == null ? null : list);
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** Once the profile is unlocked the cloud program lists the businesses. */
	@Override
	public void gotoPostUnlockPage() {
		gotoBusinessListE();
	}

	/** Opens the business's file as the current one. */
	@Override
	public void setSelectedBusinessIdentifier(String businessIdentifier) throws Exception {
		// Called first, so the selection is recorded even when no file is found below.
		super.setSelectedBusinessIdentifier(businessIdentifier);
		// The folder is rescanned only for an identifier not yet in the map, such as a business
		// added since the last scan.
		if (!businessFiles.containsKey(businessIdentifier)) {
			getBusinessListXBRL();
		}
		File file = businessFiles.get(businessIdentifier);
		if (file == null) {
			throw new Exception("Error, no business file for " + businessIdentifier);
		}
		loadBusinessFile(file);
	}

	/**
	 * A new business's file is made in the business folder; an open one is saved in place.
	 */
	@Override
	public BusinessMasterFile saveBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		BusinessMasterFile open = getBusinessMasterFile();
		// A distinct object with the open business's identifier is the business list's copy. Its
		// document is loaded into the open business, and the open master file takes its place. The
		// identity test below then holds, so the file is saved in place rather than created as a
		// new business.
		if (open != null && businessMasterFile != open && open.getBusinessIdentifier() != null
				&& open.getBusinessIdentifier().equals(businessMasterFile.getBusinessIdentifier())) {
			// the business list's copy of the open business: its details go into the open file
			Document doc = businessMasterFile.buildDocument();
			getBusiness().loadDocumentElement(doc, (org.w3c.dom.Element) doc.getDocumentElement().getFirstChild());
			businessMasterFile = open;
		}
		if (businessMasterFile == getBusinessMasterFile()) {
			if (getCurrentPage() instanceof CloudNewFileVBox) {
				// the licence purchase page keeps the details its order goes with, licence or not
				super.saveZalrotroFile();
				return businessMasterFile;
			}
			return super.saveBusinessMasterFile(businessMasterFile);
		}
		// The folder is made before writing, so the first business can be created in a folder that
		// does not yet exist. The random UUID name keeps new files from clashing with existing
		// ones.
		getBusinessDirectory().mkdirs();
		File file = new File(getBusinessDirectory(), UUID.randomUUID() + ".zalrotro");
		createBusinessFile(file, businessMasterFile);
		loadBusinessFile(file);
		// The key is the identifier read back from the loaded file, so this must come after
		// loadBusinessFile.
		businessFiles.put(getBusinessMasterFile().getBusinessIdentifier(), file);
		return getBusinessMasterFile();
	}

	/** The notice a business opens with, and its saves are refused with, while its licence is unpaid or expired. */
	public static final String READ_ONLY_NOTICE = "Your license has expired, please purchase a new license to continue. Note that read only access is allowed.";

	/**
	 * The business folder stands in for the cloud service, which keeps the licence: a business
	 * whose file holds no licence expiry, or a past one, is read only.
	 */
	public boolean isReadOnly() throws Exception {
		// Reads the file as stored rather than the open business in memory, so an expiry edited
		// but not yet saved does not count. An expiry of today still allows writing; only a date
		// before today makes the business read only.
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		ZalrotroTrnXBRL stored;
		try {
			stored = readZalrotroTrnXBRL(zf);
		} finally {
			zf.closeFile();
		}
		LocalDate expires = stored.getBusinessMasterFile() == null ? null : stored.getBusinessMasterFile().getBusinessMasterFileLicenseExpiresAsDate();
		return expires == null || expires.isBefore(LocalDate.now());
	}

	/** Refuses a save to a read only business, its unsaved changes dropped. */
	protected void checkLicense() throws Exception {
		if (isReadOnly()) {
			invalidateBusinessMasterFileXBRLCache();
			throw new Exception(READ_ONLY_NOTICE);
		}
	}

	@Override
	public void saveZalrotroFile() throws Exception {
		// Each save and delete path below checks first, so a refused call writes and deletes
		// nothing.
		checkLicense();
		super.saveZalrotroFile();
	}

	@Override
	public void saveFileEncrypt(String name, Document document) throws Exception {
		checkLicense();
		super.saveFileEncrypt(name, document);
	}

	@Override
	public void saveFileEncryptStream(String name, java.io.InputStream is) throws Exception {
		checkLicense();
		super.saveFileEncryptStream(name, is);
	}

	@Override
	public void deleteFile(String name) throws Exception {
		checkLicense();
		super.deleteFile(name);
	}

	@Override
	public void deleteSelectedFiles(javafx.collections.ObservableList<java.nio.file.Path> paths) throws Exception {
		checkLicense();
		super.deleteSelectedFiles(paths);
	}

	@Override
	protected void grantFileAccess(java.security.cert.X509Certificate x) throws Exception {
		checkLicense();
		super.grantFileAccess(x);
	}

	@Override
	public void gotoNewFileE(BusinessMasterFile businessMasterFile, String message) throws Exception {
		CloudNewFileVBox page = new CloudNewFileVBox(this);
		page.setBusinessMasterFile(businessMasterFile);
		showPage(page);
		setStatusBarMessage(message);
	}

	@Override
	public void gotoNewFilePartTwoE(BusinessMasterFile businessMasterFile) throws Exception {
		NewFilePartTwoCloudVBox page = new NewFilePartTwoCloudVBox(this);
		showPage(page);
		page.setBusinessMasterFile(businessMasterFile);
	}

	@Override
	public void gotoBusinessMasterFilePrintInvoice() throws Exception {
		BusinessMasterFilePrintInvoiceCloudVBox page = new BusinessMasterFilePrintInvoiceCloudVBox(this);
		page.setBusinessMasterFile(getBusinessMasterFile());
		showPage(page);
	}

	/** The cloud program's page of the open business's master file. */
	@Override
	@FXML public void gotoBusinessMasterFile() {
		try {
			BusinessMasterFile bmf = getBusinessMasterFile();
			// Refused with a message when no business is open yet.
			if (bmf == null) {
				throw new Exception("Error, choose a business from the business list first");
			}
			BusinessMasterFileCloudVBox page = new BusinessMasterFileCloudVBox(this);
			page.setBusinessMasterFile(bmf);
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoLicenseTermsCloudE() {
		try {
			showPage(new LicenseTermsCloudVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoCaaInstructionsE() {
		try {
			CaaInstructionsVBox page = new CaaInstructionsVBox(this);
			page.setModel(getProfileXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The cloud program's account page, which leads on to the account's calculation rules. */
	@Override
	protected au.com.zalrotro.AccountEditVBox newAccountEditVBox() throws Exception {
		return new AccountEditCloudVBox(this);
	}

	protected void gotoTemplate(TemplateSalesInvoiceVBox page) throws Exception {
		getOpenZalrotroFile();
		page.setBusinessMasterFile(getBusinessMasterFile());
		showPage(page);
	}

	@FXML public void gotoTemplateSalesInvoiceE() {
		try {
			gotoTemplate(new TemplateSalesInvoiceVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTemplateSalesCreditE() {
		try {
			gotoTemplate(new TemplateSalesCreditVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTemplatePurchaseInvoiceE() {
		try {
			gotoTemplate(new TemplatePurchaseInvoiceVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTemplatePurchaseCreditE() {
		try {
			gotoTemplate(new TemplatePurchaseCreditVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTemplateCashPaymentE() {
		try {
			gotoTemplate(new TemplateCashPaymentVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTemplateCashReceivedE() {
		try {
			gotoTemplate(new TemplateCashReceivedVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTemplateGeneralJournalE() {
		try {
			gotoTemplate(new TemplateGeneralJournalVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The open business: the journal and reconciliation pages pick their transactions themselves. */
	public ZalrotroTrnXBRL getGeneralJournalTransactionList(LocalDate fromDate, LocalDate toDate, String divisionIdentifier) throws Exception {
		// The dates and division are not used here. gotoGeneralJournalTransactions hands them to
		// the page's controller instead.
		return getOrInitTrnXBRL();
	}

	/**
	 * The posted transactions over the dates and the bank statement balances, each numbered for
	 * reconciling (numbers given here are saved), less those fully reconciled before the from date
	 * (by the to date when there is none), by the rule the page keeps for the statement balances.
	 */
	public ZalrotroTrnXBRL getFreshBankReconciliationTransactionList(LocalDate fromDate, LocalDate toDate, String divisionIdentifier) throws Exception {
		ZalrotroTrnXBRL list = new ZalrotroTrnXBRL();
		list.initBusiness();
		int last = lastReconciliationNumber();
		boolean numbered = false;
		// Fetched up to toDate only; the from date is applied by the test below, not by the fetch.
		for (Transaction t : getPostedTransactions(null, null, toDate, null, null)) {
			LocalDate md = t.getTransactionReconciliationMaxDateAsDate();
			// Left out: a transaction whose reconciliation amount is 0 and whose latest
			// reconciliation date falls before fromDate. With no fromDate, the date must instead
			// fall on or before toDate, or be any date when toDate is null too. Example:
			// reconciled the day before fromDate, it is left out; reconciled on fromDate, it
			// stays.
			if (t.getTransactionReconciliationAmountAsDouble().equals(0.0) && md != null && (fromDate != null ? md.isBefore(fromDate) : toDate == null || !md.isAfter(toDate))) {
				continue;
			}
			// Each transaction is offered last + 1. numbered records whether any was assigned.
			numbered |= assignReconciliationNumber(t, last + 1);
			// last follows the highest numeric number seen, so each new offer stays above the
			// numbers already given. Example: last is 7 and a transaction already holds "9", so
			// the next one is offered 10. A number that is not all digits leaves last as it was.
			last = t.getTransactionReconciliationNumber().matches("[0-9]+") ? Math.max(last, Integer.parseInt(t.getTransactionReconciliationNumber())) : last;
			list.getBusiness().addTransaction(t);
		}
		// A read-only business is not saved, so the page still opens; the list is returned with
		// its numbers unsaved.
		if (numbered && !isReadOnly()) {
			saveTransactionList();
		}
		return list;
	}

	public void pdfGeneralJournal(Transaction transaction) {
		pdfTransaction(transaction, "General_Journal", false);
	}

	@FXML public void gotoGeneralJournalE() {
		try {
			gotoGeneralJournalTransactions(null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public void gotoGeneralJournalTransactions(Transaction transaction) throws Exception {
		GeneralJournalVBox page = new GeneralJournalVBox(this);
		setTransactionPageLists(page);
		showPage(page);
		LocalDate from = getLedgerStartDateAsDate(), to = getLedgerEndDateAsDate();
		GeneralJournalController controller = (GeneralJournalController) page.getZalrotroController(this);
		controller.setTransactions(getGeneralJournalTransactionList(from, to, null), from, to, null);
		if (transaction != null) {
			page.setTransaction(transaction);
		}
	}

	@FXML public void gotoBankReconciliationE() {
		try {
			gotoBankReconciliationE(null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public void gotoBankReconciliationE(Transaction transaction, Integer months, LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		BankReconciliationVBox page = new BankReconciliationVBox(this);
		setTransactionPageLists(page);
		showPage(page);
		// Only the to date gets a default, the ledger end; a null from date is passed on as it is.
		// A null months counts as 0.
		LocalDate to = toDate != null ? toDate : getLedgerEndDateAsDate();
		LocalDate from = fromDate;
		page.setAccountsReceivableTransactions(getFreshAccountsReceivableTransactionList(from, to, null));
		page.setTransactions(getFreshBankReconciliationTransactionList(from, to, null), months == null ? 0 : months, from, to, filterText);
	}

	@Override
	public void gotoPayMoneyE(Transaction transaction, Integer months, LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		TransactionsTablePayMoneyVBox page = new TransactionsTablePayMoneyVBox(this);
		setTransactionPageLists(page);
		showPage(page);
		LocalDate to = toDate != null ? toDate : getLedgerEndDateAsDate();
		page.setTransactions(getFreshAccountsPayableTransactionList(fromDate, to, null), months == null ? 0 : months, fromDate, to, null);
		if (transaction != null) {
			page.setTransaction(transaction);
		}
	}

	@Override
	public void gotoReceiveMoneyE(Transaction transaction, Integer months, LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		TransactionsTableReceiveMoneyVBox page = new TransactionsTableReceiveMoneyVBox(this);
		setTransactionPageLists(page);
		showPage(page);
		LocalDate to = toDate != null ? toDate : getLedgerEndDateAsDate();
		page.setTransactions(getFreshAccountsReceivableTransactionList(fromDate, to, null), months == null ? 0 : months, fromDate, to, null);
		if (transaction != null) {
			page.setTransaction(transaction);
		}
	}

	protected void setTransactionPageLists(TransactionsTableReceiveMoneyVBox page) {
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
	}

	@FXML public void gotoProfitAndLossE() {
		try {
			gotoProfitAndLoss(getLedgerStartDateAsDate(), getLedgerEndDateAsDate(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoBalanceSheetE() {
		try {
			gotoBalanceSheet(getLedgerEndDateAsDate(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The posted transactions to the date that the receivable and payable pages list: the
	 * invoices and credits, and the receipts or payments (the pages list a row for each
	 * transaction they are given, so the open business's accounts and provisions are left out).
	 */
	public ZalrotroTrnXBRL getFreshAccountsReceivableTransactionList(LocalDate fromDate, LocalDate toDate, String divisionIdentifier) throws Exception {
		return getPostedTransactionList(toDate, "sales_invoice", "sales_credit", "cash_received");
	}

	public ZalrotroTrnXBRL getFreshAccountsPayableTransactionList(LocalDate fromDate, LocalDate toDate, String divisionIdentifier) throws Exception {
		return getPostedTransactionList(toDate, "purchase_invoice", "purchase_credit", "cash_payment");
	}

	/**
	 * A transaction with no type never matches, since the types passed in hold no null.
	 */
	protected ZalrotroTrnXBRL getPostedTransactionList(LocalDate toDate, String... types) throws Exception {
		ZalrotroTrnXBRL list = new ZalrotroTrnXBRL();
		list.initBusiness();
		for (Transaction t : getPostedTransactions(null, null, toDate, null, null)) {
			if (java.util.Arrays.asList(types).contains(t.getTransactionType())) {
				list.getBusiness().addTransaction(t);
			}
		}
		return list;
	}

	public void gotoSendInvoiceE(Transaction transaction) throws Exception {
		showTransactionsTable(new TransactionSendInvoiceVBox(this), transaction);
	}

	public void gotoReceiveInvoiceE(Transaction transaction) throws Exception {
		showTransactionsTable(new TransactionReceiveInvoiceVBox(this), transaction);
	}

	@FXML public void gotoReceiveMoneyE() {
		try {
			gotoReceiveMoneyE(null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoPayMoneyE() {
		try {
			gotoPayMoneyE(null, null, null, null, null);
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

	@Override
	protected BatchSTPLodgeVBox newBatchSTPLodgeVBox() throws Exception {
		return new BatchSTPLodgeCloudVBox(this);
	}

	@Override
	protected PaySlipEditVBox newPaySlipEditVBox() throws Exception {
		return new PaySlipEditCloudVBox(this);
	}

	@Override
	protected BatchTransactionsTableVBox newBatchTransactionsTableVBox() throws Exception {
		return new BatchTransactionsTableCloudVBox(this);
	}

	@Override
	public void gotoCounterpartyTFND(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) throws Exception {
		CounterpartyTFNDCloudVBox page = new CounterpartyTFNDCloudVBox(this);
		page.setCounterpartyElement(counterparty, sbrDocumentTFND0004);
		page.setModel(counterparty, sbrDocumentTFND0004);
		showPage(page);
	}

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
		// Null when the statement could not be loaded; refused with a message naming its number.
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

	/** The cloud program's file access pages: the desktop ones with the cloud controllers. */
	@Override
	@FXML public void gotoFileAccessE() {
		try {
			FileAccessCloudVBox page = new FileAccessCloudVBox(this);
			page.setModel(getFileAccess());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public void gotoFileAccessAddCertificateE() {
		try {
			FileAccessAddCertificateCloudVBox page = new FileAccessAddCertificateCloudVBox(this);
			page.setModel(getFileAccess());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

}
