/*
 * Acts as the FXML controller for the gifts-or-donations pane. It holds the injected delete button
 * and a single change listener supplied by the pane. initialize performs no wiring.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnDDCTNS0001DonationController extends ZalrotroTitledPaneController 
{
	@FXML
	private Button    deleteButton;										// ID of the button
	
	// 
	// Specific instance variables
	// 

    protected ChangeListener<String>      changeListener   = null;		// Standard listeners used for the screen
    protected EventHandler<ActionEvent>   deleteListener   = null;
	
	// 
	// Override the ZalrotroTitledPaneController method
	// 
	
    @Override
    public void initialize(URL url, ResourceBundle rb) 
    {
    	
    }

    public void setSingleChangeListener (ChangeListener<String> changeListener)
    {
    	// Replaces any earlier listener; passing null just empties the field.
    	this.changeListener = changeListener;
    }
    
	public void addDeleteListener (EventHandler<ActionEvent> deleteListener)
    {
		// Each call adds another ACTION handler to the button instead of replacing the previous
		// one.
		deleteButton.addEventHandler (ActionEvent.ACTION, deleteListener);
    }
	
	
}
