/*
 * Builds the activity statement list view from activityStatementListCloud.fxml, with this VBox as
 * the root and one lazily created ActivityStatementListCloudController as its FXML controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ActivityStatementListVBox;
import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * Create a VBox View for ActivityStatementListCloud
 * 
 * Uses the cloud activity statement list controller.
 */
public class ActivityStatementListCloudVBox extends ActivityStatementListVBox {

    public ActivityStatementListCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        // Returning the cached instance keeps the controller the loader injects into the same one
        // callers receive.
        if (controller != null) {
            return controller;
        }
        return (controller = new ActivityStatementListCloudController(xbrlFileController));
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // The path resolves relative to this class's package; setting root and controller before
        // load lets the @FXML fields reach the cloud controller.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("activityStatementListCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
