package au.com.zalrotro;

import static au.com.zalrotro.BusinessFiles.field;
import static au.com.zalrotro.BusinessFiles.press;
import static au.com.zalrotro.BusinessFiles.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.cloud.CloudApplicationController;
import au.com.zalrotro.cloud.NewFilePartTwoCloudVBox;
import au.com.zalrotro.cloud.ZalrotroCloud;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

class CloudTest {

	/** Starts the cloud program, its business folder new, with a profile key unlocked. */
	static CloudApplicationController start() throws Exception {
		System.setProperty("zalrotro.business_directory", Files.createTempDirectory("businesses").toString());
		Scene scene = Fx.start(new ZalrotroCloud());
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair("Test User", "Test-Pass1".toCharArray());
		return Fx.call(() -> {
			CloudApplicationController c = (CloudApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
			c.setZalrotroKey(key);
			return c;
		});
	}

	static String status(CloudApplicationController c) {
		return ((javafx.scene.control.Label) c.getCurrentPage().getScene().lookup("#statusBar")).getText();
	}

	/** Fills the new business page and continues to the licence fee page. */
	static void newBusiness(CloudApplicationController c, String legalName) throws Exception {
		c.gotoBusinessListE();
		press(c.getCurrentPage(), "newBusiness");
		Node page = c.getCurrentPage();
		for (String[] v : new String[][] { { "businessLegalName", legalName }, { "PersonUnstructuredNameFullNameT", "Jo Citizen" },
				{ "TelephoneAreaC", "02" }, { "TelephoneMinimalN", "12345678" }, { "ElectronicMailAddressT", "jo@example.com" },
				{ "Line1T_POS", "1 Main St" }, { "LocalityNameT_POS", "Sydney" }, { "licensefee", "0to5" } }) {
			field(page, v[0]).setZalrotroElementValue(v[1]);
		}
		press(page, "Continue");
	}

	@Test
	void newBusinessGoesToTheLicenceFeePageWhichSaysNotPaid() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Cloud Test Pty Ltd");
			assertInstanceOf(NewFilePartTwoCloudVBox.class, c.getCurrentPage(), status(c));
			assertEquals("Cloud Test Pty Ltd", c.getBusinessLegalName());
			press(c.getCurrentPage(), "Continue");
			assertInstanceOf(NewFilePartTwoCloudVBox.class, c.getCurrentPage());
			assertTrue(text(c.getCurrentPage(), "error_message").contains("payment has not been recorded"));
			c.gotoBusinessListE();
			TableView<?> table = (TableView<?>) c.getCurrentPage().lookup("#businessTable");
			assertEquals(1, table.getItems().size());
		});
	}

	@Test
	void everyPageOfTheCloudMenusOpens() throws Exception {
		CloudApplicationController c = start();
		Fx.run(() -> {
			newBusiness(c, "Menu Test Pty Ltd");
			MenuBar bar = (MenuBar) c.getCurrentPage().getScene().lookup("#mainMenu");
			for (String menu : new String[] { "Businesses", "Reports" }) {
				for (MenuItem item : bar.getMenus().stream().filter(m -> m.getText().equals(menu)).findFirst().get().getItems()) {
					c.setStatusBarMessage(null);
					item.fire();
					assertEquals("", status(c), item.getText());
				}
			}
		});
	}

	@Test
	void salesInvoiceTemplateUploadsDownloadsAndDeletes() throws Exception {
		CloudApplicationController c = start();
		File dir = Files.createTempDirectory("templates").toFile();
		File odt = new File(dir, "mine.odt");
		Files.write(odt.toPath(), "my template".getBytes());
		File down = new File(dir, "down.odt"), def = new File(dir, "default.odt"), none = new File(dir, "none.odt");
		Fx.run(() -> {
			newBusiness(c, "Template Test Pty Ltd");
			c.gotoTemplateSalesInvoiceE();
			Node page = c.getCurrentPage();
			BusinessFiles.answerFileDialogs(c, odt, down, def, none);
			press(page, "openFile");
			press(page, "uploadFile");
			assertEquals("Upload complete", text(page, "error_message"));
			press(page, "downloadFile");
			press(page, "downloadDefaultFile");
			press(page, "deleteFile");
			press(page, "downloadFile");
			assertTrue(text(page, "error_message").contains("no sales invoice template"));
		});
		assertEquals("my template", Files.readString(down.toPath()));
		assertTrue(def.length() > 0);
		assertTrue(!none.exists());
	}
}
