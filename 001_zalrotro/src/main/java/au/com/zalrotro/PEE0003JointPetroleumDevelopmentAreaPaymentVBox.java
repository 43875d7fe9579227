/*
 * Loads pee0003JointPetroleumDevelopmentAreaPayment.fxml with this VBox as root and a
 * PEE0003JointPetroleumDevelopmentAreaPaymentController as controller, then forwards the three
 * setters to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003JointPetroleumDevelopmentAreaPaymentVBox extends ZalrotroNCVBox {
    public PEE0003JointPetroleumDevelopmentAreaPaymentVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Returns the stored controller, or creates and stores one, so the instance FXML injects is
     * the one the setters cast and call.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PEE0003JointPetroleumDevelopmentAreaPaymentController();
        return controller;
    }

    /**
     * Called from the constructor. The controller is set before load so its fields are injected,
     * and a missing resource makes construction throw.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003JointPetroleumDevelopmentAreaPayment.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setA(String value) {
        ((PEE0003JointPetroleumDevelopmentAreaPaymentController)controller).setA(value);
    }
    public void setForeignWithholdingA(String value) {
        ((PEE0003JointPetroleumDevelopmentAreaPaymentController)controller).setForeignWithholdingA(value);
    }
    public void setTaxWithheldA(String value) {
        ((PEE0003JointPetroleumDevelopmentAreaPaymentController)controller).setTaxWithheldA(value);
    }
}
