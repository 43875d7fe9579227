package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.PaySlipEditVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * The pay slip transaction edit form.
 */
public class PaySlipEditCloudVBox extends PaySlipEditVBox {

    /**
     * Constructor
     *
     * @param xbrlFileController The controller.
     * @throws Exception Exception if error
     */
    public PaySlipEditCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    /**
     * Get the Zalrotro controller for this Zalrotro VBox for reloading from the controller level.
     *
     * @param xbrlFileController The controller.
     * @return The root ZalrotroController controller for this zalrotroVBox.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        // Returns the cached controller if it exists; otherwise creates the pay slip controller
        // once for this VBox.
        if (controller != null) {
            return controller;
        }
        controller = new PaySlipEditCloudController(xbrlFileController);
        return controller;
    }

    /**
     * setFXMLLLoader the fxml loader.
     * <p>
     * From FxmlLoaderObject
     * @param xbrlFileController The controller.
     * @throws Exception Exception if error
     */
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipEditCloud.fxml"));
        fxmlLoader.setRoot(this);
        // Setting the controller before load() binds @FXML fields to the same cached instance that
        // getZalrotroController returns.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

}
