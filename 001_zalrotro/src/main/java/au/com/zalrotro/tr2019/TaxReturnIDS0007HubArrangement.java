/*
 * Reuses the IDS0006 hub arrangement pane, but its two overrides swap in
 * taxReturnIDS0007HubArrangement.fxml and a TaxReturnIDS0007HubArrangementController.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIDS0006HubArrangement;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0007HubArrangement extends TaxReturnIDS0006HubArrangement {

    /**
     * Adds no steps of its own. Whatever the superclass constructor does runs first, and any call
     * it makes to setFXMLLoader or getZalrotroController reaches these overrides.
     */
    public TaxReturnIDS0007HubArrangement() throws Exception
    {
    }

    //  Ensure we have a controller
    @Override
    public ZalrotroController getZalrotroController()
    {
        if (null != controller)
            return controller;
        return controller = new TaxReturnIDS0007HubArrangementController();
    }

    //  FXML Loaders
    @Override
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0007HubArrangement.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
