/*
 * Loads pee0003Allowance.fxml with this VBox as root and a PEE0003AllowanceController as
 * controller, then passes the three allowance values to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PEE0003AllowanceVBox extends ZalrotroNCVBox {
    public PEE0003AllowanceVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Returns the stored controller if one exists, and otherwise creates and keeps a new one, so
     * the instance FXML fills is the one the setters reach.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PEE0003AllowanceController();
        return controller;
    }

    /**
     * Runs from the constructor; a missing resource makes load fail, so construction throws.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pee0003Allowance.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The cast depends on getZalrotroController having stored a PEE0003AllowanceController.
     */
    public void setTypeC(String value) {
        ((PEE0003AllowanceController)controller).setTypeC(value);
    }
    public void setOtherAllowanceTypeDe(String value) {
        ((PEE0003AllowanceController)controller).setOtherAllowanceTypeDe(value);
    }
    public void setIndividualNonBusinessEmploymentAllowancesA(String value) {
        ((PEE0003AllowanceController)controller).setIndividualNonBusinessEmploymentAllowancesA(value);
    }
}
