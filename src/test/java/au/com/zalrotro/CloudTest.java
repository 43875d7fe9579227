/*
 * Drives the cloud edition end to end. Each test starts the program with a new temp business
 * folder and an unlocked key, then creates a business through the new business pages. Most tests
 * then record a licence expiry straight into the business's file and go on to ledger, report, bank
 * reconciliation, mail, payroll, template and file access pages. The helpers share one pattern:
 * find a widget by id on the current page, set its value, press a button by its text, then read
 * the page's error_message label or the status bar. All steps run inside Fx.run; dialog answers
 * queued with BusinessFiles.answerFileDialogs are taken in order by the next dialogs.
 */
package au.com.zalrotro;

import static au.com.zalrotro.BusinessFiles.field;
import static au.com.zalrotro.BusinessFiles.press;
import static au.com.zalrotro.BusinessFiles.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.cloud.CloudApplicationController;
import au.com.zalrotro.cloud.NewFilePartTwoCloudVBox;
import au.com.zalrotro.cloud.ZalrotroCloud;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

class CloudTest {

	/** Starts the cloud program, its business folder new, with a profile key unlocked. */
	static CloudApplicationController start() throws Exception {
		// The business folder is set through a system property before the program starts, so each
		// test begins with an empty list of businesses; the property stays set in the JVM until
		// the next start overwrites it.
		System.setProperty("zalrotro.business_directory", Files.createTempDirectory("businesses").toString());
		Scene scene = Fx.start(new ZalrotroCloud());
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair("Test User", "Test-Pass1".toCharArray());
		// The controller is fetched, and the key set on it, on the FX thread before any page is
		// used.
		return Fx.call(() -> {
			CloudApplicationController c = (CloudApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
			c.setZalrotroKey(key);
			return c;
		});
	}

	/**
	 * Reads the scene's status bar label; several tests clear it with setStatusBarMessage(null)
	 * and then expect "" after an action.
	 */
	static String status(CloudApplicationController c) {
		return ((javafx.scene.control.Label) c.getCurrentPage().getScene().lookup("#statusBar")).getText();
	}

	/** Fills the new business page and continues to the licence fee page. */
	static void newBusiness(CloudApplicationController c, String legalName) throws Exception {
		c.gotoBusinessListE();
		press(c.getCurrentPage(), "New business");
		Node page = c.getCurrentPage();
		// Each pair is a field id and the value typed into it; after all are set, Continue moves
		// on to the licence fee page when the page accepts them.
		for (String[] v : new String[][] { { "businessLegalName", legalName }, { "PersonUnstructuredNameFullNameT", "Jo Citizen" },
				{ "TelephoneAreaC", "02" }, { "TelephoneMinimalN", "12345678" }, { "ElectronicMailAddressT", "jo@example.com" },
				{ "Line1T_POS", "1 Main St" }, { "LocalityNameT_POS", "Sydney" }, { "licensefee", "0to5" } }) {
			field(page, v[0]).setZalrotroElementValue(v[1]);
		}
		press(page, "Continue");
	}

	@Test
	void newBusinessGoesToTheLicenceFeePageWhichSaysNotPaid() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Cloud Test Pty Ltd");
			assertInstanceOf(NewFilePartTwoCloudVBox.class, c.getCurrentPage(), status(c));
			assertEquals("Cloud Test Pty Ltd", c.getBusinessLegalName());
			// Without a recorded payment, Continue keeps the program on the fee page with a
			// not-recorded message.
			press(c.getCurrentPage(), "Continue");
			assertInstanceOf(NewFilePartTwoCloudVBox.class, c.getCurrentPage());
			assertTrue(text(c.getCurrentPage(), "error_message").contains("payment has not been recorded"));
			// the fee comes from the cloud service: the page says so and loads no link
			assertTrue(text(c.getCurrentPage(), "description").contains("cloud service"), text(c.getCurrentPage(), "description"));
			// The fee page shows no link text and its web view has no location.
			assertEquals("", ((javafx.scene.control.TextField) c.getCurrentPage().lookup("#license_fee_link_text_field")).getText());
			assertEquals(null, ((javafx.scene.web.WebView) c.getCurrentPage().lookup("#webView")).getEngine().getLocation());
			// Printing the licence invoice is refused while the fee is unpaid.
			c.gotoBusinessMasterFilePrintInvoice();
			press(c.getCurrentPage(), "Save invoice as PDF");
			assertTrue(text(c.getCurrentPage(), "error_message").contains("not been paid"));
			c.gotoBusinessListE();
			TableView<?> table = (TableView<?>) c.getCurrentPage().lookup("#businessTable");
			assertEquals(1, table.getItems().size());
			assertEquals("Cloud Test Pty Ltd", table.getColumns().get(0).getCellData(0));
			// The business is closed and then reopened from the list table found earlier; the
			// first open lands on the master file page.
			c.closeZalrotroFile();
			table.getSelectionModel().select(0);
			press(c.getCurrentPage(), "Open business");
			assertInstanceOf(au.com.zalrotro.cloud.BusinessMasterFileCloudVBox.class, c.getCurrentPage(), status(c));
			assertEquals("Cloud Test Pty Ltd", c.getBusinessLegalName());
			// the unpaid business, opened again from the list, goes back through the new file pages
			au.com.zalrotro.trn.Business listed = (au.com.zalrotro.trn.Business) table.getItems().get(0);
			c.setSelectedBusinessIdentifier(listed.getBusinessIdentifier());
			c.gotoNewFileE(listed.getBusinessMasterFile(), "Your license has expired");
			field(c.getCurrentPage(), "businessLegalName").setZalrotroElementValue("Cloud Test Two Pty Ltd");
			press(c.getCurrentPage(), "Continue");
			assertInstanceOf(NewFilePartTwoCloudVBox.class, c.getCurrentPage(), status(c));
			// The cache is cleared so the legal name read next comes from the saved business
			// rather than from memory.
			c.invalidateBusinessMasterFileXBRLCache();
			assertEquals("Cloud Test Two Pty Ltd", c.getBusinessLegalName());
			c.gotoBusinessListE();
			assertEquals(1, rows(c, "businessTable"));
		});
	}

	/**
	 * Every item of four menus is fired with the status bar cleared first; any message left means
	 * that page failed to open, and the item's text names it in the failure.
	 */
	@Test
	void everyPageOfTheCloudMenusOpens() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Menu Test Pty Ltd");
			MenuBar bar = (MenuBar) c.getCurrentPage().getScene().lookup("#mainMenu");
			for (String menu : new String[] { "Businesses", "Setup", "Reports", "Messages" }) {
				for (MenuItem item : bar.getMenus().stream().filter(m -> m.getText().equals(menu)).findFirst().get().getItems()) {
					c.setStatusBarMessage(null);
					item.fire();
					assertEquals("", status(c), item.getText());
				}
			}
		});
	}

	@Test
	void salesInvoiceTemplateUploadsDownloadsAndDeletes() throws Exception {
		CloudApplicationController c = start();
		File dir = Files.createTempDirectory("templates").toFile();
		File odt = new File(dir, "mine.odt");
		Files.write(odt.toPath(), "my template".getBytes());
		File down = new File(dir, "down.odt"), def = new File(dir, "default.odt"), none = new File(dir, "none.odt");
		Fx.run(() -> {
			newBusiness(c, "Template Test Pty Ltd");
			recordPayment(c);
			c.gotoTemplateSalesInvoiceE();
			Node page = c.getCurrentPage();
			// The four answers go in order to Open file (mine.odt), Download file (down.odt),
			// Download default file (default.odt) and the last Download file (none.odt). The order
			// assumes Upload file and Delete file ask for no file.
			BusinessFiles.answerFileDialogs(c, odt, down, def, none);
			press(page, "Open file");
			press(page, "Upload file");
			assertEquals("Upload complete", text(page, "error_message"));
			press(page, "Download file");
			press(page, "Download default file");
			press(page, "Delete file");
			press(page, "Download file");
			// After the delete, the download is refused with a message and none.odt is never
			// written.
			assertTrue(text(page, "error_message").contains("no sales invoice template"));
		});
		// The files are read after Fx.run returns: down.odt holds the uploaded text, and the
		// default template is not empty.
		assertEquals("my template", Files.readString(down.toPath()));
		assertTrue(def.length() > 0);
		assertTrue(!none.exists());
	}

	/**
	 * The test's own call, standing for the cloud service: the licence fee is paid, its expiry
	 * written into the business's file, which is then opened again.
	 */
	static void recordPayment(CloudApplicationController c) throws Exception {
		// An expiry one year from today keeps the licence current for the rest of the test.
		licence(c, java.time.LocalDate.now().plusYears(1));
	}

	/** The test's own call: the licence expiry the cloud service would record, written into the open business's file. */
	static void licence(CloudApplicationController c, java.time.LocalDate expires) throws Exception {
		// The business is closed before its file is edited directly, then opened again through
		// loadBusinessFile so the program rereads it with the new expiry.
		File file = c.getOpenZalrotroFile().getFile();
		c.closeZalrotroFile();
		ZalrotroFile zf = c.loadZalrotroFile(file);
		try {
			au.com.zalrotro.trn.ZalrotroTrnXBRL x = c.readZalrotroTrnXBRL(zf);
			// A one-element businessMasterFile document carrying only the expiry is loaded onto
			// the master file read from the file. The rebuilt document is then encrypted and saved
			// as the business document.
			org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
			org.w3c.dom.Element bmf = doc.createElementNS("http://www.zalrotro.com.au/", "gx:businessMasterFile");
			doc.appendChild(bmf).appendChild(doc.createElementNS("http://www.zalrotro.com.au/", "gx:businessMasterFileLicenseExpires"))
					.setTextContent(expires.toString());
			x.getBusinessMasterFile().loadDocumentElement(doc, bmf);
			zf.saveAndEncryptDocument(ApplicationController.BUSINESS_DOCUMENT, x.buildDocument());
		} finally {
			// Runs even when reading or saving fails, so the file is closed before
			// loadBusinessFile opens it again.
			zf.closeFile();
		}
		c.loadBusinessFile(file);
	}

	/**
	 * A posted general_journal transaction of two lines; see enter.
	 */
	static void journal(CloudApplicationController c, String date, String debitAccount, String creditAccount, double amount) throws Exception {
		enter(c, "general_journal", date, debitAccount, creditAccount, amount);
	}

	/** Enters a posted transaction of two lines; a provision, when given, on the credit line. */
	static void enter(CloudApplicationController c, String type, String date, String debitAccount, String creditAccount, double amount, String... provision) throws Exception {
		// Lines are added blank, then filled through the line that buildTransactionTranscationLine
		// gives for the last index. The debit line gets +amount and the credit line -amount, so
		// the lines sum to zero: amount 100 gives 100 and -100.
		au.com.zalrotro.trn.Transaction t = c.addTransaction();
		t.setTransactionType(type);
		t.setTransactionStatus("posted");
		t.setTransactionDate(date);
		for (String account : new String[] { debitAccount, creditAccount }) {
			t.addBlankTransactionLine();
			au.com.zalrotro.trn.Transaction.TransactionTransactionLine line = t.buildTransactionTranscationLine(t.getTransactionLineCount() - 1);
			line.setAccountIdentifier(account);
			line.setAmount(account == debitAccount ? amount : -amount);
			// Only the first provision given is used, and only on the credit line.
			if (account == creditAccount && provision.length > 0) {
				line.setProvisionIdentifier(provision[0]);
			}
		}
		c.saveTransaction(t);
	}

	static int rows(CloudApplicationController c, String table) {
		return ((TableView<?>) c.getCurrentPage().lookup("#" + table)).getItems().size();
	}

	@Test
	void behindTheLicenceCheckJournalsPaymentsAndReceiptsShowInTheReports() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Ledger Test Pty Ltd");
			recordPayment(c);
			// With the payment recorded, Continue goes on to the licence invoice page.
			press(c.getCurrentPage(), "Continue");
			assertInstanceOf(au.com.zalrotro.cloud.BusinessMasterFilePrintInvoiceCloudVBox.class, c.getCurrentPage(), status(c));
			File pdf = BusinessFiles.newFile("invoice.pdf");
			BusinessFiles.answerFileDialogs(c, pdf);
			// The fee is set to 110.00 before printing; the PDF written to the queued file must
			// not be empty.
			c.getBusinessMasterFile().getOrAddLicenseFee().setLicenseFeeAmount("110.00");
			press(c.getCurrentPage(), "Save invoice as PDF");
			assertTrue(pdf.length() > 0, status(c));
			// Every entry is dated at the ledger start, or today when the master file has none.
			java.time.LocalDate start = c.getBusinessMasterFile().getLedgerStartDateAsDate();
			String day = (start == null ? java.time.LocalDate.now() : start).toString();
			// Three postings touch account 1000: +100 from a journal crediting 4000, -15 from a
			// payment to 6100, and +5 from a receipt crediting 4100 with the first provision on
			// its credit line.
			journal(c, day, "1000", "4000", 100.0);
			enter(c, "cash_payment", day, "6100", "1000", 15.0);
			String gst = c.getProvisionTransactionObservableList().get(0).getProvisionIdentifier();
			enter(c, "cash_received", day, "1000", "4100", 5.0, gst);
			c.gotoGeneralJournalE();
			// The general journal page lists only the general_journal transaction: 1 row of the
			// three.
			assertEquals(1, rows(c, "transactionTable"));
			c.gotoProfitAndLoss(null, null, null, null);
			press(c.getCurrentPage(), "Refresh");
			TableView<au.com.zalrotro.IncomeAndExpenditureController.ReportLine> report = (TableView<au.com.zalrotro.IncomeAndExpenditureController.ReportLine>) c.getCurrentPage().lookup("#incomeAndExpenditure");
			// The profit and loss report is expected to name the three income and expense accounts
			// used above.
			assertTrue(report.getItems().stream().anyMatch(r -> "Sales".equals(r.getName())), status(c));
			assertTrue(report.getItems().stream().anyMatch(r -> "Bank fees".equals(r.getName())));
			assertTrue(report.getItems().stream().anyMatch(r -> "Interest received".equals(r.getName())));
			c.gotoProfitAndLossAccountDetail("4000", null, null, null, null);
			assertEquals(1, rows(c, "incomeAndExpenditure"));
			c.gotoBalanceSheet(null, null, null);
			press(c.getCurrentPage(), "Refresh");
			report = (TableView<au.com.zalrotro.IncomeAndExpenditureController.ReportLine>) c.getCurrentPage().lookup("#incomeAndExpenditure");
			assertTrue(report.getItems().stream().anyMatch(r -> "Cheque account".equals(r.getName())), status(c));
			c.gotoBalanceSheetAccountDetail("1000", null, null, null);
			// The detail for account 1000 shows all three of its lines: 3 rows.
			assertEquals(3, rows(c, "incomeAndExpenditure"));
			c.gotoBalanceSheetProvisionDetail(gst, null, null, null);
			assertInstanceOf(au.com.zalrotro.cloud.BalanceSheetProvisionDetailVBox.class, c.getCurrentPage(), status(c));
			// The provision detail shows only the receipt's credit line: 1 row.
			assertEquals(1, rows(c, "incomeAndExpenditure"));
			// The new sales invoice appears under receive money (1 row), and pay money lists none
			// of these transactions (0 rows).
			enter(c, "sales_invoice", day, "1000", "4000", 50.0);
			c.gotoReceiveMoneyE();
			assertEquals(1, rows(c, "transactionTable"), "receive");
			c.gotoPayMoneyE();
			assertEquals(0, rows(c, "transactionTable"), "pay");
		});
	}

	/**
	 * Adds a counterparty through the list page and returns the identifier of the first one with
	 * that legal name.
	 */
	static String counterparty(CloudApplicationController c, String name) throws Exception {
		c.gotoCounterpartyListE();
		SetupTest.press(c, "Add counterparty");
		SetupTest.set(c, "counterpartyLegalName", name);
		SetupTest.press(c, "Save");
		return c.getCounterpartyTransactionObservableList().stream().filter(t -> name.equals(t.getCounterpartyLegalName())).findFirst().get().getCounterpartyIdentifier();
	}

	/** Enters a transaction of one line on the open transaction page, as a user does (its form emptied by the button named); gives the page's message. */
	static String entry(CloudApplicationController c, String button, String counterparty, String account, String amount) throws Exception {
		// The named button empties the form ("Clear" on the sales page, "New" elsewhere); a line
		// is added only when the form has none, and only its first line is filled.
		Node page = c.getCurrentPage();
		press(page, button);
		TransactionsTest.put(c, "transactionDate", java.time.LocalDate.now().toString());
		TransactionsTest.put(c, "counterparty", counterparty);
		javafx.collections.ObservableList<Node> lines = ((javafx.scene.layout.VBox) page.lookup("#transactionlinevboxes")).getChildren();
		if (lines.isEmpty()) {
			press(page, "Add line");
		}
		// Applies CSS so the controls inside a line just added can be reached by the lookups that
		// follow.
		page.applyCss();
		TransactionsTest.widget(lines.get(0), "account").setZalrotroElementValue(account);
		TransactionsTest.widget(lines.get(0), "amount").setZalrotroElementValue(amount);
		press(page, "Save");
		return text(page, "error_message");
	}

	@Test
	void aReceiptAndAPaymentAreReconciledWithTheStatementBalance() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Bank Test Pty Ltd");
			recordPayment(c);
			String customer = counterparty(c, "Bay Traders");
			c.gotoSalesTransactionsE();
			// Three entries: a sale of 50, a receipt of 330 and a payment of 1015. Only the
			// receipt and the payment are reconciled: 330 - 1015 = -685.
			assertEquals("Saved", entry(c, "Clear", customer, "4000", "50.00"));
			c.gotoReceiveMoneyE();
			assertEquals("Saved", entry(c, "New", customer, "4000", "330.00"));
			c.gotoPayMoneyE();
			assertEquals("Saved", entry(c, "New", customer, "6100", "1015.00"));
			c.gotoBankReconciliationE();
			Node page = c.getCurrentPage();
			// the statement's date, as the page asks
			((au.com.zalrotro.widget.ZalrotroLabelDate) page.lookup("#filterToDate")).setLocalDate(java.time.LocalDate.now());
			@SuppressWarnings("unchecked")
			TableView<au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow> table = (TableView<au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow>) page.lookup("#transactionTable");
			// Finds the first table row whose transaction has the given type.
			java.util.function.Function<String, au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow> row = type -> table.getItems().stream()
					.filter(r -> type.equals(r.getTransaction().getTransactionType())).findFirst().get();
			// a line opened in the form offers its counterparty's open invoice
			c.setStatusBarMessage(null);
			((au.com.zalrotro.cloud.BankReconciliationVBox) page).setTransaction(row.apply("cash_received").getTransaction());
			assertEquals("", status(c));
			table.getSelectionModel().select(row.apply("cash_received"));
			table.getSelectionModel().select(row.apply("cash_payment"));
			// -684 is one off the selected total, so Reconcile is refused; -685 matches and is
			// saved.
			field(page, "bank_balance").setZalrotroElementValue("-684.00");
			press(page, "Reconcile");
			assertEquals("Error, selected transactions do not equal bank balance.", text(page, "error_message"));
			field(page, "bank_balance").setZalrotroElementValue("-685.00");
			press(page, "Reconcile");
			assertEquals("Reconciliation saved", text(page, "error_message"));
			// After reconciling, the receipt, the payment and the reconciliation transaction are
			// gone from the lines to reconcile.
			java.util.List<String> bank = java.util.Arrays.asList("cash_received", "cash_payment", "reconciliation");
			// reconciled, they and the statement balance leave the lines to reconcile, also when the page opens again
			assertTrue(table.getItems().stream().noneMatch(r -> bank.contains(r.getTransaction().getTransactionType())));
			// Read again after the cache is cleared, the bank transactions' first lines share a
			// single reconciliation number; a reopened page still leaves them out.
			c.invalidateBusinessMasterFileXBRLCache();
			java.util.Set<String> numbers = new java.util.HashSet<String>();
			for (au.com.zalrotro.trn.Transaction t : c.getBusiness().getTransactionArrayList()) {
				if (bank.contains(t.getTransactionType())) {
					numbers.add(t.getTransactionLine(0).getReconciliationNumber());
				}
			}
			assertEquals(1, numbers.size(), numbers.toString());
			c.gotoBankReconciliationE();
			assertTrue(((TableView<?>) c.getCurrentPage().lookup("#transactionTable")).getItems().stream().noneMatch(r -> bank.contains(((au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow) r).getTransaction().getTransactionType())));
		});
	}

	@Test
	void aReceiptIsEmailedThroughTheMailServersPort() throws Exception {
		CloudApplicationController c = start();
		// Port 0 takes any free port; receiveOneMail collects one message from it while the
		// program sends.
		java.net.ServerSocket server = new java.net.ServerSocket(0);
		java.util.concurrent.CompletableFuture<String> mail = TransactionsTest.receiveOneMail(server);
		Fx.run(() -> {
			newBusiness(c, "Mail Test Pty Ltd");
			recordPayment(c);
			String customer = counterparty(c, "Bay Traders");
			c.gotoReceiveMoneyE();
			assertEquals("Saved", entry(c, "New", customer, "4000", "330.00"));
			TransactionsTest.useMailServer(c, server, "accounts@example.com");
			Node page = c.getCurrentPage();
			field(page, "email_to").setZalrotroElementValue("buyer@example.com");
			field(page, "email_from").setZalrotroElementValue("accounts@example.com");
			field(page, "email_subject").setZalrotroElementValue("Your receipt");
			((javafx.scene.web.HTMLEditor) page.lookup("#html_message")).setHtmlText("<p>Thank you</p>");
			press(page, "Email");
			assertEquals("Sales invoice has been emailed.", text(page, "error_message"));
		});
		// Waits up to 30 seconds after the FX block returns; the message must be addressed to the
		// typed recipient and name a Tax_Invoice.pdf attachment.
		String sent = mail.get(30, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(sent.contains("To: buyer@example.com") && sent.contains("Tax_Invoice.pdf"), sent);
	}

	/**
	 * Finds a menu item by menu and item text; Optional.get throws when either is missing.
	 */
	static MenuItem menuItem(CloudApplicationController c, String menu, String item) {
		MenuBar bar = (MenuBar) c.getCurrentPage().getScene().lookup("#mainMenu");
		return bar.getMenus().stream().filter(m -> m.getText().equals(menu)).findFirst().get().getItems().stream().filter(i -> item.equals(i.getText())).findFirst().get();
	}

	/** Double clicks a row the table's own row factory makes for that transaction, as a user opens it. */
	@SuppressWarnings("unchecked")
	static void open(CloudApplicationController c, String type) {
		// Builds a row with the table's own factory, outside any rendered table, and binds it to
		// the table. The loop leaves the row on the last item of that type; with no match the row
		// keeps its starting index.
		TableView<au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow> table = (TableView<au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow>) c.getCurrentPage().lookup("#transactionTable");
		javafx.scene.control.TableRow<au.com.zalrotro.cloud.TransactionsTableReceiveMoneyController.ReceivableRow> row = table.getRowFactory().call(table);
		row.updateTableView(table);
		for (int i = 0; i < table.getItems().size(); i++) {
			if (type.equals(table.getItems().get(i).getTransaction().getTransactionType())) {
				row.updateIndex(i);
			}
		}
		// A synthesized primary-button MOUSE_CLICKED event with click count 2, so the factory's
		// handler treats it as a double click on that row.
		row.fireEvent(new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, javafx.scene.input.MouseButton.PRIMARY, 2,
				false, false, false, false, true, false, false, true, false, false, null));
	}

	@Test
	void aSalesInvoiceAndAPurchaseMadeFromTheCloudMenusOpenOnTheirInvoicePages() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Invoice Test Pty Ltd");
			recordPayment(c);
			String customer = counterparty(c, "Bay Traders");
			// Saving through the Sales and Other purchases pages makes a sales_invoice and a
			// purchase_invoice. Opening each from Receive money or Pay money lands on its invoice
			// page.
			menuItem(c, "Transactions", "Sales").fire();
			assertEquals("Saved", entry(c, "Clear", customer, "4000", "110.00"));
			menuItem(c, "Transactions", "Other purchases").fire();
			assertEquals("Saved", entry(c, "Clear", customer, "6100", "55.00"));
			menuItem(c, "Transactions", "Receive money").fire();
			open(c, "sales_invoice");
			assertInstanceOf(au.com.zalrotro.cloud.TransactionSendInvoiceVBox.class, c.getCurrentPage(), status(c));
			menuItem(c, "Transactions", "Pay money").fire();
			open(c, "purchase_invoice");
			assertInstanceOf(au.com.zalrotro.cloud.TransactionReceiveInvoiceVBox.class, c.getCurrentPage(), status(c));
		});
	}

	@Test
	void anExpiredBusinessOpensWithItsDataButRefusesASave() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Expired Test Pty Ltd");
			// An expiry of yesterday: pages open with no message and the accounts load, but a
			// counterparty save is refused with the read-only notice.
			licence(c, java.time.LocalDate.now().minusDays(1));
			c.setStatusBarMessage(null);
			c.gotoAccountListE();
			assertEquals("", status(c));
			assertTrue(c.getAccountTransactionObservableList().size() > 0);
			c.gotoCounterpartyListE();
			SetupTest.press(c, "Add counterparty");
			SetupTest.set(c, "counterpartyLegalName", "Bay Traders");
			SetupTest.press(c, "Save");
			assertEquals(CloudApplicationController.READ_ONLY_NOTICE, SetupTest.message(c));
			// Reopened from the list, the business has no counterparty, so the refused save wrote
			// nothing.
			c.closeZalrotroFile();
			c.gotoBusinessListE();
			((TableView<?>) c.getCurrentPage().lookup("#businessTable")).getSelectionModel().select(0);
			press(c.getCurrentPage(), "Open business");
			assertEquals(0, c.getCounterpartyTransactionObservableList().size());
		});
	}

	@Test
	void aCalculationRuleIsAddedToAnAccountAndKeptInTheFile() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Rule Test Pty Ltd");
			recordPayment(c);
			// The rule is added from the edit page of account 6400 and listed in the rules table,
			// its name in the third column.
			c.gotoAccountEdit(c.getAccountTransaction("6400").getAccount());
			assertInstanceOf(au.com.zalrotro.cloud.AccountEditCloudVBox.class, c.getCurrentPage());
			press(c.getCurrentPage(), "Calculation rules");
			press(c.getCurrentPage(), "Add calculation rule");
			Node page = c.getCurrentPage();
			field(page, "calculationRuleName").setZalrotroElementValue("Overtime");
			field(page, "calculationRuleHoursMultiplier").setZalrotroElementValue("1.5");
			press(page, "Save");
			assertEquals("Saved", text(page, "error_message"));
			press(page, "Calculation rules");
			assertEquals(1, rows(c, "accountTable"));
			assertEquals("Overtime", ((TableView<?>) c.getCurrentPage().lookup("#accountTable")).getColumns().get(2).getCellData(0));
			// With the cache cleared, the account read again holds exactly that one rule; deleting
			// it from the list leaves none.
			c.invalidateBusinessMasterFileXBRLCache();
			au.com.zalrotro.trn.Account wages = c.getAccountTransaction("6400").getAccount();
			assertEquals(1, wages.getCalculationRuleCount());
			assertEquals("Overtime", wages.getCalculationRule(0).getCalculationRuleName());
			c.gotoCalculationRuleList(wages);
			((TableView<?>) c.getCurrentPage().lookup("#accountTable")).getSelectionModel().select(0);
			press(c.getCurrentPage(), "Delete selected rules");
			assertEquals(0, rows(c, "accountTable"));
		});
	}

	/** Adds an account through its page; returns its identifier. */
	static String account(CloudApplicationController c, String name, String type, String rate) throws Exception {
		// A null account opens the page for a new one; rate may be null, passed as it is.
		c.gotoAccountEdit(null);
		SetupTest.set(c, "accountName", name);
		SetupTest.set(c, "paymentDeductionType", type);
		SetupTest.set(c, "rate", rate);
		SetupTest.press(c, "Save");
		return c.getAccountTransactionObservableList().stream().filter(t -> name.equals(t.getAccountName())).findFirst().get().getAccountIdentifier();
	}

	/**
	 * Depth first, in child order: gives the node itself when it matches, else the first match
	 * among its descendants, or null when none matches.
	 */
	static Node descendant(Node node, Class<?> type) {
		if (type.isInstance(node)) {
			return node;
		}
		for (Node child : node instanceof javafx.scene.Parent ? ((javafx.scene.Parent) node).getChildrenUnmodifiable() : java.util.List.<Node>of()) {
			Node found = descendant(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void aCalculationRuleAppliedToAPaySlipTurnsEveningHoursIntoOvertime() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Apply Rule Pty Ltd");
			recordPayment(c);
			// An hours account of type "time" and an overtime earnings account at rate 30; the
			// rule is added from the overtime account's page and applies to the hours account.
			String hours = account(c, "Hours worked", "time", null);
			String overtime = account(c, "Evening overtime", "earnings", "30");
			SetupTest.press(c, "Calculation rules");
			SetupTest.press(c, "Add calculation rule");
			for (String[] v : new String[][] { { "calculationRuleName", "After six" }, { "calculationRuleOpenTime", "18:00" },
					{ "calculationRuleHoursOrUnits", "hours" }, { "calculationRuleHoursMultiplier", "1.5" }, { "calculationRuleApplyToIdentifiers", hours } }) {
				PayrollTest.set(c, v[0], v[1]);
			}
			press(c.getCurrentPage(), "Save");
			assertEquals("Saved", text(c.getCurrentPage(), "error_message"));
			c.gotoNewPaySlipE();
			PayrollTest.set(c, "transactionDate", "2019-10-15");
			SetupTest.press(c, "Add time sheet line");
			PaySlipTimeSheetLineEditVBox line = (PaySlipTimeSheetLineEditVBox) ((javafx.scene.layout.VBox) c.getCurrentPage().lookup("#timesheetlinevboxes")).getChildren().get(0);
			PayrollTest.named(line, "account").setZalrotroElementValue(hours);
			// Six hours are worked, 14:00 to 20:00, so 2 fall after 18:00: at 1.5 times that is 3
			// units, and 3 × 30 = 90.00.
			line.setStartDateTime(java.time.LocalDateTime.parse("2019-10-07T14:00"));
			line.setEndDateTime(java.time.LocalDateTime.parse("2019-10-07T20:00"));
			// the break, as a user types it; the line's hours follow
			javafx.scene.layout.Pane times = (javafx.scene.layout.Pane) descendant(line, ZalrotroStartEndDateTimeHorizontal.class);
			((au.com.zalrotro.widget.ZalrotroLabelTimeVertical) times.getChildren().get(3)).setLocalTime(java.time.LocalTime.MIDNIGHT);
			// Applied twice: the overtime line must be made again rather than added a second time,
			// so exactly one remains.
			for (int apply = 0; apply < 2; apply++) {
				SetupTest.press(c, "Apply calculation rules");
				// 2 of the 6 hours worked are after six, at 1.5 times: one line, made again on each apply
				java.util.List<Node> made = ((javafx.scene.layout.VBox) c.getCurrentPage().lookup("#transactionlinevboxes")).getChildren().stream()
						.filter(n -> overtime.equals(PayrollTest.named(n, "account").getZalrotroElementValue())).toList();
				assertEquals(1, made.size(), status(c));
				assertEquals("3.00000000", PayrollTest.named(made.get(0), "quantity").getZalrotroElementValue());
				assertEquals("90.00", PayrollTest.named(made.get(0), "amount").getZalrotroElementValue());
			}
		});
	}

	@Test
	void aGeneralJournalIsEnteredOnItsPage() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Journal Test Pty Ltd");
			recordPayment(c);
			c.gotoCounterpartyListE();
			SetupTest.press(c, "Add counterparty");
			SetupTest.set(c, "counterpartyLegalName", "Owner");
			SetupTest.press(c, "Save");
			String owner = c.getCounterpartyTransactionObservableList().get(0).getCounterpartyIdentifier();
			c.gotoGeneralJournalE();
			press(c.getCurrentPage(), "New");
			TransactionsTest.put(c, "transactionDate", java.time.LocalDate.now().toString());
			TransactionsTest.put(c, "counterparty", owner);
			Node page = c.getCurrentPage();
			javafx.collections.ObservableList<Node> lines = ((javafx.scene.layout.VBox) page.lookup("#transactionlinevboxes")).getChildren();
			// Lines are added until the form has two.
			while (lines.size() < 2) {
				press(page, "Add line");
			}
			// 500 to account 1200 and -500 to 3000, so the two lines sum to zero.
			String[][] entries = { { "1200", "500.00" }, { "3000", "-500.00" } };
			for (int i = 0; i < 2; i++) {
				TransactionsTest.widget(lines.get(i), "account").setZalrotroElementValue(entries[i][0]);
				TransactionsTest.widget(lines.get(i), "amount").setZalrotroElementValue(entries[i][1]);
			}
			press(page, "Save");
			assertEquals("Saved", text(page, "error_message"));
			c.gotoGeneralJournalE();
			assertEquals(1, rows(c, "transactionTable"));
			// The journal list shows the amount as "$500.00".
			assertEquals("$500.00", ((TableView<?>) c.getCurrentPage().lookup("#transactionTable")).getColumns().stream()
					.filter(column -> "amountColumn".equals(column.getId())).findFirst().get().getCellData(0));
		});
	}

	@Test
	void theCloudFileAccessPageAddsAndDeletesACertificate() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Access Test Pty Ltd");
			recordPayment(c);
			c.gotoFileAccessE();
			assertInstanceOf(au.com.zalrotro.cloud.FileAccessCloudVBox.class, c.getCurrentPage());
			// One button adds a certificate row and deleting it leaves the table empty; "Add
			// access certificate" opens its own page.
			press(c.getCurrentPage(), "Add access for glen");
			assertEquals(1, rows(c, "certificate_table"), status(c));
			((TableView<?>) c.getCurrentPage().lookup("#certificate_table")).getSelectionModel().select(0);
			press(c.getCurrentPage(), "Delete selected certificates");
			assertEquals(0, rows(c, "certificate_table"), status(c));
			press(c.getCurrentPage(), "Add access certificate");
			assertInstanceOf(au.com.zalrotro.cloud.FileAccessAddCertificateCloudVBox.class, c.getCurrentPage());
		});
	}
}
