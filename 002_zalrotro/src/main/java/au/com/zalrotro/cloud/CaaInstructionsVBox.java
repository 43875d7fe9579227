/*
 * Panel box for the CAA instructions, loaded from caaInstructions.fxml with a
 * CaaInstructionsController; setModel passes a profile on to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class CaaInstructionsVBox extends ZalrotroNCVBox {
	public CaaInstructionsVBox(ApplicationController applicationController) throws Exception { setFXMLLoader(applicationController); }

	/**
	 * Creates the controller once and caches it; setModel depends on this field being set.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		controller = new CaaInstructionsController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("caaInstructions.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * Assumes the controller is a CaaInstructionsController, which getZalrotroController guarantees.
	 */
	public void setModel(Profile profileXBRL) throws Exception {
		((CaaInstructionsController) controller).setModel(profileXBRL);
	}
}
