/*
 * Builds the activity statement view from activityStatementCloud.fxml, with this VBox as the root
 * and one lazily created ActivityStatementCloudController as its FXML controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ActivityStatementVBox;
import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * Create a VBox View for ActivityStatement
 * 
 * Uses the cloud activity statement controller.
 */
public class ActivityStatementCloudVBox extends ActivityStatementVBox {

    public ActivityStatementCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        // Caching keeps the controller that receives the FXML-injected fields the same one handed
        // to callers.
        if (controller != null) {
            return controller;
        }
        return (controller = new ActivityStatementCloudController(xbrlFileController));
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // Resolved relative to this class's package; root and controller are set before load so
        // the @FXML fields are injected into the cloud controller.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("activityStatementCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

}
