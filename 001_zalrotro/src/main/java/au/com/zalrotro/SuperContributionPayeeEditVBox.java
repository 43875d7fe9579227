package au.com.zalrotro;

import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * The Class SuperContributionPayeeEditVBox.
 */
public class SuperContributionPayeeEditVBox extends ZalrotroNCVBox {
	/**
	 * Instantiates a new superContribution payee edit VBox.
	 *
	 * @param applicationController
	 *            the application controller
	 * @throws Exception
	 *             the exception
	 */
	public SuperContributionPayeeEditVBox(ApplicationController applicationController) throws Exception {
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
		return controller = new SuperContributionPayeeEditController(applicationController);
	}

	/**
	 * Sets the fxml loader.
	 *
	 * @param applicationController the application controller
	 * @throws Exception the exception
	 */
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superContributionPayeeEdit.fxml"));
		fxmlLoader.setRoot(this);
		// Set before load so the loader binds @FXML fields and handlers to this controller
		// instance.
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * Sets the superContributionPayee element.
	 *
	 * @param sc the superContribution
	 * @param scp the superContributionPayee
	 * @throws Exception the exception
	 */
	public void setSuperContributionPayeeElement(SuperContribution sc, SuperContributionPayee scp) throws Exception {
		((SuperContributionPayeeEditController) controller).setSuperContributionPayeeElement(sc,scp);
	}
}
