/*
 * Builds a panel from the pee0003LabourHireArrangementPayment markup and fills its gross and
 * tax-withheld values through a PEE0003GrossTaxController. The constructor loads the markup
 * straight away, so the controller's fields are injected before any setter can run.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003LabourHireArrangementPaymentVBox extends ZalrotroNCVBox {

	// Constructor
	public PEE0003LabourHireArrangementPaymentVBox()
			throws Exception {

		setFXMLLoader();
		
	}
	
	@Override
	// Get the controller, create a new one if null
	public ZalrotroController getZalrotroController() {

		// Creating the controller only when the field is null keeps one instance per panel, so the
		// loader and the setters reach the same object.
		if (controller != null) return controller;
		controller = new PEE0003GrossTaxController();
		return controller;
	}
	
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003LabourHireArrangementPayment.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	// Setters
	public void setGrossA(String value) { ((PEE0003GrossTaxController) controller).setGrossA(value); } 
	public void setTaxWithheldA(String value) { ((PEE0003GrossTaxController) controller).setTaxWithheldA(value); } 
}
