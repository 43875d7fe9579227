package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import javafx.scene.Node;
import javafx.scene.layout.VBox;
import org.junit.jupiter.api.Test;

class PayrollSmokeTest {
	/** The outermost widget of that element name on the page. */
	static au.com.zalrotro.widget.ZalrotroPane named(Node node, String name) {
		if (node instanceof au.com.zalrotro.widget.ZalrotroPane && name.equals(((au.com.zalrotro.widget.ZalrotroPane) node).getZalrotroElementName())) {
			return (au.com.zalrotro.widget.ZalrotroPane) node;
		}
		if (node instanceof javafx.scene.Parent) {
			for (Node child : ((javafx.scene.Parent) node).getChildrenUnmodifiable()) {
				au.com.zalrotro.widget.ZalrotroPane f = named(child, name);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	void pagesOpen() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoProvisionEdit(null);
			SetupTest.set(c, "provisionName", "Wages");
			SetupTest.set(c, "provisionGrossPSClassification", "Individual_Non_Business_Gross");
			SetupTest.set(c, "provisionTaxPSClassification", "Individual_Non_Business_Tax_Withheld");
			SetupTest.press(c, "Save");
			System.out.println("PROV " + SetupTest.message(c));
			String wages = c.getZalrotroTrnXBRLProvision().getTransactionArrayList().get(0).getProvisionIdentifier();
			c.gotoAccountEdit(null);
			SetupTest.set(c, "accountName", "Wages");
			SetupTest.set(c, "applySuper", "true");
			SetupTest.press(c, "Save");
			System.out.println("ACC " + SetupTest.message(c));
			String acc = c.getZalrotroTrnXBRLAccount().getTransactionArrayList().get(0).getAccountIdentifier();
			c.gotoCounterpartyListE();
			SetupTest.press(c, "Add counterparty");
			SetupTest.set(c, "counterpartyLegalName", "Alice Smith");
			SetupTest.press(c, "Save");
			Counterparty e = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(0).getCounterparty();
			c.gotoBatchPaySlipEdit((Transaction) null, (Transaction) null, false);
			named(c.getCurrentPage(), "counterparty").setZalrotroElementValue(e.getCounterpartyIdentifier());
			named(c.getCurrentPage(), "transactionDate").setZalrotroElementValue( "2019-10-15");
			named(c.getCurrentPage(), "transactionPaySlipStartDate").setZalrotroElementValue( "2019-10-07");
			named(c.getCurrentPage(), "transactionPaySlipEndDate").setZalrotroElementValue( "2019-10-13");
			named(c.getCurrentPage(), "transactionProvisionScaleCode").setZalrotroElementValue( "ato_taxscale2");
			named(c.getCurrentPage(), "transactionPayFrequency").setZalrotroElementValue( "weekly");
			SetupTest.press(c, "Add earnings line");
			VBox lines = (VBox) c.getCurrentPage().lookup("#transactionlinevboxes");
			Node line = lines.getChildren().get(0);
			named(line, "account").setZalrotroElementValue(acc);
			named(line, "provision").setZalrotroElementValue(wages);
			named(line, "amount").setZalrotroElementValue("1000.00");
			SetupTest.press(c, "Add time sheet line");
			VBox paygw = (VBox) c.getCurrentPage().lookup("#paygwlinevboxes");
			System.out.println("PAYGW lines " + paygw.getChildren().size() + " " + (paygw.getChildren().isEmpty() ? "" : named(paygw.getChildren().get(0), "amount").getZalrotroElementValue()));
			System.out.println("GROSS " + ((javafx.scene.control.Label) c.getCurrentPage().lookup("#grosspaylabel")).getText() + " NET " + ((javafx.scene.control.Label) c.getCurrentPage().lookup("#netpaylabel")).getText());
			System.out.println("SUPER " + SetupTest.get(c, "paySuper") + " MSG " + ((javafx.scene.control.Label) c.getCurrentPage().lookup("#calculationsmessage")).getText());
			SetupTest.press(c, "Save");
			System.out.println("SAVE " + SetupTest.message(c) + " status " + c.statusBar.getText());
			for (Transaction t : c.getBusiness().getTransactionArrayList()) if (t.getBatch() != null) System.out.println("T " + t.getTransactionType() + " " + t.getBatchIdentifier() + " " + t.getBatchComment() + " " + t.getCounterpartyIdentifier());
			VBox ytd = (VBox) c.getCurrentPage().lookup("#earningsamountsvbox"); System.out.println("YTD " + ytd.getChildren() + " " + (ytd.getChildren().isEmpty() ? "" : named(ytd.getChildren().get(0), "GrossA")));
			System.out.println("GROSSA " + SetupTest.field(ytd, "GrossA"));
		});
	}
}
