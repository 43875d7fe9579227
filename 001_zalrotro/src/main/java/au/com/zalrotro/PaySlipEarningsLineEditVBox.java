/*
 * Edit panel for one earnings line: it loads the paySlipEarningsLineEdit markup with a
 * PaySlipEarningsLineEditController by overriding the controller factory and the loader. The empty
 * constructor leaves setup to the superclass constructor.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class PaySlipEarningsLineEditVBox extends TransactionLineEditVBox {

	// Constructor
	public PaySlipEarningsLineEditVBox() throws Exception {

	}

	@Override
	// Get the controller
	public ZalrotroController getZalrotroController() {

		if (controller != null) return controller;
		controller = new PaySlipEarningsLineEditController();

		return controller;
	}

	@Override
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipEarningsLineEdit.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

}
