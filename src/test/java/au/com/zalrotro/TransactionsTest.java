/*
 * Drives the desktop application's transaction pages the way a user would, pressing buttons and
 * filling form widgets by element name, then checks lists, totals, saved files, printed PDFs and
 * sent mail. Most tests open a new business file and call setUp, whose account, provision and
 * counterparty identifiers enter then uses for every line it fills. put, line and table all look
 * things up on the controller's current page, so any goto or press that changes page has to come
 * first. Several tests close and reopen the file, or parse it again, to check what was written
 * out. One test runs a one-message SMTP listener on a local port to capture the emailed invoice.
 */
package au.com.zalrotro;

import static au.com.zalrotro.SetupTest.message;
import static au.com.zalrotro.SetupTest.press;
import static au.com.zalrotro.SetupTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.cloud.CloudApplicationController;
import au.com.zalrotro.cloud.TransactionReceiveInvoiceVBox;
import au.com.zalrotro.cloud.TransactionSendInvoiceVBox;
import au.com.zalrotro.cloud.TransactionsTablePayMoneyVBox;
import au.com.zalrotro.cloud.TransactionsTableReceiveMoneyVBox;
import au.com.zalrotro.cloud.TrashTransactionTableCloudVBox;
import au.com.zalrotro.cloud.ZalrotroCloud;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Transactions entered, listed, edited, deleted and restored through their pages, in an open
 * business file with an account, a GST provision and a counterparty set up.
 */
@SuppressWarnings("unchecked")
class TransactionsTest {

	/** Sets up a sales account, GST at 10% and a customer through the setup pages. */
	static String[] setUp(ApplicationController c) throws Exception {
		// Each record is made by going to its list page, pressing New (or Add counterparty),
		// setting its fields and pressing Save; no message is checked here.
		c.gotoAccountListE();
		press(c, "New");
		set(c, "accountName", "Sales");
		set(c, "accountClassificationReference", "income");
		press(c, "Save");
		c.gotoProvisionListE();
		press(c, "New");
		set(c, "provisionName", "GST on sales");
		set(c, "provisionPercentage", "10");
		set(c, "provisionClassificationReference", "liability");
		press(c, "Save");
		c.gotoCounterpartyListE();
		press(c, "Add counterparty");
		set(c, "counterpartyLegalName", "Acme Pty Ltd");
		press(c, "Save");
		// Identifiers come back in the order enter expects: account at 0, provision at 1 and
		// counterparty at 2, each taken as the first entry of its observable list.
		return new String[] {
				c.getAccountTransactionObservableList().get(0).getAccountIdentifier(),
				c.getProvisionTransactionObservableList().get(0).getProvisionIdentifier(),
				c.getCounterpartyTransactionObservableList().get(0).getCounterpartyIdentifier() };
	}

	/** The form widget of that element name, a controller or a labelled pane. */
	static ZalrotroPane widget(Node node, String name) {
		// Depth-first search: a node matches when it is a ZalrotroPane whose element name equals
		// name, and it is tested before its children, so an outer match wins.
		if (node instanceof ZalrotroPane && name.equals(((ZalrotroPane) node).getZalrotroElementName())) {
			return (ZalrotroPane) node;
		}
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				ZalrotroPane found = widget(child, name);
				// The first match in child order is returned; a subtree with no match yields null
				// and the search moves on to the next child.
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing under node carries that name, so put and the line filler would then
		// throw NullPointerException on the call that follows.
		return null;
	}

	static void put(ApplicationController c, String name, String value) {
		// CSS is applied first so that controls build their skins and child nodes before the tree
		// is searched; the named widget must exist on the page now shown.
		c.getCurrentPage().applyCss();
		widget(c.getCurrentPage(), name).setZalrotroElementValue(value);
	}

	/** Line i of the page's edit form. */
	static Node line(ApplicationController c, int i) {
		c.getCurrentPage().applyCss();
		// The form's lines are the children of the VBox with id transactionlinevboxes, so i counts
		// from 0 in on-screen order; an i past the last line throws IndexOutOfBoundsException.
		return ((VBox) c.getCurrentPage().lookup("#transactionlinevboxes")).getChildren().get(i);
	}

	/** Fills line i of the page's edit form. */
	static void line(ApplicationController c, int i, String account, String amount, String provision, String tax) {
		Node line = line(c, i);
		// Each of the four widgets is searched for inside this one line, so same-named widgets on
		// other lines are not touched.
		widget(line, "account").setZalrotroElementValue(account);
		widget(line, "amount").setZalrotroElementValue(amount);
		widget(line, "provision").setZalrotroElementValue(provision);
		widget(line, "provisionAmount").setZalrotroElementValue(tax);
	}

	/** Enters a transaction on the list page shown: a line a pair of amount and tax. */
	static void enter(ApplicationController c, String[] ids, String date, String comment, String... amounts) {
		press(c, "Clear");
		put(c, "transactionDate", date);
		put(c, "counterparty", ids[2]);
		put(c, "transactionComment", comment);
		for (int i = 0; i < amounts.length; i += 2) {
			if (i > 0) {
				press(c, "Add line");
			}
			// Every line uses the same account ids[0] and provision ids[1]; the counterparty
			// ids[2] was set once for the whole transaction.
			line(c, i / 2, ids[0], amounts[i], ids[1], amounts[i + 1]);
		}
		press(c, "Save");
		// The save is checked here, so every caller of enter also fails if the form refuses the
		// entry.
		assertEquals("Saved", message(c));
	}

	@SuppressWarnings("unchecked")
	static TableView<Transaction> table(ApplicationController c) {
		// The list pages share the id transactionTable; the cast is unchecked and relies on the
		// current page holding such a table.
		return (TableView<Transaction>) c.getCurrentPage().lookup("#transactionTable");
	}

	@Test
	void salesInvoiceIsAddedListedEditedDeletedAndRestored() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = setUp(c);
			c.gotoSalesTransactionsE();
			// Two lines of 100.00 and 50.00 with tax of 10.00 and 5.00, so the page's total label
			// must show 150.00 and 15.00.
			enter(c, ids, "2025-08-01", "Widgets", "100.00", "10.00", "50.00", "5.00");
			c.gotoSalesTransactionsE();
			assertEquals(1, table(c).getItems().size());
			Transaction t = table(c).getItems().get(0);
			assertEquals("sales_invoice", t.getTransactionType());
			assertEquals(2, t.getTransactionLineCount());
			String total = ((Label) c.getCurrentPage().lookup("#total_label")).getText();
			assertTrue(total.contains("150.00") && total.contains("15.00"), total);

			// t itself is opened, so the Save below must change the same Transaction object listed
			// in the table, which is what the comment assertion reads.
			c.gotoSalesTransactionsE(t);
			put(c, "transactionComment", "Blue widgets");
			press(c, "Save");
			assertEquals("Blue widgets", t.getTransactionComment());
			assertEquals(1, table(c).getItems().size());

			// Delete is pressed on t's edit page; t then leaves the sales list and shows in the
			// trash table, where selecting it and pressing Restore selected puts it back.
			press(c, "Delete");
			c.gotoSalesTransactionsE();
			assertEquals(0, table(c).getItems().size());
			c.gotoTrashTransactionsE();
			assertTrue(table(c).getItems().contains(t));
			table(c).getSelectionModel().select(t);
			press(c, "Restore selected");
			c.gotoSalesTransactionsE();
			assertEquals(1, table(c).getItems().size());
		});
		// saved in the business file: read back after reopening it
		Fx.run(() -> {
			// The file on disk is loaded and parsed anew, so these checks read what was written,
			// not the objects in memory; the first sales invoice found must keep the edited
			// comment and both lines.
			Transaction saved = c.readZalrotroTrnXBRL(c.loadZalrotroFile(c.zalrotroFile.getFile())).getBusiness().getTransactionArrayList()
					.stream().filter(t -> "sales_invoice".equals(t.getTransactionType())).findFirst().get();
			assertEquals("posted", saved.getTransactionStatus());
			assertEquals("Blue widgets", saved.getTransactionComment());
			assertEquals(2, saved.getTransactionLineCount());
		});
	}

	@Test
	void aNewBusinessFileListsNoAccountOrProvisionAsATransactionNorInTheTrash() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			// A new file already holds accounts, yet neither the trash nor the transaction list
			// may show them as rows.
			assertTrue(c.getAccountTransactionObservableList().size() > 0);
			c.gotoTrashTransactionsE();
			assertEquals(0, table(c).getItems().size());
			c.gotoTransactionsE();
			assertEquals(0, table(c).getItems().size());
		});
	}

	@Test
	void aNewGSTFilesTaxCodeGivesASaleOf110GSTOf10() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoSalesTransactionsE();
			press(c, "Clear");
			Node page = c.getCurrentPage();
			page.applyCss();
			Node line = ((VBox) page.lookup("#transactionlinevboxes")).getChildren().get(0);
			widget(line, "account").setZalrotroElementValue("4000");
			widget(line, "provision").setZalrotroElementValue("GST");
			// The asserted 10 is one eleventh of 110, the tax inside a total that carries a tenth
			// on top: 100 + 10 = 110.
			widget(line, "amount").setZalrotroElementValue("110.00");
			assertEquals(10.0, Double.parseDouble(widget(line, "provisionAmount").getZalrotroElementValue()));
		});
	}

	@Test
	void cloudTransactionsMenuOpensItsPages() throws Exception {
		Scene scene = Fx.start(new ZalrotroCloud());
		Fx.run(() -> {
			// The cloud window's root is an ApplicationBorderPane whose controller is fetched with
			// two null arguments; each goto below must make the page class asserted after it
			// current.
			CloudApplicationController c = (CloudApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
			c.gotoReceiveMoneyE();
			assertInstanceOf(TransactionsTableReceiveMoneyVBox.class, c.getCurrentPage());
			c.gotoPayMoneyE();
			assertInstanceOf(TransactionsTablePayMoneyVBox.class, c.getCurrentPage());
			c.gotoTrashTransactionsCloudE();
			assertInstanceOf(TrashTransactionTableCloudVBox.class, c.getCurrentPage());
			// Both invoice pages are opened with null, so no transaction is passed in.
			c.gotoSendInvoiceE(null);
			assertInstanceOf(TransactionSendInvoiceVBox.class, c.getCurrentPage());
			c.gotoReceiveInvoiceE(null);
			assertInstanceOf(TransactionReceiveInvoiceVBox.class, c.getCurrentPage());
		});
	}

	/** Points the profile's outgoing mail server at the local port, sending from the given address. */
	static void useMailServer(ApplicationController c, ServerSocket server, String from) throws Exception {
		// The port is the one the ServerSocket was bound to, so the application's mail goes to
		// receiveOneMail's listener on localhost.
		String profile = "<gx:profile xmlns:gx=\"http://www.zalrotro.com.au/\"><gx:outgoingMailServer><gx:outgoingMailServerName>localhost</gx:outgoingMailServerName>"
				+ "<gx:outgoingMailServerPort>" + server.getLocalPort() + "</gx:outgoingMailServerPort>"
				+ "<gx:outgoingMailFromEmailAddress>" + from + "</gx:outgoingMailFromEmailAddress></gx:outgoingMailServer></gx:profile>";
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Parsing is namespace aware so the gx-prefixed elements keep their namespace when Profile
		// reads them.
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(profile)));
		// A fresh Profile replaces the controller's profile, so any earlier settings are dropped
		// for the rest of the test.
		c.profileXBRL = new Profile();
		c.profileXBRL.loadDocumentElement(doc, doc.getDocumentElement());
	}

	/** Takes one message over SMTP on a local port and hands back what was sent. */
	static CompletableFuture<String> receiveOneMail(ServerSocket server) {
		// The listener runs on the common pool, off the calling thread, so it can wait in accept
		// while the application sends from inside Fx.run.
		return CompletableFuture.supplyAsync(() -> {
			try (Socket s = server.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
				StringBuilder data = new StringBuilder();
				// The 220 greeting is sent before any read, since an SMTP client waits for it
				// before its first command.
				out.print("220 localhost\r\n");
				out.flush();
				// Every command line, such as the greeting, sender and recipient commands, gets a
				// 250 reply; the loop stops at QUIT or when the client closes the connection.
				for (String l; (l = in.readLine()) != null && !l.startsWith("QUIT");) {
					if (l.startsWith("DATA")) {
						out.print("354 go on\r\n");
						out.flush();
						// The message after DATA runs to a line holding only a dot; its header and
						// body lines are kept with \n endings, and the 250 sent after this block
						// acknowledges the message.
						for (String d; !(d = in.readLine()).equals(".");) {
							data.append(d).append('\n');
						}
					}
					out.print("250 ok\r\n");
					out.flush();
				}
				// Only the text sent after DATA is returned, not the envelope commands; any
				// exception in the exchange surfaces as a RuntimeException from the future.
				out.print("221 bye\r\n");
				return data.toString();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void salesInvoiceAndCreditArePrintedAndTheInvoiceIsEmailed() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		// Port 0 lets the system pick a free port, and the listener is started before the
		// application sends anything.
		ServerSocket server = new ServerSocket(0);
		CompletableFuture<String> mail = receiveOneMail(server);
		File invoice = File.createTempFile("invoice", ".pdf");
		File credit = File.createTempFile("credit", ".pdf");
		Fx.run(() -> {
			String[] ids = setUp(c);
			useMailServer(c, server, "accounts@example.com");
			c.gotoSalesTransactionsE();
			enter(c, ids, "2025-08-01", "Widgets", "100.00", "10.00");
			Transaction t = table(c).getItems().get(0);
			// The PDFs are built straight from the saved transaction into temporary files and read
			// back after the FX work ends.
			c.buildPDFSalesInvoice(invoice, t);
			c.buildPDFSalesCredit(credit, t);
			c.gotoSalesTransactionsE(t);
			((ZalrotroPane) c.getCurrentPage().lookup("#email_to")).setZalrotroElementValue("buyer@example.com");
			press(c, "Email");
			assertEquals("Sales invoice has been emailed.", message(c));
		});
		// Waits at most 30 seconds for the captured message; if none arrives, the test fails with
		// TimeoutException.
		String sent = mail.get(30, TimeUnit.SECONDS);
		assertTrue(sent.contains("To: buyer@example.com") && sent.contains("Tax_Invoice.pdf"), sent);
		try (PDDocument pdf = PDDocument.load(invoice)) {
			String text = new PDFTextStripper().getText(pdf);
			// Line amount 100.00 with tax 10.00: the invoice must show 100.00 and must not contain
			// 110.00 anywhere in its text.
			assertTrue(text.contains("Tax Invoice") && text.contains("Acme Pty Ltd") && text.contains("110.00") == false && text.contains("100.00"), text);
		}
		try (PDDocument pdf = PDDocument.load(credit)) {
			assertTrue(new PDFTextStripper().getText(pdf).contains("Adjustment Note"));
		}
	}

	@Test
	void incomeAndExpenditureTotalsTheRangeAndItsDetailListsTheLines() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = setUp(c);
			c.gotoSalesTransactionsE();
			// Two invoices are entered a year apart; only the first, 100.00 + 50.00 with 15.00
			// tax, is counted in the report's range.
			enter(c, ids, "2025-08-01", "Widgets", "100.00", "10.00", "50.00", "5.00");
			enter(c, ids, "2026-08-01", "Next year", "70.00", "7.00");
			c.gotoIncomeAndExpenditureE();
			IncomeAndExpenditureVBox page = (IncomeAndExpenditureVBox) c.getCurrentPage();
			TableView<IncomeAndExpenditureController.ReportLine> report = (TableView<IncomeAndExpenditureController.ReportLine>) page.lookup("#incomeAndExpenditure");
			IncomeAndExpenditureController.ReportLine sales = report.getItems().stream().filter(r -> "Sales".equals(r.getName())).findFirst().get();
			// Net is gross less tax: 150.00 − 15.00 = 135.00.
			assertEquals("$150.00", sales.getGross());
			assertEquals("$135.00", sales.getNet());
			IncomeAndExpenditureController.ReportLine liability = report.getItems().stream().filter(r -> "totalliability".equals(r.getClassification())).findFirst().get();
			// The liability total row shows the same figures as negatives.
			assertEquals("-$150.00 -$135.00", liability.getGross() + " " + liability.getNet());
			((IncomeAndExpenditureController) page.getZalrotroController()).gotoIncomeAndExpenditureAccountDetail(ids[0]);
			assertEquals(2, ((TableView<?>) c.getCurrentPage().lookup("#incomeAndExpenditure")).getItems().size());
			c.gotoIncomeAndExpenditureProvisionDetail(ids[1], null, null, null);
			assertEquals(3, ((TableView<?>) c.getCurrentPage().lookup("#incomeAndExpenditure")).getItems().size());
		});
	}

	@Test
	void incomeAndExpenditureTotalsEquityWithTheSignOfItsRows() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = setUp(c);
			c.gotoAccountListE();
			press(c, "New");
			set(c, "accountName", "Capital");
			set(c, "accountClassificationReference", "equity");
			press(c, "Save");
			// The new equity account is found by name, not by its position in the list.
			String capital = c.getAccountTransactionObservableList().stream().filter(t -> "Capital".equals(t.getAccountName())).findFirst().get().getAccountIdentifier();
			c.gotoSalesTransactionsE();
			// The transaction uses the Capital account in place of Sales but keeps setUp's
			// provision and counterparty.
			enter(c, new String[] { capital, ids[1], ids[2] }, "2025-08-01", "Capital", "100.00", "10.00");
			c.gotoIncomeAndExpenditureE();
			TableView<IncomeAndExpenditureController.ReportLine> report = (TableView<IncomeAndExpenditureController.ReportLine>) c.getCurrentPage().lookup("#incomeAndExpenditure");
			IncomeAndExpenditureController.ReportLine row = report.getItems().stream().filter(r -> "Capital".equals(r.getName())).findFirst().get();
			IncomeAndExpenditureController.ReportLine total = report.getItems().stream().filter(r -> "totalequity".equals(r.getClassification())).findFirst().get();
			// 100.00 less 10.00 tax gives a net of 90.00, and the equity total carries the same
			// positive sign as its single row.
			assertEquals("$100.00 $90.00", row.getGross() + " " + row.getNet());
			assertEquals("$100.00 $90.00", total.getGross() + " " + total.getNet());
		});
	}

	@Test
	void otherPurchaseFuelTaxCreditAndHomeOfficeAreEnteredOnTheirShortForms() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = setUp(c);
			c.gotoOtherPurchasesTransactionsE();
			// A 22.00 line with 2.00 tax on the other purchases page must be saved with type
			// purchase_invoice.
			enter(c, ids, "2025-09-01", "Stationery", "22.00", "2.00");
			c.gotoOtherPurchasesTransactionsE();
			assertEquals(1, table(c).getItems().size());
			assertEquals("purchase_invoice", table(c).getItems().get(0).getTransactionType());

			c.gotoFuelTaxCreditListE();
			press(c, "New");
			assertInstanceOf(FuelTaxCreditEditVBox.class, c.getCurrentPage());
			put(c, "fuelTaxCreditUsageType", "not_public_roads");
			put(c, "fuelTaxCreditFuelType", "liquid");
			put(c, "fuelTaxCreditComment", "Delivery van");
			press(c, "Save");
			assertEquals("Saved", message(c));
			// Transactions on the saved fuel tax credit opens that credit's own transaction list,
			// and a line entered there must carry a fuel tax credit.
			press(c, "Transactions");
			assertInstanceOf(TransactionsTableFuelTaxCreditVBox.class, c.getCurrentPage());
			enter(c, ids, "2025-09-02", "Diesel", "200.00", "20.00");
			assertEquals(1, table(c).getItems().size());
			assertTrue(table(c).getItems().get(0).getTransactionLine(0).getFuelTaxCredit() != null);
			// A second fuel tax credit is saved, so the reopened list below must hold two.
			press(c, "Fuel tax credit list");
			press(c, "New");
			put(c, "fuelTaxCreditUsageType", "heavy_emergency_vehicles");
			put(c, "fuelTaxCreditComment", "Tow truck");
			press(c, "Save");

			c.gotoHomeOfficeListE();
			press(c, "New");
			put(c, "homeOfficeStartDate", "2025-07-01");
			put(c, "homeOfficeEndDate", "2025-09-30");
			put(c, "homeOfficeHoursUsagePerWeek", "10");
			((ZalrotroPane) c.getCurrentPage().lookup("#expenseAccount")).setZalrotroElementValue(ids[0]);
			press(c, "Save");
			assertEquals("Saved", message(c));
			// Saving the home office books a cash_payment whose number is stored on the home
			// office itself, which is reached through the line's home office identifier.
			Transaction expense = c.getBusiness().getTransactionArrayList().stream()
					.filter(t -> "cash_payment".equals(t.getTransactionType())).findFirst().get();
			assertEquals(c.getBusiness().getHomeOfficeTransaction(expense.getTransactionLine(0).getHomeOfficeIdentifier()).getHomeOffice()
					.getHomeOfficeTransactionNumber(), expense.getTransactionNumber());
			assertEquals("58.5", expense.getTransactionLine(0).getAmountString());
		});
		File file = c.zalrotroFile.getFile();
		Fx.run(() -> {
			// Closing, then answering the file dialogs with the same file, then opening reloads
			// the business from disk; the dialog answer has to be set before openFileE asks.
			c.closeZalrotroFileE();
			BusinessFiles.answerFileDialogs(c, file);
			c.openFileE();
			// The diesel entry is the transaction with both a type and a fuel tax credit
			// identifier.
			Transaction diesel = c.getBusiness().getTransactionArrayList().stream()
					.filter(t -> t.getTransactionType() != null && t.getFuelTaxCreditIdentifier() != null).findFirst().get();
			c.gotoFuelTaxCreditTransactionsE(diesel, diesel.getFuelTaxCreditIdentifier());
			assertEquals(1, table(c).getItems().size());
			// The fuel tax credit button on that transaction list must open the credit with its
			// usage and fuel type as saved.
			press(c, "Fuel tax credit");
			assertEquals("not_public_roads", widget(c.getCurrentPage(), "fuelTaxCreditUsageType").getZalrotroElementValue());
			assertEquals("liquid", widget(c.getCurrentPage(), "fuelTaxCreditFuelType").getZalrotroElementValue());
			press(c, "Fuel tax credit list");
			// by name: the tow truck's usage type comes first
			String[] comments = {"Tow truck", "Delivery van"};
			for (int i = 0; i < comments.length; i++) {
				// The list is looked up again on each pass, because going to the list page again
				// replaces the page.
				ListView<Transaction> list = (ListView<Transaction>) c.getCurrentPage().lookup(".list-view");
				assertEquals(2, list.getItems().size());
				list.getSelectionModel().select(i);
				press(c, "Open");
				assertEquals(comments[i], widget(c.getCurrentPage(), "fuelTaxCreditComment").getZalrotroElementValue());
				c.gotoFuelTaxCreditListE();
			}
			// A new credit must open blank, not filled from the last one opened.
			press(c, "New");
			String blank = widget(c.getCurrentPage(), "fuelTaxCreditComment").getZalrotroElementValue();
			assertTrue(blank == null || blank.isEmpty());
		});
	}

	@Test
	void aHomeOfficesExpensesAreApportionedByItsFloorAreaAndItsAreasKept() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = setUp(c);
			c.gotoHomeOfficeListE();
			press(c, "New");
			// The address line, floor area and home total area are saved on the home office, then
			// its Transactions page opens a purchase form tied to it.
			put(c, "Line1T", "1 Home Street");
			put(c, "homeOfficeFloorArea", "12");
			put(c, "homeOfficeHomeTotalArea", "150");
			press(c, "Save");
			assertEquals("Saved", message(c));
			press(c, "Transactions");
			put(c, "transactionDate", "2025-09-01");
			put(c, "counterparty", ids[2]);
			widget(line(c, 0), "account").setZalrotroElementValue(ids[0]);
			widget(line(c, 0), "apportionmentMethod").setZalrotroElementValue("apportioned");
			// Setting the full amount last fills in the line amount, and the page total, from the
			// office's saved areas: 500.00 × 12 / 150 = 40.00.
			widget(line(c, 0), "fullAmount").setZalrotroElementValue("500.00");
			// 12 of 150 square metres: 8% of the electricity bill
			assertEquals("40.00", widget(line(c, 0), "amount").getZalrotroElementValue());
			assertTrue(BusinessFiles.text(c.getCurrentPage(), "totalamountlabel").startsWith("Total amount = $40.00"));
			press(c, "Save");
			assertEquals("Saved", message(c));
		});
		File file = c.zalrotroFile.getFile();
		Fx.run(() -> {
			c.closeZalrotroFileE();
			BusinessFiles.answerFileDialogs(c, file);
			c.openFileE();
			Transaction bill = c.getBusiness().getTransactionArrayList().stream()
					.filter(t -> "purchase_invoice".equals(t.getTransactionType())).findFirst().get();
			// After reopening, the bill keeps the apportioned 40.00, not the full 500.00.
			assertEquals("40.00", bill.getTransactionLine(0).getAmountString());
			// Both routes, the Home office button on the bill's list and Open on the home office
			// list, must show the saved areas.
			c.gotoHomeOfficeTransactionsE(bill, bill.getHomeOfficeIdentifier());
			press(c, "Home office");
			assertEquals(12.0, Double.parseDouble(widget(c.getCurrentPage(), "homeOfficeFloorArea").getZalrotroElementValue()));
			assertEquals(150.0, Double.parseDouble(widget(c.getCurrentPage(), "homeOfficeHomeTotalArea").getZalrotroElementValue()));
			assertEquals("1 Home Street", widget(c.getCurrentPage(), "Line1T").getZalrotroElementValue());
			c.gotoHomeOfficeListE();
			ListView<Transaction> list = (ListView<Transaction>) c.getCurrentPage().lookup(".list-view");
			assertEquals(1, list.getItems().size());
			list.getSelectionModel().select(0);
			press(c, "Open");
			assertEquals(150.0, Double.parseDouble(widget(c.getCurrentPage(), "homeOfficeHomeTotalArea").getZalrotroElementValue()));
		});
	}
}
