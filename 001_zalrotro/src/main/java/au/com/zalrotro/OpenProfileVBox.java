/*
 * Builds the identity-opening view from openProfile.fxml, using itself as the FXML root and an
 * OpenProfileController as the controller. It forwards setModel, setZalrotroFile and openFile to
 * that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class OpenProfileVBox  extends ZalrotroNCVBox {

	public OpenProfileVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}
	
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		// The controller is created once and cached in the inherited controller field, so FXML
		// loading and the forwarding methods share one instance. The casts below rely on it being
		// an OpenProfileController.
		if( controller != null) {
			return controller;
		}
		// Set the Controller into this object.
		controller = new OpenProfileController(xbrlFileController);
		return controller;
	}
	
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("openProfile.fxml")); //$NON-NLS-1$
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
	
	public void setModel(Profile profileXBRL) throws Exception {
		((OpenProfileController)controller).setModel(profileXBRL);
	}

	public void setZalrotroFile(ZalrotroFile zalrotroFile) throws Exception {
		((OpenProfileController)controller).setZalrotroFile(zalrotroFile);
	}

	public void openFile() throws Exception {
		((OpenProfileController)controller).openFile();
	}


}
