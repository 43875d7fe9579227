/*
 * Runs the general journal template page by extending the sales invoice template controller and
 * replacing only its texts and its four actions. Upload, download, default download and delete
 * each call the matching general journal method on the application controller. Any exception is
 * printed, shown in error_message and copied to the status bar.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.BusinessMasterFile;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

public class TemplateGeneralJournalController extends TemplateSalesInvoiceController {

	public TemplateGeneralJournalController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		page_help.setText("On this page you can upload a .odt file which serves as the template for your general journal pdf files.");
	}

	@Override
	public void setBusinessMasterFile(BusinessMasterFile bmf) {
		// Without a business master file the heading is generic; otherwise the business legal name
		// is put in front.
		if (bmf == null) {
			page_heading.setText("General journal template upload");
		}
		else {
			page_heading.setText(bmf.getBusinessLegalName() + " - General journal template upload");
		}
	}

	@Override
	@FXML public void uploadFile() {
		try {
			// The null check turns a missing file choice into a readable message instead of
			// passing null on.
			if (file == null) {
				throw new Exception("Error, you have not yet selected a .odt file.");
			}
			xbrlFileController.uploadTemplateGeneralJournal(file);
			error_message.setText("Upload complete");
			// Clearing the file and its shown name after success makes a repeat click report that
			// no file is chosen, rather than upload the same file again.
			file = null;
			filename.setText(null);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	@Override
	@FXML public void downloadFile() {
		try {
			xbrlFileController.downloadTemplateGeneralJournal();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	@Override
	@FXML public void downloadDefaultFile() {
		try {
			xbrlFileController.downloadDefaultTemplateGeneralJournal();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	@Override
	@FXML public void deleteFile() {
		try {
			xbrlFileController.deleteTemplateGeneralJournal();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

}
