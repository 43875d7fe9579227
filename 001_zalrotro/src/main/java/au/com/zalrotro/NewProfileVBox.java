/*
 * Panel that lazily builds one NewProfileController and loads newProfile.fxml into itself with
 * that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Panel that loads newProfile.fxml with a NewProfileController as its controller.
 */
public class NewProfileVBox extends ZalrotroNCVBox {

	public NewProfileVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}

	/**
	 * Only the first call creates a controller; later calls return it unchanged.
	 */
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		return controller = new NewProfileController(xbrlFileController);
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("newProfile.fxml"));
		// Using this box as root requires fx:root in the FXML.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
}
