/*
 * Builds one repeatable salary or wages entry pane from its FXML layout and forwards each query
 * and listener call to its controller. The constructor loads the layout, which creates the
 * controller through getZalrotroController. The public methods then cast that controller, so they
 * can only be used once construction has finished. getGross and getTax return the controller's two
 * amounts, and setSingleChangeListener lets a caller hear about edits to either of them.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

/**
 * TaxReturnIITR0005SalaryOrWages
 * 
 * TaxReturnIITR0005SalaryOrWages repeatable entry
 *
 * 
 */

public class TaxReturnIITR0005SalaryOrWages extends ZalrotroTitledPane
{
    /**
     * TaxReturnIITR0005SalaryOrWages constructor
     * 
     */
    public TaxReturnIITR0005SalaryOrWages()
        throws Exception
    {
        super();

        // Loading here means every other public method finds a controller whose FXML fields are
        // already injected.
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
     
        return controller = new TaxReturnIITR0005SalaryOrWagesController();
    }

    /**
     * setFXMLLoader
     * 
     */
    
    protected void setFXMLLoader()
        throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005SalaryOrWages.fxml"));
        
        fxmlLoader.setRoot(this);
        // The loader injects the FXML fields into this controller, which is why it must be the
        // same instance the forwarding methods later cast.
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
        ((TaxReturnIITR0005SalaryOrWagesController)controller).setSingleChangeListener(changeListener);    
    }
    
    /**
     * addDeleteListener
     * 
     * @param deleteListener a delete listener
     */    
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnIITR0005SalaryOrWagesController)controller).addDeleteListener(deleteListener);    
    }

    /**
     * getGross
     *  
     * gets Income_SalaryOrWages_Amount
     * 
     * @return Double Income_SalaryOrWages_Amount value 
     */
    
    public Double getGross()
    {
        return ((TaxReturnIITR0005SalaryOrWagesController)controller).getGross();
    }
    
    /**
     * getTax
     * 
     * gets IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount value
     * 
     * @return IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount value
     */
    
    public Double getTax()
    {
        return ((TaxReturnIITR0005SalaryOrWagesController)controller).getTax();
    }

}
