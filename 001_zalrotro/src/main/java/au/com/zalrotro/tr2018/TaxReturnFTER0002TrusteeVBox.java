/*
 * Loads taxReturnFTER0002Trustee.fxml with this VBox as the root and a
 * TaxReturnFTER0002TrusteeController as the FXML controller, and forwards setModel to that
 * controller. The controller is created once and cached in the inherited controller field, so the
 * cast in setModel relies on the constructor having run setFXMLLoader first.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.FTER0002Trustee;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * ZalrotroNCVBox for taxReturnFTER0002Trustee
 *
 */
public class TaxReturnFTER0002TrusteeVBox extends ZalrotroNCVBox {
    /**
     * Constructor for TaxReturnFTER0002TrusteeVBox
     * 
     * @throws Exception -
     */
    public TaxReturnFTER0002TrusteeVBox() throws Exception {
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnFTER0002TrusteeController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnFTER0002Trustee.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * Sets the model for this ZalrotroNCVBox, namely FTER0002Trustee
     *
     * @param fter0002Trustee -
     * FTER0002Trustee
     * @throws Exception -
     * thrown by loadZalrotroXBRL
     */
    public void setModel(FTER0002Trustee fter0002Trustee) throws Exception {
        ((TaxReturnFTER0002TrusteeController) controller).setModel(fter0002Trustee);
    }
}
