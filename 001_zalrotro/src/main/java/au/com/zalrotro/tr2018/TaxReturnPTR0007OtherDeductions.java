/*
 * Builds a titled pane for one other-deductions entry from its FXML layout. It exposes the
 * controller's amount, change listener and delete button to whatever panel holds it. The
 * controller is created lazily and attached before the load, so every forwarding call made after
 * construction finds it set.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnPTR0007OtherDeductions extends ZalrotroTitledPane {

	public TaxReturnPTR0007OtherDeductions() throws Exception {
		super();
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null)
			return controller;
		return controller = new TaxReturnPTR0007OtherDeductionsController();
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnPTR0007OtherDeductions.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
	    fxmlLoader.load();
	}

	/**
	 * Replaces any earlier listener, so only one outer listener hears amount edits.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnPTR0007OtherDeductionsController)controller).setSingleChangeListener(changeListener);
	}

	/**
	 * Each call adds one more handler to the entry's delete button.
	 */
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		((TaxReturnPTR0007OtherDeductionsController)controller).addDeleteListener(deleteListener);
	}

	/**
	 * Returns the deduction amount as the controller's amount field reports it.
	 */
	public Double getGross() {
		return ((TaxReturnPTR0007OtherDeductionsController)controller).getGross();
	}

}
