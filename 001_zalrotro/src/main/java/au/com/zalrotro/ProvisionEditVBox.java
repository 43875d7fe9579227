/*
 * Builds the provision editor by loading provisionEdit.fxml with this box as the root and a
 * ProvisionEditController tied to the given ApplicationController. Loading a provision and
 * clearing the form are forwarded to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class ProvisionEditVBox extends ZalrotroNCVBox {
    public ProvisionEditVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    /**
     * Creates the controller only once, so the loader and the forwarding methods use the same
     * instance.
     */
    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if (controller != null)
            return controller;
        return controller = new ProvisionEditController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(
                getClass().getResource("provisionEdit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    /**
     * Exceptions from loading the provision into the form pass through to the caller.
     */
    public void setProvisionElement(Provision provision) throws Exception {
        ((ProvisionEditController) controller).setProvisionElement(provision);
    }

    /**
     * Clearing reports its own errors in the form, so it throws nothing here.
     */
    public void clearProvision() {
        ((ProvisionEditController) controller).clearProvision();
    }
}
