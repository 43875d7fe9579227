/*
 * Backs one entry holding an income amount widget. It forwards each text change to a single
 * replaceable listener and returns the current value through getGross. The delete button can take
 * several handlers.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnTRT0007OtherIncomeController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelZeroDecimalNumber Income_Other_Amount_JAUS;
	@FXML
	private Button deleteButton;
	
	/**
	 * Checked at each change rather than captured in initialize, so a listener set later still
	 * applies. While it is null, changes are dropped.
	 */
	protected ChangeListener<String> changeListener = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Missing injection leaves this field null. The guard keeps FXML loading from failing.
		if (Income_Other_Amount_JAUS != null) {
			Income_Other_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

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
	 * Overwrites any earlier listener, and null turns forwarding off.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Adds to the existing handlers, and deleteButton must already be injected.
	 */
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
	}
		
	/**
	 * Gives the widget's value as is, or null when the field is empty.
	 */
	public Double getGross() {
		return Income_Other_Amount_JAUS.getDouble();
	}

}
