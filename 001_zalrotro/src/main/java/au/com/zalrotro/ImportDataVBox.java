/*
 * Screen container for the import-data screen. The constructor loads importData.fxml with this box
 * as root and a cached ImportDataController, and setModel forwards the model to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class ImportDataVBox extends ZalrotroNCVBox {
	public ImportDataVBox(ApplicationController xbrlFileController) throws Exception {
		super();
		this.setFXMLLoader(xbrlFileController);
	}

	/**
	 * Returns the existing controller when there is one, so repeated calls do not replace the
	 * instance wired into the FXML.
	 */
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null)
			return controller;

		return controller = new ImportDataController(xbrlFileController);
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("importData.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	};

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		((ImportDataController) controller).setModel(zalrotroTrnXBRL);
	}
}
