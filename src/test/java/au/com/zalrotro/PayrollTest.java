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
import java.nio.file.Files;
import java.security.AlgorithmParameters;
import java.util.Base64;
import java.util.prefs.Preferences;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.MakerServer;
import stubs.TaxOfficeServer;

/**
 * Batches, pay slips, TFN declarations and the STP lodge, worked through their pages as the main
 * window opens them, in a business file made through the new-file page.
 */
class PayrollTest {

	private static MakerServer maker;
	private static TaxOfficeServer taxOffice;

	@BeforeAll
	static void startStandIns() throws Exception {
		maker = new MakerServer(0);
		taxOffice = new TaxOfficeServer(0);
		System.setProperty("zalrotro.maker_server", "http://localhost:" + maker.port());
		System.setProperty("zalrotro.tax_office", "http://localhost:" + taxOffice.port());
	}

	@AfterAll
	static void stopStandIns() {
		maker.stop();
		taxOffice.stop();
		System.clearProperty("zalrotro.maker_server");
		System.clearProperty("zalrotro.tax_office");
		Preferences.userNodeForPackage(Zalrotro.class).remove("auskey_file");
	}

	/** The outermost widget of that element name under the node. */
	static ZalrotroPane named(Node node, String name) {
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
		return ((Label) c.getCurrentPage().lookup("#" + id)).getText();
	}

	/** A wages tax code and account (through the setup pages), and two employees; returns ids. */
	static String[] payrollSetup(ApplicationController c) throws Exception {
		c.gotoProvisionEdit(null);
		SetupTest.set(c, "provisionName", "Wages");
		SetupTest.set(c, "provisionGrossPSClassification", "Individual_Non_Business_Gross");
		SetupTest.set(c, "provisionTaxPSClassification", "Individual_Non_Business_Tax_Withheld");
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
		// the business file's own accounts and provisions come first
		return new String[] { c.getZalrotroTrnXBRLProvision().getTransactionArrayList().stream().filter(t -> "Wages".equals(t.getProvisionName())).findFirst().get().getProvisionIdentifier(),
				c.getZalrotroTrnXBRLAccount().getTransactionArrayList().stream().filter(t -> "Wages".equals(t.getAccountName())).findFirst().get().getAccountIdentifier(),
				c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(0).getCounterpartyIdentifier(),
				c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(1).getCounterpartyIdentifier() };
	}

	/** A weekly pay slip of $1000 wages and a time sheet line, filled on the new pay slip page. */
	static void fillPaySlip(ApplicationController c, String[] ids, String employee) throws Exception {
		c.gotoNewPaySlipE();
		set(c, "counterparty", employee);
		set(c, "transactionDate", "2019-10-15");
		set(c, "transactionPaySlipStartDate", "2019-10-07");
		set(c, "transactionPaySlipEndDate", "2019-10-13");
		set(c, "transactionProvisionScaleCode", "ato_taxscale2");
		set(c, "transactionPayFrequency", "weekly");
		SetupTest.press(c, "Add earnings line");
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
			for (String employee : new String[] { ids[2], ids[3] }) {
				fillPaySlip(c, ids, employee);
				VBox paygw = (VBox) c.getCurrentPage().lookup("#paygwlinevboxes");
				assertEquals("-183.00", named(paygw.getChildren().get(0), "amount").getZalrotroElementValue());
				assertEquals("95.00", named(c.getCurrentPage(), "paySuper").getZalrotroElementValue());
				assertEquals(1, ((VBox) c.getCurrentPage().lookup("#timesheetlinevboxes")).getChildren().size());
				VBox ytd = (VBox) c.getCurrentPage().lookup("#earningsamountsvbox");
				assertEquals("1000.00", ((PEE0003IndividualNonBusinessVBox) ytd.getChildren().get(0)).getGrossA());
				SetupTest.press(c, "Save");
				assertEquals("Saved", SetupTest.message(c));
			}
			Transaction batch = c.getBatchTransactionWithCreatedStatus("2019-10-15", "2019-10-13");
			assertEquals(2, c.getBatchTransactions(batch.getBatchIdentifier()).size());
			c.gotoBatchesE();
			assertEquals(1, ((TableView<?>) c.getCurrentPage().lookup("#batchTable")).getItems().size());
		});
	}

	@Test
	void aPaySlipIsPrintedToPDF() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		File pdf = File.createTempFile("payslip", ".pdf");
		pdf.deleteOnExit();
		Fx.run(() -> {
			String[] ids = payrollSetup(c);
			fillPaySlip(c, ids, ids[2]);
			SetupTest.press(c, "Save");
			Transaction paySlip = c.getBatchTransactions(c.getBatchTransactionWithCreatedStatus("2019-10-15", null).getBatchIdentifier()).get(0);
			c.buildPDFPaySlip(pdf, paySlip);
		});
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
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
			c.gotoCounterpartyTFNDList(employee);
			assertEquals(1, ((TableView<?>) c.getCurrentPage().lookup("#counterpartyTFNDTable")).getItems().size());
		});
	}
}
