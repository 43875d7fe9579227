/*
 * Titled-pane widget for one transaction type. The constructor loads its FXML with this object as
 * root and a TaxReturnIDS0006TransactionTypeController as controller. setModel and the listener
 * methods then cast the stored controller to that type and forward their arguments.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.IDS0006TransactionType;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0006TransactionType extends ZalrotroTitledPane {
	
	public TaxReturnIDS0006TransactionType() throws Exception {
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
		// Only the first call creates the controller; the FXML loader and every later cast get
		// this same instance.
		return controller =  new TaxReturnIDS0006TransactionTypeController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006TransactionType.fxml"));

	  fxmlLoader.setRoot(this);
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
    
  /**
   * The model is handed over unchanged, and the controller's setModel decides how it is shown.
   */
  public void setModel(IDS0006TransactionType fc) throws Exception {
	  ((TaxReturnIDS0006TransactionTypeController) controller).setModel(fc);
  }
  
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnIDS0006TransactionTypeController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
		((TaxReturnIDS0006TransactionTypeController) controller).addDeleteListener(deleteListener);
  }

	
}
