/*
 * Builds one repeatable titled-pane entry from its FXML layout and exposes its delete button to
 * the owning code. The constructor loads the layout with this pane as root and with a lazily
 * created controller. As a result, the controller exists and its button is injected before
 * addDeleteListener casts the controller and forwards to it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

/**
 * TaxReturnIITR0005PrivateHealthInsurance
 * 
 * TaxReturnIITR0005PrivateHealthInsurance repeatable entry
 *
 * 
 */

public class TaxReturnIITR0005PrivateHealthInsurance extends ZalrotroTitledPane
{
    /**
     * TaxReturnIITR0005PrivateHealthInsurance constructor
     * 
     */
    public TaxReturnIITR0005PrivateHealthInsurance()
        throws Exception
    {
        super();

        setFXMLLoader();
    }

    /**
     * getZalrotroController
     * 
     * @return controller
     */
    
    @Override
    public ZalrotroController getZalrotroController()
    {
        // Returns the cached controller so that the FXML load and every later cast see the same
        // instance; only the first call creates and stores it.
        if (controller != null)
        {
            return controller;
        }
     
        return controller = new TaxReturnIITR0005PrivateHealthInsuranceController();
    }

    /**
     * setFXMLLoader
     * 
     */
    
    protected void setFXMLLoader()
        throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005PrivateHealthInsurance.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        
        fxmlLoader.load();
    }

    /**
     * addDeleteListener
     * 
     * @param deleteListener a delete listener
     */    
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnIITR0005PrivateHealthInsuranceController)controller).addDeleteListener(deleteListener);    
    }
}
