/*
 * Builds one repeatable superannuation contribution entry pane from its FXML layout and forwards
 * its listener and value calls to its controller. Loading during construction creates and caches
 * the controller. The later casts in setSingleChangeListener, addDeleteListener and getGross
 * therefore find it with its fields injected. The entry carries a single amount, which getGross
 * reads back.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

/**
 * TaxReturnIITR0005SuperContribution
 * 
 * TaxReturnIITR0005SuperContribution repeatable entry
 *
 * 
 */

public class TaxReturnIITR0005SuperContribution extends ZalrotroTitledPane
{
    /**
     * TaxReturnIITR0005SuperContribution constructor
     * 
     */
    public TaxReturnIITR0005SuperContribution()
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
        if (controller != null)
        {
            return controller;
        }
     
        // Created at most once per pane; the cached instance is the one the FXML loader fills and
        // the one every forwarding method casts.
        return controller = new TaxReturnIITR0005SuperContributionController();
    }

    /**
     * setFXMLLoader
     * 
     */
    
    protected void setFXMLLoader()
        throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005SuperContribution.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        
        fxmlLoader.load();
    }

    /**
     * setSingleChangeListener
     * 
     * @param changeListener a change listener
     */    
    
    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnIITR0005SuperContributionController)controller).setSingleChangeListener(changeListener);    
    }
    
    /**
     * addDeleteListener
     * 
     * @param deleteListener a delete listener
     */    
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnIITR0005SuperContributionController)controller).addDeleteListener(deleteListener);    
    }

    /**
     * getGross
     *  
     * gets IncomeTax_Deduction_SuperannuationContribution_Amount
     * 
     * @return Double IncomeTax_Deduction_SuperannuationContribution_Amount value 
     */
    
    public Double getGross()
    {
        // Returns the contribution amount as the controller reads it; unlike the salary and lump
        // sum entries, this class offers no getTax.
        return ((TaxReturnIITR0005SuperContributionController)controller).getGross();
    }
}
