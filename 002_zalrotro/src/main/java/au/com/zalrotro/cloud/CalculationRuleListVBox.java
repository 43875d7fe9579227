/*
 * Wraps calculationRuleList.fxml in a VBox with a CalculationRuleListController, and setModel and
 * refreshTable pass straight through to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * The java class that defines an element of ZALROTRO, being a table for managing a list of calculation rules.
 *
 */
public class CalculationRuleListVBox extends ZalrotroNCVBox {

	/**
	 * Loads the FXML during construction, so the pass-through methods can be called as soon as the
	 * box exists.
	 */
	public CalculationRuleListVBox(ApplicationController applicationController) throws Exception { setFXMLLoader(applicationController); }

	/**
	 * Creates the controller only once; the casts in setModel and refreshTable depend on it being
	 * a CalculationRuleListController.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		controller = new CalculationRuleListController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("calculationRuleList.fxml"));
		// This box becomes the FXML root, and the controller must be in place before load injects
		// its @FXML fields.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	public void setModel(Account account) throws Exception {
		((CalculationRuleListController) controller).setModel(account);
	}

	public void refreshTable() {
		((CalculationRuleListController) controller).refreshTable();
	}
}
