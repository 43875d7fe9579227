package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Widget whose FXML is bound to a plain ZalrotroBranchController, with no model or listener methods
 * of its own.
 */
public class TaxReturnIDS0006CurrencyCode extends ZalrotroNCVBox {
	
	public TaxReturnIDS0006CurrencyCode() throws Exception {
		// The loader reads this object's class when it runs, so any subclass has to supply a
		// matching FXML resource.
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
		// The controller is made lazily and only once, so the loader and later callers always
		// share the same instance.
		return controller = new ZalrotroBranchController();
	}
		
	/**
	 * Set the FXMLLoader to load this widget
	 * @throws Exception
	 */
	protected void setFXMLLoader() throws Exception {
	  FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0006CurrencyCode.fxml"));

	  // Makes this node the FXML root, so the file's root element has to be a dynamic root for
	  // this type.
	  fxmlLoader.setRoot(this);
	  fxmlLoader.setController(getZalrotroController());
	    
	  fxmlLoader.load();
	}
	
}
