/*
 * Builds payroll data through the pages of a new business file per test, on the JavaFX thread via
 * Fx.run and Fx.call. payrollSetup makes two provisions, a wages account and two employees and
 * returns their identifiers in fixed slots. fillPaySlip uses those identifiers to fill one weekly
 * pay slip, and the tests read computed figures back from widgets found by element name through
 * named. Lodging tests split their steps over several Fx.run blocks so the lodge can progress
 * while the test thread polls a label through awaitMessage.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroPane;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


/**
 * Batches, pay slips, TFN declarations and the STP lodge, worked through their pages as the main
 * window opens them, in a business file made through the new-file page.
 */
class PayrollTest {

	@BeforeAll
	static void startStandIns() throws Exception {
		StandIns.start();
	}

	@AfterAll
	static void stopStandIns() {
		StandIns.stop();
	}

	/** The outermost widget of that element name under the node. */
	static ZalrotroPane named(Node node, String name) {
		// Depth-first and pre-order: a node is tested before its children, so the first match is
		// the outermost one on the earliest branch; null comes back when nothing matches, and set
		// then fails with a NullPointerException.
		if (node instanceof ZalrotroPane && name.equals(((ZalrotroPane) node).getZalrotroElementName())) {
			return (ZalrotroPane) node;
		}
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				ZalrotroPane found = named(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void set(ApplicationController c, String name, String value) {
		named(c.getCurrentPage(), name).setZalrotroElementValue(value);
	}

	static String label(ApplicationController c, String id) {
		// Throws ClassCastException if the id names a node that is not a Label, and
		// NullPointerException if no node has that id.
		return ((Label) c.getCurrentPage().lookup("#" + id)).getText();
	}

	/** A wages tax code and account (through the setup pages), and two employees; returns ids. */
	static String[] payrollSetup(ApplicationController c) throws Exception {
		// Passing null opens each edit page for a new record; the provisions and account saved
		// here are found again below by name.
		c.gotoProvisionEdit(null);
		SetupTest.set(c, "provisionName", "Wages");
		SetupTest.set(c, "provisionGrossPSClassification", "Individual_Non_Business_Gross");
		SetupTest.press(c, "Save");
		c.gotoProvisionEdit(null);
		SetupTest.set(c, "provisionName", "PAYG withheld");
		SetupTest.set(c, "provisionTaxPSClassification", "PAYG_Individual_Non_Business");
		SetupTest.press(c, "Save");
		c.gotoAccountEdit(null);
		SetupTest.set(c, "accountName", "Wages");
		SetupTest.set(c, "applySuper", "true");
		SetupTest.press(c, "Save");
		for (String name : new String[] { "Alice Smith", "Bob Jones" }) {
			c.gotoCounterpartyListE();
			SetupTest.press(c, "Add counterparty");
			SetupTest.set(c, "counterpartyLegalName", name);
			SetupTest.press(c, "Save");
		}
		// Slots: 0 wages provision, 1 wages account, 2 Alice Smith, 3 Bob Jones, 4 PAYG withheld
		// provision.
		String[] ids = new String[5];
		// Provision names are tested before the account name, so the Wages provision is never
		// taken for the Wages account; any counterparty not named Alice Smith lands in slot 3, the
		// last one seen winning, and a slot stays null if its record is absent.
		for (Transaction t : c.getBusiness().getTransactionArrayList()) {
			if ("Wages".equals(t.getProvisionName())) {
				ids[0] = t.getProvisionIdentifier();
			} else if ("PAYG withheld".equals(t.getProvisionName())) {
				ids[4] = t.getProvisionIdentifier();
			} else if ("Wages".equals(t.getAccountName())) {
				ids[1] = t.getAccountIdentifier();
			} else if (t.getCounterparty() != null) {
				ids["Alice Smith".equals(t.getCounterpartyLegalName()) ? 2 : 3] = t.getCounterpartyIdentifier();
			}
		}
		return ids;
	}

	/** A weekly pay slip of $1000 wages and a time sheet line, filled on the new pay slip page. */
	static void fillPaySlip(ApplicationController c, String[] ids, String employee) throws Exception {
		// Keeps a pay slip page that is already open, as after pressing New pay slip on a batch,
		// and only opens a fresh one otherwise.
		if (!(c.getCurrentPage() instanceof PaySlipEditVBox)) {
			c.gotoNewPaySlipE();
		}
		set(c, "counterparty", employee);
		set(c, "transactionDate", "2019-10-15");
		set(c, "transactionPaySlipStartDate", "2019-10-07");
		set(c, "transactionPaySlipEndDate", "2019-10-13");
		set(c, "transactionProvisionScaleCode", "ato_taxscale2");
		set(c, "transactionPayFrequency", "weekly");
		SetupTest.press(c, "Add earnings line");
		// The first child is the earnings line just added, and its account, provision and amount
		// widgets are searched for within that line only.
		Node line = ((VBox) c.getCurrentPage().lookup("#transactionlinevboxes")).getChildren().get(0);
		named(line, "account").setZalrotroElementValue(ids[1]);
		named(line, "provision").setZalrotroElementValue(ids[0]);
		named(line, "amount").setZalrotroElementValue("1000.00");
		SetupTest.press(c, "Add time sheet line");
	}

	@Test
	void paySlipsOfTwoEmployeesComputeTheirFiguresAndAreListedByTheirBatch() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = payrollSetup(c);
			c.gotoBatchesE();
			BusinessFiles.press(c.getCurrentPage(), "New batch");
			set(c, "batchComment", "October week 2");
			set(c, "batchPaymentDate", "2019-10-15");
			set(c, "batchPeriodStart", "2019-10-07");
			set(c, "batchPeriodEnd", "2019-10-13");
			BusinessFiles.press(c.getCurrentPage(), "Save");
			assertEquals("Saved", SetupTest.message(c));
			for (String employee : new String[] { ids[2], ids[3] }) {
				// The first employee's pay slip is reached through one button label and the second
				// through another; == holds here because the loop array holds the very String
				// objects from ids.
				BusinessFiles.press(c.getCurrentPage(), employee == ids[2] ? "Pay slips and transactions" : "Pay slips");
				BusinessFiles.press(c.getCurrentPage(), "New pay slip");
				fillPaySlip(c, ids, employee);
				VBox paygw = (VBox) c.getCurrentPage().lookup("#paygwlinevboxes");
				// The withholding line is negative, 183.00 off the $1000 weekly earnings, and must
				// point at the PAYG withheld provision from slot 4.
				assertEquals("-183.00", named(paygw.getChildren().get(0), "amount").getZalrotroElementValue());
				assertEquals(ids[4], ((TransactionLineEditVBox) paygw.getChildren().get(0)).getProvisionTransaction().getProvisionIdentifier());
				// 95.00 is 9.5% of the 1000.00 earnings line.
				assertEquals("95.00", named(c.getCurrentPage(), "paySuper").getZalrotroElementValue());
				assertEquals(1, ((VBox) c.getCurrentPage().lookup("#timesheetlinevboxes")).getChildren().size());
				VBox ytd = (VBox) c.getCurrentPage().lookup("#earningsamountsvbox");
				assertEquals("1000.00", ((PEE0003IndividualNonBusinessVBox) ytd.getChildren().get(0)).getGrossA());
				SetupTest.press(c, "Save");
				assertEquals("Saved", SetupTest.message(c));
			}
			// The batch is found by the payment date and period end entered on the batch page
			// above.
			Transaction batch = c.getBatchTransactionWithCreatedStatus("2019-10-15", "2019-10-13");
			assertEquals("October week 2", batch.getBatchComment());
			assertEquals(2, c.getBatchTransactions(batch.getBatchIdentifier()).size());
			c.gotoBatchTransactions(batch);
			assertEquals(2, ((TableView<?>) c.getCurrentPage().lookup("#transactionTable")).getItems().size());
			c.gotoPaySlipsTransactionsE();
			assertEquals(2, ((TableView<?>) c.getCurrentPage().lookup("#transactionTable")).getItems().size());
			c.gotoBatchesE();
			assertEquals(1, ((TableView<?>) c.getCurrentPage().lookup("#batchTable")).getItems().size());
			// Closing and reopening the file checks that the batch, its two pay slips and the
			// gross figure survive a save and reload; the file dialog is answered with the same
			// file first.
			File file = c.zalrotroFile.getFile();
			c.closeZalrotroFileE();
			BusinessFiles.answerFileDialogs(c, file);
			c.openFileE();
			batch = c.getBatchTransactionWithCreatedStatus("2019-10-15", "2019-10-13");
			assertEquals(2, c.getBatchTransactions(batch.getBatchIdentifier()).size());
			assertEquals("1000.00", c.getBatchTransactions(batch.getBatchIdentifier()).get(0).getTransactionPayEventEmp()
					.getRemunerationIncomeTaxPayAsYouGoWithholding().getIndividualNonBusiness().getGrossA());
		});
	}

	@Test
	void aMonthlyPaySlipWithholdsThirteenThirdsOfTheWeeklyAmountToTheNearestDollar() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = payrollSetup(c);
			fillPaySlip(c, ids, ids[2]);
			set(c, "transactionPayFrequency", "monthly");
			Node line = ((VBox) c.getCurrentPage().lookup("#transactionlinevboxes")).getChildren().get(0);
			named(line, "amount").setZalrotroElementValue("4100.00");
			// a weekly 946.99 withholds 164, and 164 x 13 / 3 is 710.67
			VBox paygw = (VBox) c.getCurrentPage().lookup("#paygwlinevboxes");
			assertEquals("-711.00", named(paygw.getChildren().get(0), "amount").getZalrotroElementValue());
		});
	}

	@Test
	void aPaySlipIsPrintedToPDFAndEmailed() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		// A local socket on a free port receives the one mail, and its future is awaited after
		// Fx.run returns, on the test thread.
		java.net.ServerSocket server = new java.net.ServerSocket(0);
		java.util.concurrent.CompletableFuture<String> mail = TransactionsTest.receiveOneMail(server);
		File pdf = File.createTempFile("payslip", ".pdf");
		pdf.deleteOnExit();
		Fx.run(() -> {
			String[] ids = payrollSetup(c);
			TransactionsTest.useMailServer(c, server, "payroll@example.com");
			fillPaySlip(c, ids, ids[2]);
			SetupTest.press(c, "Save");
			// Null is passed for the period end; the first pay slip of the batch found by the
			// payment date is the one saved above.
			Transaction paySlip = c.getBatchTransactions(c.getBatchTransactionWithCreatedStatus("2019-10-15", null).getBatchIdentifier()).get(0);
			c.buildPDFPaySlip(pdf, paySlip);
			((ZalrotroPane) c.getCurrentPage().lookup("#email_to")).setZalrotroElementValue("alice@example.com");
			SetupTest.press(c, "Send email");
		});
		// The mail text is also the failure message, so a wrong recipient or attachment name shows
		// what was sent.
		String sent = mail.get(30, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(sent.contains("To: alice@example.com") && sent.contains("Pay_slip"), sent);
		// PDFBox reads the printed file back; 1,000.00 is the earnings amount printed with a
		// thousands separator.
		try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
			String text = new org.apache.pdfbox.text.PDFTextStripper().getText(doc);
			assertTrue(text.contains("Pay Slip") && text.contains("Alice Smith") && text.contains("1,000.00"), text);
		}
	}

	@Test
	void aTFNDeclarationIsFilledAndSaved() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = payrollSetup(c);
			Counterparty employee = c.getCounterpartyTransaction(ids[2]).getCounterparty();
			c.gotoCounterpartyTFNDList(employee);
			SetupTest.press(c, "New TFN declaration");
			SetupTest.press(c, "New declaration");
			set(c, "TaxFileNumberId", "123456782");
			set(c, "FamilyNameT", "Smith");
			set(c, "GivenNameT", "Alice");
			set(c, "PaymentBasisC", "F");
			SetupTest.press(c, "Save");
			assertEquals("Saved", c.statusBar.getText());
			SBRDocumentTFND0004 saved = employee.getSBRDocumentTFND0004List().get(0);
			assertEquals("123456782", saved.getTaxFileNumberId());
			// Reopening checks that the declaration, its number and its date time are stored with
			// the file.
			File file = c.zalrotroFile.getFile();
			c.closeZalrotroFileE();
			BusinessFiles.answerFileDialogs(c, file);
			c.openFileE();
			Counterparty reread = c.getCounterpartyTransaction(ids[2]).getCounterparty();
			assertEquals("123456782", reread.getSBRDocumentTFND0004List().get(0).getTaxFileNumberId());
			assertNotNull(reread.getSBRDocumentTFND0004List().get(0).getPrettySBRDocumentDateTime());
			c.gotoCounterpartyTFNDList(reread);
			assertEquals(1, ((TableView<?>) c.getCurrentPage().lookup("#counterpartyTFNDTable")).getItems().size());
		});
	}


	/** Waits (off the FX thread) until the label says the words, then returns what it says. */
	static String awaitMessage(Label label, String words) throws Exception {
		String text = null;
		// At most 200 polls of 100 ms, about 20 seconds; each read goes through Fx.call, so
		// calling this on the FX thread would only wait out that call's timeout. If the words
		// never appear, the last text is returned and the caller's assertion fails showing it.
		for (int i = 0; i < 200 && (text == null || !text.contains(words)); i++) {
			Thread.sleep(100);
			text = Fx.call(() -> label.getText());
		}
		return text;
	}

	@Test
	void lodgingABatchOrATFNDeclarationStopsAtTheLicenceCheck() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		StandIns.credentialStore(c);
		// Arrays carry labels and identifiers out of the lambdas, whose captured locals must be
		// effectively final.
		Label[] messages = new Label[2];
		String[][] payrollSetupIds = new String[1][];
		Fx.run(() -> {
			String[] ids = payrollSetupIds[0] = payrollSetup(c);
			fillPaySlip(c, ids, ids[2]);
			SetupTest.press(c, "Save");
			c.gotoBatchSTPLodge(c.getBatchTransactionWithCreatedStatus("2019-10-15", null));
			set(c, "AustralianBusinessNumberId", "12345678901");
			((ZalrotroPane) c.getCurrentPage().lookup("#ausKeyCombo")).setZalrotroElementValue("ABN1");
			((ZalrotroPane) c.getCurrentPage().lookup("#password")).setZalrotroElementValue("pw");
		});
		// The Lodge press gets its own Fx.run, so the FX thread is released and the page can
		// update its error label while awaitMessage polls from the test thread.
		Fx.run(() -> {
			SetupTest.press(c, "Lodge");
			messages[0] = (Label) c.getCurrentPage().lookup("#error_message");
		});
		assertTrue(awaitMessage(messages[0], "license").contains("do not have the required license"));
		Fx.run(() -> {
			Counterparty employee = c.getCounterpartyTransaction(payrollSetupIds[0][2]).getCounterparty();
			c.gotoCounterpartyTFND(employee, null);
			set(c, "TaxFileNumberId", "123456782");
			set(c, "FamilyNameT", "Smith");
			set(c, "GivenNameT", "Alice");
			set(c, "BirthDate", "1990-01-02");
			set(c, "Line1T", "1 Main St");
			set(c, "LocalityNameT", "Sydney");
			set(c, "StateOrTerritoryC", "NSW");
			set(c, "PostcodeT", "2000");
			set(c, "CountryC", "au");
			set(c, "ResidencyTaxPurposesPersonStatusC", "Resident");
			set(c, "PaymentBasisC", "F");
			set(c, "TaxOffsetClaimTaxFreeThresholdI", "true");
			set(c, "IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI", "false");
			set(c, "StudentLoanStudentFinancialSupplementSchemeI", "false");
			set(c, "StatementAcceptedI", "true");
			set(c, "SignatureD", "2019-10-01");
			((ZalrotroPane) c.getCurrentPage().lookup("#ausKeyCombo")).setZalrotroElementValue("ABN1");
			((ZalrotroPane) c.getCurrentPage().lookup("#password")).setZalrotroElementValue("pw");
			// Clears the status bar, so the next match can only come from the second lodge.
			c.setStatusBarMessage(null);
		});
		Fx.run(() -> {
			SetupTest.press(c, "Lodge");
			messages[1] = c.statusBar;
		});
		assertTrue(awaitMessage(messages[1], "license").contains("do not have the required license"));
		// the refused lodge can be tried again
		assertTrue(Fx.call(() -> !c.getCurrentPage().lookup("#lodgeButton").isDisabled()));
	}

	@Test
	void aBatchLodgedBehindTheCheckIsAnsweredByTheTaxOffice() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		StandIns.credentialStore(c);
		Transaction[] batch = new Transaction[1];
		BatchSTPLodgeController[] page = new BatchSTPLodgeController[1];
		Fx.run(() -> {
			String[] ids = payrollSetup(c);
			fillPaySlip(c, ids, ids[2]);
			SetupTest.press(c, "Save");
			batch[0] = c.getBatchTransactionWithCreatedStatus("2019-10-15", null);
			c.gotoBatchSTPLodge(batch[0]);
			set(c, "AustralianBusinessNumberId", "12345678901");
			// saveForm stores the page's fields, including the ABN set above, before
			// lodgeBehindCheck runs on the test thread with the key name and password passed
			// directly rather than through the page.
			page[0] = (BatchSTPLodgeController) ((BatchSTPLodgeVBox) c.getCurrentPage()).getZalrotroController(c);
			page[0].saveForm();
		});
		page[0].lodgeBehindCheck(batch[0], "ABN1", "pw");
		Batch lodged = batch[0].getBatch();
		assertNotNull(lodged.getOverallEventItems());
		String answer = lodged.getOverallEventItems().getEventItem(0).getShortDescription();
		// Either wording is accepted in the first event item's short description.
		assertTrue(answer.contains("PAYEVNT") || answer.contains("facts"), answer);
		assertNotNull(lodged.getBatchATOLodgeTimestamp());
	}

	@Test
	void aBatchLodgedAfterItsFormIsClearedStillSendsItsPaySlip() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		StandIns.credentialStore(c);
		Transaction batch = Fx.call(() -> {
			String[] ids = payrollSetup(c);
			fillPaySlip(c, ids, ids[2]);
			SetupTest.press(c, "Save");
			return c.getBatchTransactionWithCreatedStatus("2019-10-15", null);
		});
		BatchSTPLodgeController page = Fx.call(() -> {
			c.gotoBatchSTPLodge(batch);
			BatchSTPLodgeController lodging = (BatchSTPLodgeController) ((BatchSTPLodgeVBox) c.getCurrentPage()).getZalrotroController(c);
			// the user starts a new batch on the page while the lodge runs
			lodging.clearBatchTransaction();
			return lodging;
		});
		// The batch is passed explicitly after the page has dropped it, and the count below shows
		// the lodge still carried the pay slip.
		page.lodgeBehindCheck(batch, "ABN1", "pw");
		// one answer for the payroll event, one for the pay slip's payee
		assertEquals(2, batch.getBatch().getOverallEventItems().getEventItemCount());
	}

	@Test
	void theCloudProgramShowsItsPayrollPagesAndLodgingStopsAtTheLicenceCheck() throws Exception {
		// The controller comes from the root pane of the scene Fx.start builds, as the launcher
		// starts the cloud program.
		au.com.zalrotro.cloud.CloudApplicationController c = (au.com.zalrotro.cloud.CloudApplicationController) ((ApplicationBorderPane) Fx
				.start(new au.com.zalrotro.cloud.ZalrotroCloud()).getRoot()).getZalrotroController(null, null);
		// A fresh key pair is generated and set on the controller before any file or page work.
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair("Test User", "Test-Pass1".toCharArray());
		c.setZalrotroKey(key);
		Fx.run(() -> BusinessFiles.create(c, BusinessFiles.newFile("cloud.zbf"), "Cloud Pty Ltd", "2025-07-01", "2026-06-30", true));
		Fx.run(() -> {
			CloudTest.recordPayment(c);
			String[] ids = payrollSetup(c);
			fillPaySlip(c, ids, ids[2]);
			assertTrue(c.getCurrentPage() instanceof au.com.zalrotro.cloud.PaySlipEditCloudVBox);
			SetupTest.press(c, "Save");
			Transaction batch = c.getBatchTransactionWithCreatedStatus("2019-10-15", null);
			c.gotoBatchTransactions(batch);
			assertTrue(c.getCurrentPage() instanceof au.com.zalrotro.cloud.BatchTransactionsTableCloudVBox);
			c.gotoBatchSTPLodge(batch);
			assertTrue(c.getCurrentPage() instanceof au.com.zalrotro.cloud.BatchSTPLodgeCloudVBox);
			SetupTest.press(c, "Lodge");
			// With no password entered, the page stops at its own check; calling
			// saveAndLodgeSTPBatch directly skips that and reaches the licence check, whose
			// exception message names it.
			assertEquals("Error, you must enter your login password", label(c, "error_message"));
			assertTrue(org.junit.jupiter.api.Assertions.assertThrows(Exception.class, () -> c.saveAndLodgeSTPBatch(batch)).getMessage().contains("license"));
			c.gotoCounterpartyTFND(c.getCounterpartyTransaction(ids[2]).getCounterparty(), null);
			assertTrue(c.getCurrentPage() instanceof au.com.zalrotro.cloud.CounterpartyTFNDCloudVBox);
		});
	}
}
