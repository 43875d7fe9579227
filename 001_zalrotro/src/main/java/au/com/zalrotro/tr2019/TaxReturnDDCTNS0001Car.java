/*
 * Builds a JavaFX titled pane for one car entry from taxReturnDDCTNS0001Car.fxml. The constructor
 * loads it with this pane as root and a lazily created TaxReturnDDCTNS0001CarController as
 * controller. The two listener methods cast the inherited controller field and forward to it, so
 * they need construction to have finished.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001Car extends ZalrotroTitledPane {
	public TaxReturnDDCTNS0001Car() throws Exception {
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		// Hands back the cached controller, so one instance serves the loader and later calls.
		if (controller != null)
			return controller;
		controller = new TaxReturnDDCTNS0001CarController();
		return controller;
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader =
				new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001Car.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnDDCTNS0001CarController) controller).setSingleChangeListener(changeListener);
	}
	
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		((TaxReturnDDCTNS0001CarController) controller).addDeleteListener(deleteListener);
	}
}
