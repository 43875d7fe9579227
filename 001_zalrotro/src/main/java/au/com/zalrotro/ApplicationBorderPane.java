/*
 * Border pane that loads application.fxml with itself as the root and an ApplicationController as
 * the controller, then forwards window-level actions such as font size, theme, page navigation,
 * status messages and closing the file to that controller. The constructor runs the loader, so the
 * controller exists before any forwarding method is called. Each forwarder casts the inherited
 * controller field and passes on its result or exception unchanged.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCBorderPane;

import java.io.File;

import javafx.fxml.FXMLLoader;
import javafx.stage.Stage;

public class ApplicationBorderPane extends ZalrotroNCBorderPane {

	public ApplicationBorderPane(Stage primaryStage, ZalrotroApplication myApplication) throws Exception {
		setFXMLLoader(primaryStage, myApplication);
	}

	/**
	 * The controller is created once; later calls return the same instance and ignore their
	 * arguments.
	 */
	public ZalrotroController getZalrotroController(Stage primaryStage, ZalrotroApplication myApplication) {
		if (controller != null) {
			return controller;
		}
		controller = new ApplicationController(primaryStage, myApplication);
		return controller;
	}

	protected void setFXMLLoader(Stage primaryStage, ZalrotroApplication myApplication) throws Exception {
		// The FXML file is resolved relative to this class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("application.fxml"));
		fxmlLoader.setRoot(this);
		// The controller must be set before load so that FXML field injection and event handlers
		// bind to this instance.
		fxmlLoader.setController(getZalrotroController(primaryStage, myApplication));
		fxmlLoader.load();
	}

	/**
	 * The casts hold because getZalrotroController only ever creates an ApplicationController.
	 */
	public void setColumnsWidth(Number newStageWidth) {
		((ApplicationController)controller).setColumnsWidth(newStageWidth);
	}

	public void setCurrentFontSizeToConfigFontSize() {
		((ApplicationController)controller).setCurrentFontSizeToConfigFontSize();
	}

	public void updateTheme() {
		((ApplicationController)controller).updateTheme();
	}

	public void gotoWelcomePage(boolean skipInstall) {
		((ApplicationController)controller).gotoWelcomePage(skipInstall);
	}

	public void closeZalrotroFile() throws Exception {
		((ApplicationController)controller).closeZalrotroFile();
	}

	public void setStatusBarMessage(String message) {
		((ApplicationController)controller).setStatusBarMessage(message);
	}

	public void focusSearch() {
		((ApplicationController)controller).focusSearch();
	}

	public void increaseFont() {
		((ApplicationController)controller).increaseFont();
	}

	public void decreaseFont() {
		((ApplicationController)controller).decreaseFont();
	}

	public void resetFont() {
		((ApplicationController)controller).resetFont();
	}

	public void zalrotroInitialise() {
		((ApplicationController)controller).zalrotroInitialise();
	}

	/**
	 * Any exception from the controller's search reaches the caller unchanged.
	 */
	public File locateInstallDirectory() throws Exception {
		return ((ApplicationController)controller).locateInstallDirectory();
	}

	public void setMyBusinessFileToOpen(String value) {
		((ApplicationController)controller).setMyBusinessFileToOpen(value);
	}

}
