/*
 * Exercises the super contribution and TPAR parts of the business file through
 * ApplicationController, inside Fx.run blocks, each test on a new file from BusinessFiles.openNew.
 * The first test builds linked records directly and checks they survive a save and reload. The
 * other tests drive pages by field name and button label, as the user would. The helpers generated
 * and generatedLines give three tests a shared setup: one employee's pay slip with a super line,
 * contributions generated from it, and the employee lines read back off the page.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.util.Pair;

import org.junit.jupiter.api.Test;

/**
 * Super contributions and TPARs, kept in the business file.
 */
class SuperTest {

	@Test
	void contributionsAndTPARsAreSavedInTheBusinessFileAndReadBack() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			SuperContribution sc = c.addSuperContribution();
			sc.setSuperContributionStartDate("2025-07-01");
			SuperContributionPayee payee = c.addSuperContributionPayee();
			payee.setSuperContributionPayeeUSI("12345678901001");
			payee.getOrAddSuperContributionPayeePaymentInstruction().setBSBNumber("062000");
			// The records are linked only by identifiers: the counterparty contribution carries
			// the contribution's and the payee's, and the counterparty TPAR carries the TPAR's
			// number. The lookups below find them by these.
			CounterpartySuperContribution csc = c.addCounterpartySuperContribution();
			csc.setSuperContributionIdentifier(sc.getSuperContributionIdentifier());
			csc.setSuperContributionPayeeIdentifier(payee.getSuperContributionPayeeIdentifier());
			csc.getOrAddSuperContributionMemberContribution().setSuperannuationGuaranteeAmount("115.00");
			TPAR tpar = c.addTPAR();
			tpar.setTPAREndDate("2026-06-30");
			CounterpartyTPAR ctpar = c.addCounterpartyTPAR();
			ctpar.setTPARNumber(tpar.getTPARNumber());
			ctpar.setPayeeLegalOrganisationName("Sparky Electrical");
			c.saveSuperContribution(sc);

			// Putting the saved copy in place of the in-memory one makes the assertions read what
			// came back from the file, not the objects just built.
			ZalrotroTrnXBRL saved = SetupTest.saved(c);
			c.zalrotroTrnXBRL = saved;
			assertEquals(1, c.getSuperContributionTransactionList().getTransactionArrayList().size());
			assertEquals("2025-07-01", c.getSuperContributionTransactionList().getTransactionArrayList().get(0).getSuperContribution().getSuperContributionStartDate());
			assertEquals("062000", c.getSuperContributionPayee(payee.getSuperContributionPayeeIdentifier()).getSuperContributionPayeePaymentInstruction().getBSBNumber());
			assertEquals(1, c.getCounterpartySuperContributionTransactionList(sc.getSuperContributionIdentifier()).size());
			assertEquals("2026-06-30", c.getTPARTransactionList().getTransactionArrayList().get(0).getTPAR().getTPAREndDate());
			assertEquals("Sparky Electrical", c.getCounterpartyTPARTransactionList(tpar.getTPARNumber()).get(0).getCounterpartyTPAR().getPayeeLegalOrganisationName());
			// A new file's account is still found after the reload, so replacing the data kept
			// more than the records added here.
			assertNotNull(c.getZalrotroTrnXBRLAccount().getAccountTransaction("4000"));
		});
	}

	@Test
	void aContributionsPagesOpenEditAndSave() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			SuperContribution sc = c.addSuperContribution();
			sc.setSuperContributionStatus("created");
			SuperContributionPayee payee = c.addSuperContributionPayee();
			payee.setSuperContributionPayeeOrganisationName("Good Super");
			CounterpartySuperContribution csc = c.addCounterpartySuperContribution();
			csc.setSuperContributionIdentifier(sc.getSuperContributionIdentifier());
			csc.setSuperContributionPayeeIdentifier(payee.getSuperContributionPayeeIdentifier());
			csc.getOrAddSuperContributionMemberContribution().setSuperannuationGuaranteeAmount("115.00");

			c.gotoCounterpartySuperContributionList(sc);
			// a line for the employee, then the fund's and the contribution's totals
			javafx.scene.control.TableView<CounterpartySuperContributionListController.ReportLine> table = (javafx.scene.control.TableView<CounterpartySuperContributionListController.ReportLine>) c.getCurrentPage().lookup("#counterpartySuperContributionTable");
			assertEquals(1, table.getItems().stream().filter(line -> line.getTransaction() != null).count());
			// Save on this page writes into the same csc object that was passed in, which is why
			// the assertion can read csc directly.
			c.gotoCounterpartySuperContributionEdit(sc, csc);
			SetupTest.set(c, "superannuationGuaranteeAmount", "120.00");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));
			assertEquals("120.00", csc.getSuperContributionMemberContribution().getSuperannuationGuaranteeAmount());
			// The payee's page is reached from the contribution's edit page, and its USI lands in
			// the payee object made above.
			SetupTest.press(c, "Super fund payee");
			SetupTest.set(c, "superContributionPayeeUSI", "12345678901001");
			SetupTest.press(c, "Save");
			assertEquals("12345678901001", payee.getSuperContributionPayeeUSI());
			c.gotoSuperContributionEdit(sc);
			SetupTest.set(c, "SenderFileReference", "F1");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));
			// Reads the saved file, not memory, taking the first contribution that has a sender
			// file reference.
			assertEquals("F1", SetupTest.saved(c).getTransactionArrayList().stream().filter(t -> t.getSuperContribution() != null && t.getSuperContribution().getSenderFileReference() != null).findFirst().get().getSuperContribution().getSenderFileReference());
			c.gotoSuperContributionListE();
			TableView<Transaction> list = (TableView<Transaction>) c.getCurrentPage().lookup("#superContributionTable");
			// Row 0 is the only contribution made in this test, so deleting it empties the list.
			list.getSelectionModel().select(0);
			SetupTest.press(c, "Delete selected");
			assertEquals(0, list.getItems().size());
		});
	}

	/** Chooses the item shown as that text in the code combo of that element name on the page shown. */
	static void choose(ApplicationController c, String name, String shown) {
		// The field named is a ZalrotroLabelBlankNoYesCombo whose items pair a code with its shown
		// text. Matching is on getValue, the shown text, and get() throws if no item shows it.
		ComboBox<Pair<String, String>> combo = (ComboBox<Pair<String, String>>) ((ZalrotroLabelBlankNoYesCombo) SetupTest.field(c.getCurrentPage(), name)).getControl();
		combo.getSelectionModel().select(combo.getItems().stream().filter(p -> shown.equals(p.getValue())).findFirst().get());
	}

	/** A new file with an employee whose pay slip's super line goes to a fund, and the page of the contributions generated from it. */
	static ApplicationController generated() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		// A one-element array lets the lambda hand back the identifiers payrollSetup returns.
		// Index 2 is the employee's counterparty, as the array built in the third generation test
		// shows: provision, account, employee.
		String[][] ids = new String[1][];
		Fx.run(() -> {
			ids[0] = PayrollTest.payrollSetup(c);
			// A provision classified as SGC contributions is made before the pay slip that uses it
			// is filled.
			c.gotoProvisionListE();
			SetupTest.press(c, "New");
			SetupTest.set(c, "provisionName", "Super guarantee");
			SetupTest.set(c, "provisionTaxPSClassification", "Superannuation_SGC_Contributions");
			SetupTest.press(c, "Save");
			// The fund is a counterparty with a USI and BSB, and the employee's super details then
			// name it as the super product counterparty.
			Counterparty fund = c.addCounterparty();
			c.gotoCounterpartyEdit(fund);
			SetupTest.set(c, "counterpartyLegalName", "Good Super");
			SetupTest.press(c, "Save");
			c.gotoSuperProductDetailsEdit(fund);
			SetupTest.set(c, "superProductUSI", "12345678901001");
			SetupTest.set(c, "bsbNumber", "062000");
			SetupTest.press(c, "Save");
			c.gotoCounterpartySuperDetailsEdit(c.getCounterpartyTransaction(ids[0][2]).getCounterparty());
			SetupTest.set(c, "superProductCounterparty", fund.getCounterpartyIdentifier());
		});
		Fx.run(() -> {
			SetupTest.press(c, "Save");
			// a pay slip of the employee, with its super line
			PayrollTest.fillPaySlip(c, ids[0], ids[0][2]);
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));

			// Generate makes contributions from pay slip super lines dated within this range. The
			// tests expect the slip just saved to fall inside it, and the page then shows the
			// contribution's lines.
			c.gotoSuperContributionListE();
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#startLabelDate")).setLocalDate(LocalDate.of(2019, 10, 1));
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#endLabelDate")).setLocalDate(LocalDate.of(2019, 12, 31));
			SetupTest.press(c, "Generate");
		});
		return c;
	}

	/** The contributions of the employees on the page shown after generating. */
	static List<CounterpartySuperContributionListController.ReportLine> generatedLines(ApplicationController c) {
		// The table also holds fund and contribution total lines with no transaction, and only the
		// employee lines are kept.
		TableView<CounterpartySuperContributionListController.ReportLine> table = (TableView<CounterpartySuperContributionListController.ReportLine>) c.getCurrentPage().lookup("#counterpartySuperContributionTable");
		return table.getItems().stream().filter(l -> l.getTransaction() != null).toList();
	}

	@Test
	void contributionMadeFromPaySlipsSuperLinesEditedAndItsFileGenerated() throws Exception {
		ApplicationController c = generated();
		Fx.run(() -> {
			List<CounterpartySuperContributionListController.ReportLine> lines = generatedLines(c);
			assertEquals(1, lines.size());
			// The generated amount comes from the single pay slip's super line.
			assertEquals("95.00", lines.get(0).getCounterpartySuperContribution().getSuperContributionMemberContribution().getSuperannuationGuaranteeAmount());

			CounterpartySuperContribution csc = lines.get(0).getCounterpartySuperContribution();
			// Index 0 is the only contribution generated so far.
			SuperContribution sc = c.getSuperContributionTransactionList().getTransactionArrayList().get(0).getSuperContribution();
			c.gotoCounterpartySuperContributionEdit(sc, csc);
			SetupTest.set(c, "superannuationGuaranteeAmount", "120.00");
			choose(c, "superContributionMemberEmploymentEndReason", "RESIGNED");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));

			c.gotoSuperContributionEdit(sc);
			SetupTest.press(c, "Save contribution file");
			// createOtherFile gives where "Save contribution file" wrote the CSV. The file is
			// printed in the failure message so a mismatch can be read.
			List<String> file = Files.readAllLines(c.createOtherFile("SuperContribution.csv").toPath());
			// One line must carry the edited amount, the fund's USI and BSB taken from its
			// counterparty, and the chosen end reason. The quoted values show the CSV quotes its
			// fields.
			assertTrue(file.stream().anyMatch(l -> l.contains("\"120.00\"") && l.contains("12345678901001") && l.contains("\"062000\"") && l.contains("\"RESIGNED\"")), String.join("\n", file));
		});
	}

	@Test
	void amendAllGeneratesAnAmendmentOfEachContributionAlreadyMade() throws Exception {
		ApplicationController c = generated();
		Fx.run(() -> {
			// The identifier of the contribution line generated by the first Generate, kept to
			// compare with the amendment.
			String first = generatedLines(c).get(0).getCounterpartySuperContribution().getCounterpartySuperContributionIdentifier();
			c.gotoSuperContributionListE();
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#startLabelDate")).setLocalDate(LocalDate.of(2019, 10, 1));
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#endLabelDate")).setLocalDate(LocalDate.of(2019, 12, 31));
			// "Amend all" stands ticked: the employee's line, already in a contribution, is generated again as its amendment
			SetupTest.press(c, "Generate");
			List<CounterpartySuperContributionListController.ReportLine> lines = generatedLines(c);
			assertEquals(1, lines.size());
			// The new line points back to the first through its original identifier, and a second
			// contribution now exists beside the first.
			assertEquals(first, lines.get(0).getCounterpartySuperContribution().getOriginalCounterpartySuperContributionIdentifier());
			assertEquals(2, c.getSuperContributionTransactionList().getTransactionArrayList().size());
		});
	}

	@Test
	void withoutAmendAllAContributionCountsOnlyTheLinesNotYetInOne() throws Exception {
		ApplicationController c = generated();
		Fx.run(() -> {
			// generated() returns no identifiers, so they are found again by name. The names are
			// the provision, account and employee that payrollSetup makes.
			String[] ids = {
					c.getZalrotroTrnXBRLProvision().getTransactionArrayList().stream().filter(t -> "Wages".equals(t.getProvisionName())).findFirst().get().getProvisionIdentifier(),
					c.getZalrotroTrnXBRLAccount().getTransactionArrayList().stream().filter(t -> "Wages".equals(t.getAccountName())).findFirst().get().getAccountIdentifier(),
					c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().stream().filter(t -> "Alice Smith".equals(t.getCounterpartyLegalName())).findFirst().get().getCounterpartyIdentifier() };
			// a second pay slip of the employee, whose first one is already in a contribution
			PayrollTest.fillPaySlip(c, ids, ids[2]);
			SetupTest.press(c, "Save");
			c.gotoSuperContributionListE();
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#startLabelDate")).setLocalDate(LocalDate.of(2019, 10, 1));
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#endLabelDate")).setLocalDate(LocalDate.of(2019, 12, 31));
			((ZalrotroLabelCheckbox) c.getCurrentPage().lookup("#amendall")).setZalrotroElementValue(null);
			SetupTest.press(c, "Generate");
			List<CounterpartySuperContributionListController.ReportLine> lines = generatedLines(c);
			assertEquals(1, lines.size());
			// 95.00 is one slip's super. Of the two slips in range, the first is already in a
			// contribution, so only the second is counted.
			assertEquals("95.00", lines.get(0).getCounterpartySuperContribution().getSuperContributionMemberContribution().getSuperannuationGuaranteeAmount());
		});
	}

	@Test
	void tparMadeFromPaymentsToAContractorPayeeEditedAndItsFileGenerated() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		// Holds the provision's and then the contractor's identifiers, filled inside the lambda.
		String[] ids = new String[2];
		Fx.run(() -> {
			c.gotoProvisionListE();
			SetupTest.press(c, "New");
			SetupTest.set(c, "provisionName", "Contractor payments");
			// TPAR generation picks up payments whose lines use a provision with this gross
			// classification.
			SetupTest.set(c, "provisionGrossPSClassification", "Taxable_Payments_Annual_Report_Gross");
			SetupTest.press(c, "Save");
			ids[0] = c.getZalrotroTrnXBRLProvision().getTransactionArrayList().stream().filter(t -> "Contractor payments".equals(t.getProvisionName())).findFirst().get().getProvisionIdentifier();
			c.gotoCounterpartyListE();
			SetupTest.press(c, "Add counterparty");
			SetupTest.set(c, "counterpartyLegalName", "Sparky Electrical");
			SetupTest.set(c, "counterpartyABN", "51824753556");
			SetupTest.press(c, "Save");
			ids[1] = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(0).getCounterpartyIdentifier();
			// Two posted payments to the contractor, each with one line on that provision.
			// Generate sums them per payee: 1000.00 + 500.00 gives 1500, shown without cents.
			for (String amount : new String[] { "1000.00", "500.00" }) {
				Transaction payment = c.addTransaction();
				payment.setTransactionDate("2025-09-01");
				payment.setTransactionStatus("posted");
				payment.setCounterpartyIdentifier(ids[1]);
				TransactionLine line = payment.addBlankTransactionLine();
				line.setAmount(amount);
				line.setProvisionIdentifier(ids[0]);
				c.saveTransaction(payment);
			}

			c.gotoTPARListE();
			SetupTest.press(c, "Generate");
			// The table lists one transaction per payee, so one row is expected for the single
			// contractor.
			TableView<Transaction> payees = (TableView<Transaction>) c.getCurrentPage().lookup("#counterpartyTPARTable");
			assertEquals(1, payees.getItems().size());
			assertEquals("1500", payees.getItems().get(0).getTPARPayeeIncomeBusinessPaymentGrossAmount());

			TPAR tpar = payees.getItems().get(0).getTPAR();
			// The TPAR on the row is matched to the stored one by number, so the edit page works
			// on the record held in the file.
			TPAR saved = c.getTPARTransactionList().getTransactionArrayList().stream().map(t -> t.getTPAR()).filter(t -> t.getTPARNumber().equals(tpar.getTPARNumber())).findFirst().get();
			c.gotoCounterpartyTPAREdit(saved, payees.getItems().get(0).getCounterpartyTPAR());
			SetupTest.set(c, "PayeeTradingOrganisationName", "Sparky");
			// The payment type starts as P. Choosing the item shown as "Grant" sets the code that
			// appears as G in the file.
			assertEquals("P", SetupTest.get(c, "PayeePaymentType"));
			choose(c, "PayeePaymentType", "Grant");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));

			c.gotoTPAREdit(saved);
			// Field names on this page are element paths; this sets the reporting business's ABN,
			// which differs from the payee's.
			SetupTest.set(c, "Identifiers.AustralianBusinessNumber.Identifier", "53004085616");
			SetupTest.set(c, "ContactName", "Pat Owner");
			SetupTest.press(c, "Save");
			SetupTest.press(c, "Save TPAR file");
			// The TPAR file is read whole as one string and shown on failure.
			String file = Files.readString(c.createOtherFile("TPAR.txt").toPath());
			assertTrue(file.startsWith("996IDENTREGISTER1"), file);
			assertTrue(file.contains("Sparky Electrical") && file.contains("51824753556"), file);
			// the payee's gross, tax and GST amounts, then the payment type chosen
			assertTrue(file.contains("00000001500" + "0".repeat(22) + "G"), file);
		});
	}
}
