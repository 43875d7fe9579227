/*
 * Works the account, provision, counterparty, payroll and super pages of a new business file as a
 * user would: a goto method opens a page, form widgets are set by element name, and buttons are
 * found and fired by their label. Each persistence check reloads the business file from disk
 * through saved, so it sees what Save wrote rather than the model in memory. All page work runs
 * inside Fx.run on the JavaFX thread.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

/**
 * Accounts, provisions and counterparties, worked through their pages as the main window opens
 * them.
 */
class SetupTest {

	/** The program started with a new business file open. */
	static ApplicationController start() throws Exception {
		return BusinessFiles.openNew();
	}

	/** The open business file as saved. */
	static ZalrotroTrnXBRL saved(ApplicationController c) throws Exception {
		// A separate ZalrotroFile is loaded from the open file's path, read into a model and
		// closed in finally even if reading throws.
		ZalrotroFile zf = c.loadZalrotroFile(c.zalrotroFile.getFile());
		try {
			return c.readZalrotroTrnXBRL(zf);
		} finally {
			zf.closeFile();
		}
	}

	static Node page(ApplicationController c) {
		return c.getCurrentPage();
	}

	/** The form widget for an element name on the page shown. */
	static ZalrotroController field(Node node, String name) {
		// Depth-first search: the node matches when it is a ZalrotroController with that element
		// name; otherwise each child subtree is tried in order and the first hit wins. Null means
		// there was no match anywhere.
		if (node instanceof ZalrotroController && name.equals(((ZalrotroController) node).getZalrotroElementName())) {
			return (ZalrotroController) node;
		}
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				ZalrotroController found = field(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void set(ApplicationController c, String name, String value) {
		field(page(c), name).setZalrotroElementValue(value);
	}

	static String get(ApplicationController c, String name) {
		return field(page(c), name).getZalrotroElementValue();
	}

	static void press(ApplicationController c, String text) {
		// Buttons are matched by their text among the nodes with the button style class. The first
		// match is fired, and a missing button fails the test at once.
		for (Node n : page(c).lookupAll(".button")) {
			if (text.equals(((Button) n).getText())) {
				((Button) n).fire();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static String message(ApplicationController c) {
		return ((Label) page(c).lookup("#error_message")).getText();
	}

	@Test
	void accountsListedOpenedRenamedAndAdded() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			c.gotoAccountListE();
			ListView<Transaction> list = (ListView<Transaction>) page(c).lookup(".list-view");
			int count = list.getItems().size();
			// A new business file comes with template accounts, so row 0 exists and can be opened.
			assertTrue(count > 0, "the template's accounts");
			list.getSelectionModel().select(0);
			String id = list.getSelectionModel().getSelectedItem().getAccountIdentifier();
			press(c, "Open");
			set(c, "accountName", "Bank charges");
			press(c, "Save");
			assertEquals("Saved", message(c));
			c.gotoAccountListE();
			press(c, "New");
			set(c, "accountName", "Subscriptions");
			press(c, "Save");
			assertEquals("Saved", message(c));
			// The renamed account is found by the identifier read before renaming, and the added
			// account must have been given an identifier when it was saved.
			ZalrotroTrnXBRL saved = saved(c);
			assertEquals("Bank charges", saved.getAccountTransaction(id).getAccountName());
			// The controller's account model must have grown by exactly the one added account.
			assertEquals(count + 1, c.getZalrotroTrnXBRLAccount().getTransactionArrayList().size());
			assertTrue(saved.getTransactionArrayList().stream().anyMatch(t -> "Subscriptions".equals(t.getAccountName()) && t.getAccountIdentifier() != null));
		});
	}

	@Test
	void provisionsListedOpenedChangedAndAdded() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			c.gotoProvisionListE();
			ListView<Transaction> list = (ListView<Transaction>) page(c).lookup(".list-view");
			int count = list.getItems().size();
			assertTrue(count > 0, "the template's provisions");
			list.getSelectionModel().select(0);
			String id = list.getSelectionModel().getSelectedItem().getProvisionIdentifier();
			press(c, "Open");
			set(c, "provisionPercentage", "11");
			press(c, "Save");
			c.gotoProvisionListE();
			press(c, "New");
			set(c, "provisionName", "Fuel levy");
			press(c, "Save");
			assertEquals("Saved", message(c));
			assertEquals("11", saved(c).getProvisionTransaction(id).getProvisionPercentage());
			assertEquals(count + 1, c.getZalrotroTrnXBRLProvision().getTransactionArrayList().size());
		});
	}

	@Test
	void counterpartiesAddedEditedAndDeleted() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			c.gotoCounterpartyListE();
			// The first button adds to the empty list; the second, on the edit page after saving,
			// starts a further counterparty.
			press(c, "Add counterparty");
			set(c, "counterpartyLegalName", "Acme Pty Ltd");
			press(c, "Save");
			press(c, "New counterparty");
			set(c, "counterpartyLegalName", "Bolt Pty Ltd");
			press(c, "Save");
			c.gotoCounterpartyListE();
			TableView<Transaction> table = (TableView<Transaction>) page(c).lookup("#counterpartyTable");
			// Rows follow the order in which counterparties were added, so row 0 is the first and
			// row 1 the second.
			assertEquals(2, table.getItems().size());
			assertEquals("Acme Pty Ltd", table.getItems().get(0).getCounterpartyLegalName());
			c.gotoCounterpartyEdit(table.getItems().get(1).getCounterparty());
			set(c, "counterpartyTradingName", "Bolts");
			press(c, "Save");
			c.gotoCounterpartyListE();
			table = (TableView<Transaction>) page(c).lookup("#counterpartyTable");
			assertEquals("Bolts", table.getItems().get(1).getCounterpartyTradingName());
			table.getSelectionModel().select(0);
			// Deleting takes the row out of the table object already held, and the saved file
			// keeps only the other counterparty.
			press(c, "Delete selected");
			assertEquals("Deleted", message(c));
			assertEquals(1, table.getItems().size());
			List<Transaction> left = saved(c).getTransactionArrayList().stream().filter(t -> t.getCounterparty() != null).toList();
			assertEquals(1, left.size());
			assertEquals("Bolts", left.get(0).getCounterpartyTradingName());
		});
	}

	@Test
	void payrollAndSuperDetailsAreSavedAndShownAgain() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			// addCounterparty makes an empty counterparty, which the super product page then fills
			// in as a fund.
			Counterparty fund = c.addCounterparty();
			c.gotoSuperProductDetailsEdit(fund);
			set(c, "superProductUSI", "12345678901001");
			set(c, "bsbNumber", "062000");
			press(c, "Save");
			assertEquals("Saved", message(c));
			c.gotoSuperProductDetailsListE();
			assertEquals(1, ((TableView<?>) page(c).lookup("#superProductTable")).getItems().size());

			Counterparty employee = c.addCounterparty();
			c.gotoCounterpartyPayrollDetailsEdit(employee);
			set(c, "counterpartyStartDate", "2026-07-01");
			press(c, "Save");
			press(c, "Super details");
			set(c, "counterpartyMemberNumber", "M42");
			// the fund combo selects its item on a later pulse
			set(c, "superProductCounterparty", fund.getCounterpartyIdentifier());
		});
		// A separate Fx.run lets that later pulse happen before Save reads the combo's selection.
		Fx.run(() -> {
			press(c, "Save");
			assertEquals("Saved", message(c));
			// Index 0 is the fund and index 1 the employee because they were added in that order.
			Counterparty employee = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(1).getCounterparty();
			Counterparty fund = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(0).getCounterparty();
			c.gotoCounterpartySuperDetailsEdit(employee);
			assertEquals("M42", get(c, "counterpartyMemberNumber"));
			assertEquals(fund.getCounterpartyIdentifier(), employee.getSuperProductCounterparty());
			c.gotoCounterpartyPayrollDetailsEdit(employee);
			assertEquals("2026-07-01", get(c, "counterpartyStartDate"));
			c.gotoSuperProductDetailsEdit(fund);
			assertEquals("062000", get(c, "bsbNumber"));

			// Only the counterparty with payroll details appears in the employee table; the fund
			// does not.
			c.gotoEmployeeListE();
			TableView<Transaction> employees = (TableView<Transaction>) page(c).lookup("#employeeTable");
			assertEquals(1, employees.getItems().size());
			assertEquals(employee, employees.getItems().get(0).getCounterparty());
		});
	}

	@Test
	void aCounterpartyThatATransactionNamesIsNotDeleted() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			Counterparty acme = c.addCounterparty();
			c.gotoCounterpartyEdit(acme);
			set(c, "counterpartyLegalName", "Acme Pty Ltd");
			press(c, "Save");
			// A saved transaction names the counterparty by identifier, so the delete that follows
			// must be refused.
			Transaction sale = c.addTransaction();
			sale.setCounterpartyIdentifier(acme.getCounterpartyIdentifier());
			c.saveTransaction(sale);
			c.gotoCounterpartyListE();
			TableView<Transaction> table = (TableView<Transaction>) page(c).lookup("#counterpartyTable");
			table.getSelectionModel().select(0);
			press(c, "Delete selected");
			// The message is also the failure text, so any other refusal shows what was said; the
			// counterparty count stays at one.
			assertTrue(message(c).contains("Acme Pty Ltd is used by transactions"), message(c));
			assertEquals(1, c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().size());
		});
	}
}
