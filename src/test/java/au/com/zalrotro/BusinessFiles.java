package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroPane;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Test support: starts the desktop program with an unlocked profile key, answers its file
 * dialogs, and creates and opens a business file through the new-file page, as a user would.
 * Call these on the FX thread (inside Fx.run or Fx.call), except start.
 */
public final class BusinessFiles {

	/**
	 * Static helpers only; no instances.
	 */
	private BusinessFiles() {
	}

	/** Starts the desktop program with a new profile key unlocked in it. */
	public static ApplicationController start() throws Exception {
		// The key pair is made here, then the controller is fetched on the FX thread and given the
		// key.
		Scene scene = Fx.start(new Zalrotro());
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair("Test User", "Test-Pass1".toCharArray());
		return Fx.call(() -> {
			ApplicationController c = (ApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
			c.setZalrotroKey(key);
			return c;
		});
	}

	/** The program's next file dialogs answer these files, in turn, then null (cancel). */
	public static void answerFileDialogs(ApplicationController c, File... files) {
		// Each call replaces earlier answers; once the queue is empty, poll gives null and a
		// dialog counts as cancelled. The title and save flag are not looked at.
		Deque<File> answers = new ArrayDeque<>(Arrays.asList(files));
		c.fileDialog = (title, save) -> answers.poll();
	}

	/** A file name in a new temp directory, for a business file not made yet. */
	public static File newFile(String name) throws Exception {
		// A new directory per call, so calls with the same name never clash.
		return new File(Files.createTempDirectory("business").toFile(), name);
	}

	/**
	 * Fills the new-file page (legal name, ledger dates, GST or not) and saves it into the file
	 * given; the program then opens it.
	 */
	public static void create(ApplicationController c, File file, String legalName, String start, String end, boolean gst)
			throws Exception {
		c.gotoNewFile();
		Node page = c.getCurrentPage();
		field(page, "businessLegalName").setZalrotroElementValue(legalName);
		field(page, "ledgerStartDate").setZalrotroElementValue(start);
		field(page, "ledgerEndDate").setZalrotroElementValue(end);
		field(page, "businessIsRegisteredForGST").setZalrotroElementValue(gst ? "true" : "false");
		answerFileDialogs(c, file);
		press(page, "Save");
	}

	/** Starts the program and creates and opens a business file "Test Business Pty Ltd", GST. */
	public static ApplicationController openNew() throws Exception {
		ApplicationController c = start();
		File file = newFile("test.zbf");
		Fx.run(() -> {
			create(c, file, "Test Business Pty Ltd", "2025-07-01", "2026-06-30", true);
			// A failed create puts the page's error message into the exception, so the failure
			// shows why.
			if (c.getBusiness() == null) {
				throw new IllegalStateException(text(c.getCurrentPage(), "error_message"));
			}
		});
		return c;
	}

	public static ZalrotroPane field(Node page, String id) {
		return (ZalrotroPane) page.lookup("#" + id);
	}

	public static String text(Node page, String id) {
		return ((Label) page.lookup("#" + id)).getText();
	}

	/** Fires the page's first button of that text; false when there is none. */
	public static boolean press(Node node, String text) {
		// Depth first, in child order; the first matching button wins.
		if (node instanceof Button && text.equals(((Button) node).getText())) {
			((Button) node).fire();
			return true;
		}
		if (node instanceof Parent) {
			((Parent) node).applyCss();
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				if (press(child, text)) {
					return true;
				}
			}
		}
		return false;
	}
}
