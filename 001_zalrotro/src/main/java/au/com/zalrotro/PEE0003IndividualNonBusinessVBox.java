/*
 * Loads pee0003IndividualNonBusiness.fxml with this VBox as root and a
 * PEE0003IndividualNonBusinessController as controller, then forwards four setters and getGrossA
 * to it. Loading in the constructor means the controller is ready before any forwarding call.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003IndividualNonBusinessVBox extends ZalrotroNCVBox {
    public PEE0003IndividualNonBusinessVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Keeps any controller already stored and only otherwise creates one, so FXML injection and
     * the casts below act on the same object.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PEE0003IndividualNonBusinessController();
        return controller;
    }

    /**
     * The controller must be set before load for its annotated fields to be injected.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003IndividualNonBusiness.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The casts rely on getZalrotroController storing a PEE0003IndividualNonBusinessController.
     */
    public void setGrossA(String value) {
        ((PEE0003IndividualNonBusinessController)controller).setGrossA(value);
    }

    /**
     * Returns the gross value as text from the controller's label.
     */
    public String getGrossA() {
        return ((PEE0003IndividualNonBusinessController)controller).getGrossA();
    }

    public void setCommunityDevelopmentEmploymentProjectA(String value) {
        ((PEE0003IndividualNonBusinessController)controller).setCommunityDevelopmentEmploymentProjectA(value);
    }
    public void setTaxWithheldA(String value) {
        ((PEE0003IndividualNonBusinessController)controller).setTaxWithheldA(value);
    }
    public void setExemptForeignEmploymentIncomeA(String value) {
        ((PEE0003IndividualNonBusinessController)controller).setExemptForeignEmploymentIncomeA(value);
    }
}
