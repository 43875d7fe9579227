/*
 * Loads counterpartyTFND.fxml with this box as its root and a CounterpartyTFNDController as its
 * controller, then forwards the counterparty, the declaration, the business details and the
 * profile to that controller. The controller is created once, in getZalrotroController, and handed
 * to the FXMLLoader before load, so its @FXML fields are injected into the same instance the
 * setters later reach.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Builds the counterparty TFN declaration controller and FXMLLoader
 *
 */
public class CounterpartyTFNDVBox extends ZalrotroNCVBox {

    public CounterpartyTFNDVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if(controller != null)  return controller;
        return controller = new CounterpartyTFNDController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyTFND.fxml"));
        // Setting this box as root means the FXML must use fx:root, and its nodes are added to
        // this box instead of a new container.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));

        // Loading runs in the constructor, so any failure here, such as a missing FXML resource,
        // propagates out of construction.
        fxmlLoader.load();

    }

    public void setCounterpartyElement(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) {
        ((CounterpartyTFNDController) controller).setCounterpartyElement(counterparty, sbrDocumentTFND0004);
    }

    /**
     * All the setters cast controller, which holds only because getZalrotroController is the only
     * place it is assigned.
     */
    public void setModel(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) {
        ((CounterpartyTFNDController) controller).setModel(counterparty, sbrDocumentTFND0004);
    }

    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((CounterpartyTFNDController) controller).setBusinessDetails(businessMasterFile);
    }

    public void setProfileDetails(Profile profileXBRL) {
        ((CounterpartyTFNDController) controller).setProfileDetails(profileXBRL);
    }


}
