/*
 * Builds its content from businessList.fxml with a BusinessListController, created on the first
 * request and cached. It forwards list updates to that controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BusinessListVBox extends ZalrotroNCVBox {

    public BusinessListVBox(CloudApplicationController cloudApplicationController) throws Exception {
        this.setFXMLLoader(cloudApplicationController);
    }

    /**
     * The first call creates and caches the controller; later calls return it and ignore their
     * argument.
     */
    public ZalrotroController getZalrotroController(CloudApplicationController cloudApplicationController) {
        if (this.controller != null) {
            return this.controller;
        }
        return this.controller = new BusinessListController(cloudApplicationController);
    }

    /**
     * Root and controller are set before load() so that the FXML binds to this box and the list
     * controller.
     */
    protected void setFXMLLoader(CloudApplicationController cloudApplicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("businessList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this.getZalrotroController(cloudApplicationController));
        fxmlLoader.load();
    }

    /**
     * The cast relies on the controller having been created as a BusinessListController by
     * getZalrotroController during construction.
     */
    public void setBusinessMasterFile(ZalrotroTrnXBRL bmfList) {
        ((BusinessListController) this.controller).setBusinessMasterFile(bmfList);
    }
}
