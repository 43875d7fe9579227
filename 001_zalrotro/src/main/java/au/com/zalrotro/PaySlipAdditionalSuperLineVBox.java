/*
 * A super line panel variant that loads the paySlipAdditionalSuperLine markup with a
 * PaySlipSuperLineEditController. Its constructor body is empty, so any setup comes from the
 * superclass constructor, which Java runs first.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class PaySlipAdditionalSuperLineVBox extends PaySlipSuperLineVBox {

	// Constructor
	public PaySlipAdditionalSuperLineVBox() throws Exception {

	}

	@Override
	// Get the controller
	public ZalrotroController getZalrotroController() {

		if (controller != null) return controller;
		controller = new PaySlipSuperLineEditController();

		return controller;
	}

	@Override
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipAdditionalSuperLine.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	/**
	 * Reports the edit controller's selection state; the cast holds because getZalrotroController
	 * above creates that type.
	 */
	@Override
	public boolean getSelectValue() { return ((PaySlipSuperLineEditController) controller).getSelectValue(); }

}
