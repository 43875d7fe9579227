/*
 * Holds a single deduction amount widget. Each text change goes to one replaceable listener, and
 * the raw value is exposed through getGross. The delete button accepts any number of handlers.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnTRT0007OtherDeductionController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber Expense_DeductibleOther_Amount_JAUS;
	@FXML
	private Button deleteButton;
	
	/**
	 * Read at each change, so a listener set after initialize still takes effect. While it is
	 * null, edits are ignored.
	 */
	protected ChangeListener<String> changeListener = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// The widget is null if the FXML has no matching fx:id. The guard keeps initialize from
		// throwing.
		if (Expense_DeductibleOther_Amount_JAUS != null) {
			Expense_DeductibleOther_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
	}

	/**
	 * Replaces the previous listener rather than adding another one.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Each call adds one more handler, and deleteButton must already be injected.
	 */
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
	}
		
	/**
	 * Returns the widget's value unchanged, or null when it is empty.
	 */
	public Double getGross() {
		return Expense_DeductibleOther_Amount_JAUS.getDouble();
	}

}
