/*
 * Builds one subsidiary panel. The constructor loads the FXML with this node as root and with the
 * controller from getZalrotroController, which is created once and reused. The controller
 * therefore exists, with its FXML fields injected, as soon as construction returns.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Panel for one subsidiary member, loaded from taxReturnCGNFT0002Subsidiary.fxml and driven by a
 * plain ZalrotroBranchController.
 */
public class TaxReturnCGNFT0002Subsidiary extends ZalrotroNCVBox {

    public TaxReturnCGNFT0002Subsidiary() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) return controller;
        return controller = new ZalrotroBranchController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnCGNFT0002Subsidiary.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
}
