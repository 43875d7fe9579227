package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.cloud.CloudApplicationBorderPane;
import au.com.zalrotro.cloud.ZalrotroCloud;

import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.Test;

class StartTest {

	private static ApplicationController controller(Scene scene) {
		return (ApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
	}

	private static void press(Scene scene, KeyCode code, String character) {
		Event.fireEvent(scene.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, character, character, code, false, true, false, false));
	}

	@Test
	void desktopProgramStartsOnTheWelcomePage() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		Fx.run(() -> {
			assertInstanceOf(ApplicationBorderPane.class, scene.getRoot());
			ScrollPane pageArea = (ScrollPane) scene.lookup("#pageArea");
			assertInstanceOf(WelcomePageVBox.class, pageArea.getContent());
			assertTrue(scene.getWindow().isShowing());
		});
	}

	@Test
	void fontKeysChangeAndResetTheFontSize() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		Fx.run(() -> {
			ApplicationController c = controller(scene);
			int size = c.getCurrentFontSize();
			press(scene, KeyCode.EQUALS, "=");
			press(scene, KeyCode.EQUALS, "=");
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
