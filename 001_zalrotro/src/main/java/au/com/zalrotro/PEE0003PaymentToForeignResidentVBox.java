package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Panel for a payment to a foreign resident, with gross, foreign withholding and tax withheld.
 */
public class PEE0003PaymentToForeignResidentVBox extends ZalrotroNCVBox {

	// Constructor
	public PEE0003PaymentToForeignResidentVBox()
			throws Exception {

		setFXMLLoader();
		
	}
	
	@Override
	// Get the controller, create a new one if null
	public ZalrotroController getZalrotroController() {

		if (controller != null) return controller;
		// This panel needs the foreign resident controller, because its FXML and setters use the
		// foreign withholding control.
		controller = new PEE0003PaymentToForeignResidentController();
		return controller;
	}
	
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003PaymentToForeignResident.fxml"));
		fxmlLoader.setRoot(this);
		// Setting the controller before load lets the FXML bind ForeignWithholdingA and the
		// inherited controls.
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	// Setters
	public void setGrossA(String value) { ((PEE0003PaymentToForeignResidentController) controller).setGrossA(value); } 
	/**
	 * The cast must match the controller made in getZalrotroController, or it throws
	 * ClassCastException.
	 */
	public void setForeignWithholdingA(String value) { ((PEE0003PaymentToForeignResidentController) controller).setForeignWithholdingA(value); } 
	public void setTaxWithheldA(String value) { ((PEE0003PaymentToForeignResidentController) controller).setTaxWithheldA(value); } 
}
