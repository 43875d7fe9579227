/*
 * Loads viewProfileCertificate.fxml with this VBox as the root and a
 * ViewProfileCertificateController as the controller. That controller is created once and cached,
 * and setModel passes the profile file and profile straight through to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class ViewProfileCertificateVBox extends ZalrotroNCVBox {

	public ViewProfileCertificateVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}	

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) { return controller; }
		return controller = new ViewProfileCertificateController(xbrlFileController);
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController)
		throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
            "viewProfileCertificate.fxml"));  
        // setRoot and setController must come before load, which builds the scene graph under this
        // box and injects the fields into that controller.
        fxmlLoader.setRoot(this);  
        fxmlLoader.setController(getZalrotroController(xbrlFileController));  
        fxmlLoader.load();
	}
	
	/**
	 * The cast holds because getZalrotroController only ever creates this controller type.
	 */
	public void setModel(ZalrotroFile profileFile, Profile profile) throws Exception {
		((ViewProfileCertificateController) controller).setModel(profileFile, profile);
	}
}
