/*
 * Loads pee0003IncomeFringeBenefitsReportable.fxml with this VBox as root and a
 * PEE0003IncomeFringeBenefitsReportableController as controller, then forwards the taxable and
 * exempt amounts to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003IncomeFringeBenefitsReportableVBox extends ZalrotroNCVBox {
    public PEE0003IncomeFringeBenefitsReportableVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Creates the controller on first use and returns the same one afterwards, which is what lets
     * the setter casts below succeed.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PEE0003IncomeFringeBenefitsReportableController();
        return controller;
    }

    /**
     * Setting the controller before load lets FXML inject its fields; a missing resource makes
     * load throw from the constructor.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003IncomeFringeBenefitsReportable.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setTaxableIncomeFringeBenefitsReportableA(String value) {
        ((PEE0003IncomeFringeBenefitsReportableController)controller).setTaxableIncomeFringeBenefitsReportableA(value);
    }
    public void setExemptIncomeFringeBenefitsReportableA(String value) {
        ((PEE0003IncomeFringeBenefitsReportableController)controller).setExemptIncomeFringeBenefitsReportableA(value);
    }
}
