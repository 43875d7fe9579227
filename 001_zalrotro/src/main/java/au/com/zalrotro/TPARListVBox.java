/*
 * Hosts the TPAR list view: the constructor loads tparList.fxml with this box as root and a
 * TPARListController as controller. Once loaded, setModel and refreshTable pass straight through
 * to that same controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TPARListVBox extends ZalrotroNCVBox {
	
	public TPARListVBox(ApplicationController applicationController) throws Exception {
		setFXMLLoader(applicationController);
	}

	/**
	 * Creates the controller on the first call and returns that same instance afterwards, so the
	 * FXML injection and the later casts in setModel and refreshTable all act on one object.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		controller = new TPARListController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("tparList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
	}
	
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception
	{
		((TPARListController)controller).setModel(zalrotroTrnXBRL);
	}

	public void refreshTable() {
		((TPARListController)controller).refreshTable();
	}
}
