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
 * TaxReturnIITR0005SuperContributionController
 * 
 * TaxReturnIITR0005SuperContribution controller
 *
 * 
 */

public class TaxReturnIITR0005SuperContributionController extends ZalrotroTitledPaneController
{
    /**
     * allowed FXML bound items
     *     
     * @fx:id IncomeTax_Deduction_SuperannuationContribution_Amount     the contribution amount editing label
     * 
     * @fx:id deleteButton                                              the delete button
     *     
     */
    
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_SuperannuationContribution_Amount;
    /**
     * Delete button must exist in the FXML, since addDeleteListener uses it without a null check.
     */
    @FXML private Button deleteButton;

    /**
     *  changeListener listener
     */

    protected ChangeListener<String> changeListener = null;

    /**
     * initialise the component
     * 
     * @param url the url
     * @param rb  the resource bundle
     */
    
    @Override
    public void initialize(URL url, ResourceBundle rb) 
    {
        // Skipped when the FXML lacks the field, leaving no change forwarding for this entry.
        if (IncomeTax_Deduction_SuperannuationContribution_Amount != null)
        {
            // The inner class reads the field at change time, so setSingleChangeListener may be
            // called before or after loading.
            IncomeTax_Deduction_SuperannuationContribution_Amount.setSingleChangeListener(new ChangeListener<String>() 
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
        // Later calls overwrite the earlier listener; null turns forwarding off.
        this.changeListener = changeListener;    
    }

    /**
     * addDeleteListener
     * 
     * @param deleteListener a delete listener
     */    
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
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
        // Returns null for an empty amount rather than zero.
        return IncomeTax_Deduction_SuperannuationContribution_Amount.getDouble();
    }
}
