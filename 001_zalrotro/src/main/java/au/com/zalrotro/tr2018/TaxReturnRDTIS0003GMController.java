/*
 * Relays edits of one positive turnover field to a single outer listener and reads its value back.
 * initialize installs a fixed inner listener on the field. That listener reads the changeListener
 * field at each change, so a listener set after initialize still receives later edits, and with
 * none set, changes are ignored.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

public class TaxReturnRDTIS0003GMController extends ZalrotroBranchController {

	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount_GM;

	// The top level change listener for this branch.
	protected ChangeListener<String> changeListener = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		if (TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount_GM != null) {
			TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount_GM.setSingleChangeListener(new ChangeListener<String>() {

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

	/**
	 * Returns the turnover field's own Double value.
	 */
	public Double getGross() {
		return TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount_GM.getDouble();
	}
}
