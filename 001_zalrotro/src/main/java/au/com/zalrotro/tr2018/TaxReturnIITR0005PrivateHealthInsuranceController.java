package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

/**
 * TaxReturnIITR0005PrivateHealthInsuranceController
 * 
 * TaxReturnIITR0005PrivateHealthInsurance controller
 *
 * 
 */

public class TaxReturnIITR0005PrivateHealthInsuranceController extends ZalrotroTitledPaneController
{
    /**
     * allowed FXML bound items
     *     
     * @fx:id deleteButton       the delete button
     *     
     */

    @FXML private Button deleteButton;
  
    /**
     *  deleteListener listener
     */

    protected EventHandler<ActionEvent> deleteListener = null;

    /**
     * add delete listener
     * 
     * @param deleteListener a delete listener
     */
    
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        // Handlers are added, not replaced, so each call stacks another handler on the button; the
        // deleteListener field is never assigned here.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
}
