/*
 * Hosts the super product list. The constructor loads superProductDetailsList.fxml with this box
 * as its root and a SuperProductDetailsListController as its controller. setModel and refreshTable
 * pass their calls on to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class SuperProductDetailsListVBox extends ZalrotroNCVBox {

    public SuperProductDetailsListVBox(ApplicationController applicationController) throws Exception {
        super();
        setFXMLLoader(applicationController);
    }

    /**
     * Creates the controller on the first call and returns that same instance afterwards, so the
     * FXML loader and the forwarding methods share it.
     */
    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if (controller != null) {
            return controller;
        } else {
            controller = new SuperProductDetailsListController(applicationController);
        }
        return controller;
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("superProductDetailsList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    /**
     * Casts controller, which the constructor sets through getZalrotroController before this can
     * be called.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        ((SuperProductDetailsListController)controller).setModel(zalrotroTrnXBRL);
    }

    public void refreshTable() {
        ((SuperProductDetailsListController)controller).refreshTable();
    }

}
