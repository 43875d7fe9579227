/*
 * Loads counterpartySuperDetails.fxml with this box as its root and a lazily created
 * CounterpartySuperDetailsEditController. It then forwards two things to that controller: the
 * counterparty to show and the list that fills the super product combo.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class CounterpartySuperDetailsEditVBox  extends ZalrotroNCVBox {

	/**
	 * @throws Exception *
	 *
	 */
	public CounterpartySuperDetailsEditVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	/**
	 * Returns the existing controller when one is set, so the instance handed to the FXML loader
	 * is the same one the forwarding methods cast and call.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if(controller != null) return controller;

		return controller = (ZalrotroController) new CounterpartySuperDetailsEditController(applicationController);

	}

	protected void setFXMLLoader(ApplicationController applicationController)  throws Exception {
		 final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartySuperDetails.fxml"));
		 fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
	}
	public void setCounterpartyElement(Counterparty  counterparty) {
		((CounterpartySuperDetailsEditController) controller).setCounterpartyElement(counterparty);

	}
	/**
	 * The list goes straight to the combo through the controller, and the counterparty being
	 * edited is not touched.
	 */
	public void setCounterpartyList(ObservableList<Transaction > counterpartyObservableList) {
		((CounterpartySuperDetailsEditController) controller).setCounterpartyList(counterpartyObservableList);

	}


}
