/*
 * Loads counterpartyEdit.fxml with this box as the root and a single CounterpartyEditController,
 * then forwards setCounterpartyElement and clearCounterparty to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class CounterpartyEditVBox extends ZalrotroNCVBox {

    public CounterpartyEditVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        // Lazy creation keeps one controller per box; the forwarding methods cast the field, so
        // they rely on setFXMLLoader having run in the constructor.
        if (controller != null)
            return controller;
        return controller = new CounterpartyEditController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyEdit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void setCounterpartyElement(Counterparty counterparty) throws Exception {
        ((CounterpartyEditController) controller).setCounterpartyElement(counterparty);
    }

    public void clearCounterparty() {
        ((CounterpartyEditController) controller).clearCounterparty();
    }
}
