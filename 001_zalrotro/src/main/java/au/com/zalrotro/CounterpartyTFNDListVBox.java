/*
 * Loads counterpartyTFNDList.fxml with this box as its root and a CounterpartyTFNDListController
 * as its controller, then forwards the chosen counterparty to that controller.
 * getZalrotroController creates the controller once and returns the same instance afterwards, so
 * the FXML wiring and later calls share it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Builds the counterparty TFN declaration list controller and FXMLLoader
 *
 */
public class CounterpartyTFNDListVBox extends ZalrotroNCVBox {

    public CounterpartyTFNDListVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if(controller != null)  return controller;
        return controller = new CounterpartyTFNDListController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyTFNDList.fxml"));
        // Setting this box as root means the FXML must use fx:root, and the loaded nodes become
        // children of this box.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));

        fxmlLoader.load();

    }

    /**
     * Usable only after construction, because the controller is assigned while the FXML loads.
     */
    public void setCounterpartyElement(Counterparty counterparty) {
        ((CounterpartyTFNDListController) controller).setCounterpartyElement(counterparty);
    }

}
