/*
 * Controls one salary or wages entry: it holds the gross amount field, the tax withheld field and
 * the delete button, all injected from FXML. During initialize it hooks a relay listener onto each
 * amount field. Each relay passes edits on to whichever single change listener is currently
 * stored, so the owner hears about changes to either amount through one callback. getGross and
 * getTax read the two fields as numbers.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

/**
 * TaxReturnIITR0005SalaryOrWagesController
 * 
 * TaxReturnIITR0005SalaryOrWages controller
 *
 * 
 */

public class TaxReturnIITR0005SalaryOrWagesController extends ZalrotroTitledPaneController
{
    /**
     * allowed FXML bound items
     *     
     * @fx:id IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount    the taxWithheld amount editing label
     * 
     * @fx:id Income_SalaryOrWages_Amount                                               the gross amount editing label
     * 
     * @fx:id deleteButton                                                              the delete button 
     */
    
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Income_SalaryOrWages_Amount;

    @FXML private Button deleteButton;
    
    /**
     *  changeListener listener
     */

    protected ChangeListener<String> changeListener = null;

    /**
     * deleteListener listener
     */

    protected EventHandler<ActionEvent> deleteListener = null;

    /**
     * initialise the component
     * 
     * @param url the url
     * @param rb  the resource bundle
     */
    
    @Override
    public void initialize(URL url, ResourceBundle rb) 
    {
        // Each field stays null if the loaded FXML has no element with its fx:id, so the guard
        // skips the wiring instead of failing.
        if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount != null)
        {
            IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount.setSingleChangeListener(new ChangeListener<String>() 
            {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) 
                {
                    // The stored listener is read when the event fires, not captured, so
                    // setSingleChangeListener may be called before or after initialize and a
                    // replacement takes effect at once. While the field is null, edits are
                    // ignored.
                    if (changeListener != null)
                    {
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            });
        }
        
        if (Income_SalaryOrWages_Amount != null)
        {
            Income_SalaryOrWages_Amount.setSingleChangeListener(new ChangeListener<String>() 
            {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) 
                {
                    if (changeListener != null)
                    {
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            });
        }
    }

    /**
     * setSingleChangeListener
     * 
     * @param changeListener a change listener
     */    
    
    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        // Replaces rather than adds: only the most recent listener receives edits from both amount
        // fields.
        this.changeListener = changeListener;    
    }

    /**
     * add delete listener
     * 
     * @param deleteListener a delete listener
     */
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        // Needs the FXML load to have injected deleteButton. Each call registers one more handler,
        // so adding the same listener twice runs it twice per click.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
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
        // Returns whatever getDouble gives for the gross field, with no null check or default
        // applied here.
        return Income_SalaryOrWages_Amount.getDouble();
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
        return IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount.getDouble();
    }
}
