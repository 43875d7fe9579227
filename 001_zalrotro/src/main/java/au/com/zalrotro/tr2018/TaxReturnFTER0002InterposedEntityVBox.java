/*
 * Pane for one interposed entity. Construction loads its FXML with a
 * TaxReturnFTER0002InterposedEntityController as controller, and setModel hands an entity to that
 * controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.FTER0002InterposedEntity;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnFTER0002InterposedEntityVBox extends ZalrotroNCVBox
{
    public TaxReturnFTER0002InterposedEntityVBox()
                     throws Exception
    {
        setFXMLLoader();
    }

    /**
     * Creates the controller once, during construction through setFXMLLoader, and returns the same
     * instance afterwards.
     */
    @Override
    public ZalrotroController getZalrotroController()
    {
        if  (controller != null) return controller;
        else                     return controller = new TaxReturnFTER0002InterposedEntityController();
    }

    protected void setFXMLLoader()
                     throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader
                                 (getClass().getResource
                                               ("taxReturnFTER0002InterposedEntity.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    /**
     * The cast relies on the controller created above. The FTER0002 controller calls this only
     * after initializing the pane's controller, which gives it the builder the load needs.
     */
    public void setModel(FTER0002InterposedEntity fter0002InterposedEntity)
            throws Exception
    {
        ((TaxReturnFTER0002InterposedEntityController) controller) . setModel(fter0002InterposedEntity);
    }

}
