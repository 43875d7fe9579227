package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * The Class SuperContributionEditVBox.
 */
public class SuperContributionEditVBox extends ZalrotroNCVBox {
	/**
	 * Instantiates a new superContribution edit VBox.
	 *
	 * @param applicationController
	 *            the application controller
	 * @throws Exception
	 *             the exception
	 */
	public SuperContributionEditVBox(ApplicationController applicationController) throws Exception {
		super();
		// The application controller is passed through so the FXML controller can be built with it
		// before load injects the fields.
		setFXMLLoader(applicationController);
	}

	/**
	 * Gets the controller, creating it on first use.
	 *
	 * @param applicationController the application controller
	 * @return the zalrotro controller
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		// Once created, the controller is kept, and a later call with a different application
		// controller still returns the first one.
		if (controller != null)
			return controller;
		return controller = new SuperContributionEditController(applicationController);
	}

	/**
	 * Sets the fxml loader.
	 *
	 * @param applicationController the application controller
	 * @throws Exception the exception
	 */
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superContributionEdit.fxml"));
		fxmlLoader.setRoot(this);
		// Set before load so the loader binds @FXML fields and handlers to this controller
		// instance.
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * Sets the superContribution element.
	 *
	 * @param sc the new superContribution element
	 * @throws Exception the exception
	 */
	public void setSuperContributionElement(SuperContribution sc) throws Exception {
		((SuperContributionEditController) controller).setSuperContributionElement(sc);
	}

	/**
	 * Sets the profile.
	 *
	 * @param profile the new profile
	 * @throws Exception the exception
	 */
	public void setProfile(Profile profile) throws Exception {
		((SuperContributionEditController) controller).setProfile(profile);
	}
}
