/*
 * Loads counterpartyTPAREdit.fxml with this box as its root and a CounterpartyTPAREditController
 * as its controller, then forwards the TPAR and the contractor's entry to that controller. The
 * controller is created once and reused, so the instance the FXML wires up is the one that later
 * receives the entry.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Builds the counterparty TPAR edit controller and FXMLLoader
 *
 */
public class CounterpartyTPAREditVBox extends ZalrotroNCVBox {

    public CounterpartyTPAREditVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if(controller != null)  return controller;
        return controller = new CounterpartyTPAREditController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyTPAREdit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));

        fxmlLoader.load();

    }

    /**
     * Exceptions thrown while the controller loads the entry into the form propagate to the
     * caller.
     */
    public void setCounterpartyTPARElement(TPAR tpar, CounterpartyTPAR counterpartyTPAR) throws Exception {
        ((CounterpartyTPAREditController) controller).setCounterpartyTPARElement(tpar,counterpartyTPAR);
    }

}
