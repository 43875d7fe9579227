/*
 * Vertical-box variant of the main window that loads application.fxml with itself as root and an
 * ApplicationController as controller. It then forwards font, theme, navigation, status-bar,
 * search and file actions to that controller. The loader runs in the constructor, so the
 * controller is in place before any forwarding call. The forwarders cast the inherited controller
 * field, which holds only because getZalrotroController creates nothing else.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.io.File;

import javafx.fxml.FXMLLoader;
import javafx.stage.Stage;

public class ApplicationVBox extends ZalrotroNCVBox {

	public ApplicationVBox(Stage primaryStage, ZalrotroApplication myApplication) throws Exception {
		setFXMLLoader(primaryStage, myApplication);
	}

	/**
	 * Created on first call and reused afterwards; the arguments matter only on that first call.
	 */
	public ZalrotroController getZalrotroController(Stage primaryStage, ZalrotroApplication myApplication) {
		if (controller != null) {
			return controller;
		}
		controller = new ApplicationController(primaryStage, myApplication);
		return controller;
	}

	protected void setFXMLLoader(Stage primaryStage, ZalrotroApplication myApplication) throws Exception {
		// application.fxml is looked up in this class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("application.fxml"));
		fxmlLoader.setRoot(this);
		// Setting the controller before load lets FXML inject its fields and wire its handlers.
		fxmlLoader.setController(getZalrotroController(primaryStage, myApplication));
		fxmlLoader.load();
	}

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
	 * Exceptions from the controller pass straight to the caller.
	 */
	public File locateInstallDirectory() throws Exception {
		return ((ApplicationController)controller).locateInstallDirectory();
	}

	public void setMyBusinessFileToOpen(String value) {
		((ApplicationController)controller).setMyBusinessFileToOpen(value);
	}

}
