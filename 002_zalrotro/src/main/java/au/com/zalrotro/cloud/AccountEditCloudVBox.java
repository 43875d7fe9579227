/*
 * Builds the account edit view from accountEditCloud.fxml, with this VBox as the root and one
 * lazily created AccountEditCloudController wired in as its FXML controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.AccountEditVBox;
import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * Create a VBox View for Account/Edit
 * 
 * Uses the cloud account edit controller.
 */
public class AccountEditCloudVBox extends AccountEditVBox {

    public AccountEditCloudVBox(ApplicationController applicationController) throws Exception {
        super(applicationController);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        // Only the first call creates the controller; later calls return the cached one, so the
        // loader and other callers share one instance.
        if (controller != null) {
            return controller;
        }
        return (controller = new AccountEditCloudController(applicationController));
    }

    @Override
    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        // The resource resolves relative to this class's package; root and controller are set
        // before load, which injects the controller's @FXML fields.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("accountEditCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

}
