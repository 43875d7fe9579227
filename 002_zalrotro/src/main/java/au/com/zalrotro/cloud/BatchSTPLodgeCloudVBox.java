/*
 * A VBox that builds its content from batchSTPLodgeCloud.fxml, using itself as the root node and a
 * cloud lodge controller as the FXML controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BatchSTPLodgeVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class BatchSTPLodgeCloudVBox extends BatchSTPLodgeVBox {

    public BatchSTPLodgeCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    /**
     * The controller is created on the first call and cached; later calls return the same instance
     * and ignore their argument.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (this.controller != null) {
            return this.controller;
        }
        return this.controller = new BatchSTPLodgeCloudController(xbrlFileController);
    }

    /**
     * Root and controller must be set before load() so that FXML fields and handlers bind to this
     * box and that controller.
     */
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("batchSTPLodgeCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
