/*
 * Hosts the support order form. The constructor loads supportOrderForm.fxml with this box as its
 * root and a SupportOrderFormController as its controller, and setModel passes the profile on to
 * that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class SupportOrderFormVBox extends ZalrotroNCVBox {

    public SupportOrderFormVBox(ApplicationController applicationController) throws Exception {
        super();
        setFXMLLoader(applicationController);
    }

    /**
     * Creates the controller only once; later calls, including the one from setFXMLLoader, get the
     * same instance.
     */
    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if (controller != null) {
            return controller;
        } else {
            controller = new SupportOrderFormController(applicationController);
        }
        return controller;
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("supportOrderForm.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void setModel(Profile profileXBRL) throws Exception {
        ((SupportOrderFormController)controller).setModel(profileXBRL);
    }
}
