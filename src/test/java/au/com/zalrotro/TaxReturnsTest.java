package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import au.com.zalrotro.widget.ZalrotroPane;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.TableRow;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class TaxReturnsTest {

	/** Double-clicks the first row of the tax return list whose schedule type is the one given. */
	static void openRow(ApplicationController c, String scheduleType) {
		Node list = c.getCurrentPage();
		javafx.scene.control.TableView<?> table = (javafx.scene.control.TableView<?>) list.lookup("#taxReturnTable");
		c.getPrimaryStage().getScene().getRoot().applyCss();
		c.getPrimaryStage().getScene().getRoot().layout();
		table.layout();
		for (Node n : list.lookupAll(".table-row-cell")) {
			TableRow<?> row = (TableRow<?>) n;
			if (row.getItem() != null && scheduleType.equals(((TaxReturnListController.ScheduleItem) row.getItem()).getScheduleType())) {
				row.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
						false, false, false, false, true, false, false, true, false, false, null));
				return;
			}
		}
		throw new IllegalStateException("no row " + scheduleType + " " + BusinessFiles.text(list, "error_message") + " items " + ((javafx.scene.control.TableView<?>) list.lookup("#taxReturnTable")).getItems() + " rows " + list.lookupAll(".table-row-cell").size() + " " + c.getBusiness());
	}

	/** The schedule form shown on the tax return page, with its skins made so lookups reach into titled panes. */
	static Node schedule(ApplicationController c) {
		Node page = c.getCurrentPage();
		Node form = ((VBox) page.lookup("#schedulePlaceholder")).getChildren().get(0);
		form.applyCss();
		return form;
	}

	static void set(Node form, String id, String value) {
		form.applyCss();
		((ZalrotroPane) form.lookup("#" + id)).setZalrotroElementValue(value);
	}

	static String get(Node form, String id) {
		form.applyCss();
		return ((ZalrotroPane) form.lookup("#" + id)).getZalrotroElementValue();
	}

	@Test
	void individualReturnKeepsSalaryDeductionsAndHealthInsuranceWithItsTotals() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("individual.zbf");
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Jane Citizen", "2018-07-01", "2019-06-30", false);
			c.gotoTaxReturnList();
			BusinessFiles.press(c.getCurrentPage(), "Add Tax Return IITR0006");
			openRow(c, "iitr0006");
			Node form = schedule(c);
			BusinessFiles.press(form, "Add Salary Or Wage");
			set(form, "Income_SalaryOrWages_Amount", "60000");
			set(form, "IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount", "12000");
			BusinessFiles.press(form, "Add PHI");
			set(form, "Identifiers_HealthInsuranceMembership_Identifier", "M123");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			c.gotoTaxReturnList();
			openRow(c, "ddctns0001");
			Node deductions = schedule(c);
			BusinessFiles.press(deductions, "Add Car");
			set(deductions, "IncomeTax_Deduction_CarCentsPerKmClaimable_Amount", "1500");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			c.closeZalrotroFile();
			c.openFileE(file);
			c.gotoTaxReturnList();
			openRow(c, "iitr0006");
			Node reopened = schedule(c);
			assertEquals("60000", get(reopened, "Income_SalaryOrWages_Amount"));
			assertEquals("M123", get(reopened, "Identifiers_HealthInsuranceMembership_Identifier"));
			assertEquals("1500", get(reopened, "d1"));
			assertEquals("12000", get(reopened, "IncomeTax_PayAsYouGoWithholding_CreditTaxWithheld_Amount"));
			assertEquals("60000", get(reopened, "TotalIncomeOrLoss"));
			assertEquals("58500", get(reopened, "Income_Taxable_Amount"));
		});
	}
}
