/*
 * Starts the desktop and cloud programs and checks their first screens, the install check with its
 * skip choice kept across a restart, and the font size keys. Each test builds its own scene
 * through Fx.start and reads the page shown from the #pageArea scroll pane.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.cloud.CloudApplicationBorderPane;
import au.com.zalrotro.cloud.ZalrotroCloud;

import java.util.prefs.Preferences;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.Test;

import stubs.MakerServer;

class StartTest {

	private static ApplicationController controller(Scene scene) {
		return (ApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
	}

	private static void press(Scene scene, KeyCode code, String character) {
		// The key is fired at the root with only the control flag set, as a Ctrl shortcut would
		// be.
		Event.fireEvent(scene.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, character, character, code, false, true, false, false));
	}

	@Test
	void desktopProgramStartsOnTheInstallCheckAndKeepsSkip() throws Exception {
		MakerServer maker = new MakerServer(0);
		System.setProperty("zalrotro.maker_server", "http://localhost:" + maker.port());
		try {
			Scene scene = Fx.start(new Zalrotro());
			ScrollPane pageArea = Fx.call(() -> (ScrollPane) scene.lookup("#pageArea"));
			Node page = Fx.call(() -> pageArea.getContent());
			Fx.run(() -> {
				assertInstanceOf(ApplicationBorderPane.class, scene.getRoot());
				assertInstanceOf(InstallVBox.class, page);
				assertTrue(scene.getWindow().isShowing());
			});
			// the version check passes (its message cleared) and, with nothing installed, the page stays
			Button skip = Fx.call(() -> (Button) page.lookup("#skipInstallRememberButton"));
			// The check runs in the background, so the test waits until the message label is
			// cleared and the skip button is enabled.
			MessagesTest.await(() -> ((Label) page.lookup("#error_message")).getText() == null && !skip.isDisabled());
			Fx.run(() -> {
				assertTrue(pageArea.getContent() == page);
				skip.fire();
				// Skipping with remember moves to the welcome page and stores a preference, so a
				// restarted program opens on the welcome page.
				assertInstanceOf(WelcomePageVBox.class, pageArea.getContent());
			});
			Scene restarted = Fx.start(new Zalrotro());
			MessagesTest.await(() -> ((ScrollPane) restarted.lookup("#pageArea")).getContent() instanceof WelcomePageVBox);
		} finally {
			// The skip preference is removed so later starts show the install check again.
			Preferences.userNodeForPackage(Zalrotro.class).remove("skip_install_check");
			System.clearProperty("zalrotro.maker_server");
			maker.stop();
		}
	}

	@Test
	void fontKeysChangeAndResetTheFontSize() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		Fx.run(() -> {
			ApplicationController c = controller(scene);
			int size = c.getCurrentFontSize();
			press(scene, KeyCode.EQUALS, "=");
			press(scene, KeyCode.EQUALS, "=");
			// Each = adds one to the size and - takes one away, and 0 restores the starting size;
			// the root style carries the size in px.
			assertEquals(size + 2, c.getCurrentFontSize());
			assertTrue(scene.getRoot().getStyle().contains((size + 2) + "px"));
			press(scene, KeyCode.MINUS, "-");
			assertEquals(size + 1, c.getCurrentFontSize());
			press(scene, KeyCode.DIGIT0, "0");
			assertEquals(size, c.getCurrentFontSize());
		});
	}

	@Test
	void cloudProgramStartsOnItsMainWindow() throws Exception {
		Scene scene = Fx.start(new ZalrotroCloud());
		Fx.run(() -> {
			assertInstanceOf(CloudApplicationBorderPane.class, scene.getRoot());
			assertTrue(((ScrollPane) scene.lookup("#pageArea")).getContent() != null);
		});
	}
}
