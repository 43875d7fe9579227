/*
 * Relays edits of one deduction amount to a single outer listener, wires outside handlers onto the
 * delete button, and reads the amount back. initialize installs one fixed inner listener on the
 * amount field. That listener reads the changeListener field on every change, so a listener set
 * after initialize still gets later edits. While no listener is set, edits are ignored.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnPTR0007OtherDeductionsController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOther_Amount_JAUS;

	@FXML
	private Button deleteButton;

	// The top level change listener for this branch.
	protected ChangeListener<String> changeListener = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		if (Expense_DeductibleOther_Amount_JAUS != null) {
			Expense_DeductibleOther_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null)
						changeListener.changed(observable, oldValue, newValue);
				}
			});
		}
	}

	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		// The inner listener installed in initialize looks this field up on each change, so
		// replacing it takes effect at the next edit.
		this.changeListener =  changeListener;
	}

	/**
	 * Handlers are added, not replaced. The button is injected by the FXML load, so this must run
	 * after loading.
	 */
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
	}

	/**
	 * Returns the amount field's own Double value.
	 */
	public Double getGross() {
		return Expense_DeductibleOther_Amount_JAUS.getDouble();
	}

}
