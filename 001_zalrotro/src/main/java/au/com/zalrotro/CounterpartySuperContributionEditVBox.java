/*
 * Loads counterpartySuperContributionEdit.fxml with this box as its root, binds a
 * CounterpartySuperContributionEditController to it, and forwards the contribution, its parent and
 * its payee to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Form wrapper for editing a counterparty super contribution; the first call to
 * getZalrotroController fixes the controller used for the FXML.
 */
public class CounterpartySuperContributionEditVBox  extends ZalrotroNCVBox {

	/**
	 * @throws Exception *
	 *
	 */
	public CounterpartySuperContributionEditVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if(controller != null) return controller;

		return controller = (ZalrotroController) new CounterpartySuperContributionEditController(applicationController);

	}

	protected void setFXMLLoader(ApplicationController applicationController)  throws Exception {
		 final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartySuperContributionEdit.fxml"));
         fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));

        fxmlLoader.load();
	}
	/**
	 * The cast holds because getZalrotroController in this class creates a
	 * CounterpartySuperContributionEditController.
	 */
	public void setCounterpartySuperContributionElement(SuperContribution sc, CounterpartySuperContribution csc, SuperContributionPayee  scp)  throws Exception {
		((CounterpartySuperContributionEditController) controller).setCounterpartySuperContributionElement(sc, csc, scp);

	}


}
