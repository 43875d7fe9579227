/*
 * Builds the trustee or partner panel from its FXML resource and binds it to
 * TaxReturnIEE0003TrusteeOrPartnerController. The constructor loads the markup, which creates that
 * controller, and setModel forwards a model to it so the panel and its period entries can be
 * populated.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.IEE0003TrusteeOrPartner;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003TrusteeOrPartner extends ZalrotroNCVBox {
    public TaxReturnIEE0003TrusteeOrPartner() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnIEE0003TrusteeOrPartnerController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003TrusteeOrPartner.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The cast depends on controller holding the TaxReturnIEE0003TrusteeOrPartnerController that
     * was created during the FXML load.
     */
    public void setModel(IEE0003TrusteeOrPartner iee0003TrusteeOrPartner) throws Exception { ((TaxReturnIEE0003TrusteeOrPartnerController)controller).setModel(iee0003TrusteeOrPartner); }
}
