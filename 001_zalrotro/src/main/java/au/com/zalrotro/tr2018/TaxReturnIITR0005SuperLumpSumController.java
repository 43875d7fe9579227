/*
 * Controls one superannuation lump sum entry: two taxable component fields, a tax withheld field
 * and a delete button, all injected from FXML. initialize attaches a relay listener to each of the
 * three amount fields. Each relay forwards edits to the one change listener currently stored, so
 * the owner gets a single callback for any amount. getGross merges the two component amounts and
 * treats missing values as absent rather than zero. getTax reads the withheld amount alone.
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
 * TaxReturnIITR0005SuperLumpSumController
 * 
 * TaxReturnIITR0005SuperLumpSum controller
 *
 * 
 */

public class TaxReturnIITR0005SuperLumpSumController extends ZalrotroTitledPaneController
{
    /**
     * allowed FXML bound items
     *     
     * @fx:id Income_Superannuation_LumpSumPaymentTaxableComponentTaxedElement_Amount      the taxed amount editing label
     * 
     * @fx:id Income_Superannuation_LumpSumPaymentTaxableComponentUntaxedElement_Amount     the untaxed amount editing label
     * 
     * @fx:id IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount   the taxWithheld amount editing label
     *
     * @fx:id deleteButton                                                                  the delete button
     */
    
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Income_Superannuation_LumpSumPaymentTaxableComponentTaxedElement_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Income_Superannuation_LumpSumPaymentTaxableComponentUntaxedElement_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount;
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
        // A field left out of the FXML stays null. Each wiring step is guarded independently, so
        // the other fields are still wired.
        if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount != null)
        {
            IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount.setSingleChangeListener(new ChangeListener<String>() 
            {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) 
                {
                    if (changeListener != null)
                    {
                        // Looked up when the event fires, so a listener set after initialize still
                        // receives edits, and a null listener silences them.
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            });
        }
        
        if (Income_Superannuation_LumpSumPaymentTaxableComponentTaxedElement_Amount != null)
        {
            Income_Superannuation_LumpSumPaymentTaxableComponentTaxedElement_Amount.setSingleChangeListener(new ChangeListener<String>() 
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
        
        if (Income_Superannuation_LumpSumPaymentTaxableComponentUntaxedElement_Amount != null)
        {
            Income_Superannuation_LumpSumPaymentTaxableComponentUntaxedElement_Amount.setSingleChangeListener(new ChangeListener<String>() 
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
        // Overwrites the previous listener; all three relays share this field, so one call
        // redirects edits from every amount.
        this.changeListener = changeListener;    
    }

    /**
     * add delete listener
     * 
     * @param deleteListener a delete listener
     */
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        // Uses addEventHandler, so repeated calls stack handlers instead of replacing one;
        // deleteButton must already be injected.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

    /**
     * getGross
     *  
     * gets ZalrotroLabelZeroDecimalPositiveNumber gross values
     * 
     * @return Double gross value 
     */
    
    public Double getGross()
    {
        // getDouble may yield null, and each null case below returns early so the final sum never
        // unboxes a null.
        Double cg1 = Income_Superannuation_LumpSumPaymentTaxableComponentTaxedElement_Amount.getDouble();
        if (cg1 == null)
        {
            // With no taxed value, the untaxed value is returned as is, so both missing gives
            // null. For example, null and 300 give 300.
            return Income_Superannuation_LumpSumPaymentTaxableComponentUntaxedElement_Amount.getDouble();
        }
        
        Double cg2 = Income_Superannuation_LumpSumPaymentTaxableComponentUntaxedElement_Amount.getDouble();
        if (cg2 == null)
        {
            // Taxed value present and untaxed missing returns the taxed value alone; for example,
            // 1000 and null give 1000.
            return cg1;
        }
        
        // Reached only when both values are non-null, so the unboxed addition cannot throw; 1000
        // and 250 give 1250.0.
        return cg1 + cg2;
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
        // The withheld amount is kept apart from getGross and is not subtracted from it.
        return IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSuperannuationLumpSumPayment_Amount.getDouble();
    }
}
