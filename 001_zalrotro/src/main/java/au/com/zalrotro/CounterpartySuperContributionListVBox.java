/*
 * Loads counterpartySuperContributionList.fxml with this box as its root and a lazily created
 * CounterpartySuperContributionListController. It then passes a super contribution and its
 * transactions to that controller through setModel.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.util.ArrayList;

import javafx.fxml.FXMLLoader;

public class CounterpartySuperContributionListVBox  extends ZalrotroNCVBox {

	/**
	 * @throws Exception *
	 *
	 */
	public CounterpartySuperContributionListVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if(controller != null) return controller;

		return controller = (ZalrotroController) new CounterpartySuperContributionListController(applicationController);

	}

	protected void setFXMLLoader(ApplicationController applicationController)  throws Exception {
		 final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartySuperContributionList.fxml"));
         fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));

        fxmlLoader.load();
	}
	/**
	 * Forwards the arguments unchanged; the cast matches the controller type created in
	 * getZalrotroController.
	 */
	public void setModel(SuperContribution sc, ArrayList<Transaction> cscs)  throws Exception {
		((CounterpartySuperContributionListController) controller).setModel(sc, cscs);

	}


}
