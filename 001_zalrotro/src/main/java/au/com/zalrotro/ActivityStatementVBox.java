/*
 * Loads activityStatement.fxml with this box as its root and an ActivityStatementController as its
 * controller, and forwards setModel to it. The controller is made while the FXML loads in the
 * constructor, so it exists before any setModel call.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Wraps activityStatement.fxml, whose controller is an ActivityStatementController.
 */
public class ActivityStatementVBox extends ZalrotroNCVBox {

	public ActivityStatementVBox(ApplicationController xbrlFileController) throws Exception {
		super();
		setFXMLLoader(xbrlFileController);
	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		return (controller = new ActivityStatementController(xbrlFileController));
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		// The FXML is found relative to this class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(ActivityStatementVBox.class.getResource("activityStatement.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		((ActivityStatementController) controller).setModel(zalrotroTrnXBRL);
	}
}
