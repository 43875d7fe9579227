/*
 * Adds a save-PDF-invoice action to the cloud business master file controller, and the application
 * controller does the work.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;

import javafx.fxml.FXML;

public class BusinessMasterFilePrintInvoiceCloudController extends BusinessMasterFileCouldController {

	public BusinessMasterFilePrintInvoiceCloudController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
	}

	@FXML
	public void savePdfInvoice() {
		try {
			xbrlFileController.pdfBusinessLicenseFeeInvoice();
		} catch (Exception e) {
			// On failure the message goes both to the form's error label and to the status bar.
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

}
