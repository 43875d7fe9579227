/*
 * One earnout arrangement sub-form. The constructor loads taxReturnCGTS0006EarnoutArrangement.fxml
 * with this box as root and a generic ZalrotroBranchController, created on first request and then
 * reused, as its controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnCGTS0006EarnoutArrangement extends ZalrotroNCVBox {

	public TaxReturnCGTS0006EarnoutArrangement() throws Exception {
		super();
		setFXMLLoader();
	}
	
	@Override
	public ZalrotroController getZalrotroController() {
		// Returning the cached controller keeps the one wired into FXMLLoader the same as the one
		// callers later load data through.
		if (controller != null) return controller;
		controller = new ZalrotroBranchController();
		return controller;
	}
	
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnCGTS0006EarnoutArrangement.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}


}
