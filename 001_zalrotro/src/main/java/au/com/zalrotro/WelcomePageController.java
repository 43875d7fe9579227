/*
 * Handles the welcome page's two actions, each handing off to the application controller to open
 * an existing profile or start a new one.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;

import javafx.fxml.FXML;

public class WelcomePageController extends ZalrotroBranchController {

	private ApplicationController	xbrlFileController = null;
	
	public WelcomePageController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

    @FXML private void openProfile() {
    	xbrlFileController.gotoOpenProfile(null);
    }

    @FXML private void createProfile() {
    	xbrlFileController.gotoNewProfile();
    }
}
