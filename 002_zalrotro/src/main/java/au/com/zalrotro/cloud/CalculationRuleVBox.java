/*
 * Wraps calculationRule.fxml in a VBox whose controller is a CalculationRuleController, and passes
 * the rule being edited and the account list on to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.CalculationRule;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class CalculationRuleVBox extends ZalrotroNCVBox {
	/**
	 * Loading happens in the constructor, so the pass-through methods below can be called once the
	 * box is built.
	 */
	public CalculationRuleVBox(ApplicationController applicationController) throws Exception { setFXMLLoader(applicationController); }

	/**
	 * The controller is created on first call and cached, so FXML loading and the casts below see
	 * the same instance.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		controller = new CalculationRuleController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("calculationRule.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * The account must not be null; if it is, the controller throws before changing anything.
	 */
	public void setCalculationRule(Account account, CalculationRule calculationRule) throws Exception {
		((CalculationRuleController) controller).setCalculationRule(account, calculationRule);
	}

	/**
	 * Supplies the list shown by the apply-to-identifiers widget.
	 */
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		((CalculationRuleController) controller).setAccountList(accountObservableList);
	}
}
