/*
 * Loads pee0003Deduction.fxml with this VBox as root and a PEE0003DeductionController as
 * controller, then forwards setTypeC and setA to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003DeductionVBox extends ZalrotroNCVBox {
    public PEE0003DeductionVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Creates the controller once; later calls return the same instance that FXML injected.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PEE0003DeductionController();
        return controller;
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003Deduction.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The cast holds because getZalrotroController stored a PEE0003DeductionController.
     */
    public void setTypeC(String value) {
        ((PEE0003DeductionController)controller).setTypeC(value);
    }
    public void setA(String value) {
        ((PEE0003DeductionController)controller).setA(value);
    }
}
