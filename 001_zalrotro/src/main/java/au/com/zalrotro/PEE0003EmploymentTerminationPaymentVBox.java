/*
 * Loads pee0003EmploymentTerminationPayment.fxml with this VBox as root and a
 * PEE0003EmploymentTerminationPaymentController as controller, then forwards the five setters and
 * getTypeC to it. The constructor does the loading, so the controller exists and is injected
 * before any forwarding call.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003EmploymentTerminationPaymentVBox extends ZalrotroNCVBox {
    public PEE0003EmploymentTerminationPaymentVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Returns an existing controller unchanged and creates one only when the field is null,
     * keeping FXML injection and forwarding on the same object.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PEE0003EmploymentTerminationPaymentController();
        return controller;
    }

    /**
     * The controller is set before load so FXML can inject its annotated fields.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003EmploymentTerminationPayment.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * All casts here depend on getZalrotroController having stored a
     * PEE0003EmploymentTerminationPaymentController.
     */
    public void setPaymentRecordPaymentEffectiveD(String value) {
        ((PEE0003EmploymentTerminationPaymentController)controller).setPaymentRecordPaymentEffectiveD(value);
    }
    public void setSuperETPTaxableComponentTotalA(String value) {
        ((PEE0003EmploymentTerminationPaymentController)controller).setSuperETPTaxableComponentTotalA(value);
    }
    public void setSuperannuationTaxFreeComponentA(String value) {
        ((PEE0003EmploymentTerminationPaymentController)controller).setSuperannuationTaxFreeComponentA(value);
    }
    public void setTypeC(String value) {
        ((PEE0003EmploymentTerminationPaymentController)controller).setTypeC(value);
    }
    /**
     * The only getter here; it reads the type code back from the controller's label.
     */
    public String getTypeC() {
        return ((PEE0003EmploymentTerminationPaymentController)controller).getTypeC();
    }
    public void setTaxWithheldA(String value) {
        ((PEE0003EmploymentTerminationPaymentController)controller).setTaxWithheldA(value);
    }
}
