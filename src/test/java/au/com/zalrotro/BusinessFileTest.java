package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Transaction;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Business files: new, open, save as, close, master file details, rollover, stored files, search.
 */
class BusinessFileTest {

	private static long count(ApplicationController c, boolean accounts) {
		return c.getBusiness().getTransactionArrayList().stream()
				.filter(t -> accounts ? t.getAccount() != null : t.getProvision() != null).count();
	}

	@Test
	void newFileStartsWithTheTemplatesAndRefusesAnEmptyRequiredField() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File noName = BusinessFiles.newFile("noname.zbf");
		File gst = BusinessFiles.newFile("gst.zbf");
		File noGst = BusinessFiles.newFile("nogst.zbf");
		Fx.run(() -> {
			BusinessFiles.create(c, noName, "", "2025-07-01", "2026-06-30", true);
			assertNull(c.getBusiness());
			assertFalse(noName.exists());
			assertTrue(BusinessFiles.text(c.getCurrentPage(), "error_message").contains("required"));

			BusinessFiles.create(c, gst, "Acme Pty Ltd", "2025-07-01", "2026-06-30", true);
			assertTrue(c.isCurrentFile(gst));
			assertEquals("Acme Pty Ltd", c.getBusinessLegalName());
			assertEquals("2025-07-01", c.getLedgerStartDate());
			assertNotNull(c.getBusinessMasterFile().getBusinessIdentifier());
			assertNotNull(c.getBusiness().getProvisionTransaction("GST"));
			assertNotNull(c.getBusiness().getAccountTransaction("4000"));
			assertInstanceOf(BusinessMasterFileVBox.class, c.getCurrentPage());

			BusinessFiles.create(c, noGst, "Small Co", "2025-07-01", "2026-06-30", false);
			assertTrue(c.isCurrentFile(noGst));
			assertNull(c.getBusiness().getProvisionTransaction("GST"));
			assertTrue(count(c, true) > 5);
			assertTrue(count(c, false) > 3);
			assertFalse(new File(gst.getPath() + ".lock").exists());
		});
	}
}
