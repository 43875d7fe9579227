/*
 * Hosts the batch STP lodgement view. The constructor loads batchSTPLodge.fxml with this box as
 * the root and a BatchSTPLodgeController as its controller. The public methods then pass batch,
 * business, profile and XBRL data to that controller. The controller is created on first request
 * and cached in the inherited controller field, so the FXML load and every later forwarding call
 * use the same instance.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BatchSTPLodgeVBox extends ZalrotroNCVBox {

    public BatchSTPLodgeVBox(ApplicationController xbrlFileController) throws Exception {
        setFXMLLoader(xbrlFileController);
    }

    /**
     * Returns the cached controller if there is one; otherwise it builds a BatchSTPLodgeController
     * from the given application controller and stores it, so later calls ignore their argument.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null)
            return controller;
        return (controller = new BatchSTPLodgeController(xbrlFileController));
    }
    
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
                "batchSTPLodge.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is set before load() so the loader injects @FXML fields and binds
        // handlers into this same instance.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * The casts below assume controller was made by getZalrotroController in this class.
     */
    public void setBatchTransactionElement(Transaction batch) {
        ((BatchSTPLodgeController)controller).setBatchTransactionElement(batch);
    }

    public void clearBatchTransaction() {
        ((BatchSTPLodgeController)controller).clearBatchTransaction();
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
            throws Exception {
        ((BatchSTPLodgeController)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((BatchSTPLodgeController)controller).setBusinessDetails(businessMasterFile);
    }
    
    public void setProfileDetails(Profile profileXBRL) {
        ((BatchSTPLodgeController)controller).setProfileDetails(profileXBRL);
    }
}
