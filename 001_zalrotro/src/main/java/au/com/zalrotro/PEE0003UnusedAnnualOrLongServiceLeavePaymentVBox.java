/*
 * Builds the unused leave payment panel from its markup, with a
 * PEE0003UnusedAnnualOrLongServiceLeavePaymentController as controller. Each public setter, and
 * the one getter, casts the shared controller field and forwards to the method of the same name.
 * Loading happens in the constructor, so callers can use these methods as soon as construction
 * returns.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox extends ZalrotroNCVBox {

	// Constructor
	public PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox()
			throws Exception {

		setFXMLLoader();
		
	}
	
	@Override
	// Get the controller, create a new one if null
	public ZalrotroController getZalrotroController() {

		// Creating the controller only when the field is null keeps a single instance for the
		// loader and the forwarding methods.
		if (controller != null) return controller;
		controller = new PEE0003UnusedAnnualOrLongServiceLeavePaymentController();
		return controller;
	}
	
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003UnusedAnnualOrLongServiceLeavePayment.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	// Setters
	// Part A
	public void setLumpSumAC(String value) { ((PEE0003UnusedAnnualOrLongServiceLeavePaymentController) controller).setLumpSumAC(value); } 
	/**
	 * Returns whatever the part A code combo holds at call time, so a value set with setLumpSumAC
	 * can be read back here.
	 */
	public String getLumpSumAC() { return ((PEE0003UnusedAnnualOrLongServiceLeavePaymentController) controller).getLumpSumAC(); } 
	public void setLumpSumAA(String value) { ((PEE0003UnusedAnnualOrLongServiceLeavePaymentController) controller).setLumpSumAA(value); } 

	//Part B
	public void setLumpSumBA(String value) { ((PEE0003UnusedAnnualOrLongServiceLeavePaymentController) controller).setLumpSumBA(value); } 

	//Part D
	public void setLumpSumDA(String value) { ((PEE0003UnusedAnnualOrLongServiceLeavePaymentController) controller).setLumpSumDA(value); } 

	//Part E
	public void setLumpSumEA(String value) { ((PEE0003UnusedAnnualOrLongServiceLeavePaymentController) controller).setLumpSumEA(value); } 
	
}
