/*
 * Overrides the earlier form's controller and FXML hooks so that it loads taxReturnSMSF0009.fxml
 * with a TaxReturnSMSF0009Controller, while the parent constructor does the setup.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnSMSF0008VBox;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnSMSF0009VBox extends TaxReturnSMSF0008VBox {
	public TaxReturnSMSF0009VBox(ErrorDisplay errorDisplay) throws Exception {
		super(errorDisplay);
	}

	@Override
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		if (controller != null) {
			return controller;
		}

		controller = new TaxReturnSMSF0009Controller(errorDisplay);
		return controller;
	}

	@Override
	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnSMSF0009.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is set before load() so that its added @FXML fields are injected.
		fxmlLoader.setController(getZalrotroController(errorDisplay));
		fxmlLoader.load();
	}
}
