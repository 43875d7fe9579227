/*
 * Screen container for the field-selection step. The constructor loads
 * importDataImportFileFieldSelect.fxml with this box as root and an
 * ImportDataImportFileFieldSelectController as controller, so the combos are injected before
 * setImportDataFileDetails forwards the file details to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import com.opencsv.CSVReader;

import java.io.File;

import javafx.fxml.FXMLLoader;

public class ImportDataImportFileFieldSelectVBox extends ZalrotroNCVBox {
	public ImportDataImportFileFieldSelectVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	/**
	 * Creates the controller once and keeps it in the inherited controller field, so the FXML
	 * loading and the later cast use the same instance.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null)
			return controller;

		return controller = new ImportDataImportFileFieldSelectController(applicationController);
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("importDataImportFileFieldSelect.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(applicationController));
		fxmlLoader.load();
	};

	public void setImportDataFileDetails(CSVReader reader, File afile, String[] firstline) throws Exception {
		((ImportDataImportFileFieldSelectController) controller).setImportDataFileDetails(reader, afile, firstline);
	}
}
