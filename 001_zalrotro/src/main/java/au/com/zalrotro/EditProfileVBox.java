/*
 * Loads editProfile.fxml with this VBox as the root node and an EditProfileController as the FXML
 * controller, then forwards setModel to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Zalrotro Edit Profile VBox class.
 */
public class EditProfileVBox extends ZalrotroNCVBox {
	public EditProfileVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		// Returns the cached controller, so the FXML loader and setModel work on the same
		// instance.
		if (controller != null) return controller;
			
	    return controller = new EditProfileController(applicationController);
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
    	// The FXML file is resolved relative to this class's package.
    	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("editProfile.fxml"));
    	fxmlLoader.setRoot(this);
    	// The controller is set before load, so load injects the @FXML fields into it.
    	fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}
	

	/**
	 * Relies on controller being the EditProfileController created by getZalrotroController.
	 */
	public void setModel(Profile profileXBRL) throws Exception {
         ((EditProfileController) controller).setModel(profileXBRL);
     }
}
