package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * The Class SuperProductDetailsEditVBox has a zalrotro vbox for the super fund product details of a
 * counterparty.
 *
 */
public class SuperProductDetailsEditVBox extends ZalrotroNCVBox {
	/**
	 * Instantiates a new super product details edit VBox.
	 *
	 * @param applicationController
	 *            the application controller
	 * @throws Exception
	 *             the exception
	 */
	public SuperProductDetailsEditVBox(ApplicationController applicationController) throws Exception {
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
		return controller = new SuperProductDetailsEditController(applicationController);
	}

	/**
	 * Sets the fxml loader.
	 *
	 * @param applicationController the application controller
	 * @throws Exception the exception
	 */
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superProductDetailsEdit.fxml"));
		fxmlLoader.setRoot(this);
		// Set before load so the loader binds @FXML fields and handlers to this controller
		// instance.
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * Sets the counterparty element.
	 *
	 * @param counterparty the counterparty element
	 */
	public void setCounterpartyElement(Counterparty counterparty) {
		((SuperProductDetailsEditController) controller).setCounterpartyElement(counterparty);
	}
}
