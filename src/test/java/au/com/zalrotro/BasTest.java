/*
 * Tests of the activity statement flow: each test builds a business with a profile, a one-entry
 * statement list from the tax office and a stored prefill for the statement AS1, then adds sales
 * and drives pages and controller calls. They cover which lines are marked to the statement, the
 * figures the statement page shows and keeps after a save, printing the list to PDF, lodging with
 * and without the licence check, and the cloud program's own statement pages. The last test covers
 * the marking and reconciling rules directly. StandIns is started once for the whole class and
 * stopped after it.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.cloud.ActivityStatementCloudVBox;
import au.com.zalrotro.cloud.ActivityStatementListCloudVBox;
import au.com.zalrotro.cloud.CloudApplicationController;
import au.com.zalrotro.cloud.ZalrotroCloud;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.ActivityStatementList;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.util.prefs.Preferences;

import java.nio.charset.StandardCharsets;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;


class BasTest {

	/**
	 * Spliced into each root tag so that the gx: prefixed elements parse under one namespace.
	 */
	static final String GX = "xmlns:gx=\"http://www.zalrotro.com.au/\"";

	/**
	 * Runs once, before the first test; the matching stop runs after the last.
	 */
	@BeforeAll
	static void startStandIns() throws Exception {
		StandIns.start();
	}

	@AfterAll
	static void stopStandIns() {
		StandIns.stop();
	}

	/**
	 * Namespace awareness is turned on, so the gx: prefix resolves to the namespace declared by GX
	 * rather than staying part of each element name.
	 */
	static Document xml(String text) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * An open business with a profile, the tax office's list holding the statement AS1 for the
	 * September quarter, and its prefill (GST and PAYG withholding obligations) stored.
	 */
	static ApplicationController business() throws Exception {
		// A fresh business from BusinessFiles.openNew, set up by the overload below.
		return business(BusinessFiles.openNew());
	}

	/**
	 * Takes any controller, so the cloud test can reuse this setup on its own business; the
	 * profile is set first, then the list is saved, then the prefill, and both name AS1 over the
	 * same quarter.
	 */
	static ApplicationController business(ApplicationController c) throws Exception {
		Fx.run(() -> {
			c.setProfileFile(null, new Profile());
			ActivityStatementList asl = c.getActivityStatementList().getActivityStatementList();
			Document list = xml("<gx:activityStatementListResponse " + GX + "><gx:aslStatement>"
					+ "<gx:ActivityStatementNumber>AS1</gx:ActivityStatementNumber><gx:startDate>2025-07-01</gx:startDate>"
					+ "<gx:endDate>2025-09-30</gx:endDate><gx:Lodgment.Due.Date>2025-10-28</gx:Lodgment.Due.Date>"
					+ "<gx:Report.Name.Text>Business activity statement</gx:Report.Name.Text>"
					+ "<gx:BusinessDocument.GovernmentGeneratedIdentifier.Text>401</gx:BusinessDocument.GovernmentGeneratedIdentifier.Text>"
					+ "</gx:aslStatement></gx:activityStatementListResponse>");
			// The parsed response fills the list's response element before the list is saved
			// through the controller.
			asl.getActivityStatementListResponse().loadDocumentElement(list, list.getDocumentElement());
			c.saveActivityStatementList(asl);
			Document prefill = xml("<gx:zalrotro " + GX + "><gx:business><gx:activityStatement>"
					+ "<gx:ActivityStatementNumber>AS1</gx:ActivityStatementNumber><gx:SBRStartDate>2025-07-01</gx:SBRStartDate>"
					+ "<gx:SBREndDate>2025-09-30</gx:SBREndDate>"
					+ "<gx:Identifiers.AustralianBusinessNumber.Identifier>12345678901</gx:Identifiers.AustralianBusinessNumber.Identifier><gx:SBRDocumentStatus>prefill_complete</gx:SBRDocumentStatus>"
					+ "<gx:GSTObligation><gx:SBRStartDate>2025-07-01</gx:SBRStartDate><gx:SBREndDate>2025-09-30</gx:SBREndDate>"
					+ "<gx:GoodsAndServicesTax.AvailableReportingOptions.Text>1</gx:GoodsAndServicesTax.AvailableReportingOptions.Text>"
					+ "<gx:GoodsAndServicesTax.SelectedReportingOption.Code>1</gx:GoodsAndServicesTax.SelectedReportingOption.Code></gx:GSTObligation>"
					+ "<gx:PAYGWObligation><gx:SBRStartDate>2025-07-01</gx:SBRStartDate><gx:SBREndDate>2025-09-30</gx:SBREndDate></gx:PAYGWObligation>"
					+ "</gx:activityStatement></gx:business></gx:zalrotro>");
			// The prefill is stored with status prefill_complete, which the lodging test checks is
			// still there after a refused lodge.
			ZalrotroTrnXBRL as = new ZalrotroTrnXBRL();
			as.loadDocumentElement(prefill, prefill.getDocumentElement());
			c.saveActivityStatement(as);
		});
		return c;
	}

	static Transaction sale(ApplicationController c, String date, double amount, double gst) throws Exception {
		// Shorthand for a posted sale.
		return sale(c, date, amount, gst, "posted");
	}

	static Transaction sale(ApplicationController c, String date, double amount, double gst, String status) throws Exception {
		Transaction t = c.addTransaction();
		t.setTransactionType("sales_invoice");
		t.setTransactionStatus(status);
		t.setTransactionDate(date);
		Transaction.TransactionTransactionLine line = t.buildTransactionTranscationLine(0);
		if (line == null) {
			t.addBlankTransactionLine();
			line = t.buildTransactionTranscationLine(0);
		}
		line.setAccountIdentifier("4-1000");
		line.setProvisionIdentifier("GST");
		line.setAmount(amount);
		line.setProvisionAmount(gst);
		c.saveTransaction(t);
		return t;
	}

	@Test
	void aStatementMarksItsPeriodsSalesAndKeepsItsFiguresWhenReopened() throws Exception {
		ApplicationController c = business();
		Fx.run(() -> {
			sale(c, "2025-08-15", 1100.0, 100.0);
			sale(c, "2025-11-01", 550.0, 50.0);
			c.gotoActivityStatementListE();
			ActivityStatementListVBox list = assertInstanceOf(ActivityStatementListVBox.class, c.getCurrentPage());
			assertEquals(1, ((TableView<?>) list.lookup("#aslStatementTable")).getItems().size());
			c.gotoASTransactions("AS1");
			TransactionsTableASVBox marked = assertInstanceOf(TransactionsTableASVBox.class, c.getCurrentPage());
			// only the sale in the quarter is marked to the statement
			assertEquals(1, c.getActivityStatementTransactions("AS1").size());
			BusinessFiles.press(marked, "Activity statement");
			ActivityStatementVBox page = assertInstanceOf(ActivityStatementVBox.class, c.getCurrentPage());
			// The 100 is the GST of the 15 August sale alone.
			assertEquals("100", BusinessFiles.field(page, "GoodsAndServicesTax_Payable_Amount").getZalrotroElementValue());
			BusinessFiles.press(page, "Save");
			// read back from the business file
			c.activityStatementXBRLs.clear();
			// Clearing the statement cache and busting the list cache makes the next page read
			// what Save wrote to the business file.
			c.bustCacheActivityStatementList();
			c.gotoActivityStatement("AS1");
			page = assertInstanceOf(ActivityStatementVBox.class, c.getCurrentPage());
			assertEquals("100", BusinessFiles.field(page, "GoodsAndServicesTax_Payable_Amount").getZalrotroElementValue());
			assertEquals("100", BusinessFiles.field(page, "summaryNet").getZalrotroElementValue());
			BusinessFiles.press(page, "Marked transactions");
			assertInstanceOf(TransactionsTableASVBox.class, c.getCurrentPage());
			// the list, read back from the business file, still holds the statement
			c.gotoActivityStatementListE();
			assertEquals(1, ((TableView<?>) c.getCurrentPage().lookup("#aslStatementTable")).getItems().size());
		});
	}

	@Test
	void theListPrintsToPDF() throws Exception {
		ApplicationController c = business();
		File pdf = File.createTempFile("asl", ".pdf");
		Fx.run(() -> {
			BusinessFiles.answerFileDialogs(c, pdf);
			c.printActivityStatementListE();
		});
		try (PDDocument doc = PDDocument.load(pdf)) {
			String text = new PDFTextStripper().getText(doc);
			assertTrue(text.contains("Business activity statement"), text);
			assertTrue(text.contains("28 Oct 2025"), text);
		}
	}

	@Test
	void lodgingStopsAtTheLicenceCheck() throws Exception {
		ApplicationController c = business();
		Fx.run(() -> {
			c.gotoActivityStatement("AS1");
			ActivityStatementVBox page = (ActivityStatementVBox) c.getCurrentPage();
			BusinessFiles.press(page, "Lodge");
			assertTrue(BusinessFiles.text(page, "error_message").contains("license"));
			ActivityStatement as = c.loadActivityStatement("AS1").getActivityStatement();
			assertEquals("prefill_complete", as.getSBRDocumentStatus());
			assertNull(as.getOverallEventItems());
			c.gotoActivityStatementListE();
			// Download list reports the same licence message, but only later, which the loop below
			// waits for.
			BusinessFiles.press(c.getCurrentPage(), "Download list");
		});
		// the list is asked for on a worker thread, which reports back on the FX thread
		String message = null;
		// Polls up to 100 times, 100 ms apart, about ten seconds in all, until the error message
		// is no longer empty.
		for (int i = 0; i < 100 && (message == null || message.isEmpty()); i++) {
			Thread.sleep(100);
			message = Fx.call(() -> BusinessFiles.text(c.getCurrentPage(), "error_message"));
		}
		assertTrue(message.contains("license"), message);
	}

	@Test
	void behindTheCheckTheTaxOfficeTakesTheStatement() throws Exception {
		ApplicationController c = business();
		StandIns.credentialStore(c);
		Preferences preferences = Preferences.userNodeForPackage(Zalrotro.class);
		try {
			Fx.run(() -> {
				c.gotoActivityStatement("AS1");
				ActivityStatementVBox page = (ActivityStatementVBox) c.getCurrentPage();
				ActivityStatementController controller = (ActivityStatementController) page.getZalrotroController(c);
				controller.activityStatementSaveEnteredData();
				controller.sendToTaxOffice("lodge", "ABN1", "pw");
				assertTrue(((Button) page.lookup("#lodgeButton")).isDisabled());
				// read back from the business file with the tax office's answer
				c.activityStatementXBRLs.clear();
				ActivityStatement as = c.loadActivityStatement("AS1").getActivityStatement();
				assertEquals("lodge_complete", as.getSBRDocumentStatus());
				assertEquals("Information", as.getOverallEventItems().getMaximumSeverityCode());
			});
		} finally {
			// Runs even when an assertion fails, so the key file preference and the reprotected
			// private key do not carry into other tests.
			preferences.remove("auskey_file");
			c.reprotectAUSKeyCredentialPrivateKey();
		}
	}

	@Test
	void theCloudProgramShowsItsStatementPagesAndLodgingStopsAtTheLicenceCheck() throws Exception {
		// The cloud program is started and its controller is taken from the root border pane; a
		// key pair is generated and set before the business file is created.
		CloudApplicationController c = (CloudApplicationController) ((ApplicationBorderPane) Fx.start(new ZalrotroCloud()).getRoot()).getZalrotroController(null, null);
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair("Test User", "Test-Pass1".toCharArray());
		c.setZalrotroKey(key);
		// Creates cloud.zbf for Cloud Pty Ltd over 2025-07-01 to 2026-06-30; business(c) then adds
		// the profile, the list and the prefill.
		Fx.run(() -> BusinessFiles.create(c, BusinessFiles.newFile("cloud.zbf"), "Cloud Pty Ltd", "2025-07-01", "2026-06-30", true));
		business(c);
		Fx.run(() -> {
			c.gotoActivityStatementListE();
			assertInstanceOf(ActivityStatementListCloudVBox.class, c.getCurrentPage());
			c.gotoASTransactions("AS1");
			BusinessFiles.press(c.getCurrentPage(), "Activity statement");
			ActivityStatementCloudVBox page = assertInstanceOf(ActivityStatementCloudVBox.class, c.getCurrentPage());
			BusinessFiles.press(page, "Lodge");
			// The cloud page's Lodge stops first at the missing login password, so the licence
			// check is reached by calling saveAndLodgeActivityStatement directly.
			assertEquals("Error, you must enter your login password", BusinessFiles.text(page, "error_message"));
			assertTrue(assertThrows(Exception.class, () -> c.saveAndLodgeActivityStatement(c.loadActivityStatement("AS1"))).getMessage().contains("license"));
		});
	}

	@Test
	void markingTakesOnlyPostedUnmarkedLinesOfThePeriodAndReconcilingJoinsLines() throws Exception {
		ApplicationController c = business();
		Fx.run(() -> {
			LocalDate start = LocalDate.parse("2025-07-01");
			LocalDate end = LocalDate.parse("2025-09-30");
			// Only lines with the GST provision are considered for marking.
			ArrayList<String> gst = new ArrayList<String>(List.of("GST"));
			Transaction posted = sale(c, "2025-08-15", 1100.0, 100.0);
			sale(c, "2025-08-16", 220.0, 20.0, "draft");
			Transaction other = sale(c, "2025-08-17", 330.0, 30.0);
			other.getTransactionLine(0).setActivityStatementNumber("AS0");
			// Marking spans 2025-07-01 to 2025-09-30 inclusive; the draft and the AS0 line are
			// both passed over.
			assertEquals(1, c.markActivityStatementTransactions("AS1", null, start, end, gst, null, null, null).size());
			assertEquals("AS1", posted.getActivityStatementNumber());
			assertEquals("AS0", other.getActivityStatementNumber());
			// taken off again
			assertEquals(0, c.removeActivityStatementTransactions("AS1", posted.getTransactionNumber() + "|" + posted.getTransactionLine(0).getLineNumber()).size());
			assertNull(posted.getActivityStatementNumber());
			// reconciling: one line alone is refused, two take the lowest number
			posted.getTransactionLine(0).setReconciliationNumber("7");
			other.getTransactionLine(0).setReconciliationNumber("5");
			// A single number is refused with ERROR; two numbers are joined under the lower, 5.
			assertEquals("ERROR", c.sendReconcile("7").getResultCode());
			assertEquals("OK", c.sendReconcile("7,5").getResultCode());
			assertEquals("5", posted.getTransactionLine(0).getReconciliationNumber());
			// 1430.00 is 1100 plus 330, the amounts of the two joined lines.
			assertEquals("1430.00", posted.getTransactionLine(0).getReconciliationAmount());
		});
	}
}
