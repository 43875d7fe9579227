/*
 * Screen container for the file-pick step. It loads importDataImportFile.fxml into this box with a
 * lazily created, cached ImportDataImportFileController, and forwards setModel to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class ImportDataImportFileVBox extends ZalrotroNCVBox {
	public ImportDataImportFileVBox(ApplicationController xbrlFileController) throws Exception {
		super();
		this.setFXMLLoader(xbrlFileController);
	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null)
			return controller;

		return controller = new ImportDataImportFileController(xbrlFileController);
	}

	/**
	 * Loading wires the controller's FXML fields, so the controller must exist first;
	 * getZalrotroController creates it inline.
	 */
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("importDataImportFile.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	};

	/**
	 * The cast holds because the constructor already created the controller through
	 * getZalrotroController.
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		((ImportDataImportFileController) controller).setModel(zalrotroTrnXBRL);
	}
}
