/*
 * Builds the voluntary agreement panel from its markup and fills its gross and tax-withheld values
 * through a PEE0003GrossTaxController created on first request. Loading in the constructor injects
 * the controller's fields, so both setters work once construction returns.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003VoluntaryAgreementVBox extends ZalrotroNCVBox {

	// Constructor
	public PEE0003VoluntaryAgreementVBox()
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
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003VoluntaryAgreement.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	// Setters
	public void setGrossA(String value) { ((PEE0003GrossTaxController) controller).setGrossA(value); } 
	/**
	 * As with setGrossA, the cast must match the controller type created above; changing one
	 * without the other throws ClassCastException.
	 */
	public void setTaxWithheldA(String value) { ((PEE0003GrossTaxController) controller).setTaxWithheldA(value); } 
}
