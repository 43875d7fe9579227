package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;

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
}
