/*
 * Builds a declaration panel whose layout comes from the FXML resource of the same base name,
 * loaded with this object as its root. Construction triggers the load, and the load calls
 * getZalrotroController, so a plain branch controller is created and bound before the constructor
 * returns.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003DeclarationOfTrusteeOrPartner extends ZalrotroNCVBox {
    public TaxReturnIEE0003DeclarationOfTrusteeOrPartner() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Returning the cached instance keeps the controller bound during the FXML load as the one
        // every later caller sees.
        if (controller != null) {
            return controller;
        }
        return controller = new ZalrotroBranchController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003DeclarationOfTrusteeOrPartner.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
