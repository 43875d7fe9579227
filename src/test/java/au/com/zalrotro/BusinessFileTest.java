/*
 * Drives the desktop program through whole user flows and checks what reaches the business file
 * and the screen. The flows are creating a file from the new-file page, closing, reopening and
 * saving under another name, editing master-file details, and rolling the ledger over into a new
 * file. They also cover adding, opening and deleting stored files and images, searching, and
 * keeping document layout texts and images. Each test starts its own program through BusinessFiles
 * and runs its steps and assertions inside an Fx.run block. A file dialog takes the next answer
 * queued with answerFileDialogs, so the answer has to be queued before the action that opens the
 * dialog.
 */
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

	/**
	 * Counts the open business's transactions that carry an account (accounts true) or a provision
	 * (accounts false). A transaction with neither is never counted. The tests use it to check
	 * that a new file holds the template's accounts and provisions.
	 */
	private static long count(ApplicationController c, boolean accounts) {
		return c.getBusiness().getTransactionArrayList().stream()
				.filter(t -> accounts ? t.getAccount() != null : t.getProvision() != null).count();
	}

	@Test
	void newFileStartsWithTheTemplatesAndRefusesAnEmptyRequiredField() throws Exception {
		ApplicationController c = BusinessFiles.start();
		// Each name sits in its own new temp directory, so none of the three files exists when the
		// test starts.
		File noName = BusinessFiles.newFile("noname.zbf");
		File gst = BusinessFiles.newFile("gst.zbf");
		File noGst = BusinessFiles.newFile("nogst.zbf");
		Fx.run(() -> {
			// An empty legal name must stop the save before anything is written: no business is
			// opened, the chosen file is not created, and the page's message says the field is
			// required.
			BusinessFiles.create(c, noName, "", "2025-07-01", "2026-06-30", true);
			assertNull(c.getBusiness());
			assertFalse(noName.exists());
			assertTrue(BusinessFiles.text(c.getCurrentPage(), "error_message").contains("required"));

			// With GST on, the new file holds the template's GST provision and account 4000, has a
			// business identifier, and the program moves on to the master file page.
			BusinessFiles.create(c, gst, "Acme Pty Ltd", "2025-07-01", "2026-06-30", true);
			assertTrue(c.isCurrentFile(gst));
			assertEquals("Acme Pty Ltd", c.getBusinessLegalName());
			assertEquals("2025-07-01", c.getLedgerStartDate());
			assertNotNull(c.getBusinessMasterFile().getBusinessIdentifier());
			assertNotNull(c.getBusiness().getProvisionTransaction("GST"));
			assertNotNull(c.getBusiness().getAccountTransaction("4000"));
			assertInstanceOf(BusinessMasterFileVBox.class, c.getCurrentPage());

			// Creating a second file while the first is open makes the second current; without GST
			// the GST provision is left out, yet more than five account transactions and more than
			// three provision transactions are still there.
			BusinessFiles.create(c, noGst, "Small Co", "2025-07-01", "2026-06-30", false);
			assertTrue(c.isCurrentFile(noGst));
			assertNull(c.getBusiness().getProvisionTransaction("GST"));
			assertTrue(count(c, true) > 5);
			assertTrue(count(c, false) > 3);
			// The first file's lock is gone once the second file has taken its place as the
			// current file.
			assertFalse(new File(gst.getPath() + ".lock").exists());
		});
	}

	@Test
	void fileClosesOpensAgainAndSavesAsAnotherFile() throws Exception {
		// openNew leaves test.zbf open with a ".lock" file beside it; closing must clear the
		// business and remove that lock.
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			File first = c.zalrotroFile.getFile();
			File lock = new File(first.getPath() + ".lock");
			assertTrue(lock.exists());
			c.closeZalrotroFileE();
			assertNull(c.getBusiness());
			assertFalse(lock.exists());

			// The answer is queued first because openFileE takes its file from the next dialog.
			BusinessFiles.answerFileDialogs(c, first);
			c.openFileE();
			assertTrue(c.isCurrentFile(first));
			assertEquals("Test Business Pty Ltd", c.getBusinessLegalName());
			assertNotNull(c.getFileOpenTime());

			// Save as moves the program to the copy and releases the original's lock, while the
			// business data stays the same.
			File copy = new File(first.getParentFile(), "copy.zbf");
			BusinessFiles.answerFileDialogs(c, copy);
			c.saveFileAs();
			assertTrue(c.isCurrentFile(copy));
			assertFalse(lock.exists());
			assertEquals("Test Business Pty Ltd", c.getBusinessLegalName());

			// A file another program holds open is refused.
			lock.createNewFile();
			// A lock created by hand beside the file makes it look held by another program: the
			// open throws with that message, and the copy stays current.
			BusinessFiles.answerFileDialogs(c, first);
			Exception e = org.junit.jupiter.api.Assertions.assertThrows(Exception.class, c::openFileE);
			assertTrue(e.getMessage().contains("open in another program"));
			assertTrue(c.isCurrentFile(copy));

			// From the File menu, a file that is not a business file gives a message.
			File garbage = new File(first.getParentFile(), "garbage.zbf");
			// Firing the real File menu item, rather than calling openFileE, goes through the
			// menu's handler; the test expects a status bar message and no change of file, and it
			// clears the status bar first so any text seen comes from this attempt.
			java.nio.file.Files.writeString(garbage.toPath(), "not a business file");
			BusinessFiles.answerFileDialogs(c, garbage);
			c.setStatusBarMessage(null);
			javafx.scene.control.MenuBar bar = (javafx.scene.control.MenuBar) c.getCurrentPage().getScene().lookup("#mainMenu");
			bar.getMenus().stream().filter(m -> m.getText().equals("File")).findFirst().get().getItems().stream()
					.filter(i -> "Open business file".equals(i.getText())).findFirst().get().fire();
			assertFalse(c.statusBar.getText() == null || c.statusBar.getText().isEmpty());
			assertTrue(c.isCurrentFile(copy));
		});
	}

	@Test
	void masterFileEditsAreSavedAndRolloverLeavesOutOlderTransactions() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			File first = c.zalrotroFile.getFile();
			// Two transactions and two batches, one of each dated before and one after the later
			// ledger start of 2026-07-01, so the rollover has something to leave out and something
			// to keep.
			Transaction old = c.getBusiness().addBlankTransaction();
			old.setTransactionDate("2025-08-01");
			Transaction kept = c.getBusiness().addBlankTransaction();
			kept.setTransactionDate("2026-08-01");
			c.getBusiness().addBlankBatch().setBatchPaymentDate("2025-09-30");
			c.getBusiness().addBlankBatch().setBatchPaymentDate("2026-09-30");
			// Saving here puts all four records into the first file, which the end of the test
			// checks again.
			c.saveZalrotroFile();

			c.gotoBusinessMasterFile();
			BusinessFiles.field(c.getCurrentPage(), "businessLegalName").setZalrotroElementValue("Renamed Pty Ltd");
			SetupTest.field(c.getCurrentPage(), "PersonUnstructuredNameFullNameT").setZalrotroElementValue("Pat Owner");
			BusinessFiles.press(c.getCurrentPage(), "Save");
			assertEquals("Saved", BusinessFiles.text(c.getCurrentPage(), "error_message"));

			// The rollover page takes the new ledger dates; "Roll over" then asks for the new
			// file, which the queued answer gives as next.zbf.
			c.gotoBusinessMasterFileRollover();
			BusinessFiles.field(c.getCurrentPage(), "ledgerStartDate").setZalrotroElementValue("2026-07-01");
			BusinessFiles.field(c.getCurrentPage(), "ledgerEndDate").setZalrotroElementValue("2027-06-30");
			File next = new File(first.getParentFile(), "next.zbf");
			BusinessFiles.answerFileDialogs(c, next);
			BusinessFiles.press(c.getCurrentPage(), "Roll over");
			assertEquals("Saved - new file created", BusinessFiles.text(c.getCurrentPage(), "error_message"));

			// Reopening next.zbf from disk shows the renamed business and contact and the new
			// start date, one dated transaction (the 2026-08-01 one) and one batch (2026-09-30);
			// template account 4000 comes across too.
			c.closeZalrotroFile();
			BusinessFiles.answerFileDialogs(c, next);
			c.openFileE();
			assertEquals("Renamed Pty Ltd", c.getBusinessLegalName());
			assertEquals("Pat Owner", c.getBusinessMasterFile().getBusinessElectronicContact().getPersonUnstructuredNameFullNameT());
			assertEquals("2026-07-01", c.getLedgerStartDate());
			assertEquals(1, c.getBusiness().getTransactionArrayList().stream().filter(t -> t.getTransactionDateAsDate() != null).count());
			assertEquals(1, c.getBusiness().getTransactionArrayList().stream().filter(t -> t.getBatch() != null).count());
			assertNotNull(c.getBusiness().getAccountTransaction("4000"));

			// The first file still has its own start date and both dated transactions, so the
			// rollover wrote a new file and left the old one as it was.
			BusinessFiles.answerFileDialogs(c, first);
			c.openFileE();
			assertEquals("2025-07-01", c.getLedgerStartDate());
			assertEquals(2, c.getBusiness().getTransactionArrayList().stream().filter(t -> t.getTransactionDateAsDate() != null).count());
		});
	}

	@Test
	void imagesAndStoredFilesAreAddedOpenedAndDeletedAndTheSearchFindsAField() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		File notes = File.createTempFile("notes", ".txt");
		java.nio.file.Files.writeString(notes.toPath(), "stored text");
		// The "image" holds plain text; the test only checks that its bytes come back unchanged.
		File logo = File.createTempFile("logo", ".png");
		java.nio.file.Files.writeString(logo.toPath(), "not really an image");
		Fx.run(() -> {
			// The same add, open and delete steps run first on the stored file list and then on
			// the images page; the table shows paths rooted at "/" for files and at "/images/" for
			// images.
			for (boolean images : new boolean[] { false, true }) {
				if (images) {
					c.gotoZalrotroFileImages();
				} else {
					c.gotoZalrotroFileList();
				}
				javafx.scene.Node page = c.getCurrentPage();
				BusinessFiles.answerFileDialogs(c, images ? logo : notes);
				BusinessFiles.press(page, images ? "Add image" : "Add file");
				javafx.scene.control.TableView<?> table = (javafx.scene.control.TableView<?>) page.lookup("#fileTable");
				assertEquals(1, table.getItems().size());
				java.nio.file.Path path = (java.nio.file.Path) table.getItems().get(0);
				assertEquals((images ? "/images/" : "/") + (images ? logo : notes).getName(), path.toString());

				((ZalrotroFileListController) ((au.com.zalrotro.widget.ZalrotroPane) page).getZalrotroController()).openFile(path);
				// The test expects openFile to have written the stored bytes to the path
				// createOtherFile gives for the same name, and to have shown that path on the
				// status bar.
				File out = c.createOtherFile((images ? logo : notes).getName());
				assertEquals(images ? "not really an image" : "stored text", java.nio.file.Files.readString(out.toPath()));
				assertTrue(c.statusBar.getText().contains(out.getPath()), c.statusBar.getText());

				table.getSelectionModel().selectAll();
				BusinessFiles.press(page, "Delete selected");
				assertEquals(0, table.getItems().size());
			}
			// After both deletions getFileList(null) is empty.
			assertTrue(c.getFileList(null).isEmpty());

			c.gotoBusinessMasterFile();
			// The search on the master file page finds the legal name once; text absent from the
			// page gives "Not found".
			c.setSearchText("Test Business");
			c.searchForText();
			assertTrue(c.statusBar.getText().startsWith("Found 1 of 1"));
			c.setSearchText("no such text");
			c.searchForText();
			assertTrue(c.statusBar.getText().startsWith("Not found"));
		});
	}

	@Test
	void documentLayoutKeepsItsTextsAndImages() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoDocumentLayout();
			javafx.scene.Node page = c.getCurrentPage();
			((au.com.zalrotro.widget.ZalrotroPane) ((javafx.scene.Parent) page.lookup("#pane")).getChildrenUnmodifiable().get(1))
					.setZalrotroElementValue("Pay to BSB 062-000");
			// Two images are added and one removed, so one remains; the true result shows a
			// "Remove image" button was there to press.
			BusinessFiles.press(page, "Add image");
			BusinessFiles.press(page, "Add image");
			assertTrue(BusinessFiles.press(page, "Remove image"));
			BusinessFiles.press(page, "Save");
			assertEquals("Saved", BusinessFiles.text(page, "error_message"));

			// Closing and reopening makes the assertions read from the saved file, not from what
			// is in memory.
			File file = c.zalrotroFile.getFile();
			c.closeZalrotroFile();
			BusinessFiles.answerFileDialogs(c, file);
			c.openFileE();
			assertEquals("Pay to BSB 062-000", c.getBusiness().getDocumentLayout().getPaymentInstructions());
			assertEquals(1, c.getBusiness().getDocumentLayout().getLayoutImageCount());
			c.gotoDocumentLayout();
			assertEquals(1, ((javafx.scene.layout.VBox) c.getCurrentPage().lookup("#layoutImages")).getChildren().size());
		});
	}
}
