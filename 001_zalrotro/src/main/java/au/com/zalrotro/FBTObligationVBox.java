/*
 * Builds a VBox from fbtObligation.fxml, with itself as the root and an FBTObligationController as
 * the controller. Its public methods cast that controller and forward document status, the
 * obligation model, the listener and the amount getters to it. The constructor must complete the
 * FXML load first, since that creates the controller every forwarding call depends on.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.FBTObligation;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class FBTObligationVBox extends ZalrotroNCVBox {
    

    public FBTObligationVBox() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // The first call creates the controller during FXML loading; later calls get the same
        // instance.
        if (controller != null) {
            return controller;
        }

        controller = new FBTObligationController();

        return controller;
    }
    
    protected void setFXMLLoader() throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("fbtObligation.fxml"));

        // With this box as the root, the FXML content is attached to this box, and the
        // controller's @FXML fields are injected before load returns.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());

        fxmlLoader.load();

    }
    
    public void setDocumentStatus(String status) {
        ((FBTObligationController) controller).setDocumentStatus(status);
    }
    
    public void setFBTObligationModel(FBTObligation fbtObligation) {
        ((FBTObligationController) controller).setFBTObligationModel(fbtObligation);
    }
    
    public Double getFringeBenefitsTax_Payable_Amount() {
        return ((FBTObligationController) controller).getFringeBenefitsTax_Payable_Amount();
    }
    
    public Double getFringeBenefitsTax_ClaimableCredits_Amount() {
        return ((FBTObligationController) controller).getFringeBenefitsTax_ClaimableCredits_Amount();
    }
    
    public void setSingleChangeListener(ChangeListener<FBTObligation> changeListener) {
        ((FBTObligationController) controller).setSingleChangeListener(changeListener);
    }

}
