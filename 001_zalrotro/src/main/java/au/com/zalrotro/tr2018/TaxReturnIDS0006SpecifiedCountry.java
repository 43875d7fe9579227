/*
 * Titled-pane widget for one specified country. Its constructor loads the FXML with this object as
 * root and a TaxReturnIDS0006SpecifiedCountryController as controller. setModel and the listener
 * methods cast that controller and forward to it, so they depend on construction having completed.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.IDS0006SpecifiedCountries;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0006SpecifiedCountry extends ZalrotroTitledPane {
	
	public TaxReturnIDS0006SpecifiedCountry() throws Exception {
		setFXMLLoader();
	}

	/**
	 * Called to retrieve the ZalrotroController
	 * @return The ZalrotroController
	 */
   
	public ZalrotroController getZalrotroController() {
		// Returns the existing controller when one is set, so each widget creates only one
		// instance.
		if (controller != null) {
			return controller;
		}
		return controller =  new TaxReturnIDS0006SpecifiedCountryController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006SpecifiedCountry.fxml"));

	  fxmlLoader.setRoot(this);
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
    
  /**
   * Passing null clears the controller's activity widgets without loading anything.
   */
  public void setModel(IDS0006SpecifiedCountries fc) throws Exception {
	  ((TaxReturnIDS0006SpecifiedCountryController) controller).setModel(fc);
  }
  
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnIDS0006SpecifiedCountryController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
		((TaxReturnIDS0006SpecifiedCountryController) controller).addDeleteListener(deleteListener);
  }

	
}
