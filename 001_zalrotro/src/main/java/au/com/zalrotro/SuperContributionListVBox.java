package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * The Class SuperContributionListVBox.
 */
public class SuperContributionListVBox extends ZalrotroNCVBox {
	/**
	 * Instantiates a new superContribution list VBox.
	 *
	 * @param applicationController the application controller
	 * @throws Exception the exception
	 */
	public SuperContributionListVBox(ApplicationController applicationController) throws Exception {
		super();
		// The application controller is passed through so the FXML controller can be built with it
		// before load injects the fields.
		setFXMLLoader(applicationController);
	}

	/**
	 * Gets the controller, creating it on first use.
	 *
	 * @param applicationController the application controller
	 * @return the zalrotro controller
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		// Once created, the controller is kept, and a later call with a different application
		// controller still returns the first one.
		if (controller != null)
			return controller;
		return controller = new SuperContributionListController(applicationController);
	}

	/**
	 * Sets the fxml loader.
	 *
	 * @param applicationController the application controller
	 * @throws Exception the exception
	 */
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superContributionList.fxml"));
		fxmlLoader.setRoot(this);
		// Set before load so the loader binds @FXML fields and handlers to this controller
		// instance.
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * Sets the model.
	 *
	 * @param zalrotroTrnXBRL the new model
	 * @throws Exception the exception
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		((SuperContributionListController) controller).setModel(zalrotroTrnXBRL);
	}

	/**
	 * Refresh table.
	 */
	public void refreshTable() {
		((SuperContributionListController) controller).refreshTable();
	}
}
