package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.LicenseTermsVBox;

import javafx.fxml.FXMLLoader;

/**
 *  The subscription license terms web page view
 */
public class LicenseTermsCloudVBox extends LicenseTermsVBox {

    /**
     * Constructor
     * @param applicationController the controller
     * @throws Exception if error
     */
    public LicenseTermsCloudVBox(ApplicationController applicationController) throws Exception {
        super(applicationController);
    }

    /**
     * setFXMLLLoader the fxml loader.
     * <p>
     * From FxmlLoaderObject
     * @param applicationController the controller
     * @throws Exception if error
     */
    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        // The fxml is found next to this class, and this VBox is set as its root, so the layout
        // fills this node instead of a new one.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("licenseTermsCloud.fxml"));
        fxmlLoader.setRoot(this);
        // The controller must be set before load() so that @FXML fields and handlers bind to it.
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

}
