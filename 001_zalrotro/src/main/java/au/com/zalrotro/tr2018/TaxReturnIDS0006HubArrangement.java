/*
 * Titled-pane widget whose constructor loads its FXML with this object as root and a
 * TaxReturnIDS0006HubArrangementController as controller. Because the load happens during
 * construction, the controller exists before the forwarding methods below cast it and call it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0006HubArrangement extends ZalrotroTitledPane {
	
	public TaxReturnIDS0006HubArrangement() throws Exception {
		setFXMLLoader();
	}

	/**
	 * Called to retrieve the ZalrotroController
	 * @return The ZalrotroController
	 */
   
	public ZalrotroController getZalrotroController() {
		// Creates the controller lazily and only once; later calls return the same instance, so
		// the FXML bindings and the casts act on one object.
		if (controller != null) {
			return controller;
		}
		return controller =  new TaxReturnIDS0006HubArrangementController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006HubArrangement.fxml"));

	  fxmlLoader.setRoot(this);
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
    
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnIDS0006HubArrangementController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
		((TaxReturnIDS0006HubArrangementController) controller).addDeleteListener(deleteListener);
  }

	
}
