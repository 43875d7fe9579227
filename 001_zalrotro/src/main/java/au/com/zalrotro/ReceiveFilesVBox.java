package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Loads receiveFiles.fxml with this box as root and a ReceiveFilesController: the files the
 * maker's server holds for this profile, to download and open.
 */
public class ReceiveFilesVBox extends ZalrotroNCVBox {

	public ReceiveFilesVBox(ApplicationController applicationController) throws Exception {
		setFXMLLoader(applicationController);
	}

	/**
	 * The controller is made once. Later calls return the same instance, whatever argument is
	 * passed.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		controller = new ReceiveFilesController(applicationController);
		return controller;
	}

	/**
	 * The controller must be set before load so receiveFiles.fxml binds its fields and handlers to
	 * it.
	 */
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("receiveFiles.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}
}
