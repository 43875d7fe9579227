package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Transaction;

import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

/**
 * Batches, pay slips, TFN declarations and the STP lodge, worked through their pages as the main
 * window opens them, in a business file made through the new-file page.
 */
class PayrollTest {

	@Test
	void batchCreatedSavedListedAndOpenedForLodge() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoBatchesE();
			BusinessFiles.press(c.getCurrentPage(), "New batch");
			SetupTest.set(c, "batchComment", "June payroll");
			SetupTest.set(c, "batchPaymentDate", "2026-06-30");
			BusinessFiles.press(c.getCurrentPage(), "Save");
			assertEquals("Saved", SetupTest.message(c));
			c.gotoBatchesE();
			TableView<Transaction> table = (TableView<Transaction>) c.getCurrentPage().lookup("#batchTable");
			assertEquals(1, table.getItems().size());
			assertEquals("June payroll", table.getItems().get(0).getBatchComment());
			c.gotoBatchSTPLodge(table.getItems().get(0));
			assertEquals("June payroll", SetupTest.get(c, "batchComment"));
			assertNotNull(c.getCurrentPage().lookup("#lodgeButton"));
		});
	}
}
