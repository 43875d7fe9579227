/*
 * Titled-pane widget for internally recorded dealings. Its constructor loads the FXML with this
 * object as root and a TaxReturnIDS0006InternallyRecordedDealingsController as controller. Its
 * public methods pass listeners straight to that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0006InternallyRecordedDealings extends ZalrotroTitledPane {
	
	public TaxReturnIDS0006InternallyRecordedDealings() throws Exception {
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
		return controller =  new TaxReturnIDS0006InternallyRecordedDealingsController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006InternallyRecordedDealings.fxml"));

	  fxmlLoader.setRoot(this);
	  // The controller is created here, before load, so FXML injection and the later casts in the
	  // listener methods reach the same instance.
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
    
    /**
     * Replaces the controller's single stored change listener rather than adding another one.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnIDS0006InternallyRecordedDealingsController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
		((TaxReturnIDS0006InternallyRecordedDealingsController) controller).addDeleteListener(deleteListener);
  }

	
}
