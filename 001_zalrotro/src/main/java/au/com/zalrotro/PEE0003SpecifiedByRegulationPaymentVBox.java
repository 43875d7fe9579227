package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Panel for a payment specified by regulation, using the shared gross and tax controller.
 */
public class PEE0003SpecifiedByRegulationPaymentVBox extends ZalrotroNCVBox {

	// Constructor
	public PEE0003SpecifiedByRegulationPaymentVBox()
			throws Exception {

		setFXMLLoader();
		
	}
	
	@Override
	// Get the controller, create a new one if null
	public ZalrotroController getZalrotroController() {

		if (controller != null) return controller;
		controller = new PEE0003GrossTaxController();
		return controller;
	}
	
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003SpecifiedByRegulationPayment.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		// Loading happens inside the constructor, so the controls exist before any setter is
		// called.
		fxmlLoader.load();
	}

	// Setters
	public void setGrossA(String value) { ((PEE0003GrossTaxController) controller).setGrossA(value); } 
	/**
	 * The setters depend on controller being non-null, which getZalrotroController ensures during
	 * loading.
	 */
	public void setTaxWithheldA(String value) { ((PEE0003GrossTaxController) controller).setTaxWithheldA(value); } 
}
