/*
 * Cloud business master file box for printing invoices: loads
 * businessMasterFileCloudPrintInvoice.fxml with this box as root and a
 * BusinessMasterFilePrintInvoiceCloudController as its controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BusinessMasterFileVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class BusinessMasterFilePrintInvoiceCloudVBox extends BusinessMasterFileVBox {

	public BusinessMasterFilePrintInvoiceCloudVBox(ApplicationController applicationController) throws Exception { super(applicationController); }

	/**
	 * Creates the controller on first call and returns the same instance afterwards, so the FXML
	 * bindings and later callers share one controller.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller == null) {
			controller = new BusinessMasterFilePrintInvoiceCloudController(applicationController);
		} else {
			return controller;
		}
		return controller;
	}


	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("businessMasterFileCloudPrintInvoice.fxml"));
		fxmlLoader.setRoot(this);
		// Root and controller must be set before load, because load injects the @FXML fields into
		// this controller.
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}
}
