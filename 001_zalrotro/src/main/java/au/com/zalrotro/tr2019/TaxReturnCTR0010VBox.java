/*
 * Reuses the CTR0009 container but swaps in taxReturnCTR0010.fxml and a TaxReturnCTR0010Controller
 * by overriding the controller factory and the FXML loading step. The constructor only hands the
 * error display to the parent.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnCTR0009VBox;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnCTR0010VBox extends TaxReturnCTR0009VBox {
	
	public TaxReturnCTR0010VBox(ErrorDisplay errorDisplay) throws Exception {
		super(errorDisplay);
	}

	@Override
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		// Reuses an existing controller, so the FXML loader and later calls see one instance.
		if (controller != null)
			return controller;
		controller = new TaxReturnCTR0010Controller(errorDisplay);
		return controller;
	}

	@Override
	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		FXMLLoader fxmlLoader =
    			new FXMLLoader(getClass().getResource("taxReturnCTR0010.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
	}

}
