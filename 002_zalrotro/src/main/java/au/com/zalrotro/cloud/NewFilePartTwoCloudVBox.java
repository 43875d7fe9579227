package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * Cloud version new file part two for payment
 */
public class NewFilePartTwoCloudVBox extends BusinessMasterFileCloudVBox {

    /**
     * Constructor
     * @param applicationController the controller
     * @throws Exception if error
     */
    public NewFilePartTwoCloudVBox(ApplicationController applicationController) throws Exception {
        super(applicationController);
    }

    /**
     * Get the Zalrotro controller for this Zalrotro VBox for reloading from the controller level.
     *
     * @param applicationController the controller
     * @return The root ZalrotroController controller for this zalrotroVBox.
     */
    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        // The controller is created only once and then reused, so the fxml loader and later
        // reloads share the same instance.
        if (controller != null) {
            return controller;
        }
        // A field set earlier is returned as is; otherwise a new payment-page controller is made.
        controller = new NewFilePartTwoCloudController(applicationController);
        return controller;
    }

    /**
     * setFXMLLLoader the fxml loader.
     * <p>
     * From FxmlLoaderObject
     * @param applicationController the controller
     * @throws Exception if error
     */
    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        // The root must be set to this VBox, and the cached controller set, before load() so that
        // fields bind to the same controller.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("newFilePartTwoCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

}
