/*
 * Wraps one deduction entry: it loads its FXML layout with this pane as root and passes listener
 * and value calls to the controller it creates.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnTRT0007OtherDeductionVBox extends ZalrotroTitledPane {

	/**
	 * Loading happens during construction, so injection has finished before any delegating method
	 * can be used.
	 */
	public TaxReturnTRT0007OtherDeductionVBox () throws Exception {
		super();
		setFXMLLoader();
	}
	
	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null) {
			return controller;
		}
		return controller = new TaxReturnTRT0007OtherDeductionController();
	}
	
	/**
	 * The file name is resolved next to this class. The controller has to be in place before
	 * load() so the FXML fields and initialize attach to it.
	 */
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTRT0007OtherDeductions.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	/**
	 * Casts are valid because getZalrotroController only ever creates this controller type.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnTRT0007OtherDeductionController) controller).setSingleChangeListener(changeListener);
	}
	
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		((TaxReturnTRT0007OtherDeductionController) controller).addDeleteListener(deleteListener);
	}
	
	/**
	 * Returns null when the deduction amount is empty.
	 */
	public Double getGross() {
		return ((TaxReturnTRT0007OtherDeductionController) controller).getGross();
	}
	
}
