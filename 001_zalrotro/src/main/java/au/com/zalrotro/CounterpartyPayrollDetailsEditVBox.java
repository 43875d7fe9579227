/*
 * Builds the payroll details form for a counterparty: the constructor loads
 * counterpartyPayrollDetails.fxml with this box as its root and a
 * CounterpartyPayrollDetailsEditController as its controller, and setCounterpartyElement passes
 * the counterparty on to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class CounterpartyPayrollDetailsEditVBox  extends ZalrotroNCVBox {

	/**
	 * @throws Exception *
	 *
	 */
	public CounterpartyPayrollDetailsEditVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	/**
	 * The first call creates the controller and later calls return the cached one, so the FXML
	 * loader and the later cast in setCounterpartyElement see the same instance.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if(controller != null) return controller;

		return controller = (ZalrotroController) new CounterpartyPayrollDetailsEditController(applicationController);

	}

	protected void setFXMLLoader(ApplicationController applicationController)  throws Exception {
		 final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyPayrollDetails.fxml"));
         fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));

        fxmlLoader.load();
	}
	public void setCounterpartyElement(Counterparty  counterparty) {
		((CounterpartyPayrollDetailsEditController) controller).setCounterpartyElement(counterparty);

	}


}
