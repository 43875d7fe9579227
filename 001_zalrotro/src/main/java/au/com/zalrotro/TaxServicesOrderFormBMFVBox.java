/*
 * A JavaFX VBox that loads taxServicesOrderFormBMF.fxml with itself as root and a
 * TaxServicesOrderFormBMFController as controller, then forwards setBusinessMasterFile to that
 * controller. The controller is created and cached in the inherited field before load() runs, so
 * injection reaches it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxServicesOrderFormBMFVBox extends ZalrotroNCVBox {

	public TaxServicesOrderFormBMFVBox(ApplicationController applicationController) throws Exception {
		setFXMLLoader(applicationController);
	}

	/**
	 * Returns the cached controller when present, so the argument only matters on the first call.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		} 
		return controller = new TaxServicesOrderFormBMFController(applicationController);
	}
	
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxServicesOrderFormBMF.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}
	
	/**
	 * The cast is valid because getZalrotroController only creates
	 * TaxServicesOrderFormBMFController.
	 */
	public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		((TaxServicesOrderFormBMFController)controller).setBusinessMasterFile(businessMasterFile);
	}

}
