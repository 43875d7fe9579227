/*
 * Loads verifyFASIdentity.fxml in the constructor, with this VBox as the root and a
 * VerifyFASIdentityController as the controller, and passes setModel on to that controller. The
 * controller is created once and cached in the inherited controller field.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class VerifyFASIdentityVBox extends ZalrotroNCVBox {

	public VerifyFASIdentityVBox(ApplicationController xbrlFileController) throws Exception {
		// Loading in the constructor means the FXML fields are injected and initialize has run
		// before any setModel call.
		setFXMLLoader(xbrlFileController);
	}	

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) { return controller; }
		return controller = new VerifyFASIdentityController(xbrlFileController);
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController)
		throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
            "verifyFASIdentity.fxml"));  
        fxmlLoader.setRoot(this);  
        fxmlLoader.setController(getZalrotroController(xbrlFileController));  
        fxmlLoader.load();
	}
	
	/**
	 * Assumes the controller was created by getZalrotroController, which is why the cast holds.
	 */
	public void setModel(ZalrotroFile profileFile, Profile profile) throws Exception {
		((VerifyFASIdentityController) controller).setModel(profileFile, profile);
	}
}
