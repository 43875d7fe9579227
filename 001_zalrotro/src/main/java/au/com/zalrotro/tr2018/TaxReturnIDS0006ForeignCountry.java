package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.IDS0006ForeignCountries;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

/**
 * Titled-pane widget for a single foreign country entry, which hands its model and listeners to
 * its own controller.
 */
public class TaxReturnIDS0006ForeignCountry extends ZalrotroTitledPane {
	
	public TaxReturnIDS0006ForeignCountry() throws Exception {
		// The FXML is loaded while the object is being built, so the controller exists and its
		// fields are injected before any setter can be called.
		setFXMLLoader();
	}

	/**
	 * Called to retrieve the ZalrotroController
	 * @return The ZalrotroController
	 */
   
	public ZalrotroController getZalrotroController() {
		if (controller != null) {
			return controller;
		}
		// The casts in setModel and the listener methods rely on this being the only type that
		// controller is ever given.
		return controller =  new TaxReturnIDS0006ForeignCountryController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006ForeignCountry.fxml"));

	  fxmlLoader.setRoot(this);
	  // getZalrotroController is called before load so that the FXML binds to the same controller
	  // the setters cast later.
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
    
  /**
   * Works only after construction has loaded the FXML, because before that the controller field
   * may still be null.
   */
  public void setModel(IDS0006ForeignCountries fc) throws Exception {
	  ((TaxReturnIDS0006ForeignCountryController) controller).setModel(fc);
  }
  
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnIDS0006ForeignCountryController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
		((TaxReturnIDS0006ForeignCountryController) controller).addDeleteListener(deleteListener);
  }

	
}
