/*
 * Starts the JavaFX application. It loads the bundled fonts, restores the window position and size
 * from user preferences, builds the main border pane, and wires window width and keyboard
 * shortcuts to that pane. On exit, stop asks the border pane to close the open file. The pane
 * comes from createApplicationBorderPane, so a subclass can supply a different one.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationBorderPane;
import au.com.zalrotro.ZalrotroApplication;

import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.text.Font;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class ZalrotroCloud extends Application implements ZalrotroApplication {

    public static String versionNumber = "3.0.1.7";
    public static String codeName = "BAS Off";
    public static String messageDomain = "appmessages.example";

	private ApplicationBorderPane applicationBorderPane;
    
    protected ApplicationBorderPane createApplicationBorderPane(Stage stage) throws Exception {
        return new CloudApplicationBorderPane(stage,this);
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Each saved geometry value is read as a string from this package's preference node. A value
     * that is present but does not parse falls back to its default instead of failing startup.
     */
    public void start(Stage stage) throws Exception {
         Font.loadFont(getClass().getResource("/muli/Muli-Light.ttf").toExternalForm(),15);
        Font.loadFont(getClass().getResource("/muli/Muli-Regular.ttf").toExternalForm(),15);
        Font.loadFont(getClass().getResource("/muli/Muli-Bold.ttf").toExternalForm(),15);
        Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
        // stage is empty at this point, we set default size.

        Preferences preferences = Preferences.userNodeForPackage(ZalrotroCloud.class);
        String stage_x = preferences.get("stage_x", null);
        Double left = primaryScreenBounds.getMinX();
        boolean userconfigleft = false;
        if (stage_x != null && !stage_x.isEmpty()) {
            try {
                left = Double.parseDouble(stage_x);
                userconfigleft = true;
            } catch (Exception e) {
                left = null;
            }
            if (left == null) {
                left = primaryScreenBounds.getMinX();
                userconfigleft = false;
            }
        }

        // Width defaults to 960 and is capped to the screen's visual width, with a floor of 100
        // when capped. When the width fits and no x was saved, x becomes screen width minus window
        // width: a 1920-wide screen and a width of 960 give x = 960.
        Double width = 960.0;
        String stage_width = preferences.get("stage_width", null);
        if (stage_width != null && !stage_width.isEmpty()) {
            try {
                width = Double.parseDouble(stage_width);
            } catch (Exception e) {
                width = null;
            }
            if (width == null) {
                width = 960.0;
            }
        }
        if (width > primaryScreenBounds.getWidth()) {
            width = primaryScreenBounds.getWidth();
            if (width < 100) {
                width = 100.0;
            }
        } else if (!userconfigleft) {
            // if we did set left above don't override it.
            left = primaryScreenBounds.getWidth() - width;
        }
        stage.setX(left);
        stage.setWidth(width);

        String stage_y = preferences.get("stage_y", null);

        Double top = primaryScreenBounds.getMinY();
        if (stage_y != null && !stage_y.isEmpty()) {
            try {
                top = Double.parseDouble(stage_y);
            } catch (Exception e) {
                top = null;
            }
            if (top == null) {
                top = primaryScreenBounds.getMinY();
            }
        }

        // Height defaults to the full visual height and is only held to a minimum of 100; it is
        // not capped to the screen.
        Double height = primaryScreenBounds.getHeight();
        String stage_height = preferences.get("stage_height", null);
        if (stage_height != null && !stage_height.isEmpty()) {
            try {
                height = Double.parseDouble(stage_height);
            } catch (Exception e) {
                height = null;
            }
            if (height == null) {
                height = primaryScreenBounds.getHeight();
            }
        }
        if (height < 100) {
            height = 100.0;
        }
        stage.setY(top);
        stage.setHeight(height);


        // zalrotroInitialise runs before the pane is placed in the scene and shown.
        applicationBorderPane = createApplicationBorderPane(stage);
        applicationBorderPane.zalrotroInitialise();
        Scene scene = new Scene(applicationBorderPane);
        stage.setScene(scene);
        stage.show();
        stage.setTitle("BAS Off (accounting software)");

        // Column widths follow every later width change. The direct call below sets them once for
        // the initial width, because the listener fires only on changes.
        stage.widthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number oldStageWidth, Number newStageWidth) {
                applicationBorderPane.setColumnsWidth(newStageWidth);
            }
        });
        applicationBorderPane.setColumnsWidth(stage.getWidth());
        applicationBorderPane.updateTheme();
        applicationBorderPane.gotoWelcomePage(false);

        KeyCombination keyCombinationCtrlF = new KeyCodeCombination(KeyCode.F,
                KeyCombination.CONTROL_DOWN
        );
        scene.getAccelerators().put(keyCombinationCtrlF,
                () -> {
                    applicationBorderPane.focusSearch();
                });
         // Ctrl with the = key, with shift ignored, so both Ctrl+= and Ctrl++ enlarge the font on
         // layouts where + shares that key.
         KeyCombination keyCodeCombinationCtrlPlus = new KeyCodeCombination(KeyCode.EQUALS, KeyCodeCombination.CONTROL_DOWN, KeyCodeCombination.SHIFT_ANY);
        scene.getAccelerators().put(keyCodeCombinationCtrlPlus, () -> {
            applicationBorderPane.increaseFont();
        });
        // Ctrl+- shrinks the font and Ctrl+0 resets it; both are matched by the typed character.
        KeyCharacterCombination combination = new KeyCharacterCombination("-", KeyCombination.CONTROL_DOWN);
        scene.getAccelerators().put(combination, () -> {
            applicationBorderPane.decreaseFont();
        });

        KeyCharacterCombination combination1 = new KeyCharacterCombination("0", KeyCombination.CONTROL_DOWN);
        scene.getAccelerators().put(combination1, () -> {
            applicationBorderPane.resetFont();
        });
      
    }

    public static void main(String[] args) {
        launch(args);
    }
    @Override
    public void stop() {
        // Errors while closing are printed, so shutdown still completes.
        try {

            if (applicationBorderPane != null) {
                applicationBorderPane.closeZalrotroFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
