/*
 * Builds a titled pane from the dividend-deductions FXML file beside this class, with the pane
 * itself as the FXML root. The constructor runs the loader, which asks getZalrotroController for a
 * controller; that method creates one only on the first call and keeps it in the inherited
 * controller field. The listener methods cast that field and pass the listener on, so they rely on
 * the constructor having finished.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001Dividend extends ZalrotroTitledPane 
{
	// 
	// Constructor
	// 
	public TaxReturnDDCTNS0001Dividend ()
		throws Exception
    {
        super ();
        setFXMLLoader ();
	}
	
	// 
	// Override the ZalrotroTitledPane method
	// 
	
	public ZalrotroController getZalrotroController ()
	{
		if (controller != null)
		     return controller;
		
		controller = new TaxReturnDDCTNS0001DividendController ();
		return controller;
	}
	
	// 
	// Set the FXML loader
	// 
	
    protected void setFXMLLoader ()
    	throws Exception
    {
		FXMLLoader fxmlLoader = new FXMLLoader (
				this.getClass().getResource(
						"taxReturnDDCTNS0001DividendDeductions.fxml"));
		fxmlLoader.setRoot (this);
        // Set before load, so that FXMLLoader injects this controller's @FXML fields and calls its
        // initialize while loading.
        fxmlLoader.setController (getZalrotroController());
		fxmlLoader.load ();
    }	     
	
    // 
    // Set Various Listeners
    // Basically route down to the controller
    // 

    public void setSingleChangeListener (ChangeListener<String> changeListener)
    {
    	((TaxReturnDDCTNS0001DividendController) controller).setSingleChangeListener (changeListener);
    }
    
	public void addDeleteListener (EventHandler<ActionEvent> deleteListener)
    {
    	((TaxReturnDDCTNS0001DividendController) controller).addDeleteListener (deleteListener);
    }
}
