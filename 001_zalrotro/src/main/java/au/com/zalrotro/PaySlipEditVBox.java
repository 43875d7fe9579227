/*
 * Pay slip edit panel that needs an ApplicationController: the constructor hands it to the
 * superclass, and the overrides taking it create a PaySlipEditController and load the paySlipEdit
 * markup around it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class PaySlipEditVBox extends TransactionEditVBox {

	// Constructor
	public PaySlipEditVBox(ApplicationController xbrlFileController) throws Exception {

		super(xbrlFileController);
	}

	@Override
	// Get the controller, create a new one if null
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {

		// The argument is used only on the first call; once a controller exists it is returned,
		// and any ApplicationController passed later is ignored.
		if (controller != null) return controller;
		controller = new PaySlipEditController(xbrlFileController);

		return controller;
	}

	@Override
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipEdit.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}

	// Setters 
	public void setInFromBatch(boolean value) { ((PaySlipEditController) controller).setInFromBatch(value); }

}
