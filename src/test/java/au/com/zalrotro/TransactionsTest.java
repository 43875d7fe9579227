package au.com.zalrotro;

import static au.com.zalrotro.SetupTest.message;
import static au.com.zalrotro.SetupTest.press;
import static au.com.zalrotro.SetupTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroPane;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

/**
 * Transactions entered, listed, edited, deleted and restored through their pages, in an open
 * business file with an account, a GST provision and a counterparty set up.
 */
class TransactionsTest {

	/** Sets up a sales account, GST at 10% and a customer through the setup pages. */
	static String[] setUp(ApplicationController c) throws Exception {
		c.gotoAccountListE();
		press(c, "New");
		set(c, "accountName", "Sales");
		press(c, "Save");
		c.gotoProvisionListE();
		press(c, "New");
		set(c, "provisionName", "GST on sales");
		set(c, "provisionPercentage", "10");
		press(c, "Save");
		c.gotoCounterpartyListE();
		press(c, "Add counterparty");
		set(c, "counterpartyLegalName", "Acme Pty Ltd");
		press(c, "Save");
		return new String[] {
				c.getAccountTransactionObservableList().get(0).getAccountIdentifier(),
				c.getProvisionTransactionObservableList().get(0).getProvisionIdentifier(),
				c.getCounterpartyTransactionObservableList().get(0).getCounterpartyIdentifier() };
	}

	/** The form widget of that element name, a controller or a labelled pane. */
	static ZalrotroPane widget(Node node, String name) {
		if (node instanceof ZalrotroPane && name.equals(((ZalrotroPane) node).getZalrotroElementName())) {
			return (ZalrotroPane) node;
		}
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				ZalrotroPane found = widget(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void put(ApplicationController c, String name, String value) {
		c.getCurrentPage().applyCss();
		widget(c.getCurrentPage(), name).setZalrotroElementValue(value);
	}

	/** Fills line i of the page's edit form. */
	static void line(ApplicationController c, int i, String account, String amount, String provision, String tax) {
		Node page = c.getCurrentPage();
		page.applyCss();
		Node line = ((VBox) page.lookup("#transactionlinevboxes")).getChildren().get(i);
		widget(line, "account").setZalrotroElementValue(account);
		widget(line, "amount").setZalrotroElementValue(amount);
		widget(line, "provision").setZalrotroElementValue(provision);
		widget(line, "provisionAmount").setZalrotroElementValue(tax);
	}

	@SuppressWarnings("unchecked")
	static TableView<Transaction> table(ApplicationController c) {
		return (TableView<Transaction>) c.getCurrentPage().lookup("#transactionTable");
	}

	@Test
	void salesInvoiceIsAddedListedEditedDeletedAndRestored() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			String[] ids = setUp(c);
			c.gotoSalesTransactionsE();
			c.getCurrentPage().applyCss();
			put(c, "transactionDate", "2025-08-01");
			put(c, "counterparty", ids[2]);
			put(c, "transactionComment", "Widgets");
			line(c, 0, ids[0], "100.00", ids[1], "10.00");
			press(c, "Add line");
			line(c, 1, ids[0], "50.00", ids[1], "5.00");
			press(c, "Save");
			assertEquals("Saved", message(c));
			c.gotoSalesTransactionsE();
			assertEquals(1, table(c).getItems().size());
			Transaction t = table(c).getItems().get(0);
			assertEquals("sales_invoice", t.getTransactionType());
			assertEquals(2, t.getTransactionLineCount());
			String total = ((Label) c.getCurrentPage().lookup("#total_label")).getText();
			assertTrue(total.contains("150.00") && total.contains("15.00"), total);

			c.gotoSalesTransactionsE(t);
			put(c, "transactionComment", "Blue widgets");
			press(c, "Save");
			assertEquals("Blue widgets", t.getTransactionComment());
			assertEquals(1, table(c).getItems().size());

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
			Transaction saved = c.readZalrotroTrnXBRL(c.loadZalrotroFile(c.zalrotroFile.getFile())).getBusiness().getTransactionArrayList()
					.stream().filter(t -> "sales_invoice".equals(t.getTransactionType())).findFirst().get();
			assertEquals("posted", saved.getTransactionStatus());
			assertEquals("Blue widgets", saved.getTransactionComment());
			assertEquals(2, saved.getTransactionLineCount());
		});
	}

	@Test
	void transactionsMenuOpensEachPage() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoTransactionsE();
			assertInstanceOf(TransactionsTableVBox.class, c.getCurrentPage());
			c.gotoOtherPurchasesTransactionsE();
			assertInstanceOf(TransactionsTableOtherPurchasesVBox.class, c.getCurrentPage());
			c.gotoFuelTaxCreditListE();
			assertInstanceOf(TransactionsTableFuelTaxCreditVBox.class, c.getCurrentPage());
			c.gotoHomeOfficeListE();
			assertInstanceOf(HomeOfficeEditVBox.class, c.getCurrentPage());
			c.gotoIncomeAndExpenditureE();
			assertInstanceOf(IncomeAndExpenditureVBox.class, c.getCurrentPage());
			c.gotoTransactionEdit(null);
			assertInstanceOf(TransactionEditVBox.class, c.getCurrentPage());
		});
	}
}
