/*
 * Hosts the TPAR edit form. The constructor loads tparEdit.fxml with this box as its root and a
 * TPAREditController as its controller. setTPARElement and setProfile forward to that controller,
 * casting the controller that the constructor set through getZalrotroController.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TPAREditVBox extends ZalrotroNCVBox {

    public TPAREditVBox(ApplicationController applicationController) throws Exception {
        super();
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if (controller != null) {
            return controller;
        } else {
            controller = new TPAREditController(applicationController);
        }
        return controller;
    }

    /**
     * setRoot and setController must be called before load, because load builds the FXML onto this
     * existing box and binds it to the given controller.
     */
    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("tparEdit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void setTPARElement(TPAR tpar) throws Exception {
        ((TPAREditController)controller).setTPARElement(tpar);
    }

    public void setProfile(Profile profile) throws Exception {
        ((TPAREditController)controller).setProfile(profile);
    }
}
