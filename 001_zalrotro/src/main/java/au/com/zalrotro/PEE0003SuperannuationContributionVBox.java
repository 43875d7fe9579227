/*
 * Builds a panel from the pee0003SuperannuationContribution markup with a
 * PEE0003SuperannuationContributionController, then forwards the three part A setters to it.
 * Loading runs in the constructor, so the labels exist once construction returns.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003SuperannuationContributionVBox extends ZalrotroNCVBox {

	// Constructor
	public PEE0003SuperannuationContributionVBox()
			throws Exception {

		setFXMLLoader();
		
	}
	
	@Override
	// Get the controller, create a new one if null
	public ZalrotroController getZalrotroController() {

		// A later call returns the existing controller, so the instance given to the loader is the
		// one the setters cast.
		if (controller != null) return controller;
		controller = new PEE0003SuperannuationContributionController();
		return controller;
	}
	
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003SuperannuationContribution.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is set before load, since the loader injects the annotated labels into it
		// while loading.
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	// Setters
	// Part A
	public void setEmployerContributionsSGA(String value) { ((PEE0003SuperannuationContributionController) controller).setEmployerContributionsSGA(value); } 
	public void setOrdinaryTimeEarningsA(String value) { ((PEE0003SuperannuationContributionController) controller).setOrdinaryTimeEarningsA(value); } 
	public void setEmployerReportableA(String value) { ((PEE0003SuperannuationContributionController) controller).setEmployerReportableA(value); } 
	
}
