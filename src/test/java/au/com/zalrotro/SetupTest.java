package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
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

	static ApplicationController start() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		return (ApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
	}

	static Node page(ApplicationController c) {
		return c.getCurrentPage();
	}

	/** The form widget for an element name on the page shown. */
	static ZalrotroController field(Node node, String name) {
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
			press(c, "New");
			set(c, "accountName", "Sales");
			press(c, "Save");
			assertEquals("Saved", message(c));
			c.gotoAccountListE();
			ListView<Transaction> list = (ListView<Transaction>) page(c).lookup(".list-view");
			assertEquals(1, list.getItems().size());
			list.getSelectionModel().select(0);
			press(c, "Open");
			assertEquals("Sales", get(c, "accountName"));
			set(c, "accountName", "Sales of goods");
			press(c, "Save");
			assertEquals("Sales of goods", c.getZalrotroTrnXBRLAccount().getTransactionArrayList().get(0).getAccountName());
			assertNotNull(c.getZalrotroTrnXBRLAccount().getTransactionArrayList().get(0).getAccountIdentifier());
		});
	}

	@Test
	void provisionsListedOpenedChangedAndAdded() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			c.gotoProvisionListE();
			press(c, "New");
			set(c, "provisionName", "GST on sales");
			set(c, "provisionPercentage", "10");
			press(c, "Save");
			String id = c.getZalrotroTrnXBRLProvision().getTransactionArrayList().get(0).getProvisionIdentifier();
			c.gotoProvisionListE();
			ListView<Transaction> list = (ListView<Transaction>) page(c).lookup(".list-view");
			list.getSelectionModel().select(0);
			press(c, "Open");
			assertEquals("10", get(c, "provisionPercentage"));
			set(c, "provisionPercentage", "11");
			press(c, "Save");
			assertEquals("11", c.getProvisionTransaction(id).getProvisionPercentage());
		});
	}

	@Test
	void counterpartiesAddedEditedAndDeleted() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
			c.gotoCounterpartyListE();
			press(c, "Add counterparty");
			set(c, "counterpartyLegalName", "Acme Pty Ltd");
			press(c, "Save");
			press(c, "New counterparty");
			set(c, "counterpartyLegalName", "Bolt Pty Ltd");
			press(c, "Save");
			c.gotoCounterpartyListE();
			TableView<Transaction> table = (TableView<Transaction>) page(c).lookup("#counterpartyTable");
			assertEquals(2, table.getItems().size());
			assertEquals("Acme Pty Ltd", table.getItems().get(0).getCounterpartyLegalName());
			c.gotoCounterpartyEdit(table.getItems().get(1).getCounterparty());
			set(c, "counterpartyTradingName", "Bolts");
			press(c, "Save");
			c.gotoCounterpartyListE();
			table = (TableView<Transaction>) page(c).lookup("#counterpartyTable");
			assertEquals("Bolts", table.getItems().get(1).getCounterpartyTradingName());
			table.getSelectionModel().select(0);
			press(c, "Delete selected");
			assertEquals("Deleted", message(c));
			List<Transaction> left = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList();
			assertEquals(1, left.size());
			assertEquals("Bolt Pty Ltd", left.get(0).getCounterpartyLegalName());
		});
	}

	@Test
	void payrollAndSuperDetailsAreSavedAndShownAgain() throws Exception {
		ApplicationController c = start();
		Fx.run(() -> {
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
		Fx.run(() -> {
			press(c, "Save");
			assertEquals("Saved", message(c));
			Counterparty employee = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(1).getCounterparty();
			Counterparty fund = c.getZalrotroTrnXBRLCounterparty().getTransactionArrayList().get(0).getCounterparty();
			c.gotoCounterpartySuperDetailsEdit(employee);
			assertEquals("M42", get(c, "counterpartyMemberNumber"));
			assertEquals(fund.getCounterpartyIdentifier(), employee.getSuperProductCounterparty());
			c.gotoCounterpartyPayrollDetailsEdit(employee);
			assertEquals("2026-07-01", get(c, "counterpartyStartDate"));
			c.gotoSuperProductDetailsEdit(fund);
			assertEquals("062000", get(c, "bsbNumber"));

			c.gotoEmployeeListE();
			TableView<Transaction> employees = (TableView<Transaction>) page(c).lookup("#employeeTable");
			assertEquals(1, employees.getItems().size());
			assertEquals(employee, employees.getItems().get(0).getCounterparty());
		});
	}
}
