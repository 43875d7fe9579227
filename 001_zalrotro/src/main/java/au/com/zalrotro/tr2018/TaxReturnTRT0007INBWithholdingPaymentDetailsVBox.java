/*
 * A titled pane that builds its layout from an FXML file during construction and hands all data
 * access to its one controller. It has no state of its own beyond that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnTRT0007INBWithholdingPaymentDetailsVBox extends ZalrotroTitledPane {

	/**
	 * The FXML is loaded inside the constructor, so the controller's fields are injected and
	 * initialized before the caller gets the object.
	 */
	public TaxReturnTRT0007INBWithholdingPaymentDetailsVBox () throws Exception {
		super();
		setFXMLLoader();
	}
	
	@Override
	public ZalrotroController getZalrotroController() {
		// Creates the controller lazily and then keeps it. Because the same instance is always
		// returned, the loader and the casts below all use one object.
		if (controller != null) {
			return controller;
		}
		return controller = new TaxReturnTRT0007INBWithholdingPaymentDetailsController();
	}
	
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTRT0007INBWithholdingPaymentDetails.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	/**
	 * The cast holds because getZalrotroController only ever creates this controller type, and the
	 * constructor has already created it.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnTRT0007INBWithholdingPaymentDetailsController) controller).setSingleChangeListener(changeListener);
	}
	
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		((TaxReturnTRT0007INBWithholdingPaymentDetailsController) controller).addDeleteListener(deleteListener);
	}
	
	/**
	 * Returns null when every gross amount widget is empty.
	 */
	public Double getGross() {
		return ((TaxReturnTRT0007INBWithholdingPaymentDetailsController) controller).getGross();
	}
	
	public Double getTax() {
		return ((TaxReturnTRT0007INBWithholdingPaymentDetailsController) controller).getTax();
	}

}
