/*
 * Loads activityStatementList.fxml with this box as its root and an
 * ActivityStatementListController as its controller, and forwards setModel to that controller. The
 * constructor loads the FXML, so the controller exists before setModel casts it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Wraps activityStatementList.fxml, whose controller is an ActivityStatementListController.
 */
public class ActivityStatementListVBox extends ZalrotroNCVBox {

	public ActivityStatementListVBox(ApplicationController xbrlFileController) throws Exception {
		super();
		setFXMLLoader(xbrlFileController);
	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		// Made once, so the FXML loader and setModel reach the same controller through the
		// controller field.
		return (controller = new ActivityStatementListController(xbrlFileController));
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(ActivityStatementListVBox.class.getResource("activityStatementList.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		((ActivityStatementListController) controller).setModel(zalrotroTrnXBRL);
	}
}
