/*
 * Builds one repeatable superannuation lump sum entry pane from its FXML layout and forwards
 * listener registration and value queries to its controller. Construction loads the layout and
 * creates the controller as a side effect, so the casting methods depend on the constructor having
 * completed. getGross yields the combined taxed and untaxed elements computed by the controller.
 * getTax yields the tax withheld amount.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

/**
 * TaxReturnIITR0005SuperLumpSum
 * 
 * TaxReturnIITR0005SuperLumpSum repeatable entry
 *
 * 
 */

public class TaxReturnIITR0005SuperLumpSum extends ZalrotroTitledPane
{
    /**
     * TaxReturnIITR0005SuperLumpSum constructor
     * 
     */
    
    public TaxReturnIITR0005SuperLumpSum()
        throws Exception
    {
        super();

        // Running the load in the constructor means a finished pane always has its controller
        // built and its FXML fields injected.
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
     
        return controller = new TaxReturnIITR0005SuperLumpSumController();
    }

    /**
     * setFXMLLoader
     * 
     */
    
    protected void setFXMLLoader()
        throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005SuperLumpSum.fxml"));
        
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
        ((TaxReturnIITR0005SuperLumpSumController)controller).setSingleChangeListener(changeListener);    
    }
    
    /**
     * addDeleteListener
     * 
     * @param deleteListener a delete listener
     */    
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnIITR0005SuperLumpSumController)controller).addDeleteListener(deleteListener);    
    }

    /**
     * getGross
     *  
     * gets ZalrotroLabelZeroDecimalPositiveNumber gross value
     * 
     * @return Double gross value 
     */
    
    public Double getGross()
    {
        // Not a single field: the controller adds the taxed and untaxed elements, or falls back to
        // whichever one has a value. For example, 1000 and 250 give 1250.
        return ((TaxReturnIITR0005SuperLumpSumController)controller).getGross();
    }
    
    /**
     * getTax
     * 
     * gets IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount value
     * 
     * @return IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount value
     */
    
    public Double getTax()
    {
        // Reads only the tax withheld field, which plays no part in the gross sum.
        return ((TaxReturnIITR0005SuperLumpSumController)controller).getTax();
    }
}
