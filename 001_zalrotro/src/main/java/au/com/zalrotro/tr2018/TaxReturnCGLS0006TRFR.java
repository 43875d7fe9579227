/*
 * Loads taxReturnCGLS0006TRFR.fxml into this VBox as its root, with a lazily created branch
 * controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

// Creates a new ZalrotroBranchController to control the cgls0006TRFR element

public class TaxReturnCGLS0006TRFR extends ZalrotroNCVBox {
		
	public TaxReturnCGLS0006TRFR() throws Exception {
		super();
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null) return controller;
		return controller =  new ZalrotroBranchController();
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnCGLS0006TRFR.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is created on first call, so the FXML injects into the same instance that
		// later calls return.
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
}
