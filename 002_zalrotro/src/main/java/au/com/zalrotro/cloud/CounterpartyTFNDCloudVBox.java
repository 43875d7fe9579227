/*
 * Variant of the TFND counterparty panel that loads counterpartyTFNDCloud.fxml and wires it to the
 * cloud controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.CounterpartyTFNDVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class CounterpartyTFNDCloudVBox extends CounterpartyTFNDVBox {

	public CounterpartyTFNDCloudVBox(ApplicationController applicationController) throws Exception {
		super(applicationController);
	}

	@Override
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		// The controller is created once and cached, so the FXML loader and any later caller share
		// one instance, and its lodge override handles the form's lodge action.
		if (controller != null) {
			return controller;
		}
		controller = new CounterpartyTFNDCloudController(applicationController);
		return controller;
	}

    /**
     * Setting the root and the controller before load lets the fx:root layout attach to this box
     * and inject the controller's fields.
     */
    @Override
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyTFNDCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
	}

}
