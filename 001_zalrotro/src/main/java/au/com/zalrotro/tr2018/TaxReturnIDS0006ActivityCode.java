/*
 * Builds a VBox whose contents come from taxReturnIDS0006ActivityCode.fxml, with a plain
 * ZalrotroBranchController as the FXML controller, so the box has no behaviour beyond what that
 * controller and the FXML provide.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * ZalrotroNCVBox for taxReturnIDS0006 ActivityCode
 * 
 */
public class TaxReturnIDS0006ActivityCode
        extends ZalrotroNCVBox {
    
    /**
     * Constructor for TaxReturnIDS0006ActivityCode
     * 
     * @throws Exception 
     */
    public TaxReturnIDS0006ActivityCode()
            throws Exception {
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Returns the cached controller, creating it on first use so the loader and later callers
        // share one instance.
        if(controller!=null) return controller;
        return controller=new ZalrotroBranchController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnIDS0006ActivityCode.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
