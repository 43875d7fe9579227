/*
 * Pay slip line panel for PAYG withholding: it loads the paySlipPAYGWithholdingLine markup with a
 * PaySlipTaxLineEditController and forwards amount and provision identifier values to it. The
 * empty constructor leaves setup to the superclass constructor.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class PaySlipPAYGWithholdingLineVBox extends TransactionLineEditVBox {

	// Constructor
	public PaySlipPAYGWithholdingLineVBox() throws Exception {

	}

	@Override
	// Get the controller
	public ZalrotroController getZalrotroController() {

		if (controller != null) return controller;
		controller = new PaySlipTaxLineEditController();

		return controller;
	}

	@Override
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipPAYGWithholdingLine.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	// Setters  
	public void setAmount(String amountString) { ((PaySlipTaxLineEditController) controller).setAmount(amountString); }

	/**
	 * Both setters cast to PaySlipTaxLineEditController, the type created above, and pass their
	 * strings through unchanged.
	 */
	public void setProvisionIdentifier(String provisionIdentifier) { ((PaySlipTaxLineEditController) controller).setProvisionIdentifier(provisionIdentifier); }

}
