/*
 * Titled-pane widget for one restructuring event. Construction loads its FXML with this object as
 * root and a TaxReturnIDS0006RestructuringEventController as controller. The listener methods then
 * cast that stored controller and forward their arguments to it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0006RestructuringEvent extends ZalrotroTitledPane {
	
	public TaxReturnIDS0006RestructuringEvent() throws Exception {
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
		// Created on the first call only, so the loader and the casts below share one controller.
		return controller = new TaxReturnIDS0006RestructuringEventController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006RestructuringEvent.fxml"));

	  fxmlLoader.setRoot(this);
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
    
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnIDS0006RestructuringEventController) controller).setSingleChangeListener(changeListener);
    }
    
    /**
     * Each call adds another handler to the pane's delete button, and earlier handlers stay
     * registered.
     */
    public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
		((TaxReturnIDS0006RestructuringEventController) controller).addDeleteListener(deleteListener);
  }

	
}
