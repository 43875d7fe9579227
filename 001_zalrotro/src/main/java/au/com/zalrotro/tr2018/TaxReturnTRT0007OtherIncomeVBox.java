/*
 * Wraps one income entry: it loads its FXML layout with this pane as root during construction and
 * delegates listener and value calls to its controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnTRT0007OtherIncomeVBox extends ZalrotroTitledPane {

	/**
	 * Loading in the constructor means the controller is fully set up before any caller can use
	 * it.
	 */
	public TaxReturnTRT0007OtherIncomeVBox () throws Exception {
		super();
		setFXMLLoader();
	}
	
	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null) {
			return controller;
		}
		return controller = new TaxReturnTRT0007OtherIncomeController();
	}
	
	/**
	 * Uses a resource in this class's package. The controller is assigned before load() so that
	 * injection and initialize reach it.
	 */
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTRT0007OtherAustralianIncome.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	/**
	 * Casts are valid because getZalrotroController only ever creates this controller type.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnTRT0007OtherIncomeController) controller).setSingleChangeListener(changeListener);
	}
	
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		((TaxReturnTRT0007OtherIncomeController) controller).addDeleteListener(deleteListener);
	}
	
	/**
	 * Returns null when the income amount is empty.
	 */
	public Double getGross() {
		return ((TaxReturnTRT0007OtherIncomeController) controller).getGross();
	}
	
}
