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
import au.com.zalrotro.widget.ZalrotroLabelDate;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.TableView;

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

			ZalrotroTrnXBRL saved = SetupTest.saved(c);
			c.zalrotroTrnXBRL = saved;
			assertEquals(1, c.getSuperContributionTransactionList().getTransactionArrayList().size());
			assertEquals("2025-07-01", c.getSuperContributionTransactionList().getTransactionArrayList().get(0).getSuperContribution().getSuperContributionStartDate());
			assertEquals("062000", c.getSuperContributionPayee(payee.getSuperContributionPayeeIdentifier()).getSuperContributionPayeePaymentInstruction().getBSBNumber());
			assertEquals(1, c.getCounterpartySuperContributionTransactionList(sc.getSuperContributionIdentifier()).size());
			assertEquals("2026-06-30", c.getTPARTransactionList().getTransactionArrayList().get(0).getTPAR().getTPAREndDate());
			assertEquals("Sparky Electrical", c.getCounterpartyTPARTransactionList(tpar.getTPARNumber()).get(0).getCounterpartyTPAR().getPayeeLegalOrganisationName());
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
			c.gotoCounterpartySuperContributionEdit(sc, csc);
			SetupTest.set(c, "superannuationGuaranteeAmount", "120.00");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));
			assertEquals("120.00", csc.getSuperContributionMemberContribution().getSuperannuationGuaranteeAmount());
			SetupTest.press(c, "Super fund payee");
			SetupTest.set(c, "superContributionPayeeUSI", "12345678901001");
			SetupTest.press(c, "Save");
			assertEquals("12345678901001", payee.getSuperContributionPayeeUSI());
			c.gotoSuperContributionEdit(sc);
			SetupTest.set(c, "SenderFileReference", "F1");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));
			assertEquals("F1", SetupTest.saved(c).getTransactionArrayList().stream().filter(t -> t.getSuperContribution() != null && t.getSuperContribution().getSenderFileReference() != null).findFirst().get().getSuperContribution().getSenderFileReference());
		});
	}

	@Test
	void contributionMadeFromPaySlipsSuperLinesEditedAndItsFileGenerated() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		String[] ids = new String[3];
		Fx.run(() -> {
			c.gotoProvisionListE();
			SetupTest.press(c, "New");
			SetupTest.set(c, "provisionName", "Super guarantee");
			SetupTest.set(c, "provisionTaxPSClassification", "Superannuation_SGC_Contributions");
			SetupTest.press(c, "Save");
			ids[0] = c.getZalrotroTrnXBRLProvision().getTransactionArrayList().stream().filter(t -> "Super guarantee".equals(t.getProvisionName())).findFirst().get().getProvisionIdentifier();
			Counterparty fund = c.addCounterparty();
			c.gotoCounterpartyEdit(fund);
			SetupTest.set(c, "counterpartyLegalName", "Good Super");
			SetupTest.press(c, "Save");
			c.gotoSuperProductDetailsEdit(fund);
			SetupTest.set(c, "superProductUSI", "12345678901001");
			SetupTest.press(c, "Save");
			Counterparty employee = c.addCounterparty();
			c.gotoCounterpartyEdit(employee);
			SetupTest.set(c, "counterpartyLegalName", "Jane Citizen");
			SetupTest.press(c, "Save");
			c.gotoCounterpartyPayrollDetailsEdit(employee);
			SetupTest.set(c, "counterpartyStartDate", "2025-07-01");
			SetupTest.press(c, "Save");
			c.gotoCounterpartySuperDetailsEdit(employee);
			SetupTest.set(c, "superProductCounterparty", fund.getCounterpartyIdentifier());
			ids[1] = employee.getCounterpartyIdentifier();
		});
		Fx.run(() -> {
			SetupTest.press(c, "Save");
			// a posted pay slip with its super line
			Transaction paySlip = c.addTransaction();
			paySlip.setTransactionDate("2025-08-15");
			paySlip.setTransactionStatus("posted");
			paySlip.setCounterpartyIdentifier(ids[1]);
			TransactionLine line = paySlip.addBlankTransactionLine();
			line.setProvisionIdentifier(ids[0]);
			line.setProvisionAmount("-115.00");
			c.saveTransaction(paySlip);

			c.gotoSuperContributionListE();
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#startLabelDate")).setLocalDate(LocalDate.of(2025, 7, 1));
			((ZalrotroLabelDate) c.getCurrentPage().lookup("#endLabelDate")).setLocalDate(LocalDate.of(2025, 9, 30));
			SetupTest.press(c, "Generate");
			TableView<CounterpartySuperContributionListController.ReportLine> table = (TableView<CounterpartySuperContributionListController.ReportLine>) c.getCurrentPage().lookup("#counterpartySuperContributionTable");
			List<CounterpartySuperContributionListController.ReportLine> lines = table.getItems().stream().filter(l -> l.getTransaction() != null).toList();
			assertEquals(1, lines.size());
			assertEquals("115.00", lines.get(0).getCounterpartySuperContribution().getSuperContributionMemberContribution().getSuperannuationGuaranteeAmount());

			CounterpartySuperContribution csc = lines.get(0).getCounterpartySuperContribution();
			SuperContribution sc = c.getSuperContributionTransactionList().getTransactionArrayList().get(0).getSuperContribution();
			c.gotoCounterpartySuperContributionEdit(sc, csc);
			SetupTest.set(c, "superannuationGuaranteeAmount", "120.00");
			SetupTest.press(c, "Save");
			assertEquals("Saved", SetupTest.message(c));

			c.gotoSuperContributionEdit(sc);
			SetupTest.press(c, "Save contribution file");
			List<String> file = Files.readAllLines(c.createOtherFile("SuperContribution.csv").toPath());
			assertTrue(file.stream().anyMatch(l -> l.contains("\"120.00\"") && l.contains("12345678901001")), String.join("\n", file));
		});
	}
}
