/*
 * Relays edits of one other-income amount to a single outer listener, wires outside handlers onto
 * the delete button, and reads the amount back. initialize installs one fixed inner listener on
 * the amount field. That listener reads the changeListener field on every change, so a listener
 * set later still receives edits. With no listener set, changes go nowhere.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalAmountTR;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnPTR0007OtherIncomeController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Other_Amount_JAUS;

	// The top level change listener for this branch.
	protected ChangeListener<String> changeListener = null;

	@FXML
	private Button deleteButton;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		if (Income_Other_Amount_JAUS != null) {
			Income_Other_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null)
						changeListener.changed(observable, oldValue, newValue);
				}
			});
		}
	}

	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		// Takes effect at the next edit, because the inner listener reads this field on each
		// change.
		this.changeListener =  changeListener;
	}

	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		// Handlers accumulate on the injected button, so this must run after the FXML load.
		deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
	}

	public Double getGross() {
		// Returns the amount field's own Double value.
		return Income_Other_Amount_JAUS.getDouble();
	}

}
