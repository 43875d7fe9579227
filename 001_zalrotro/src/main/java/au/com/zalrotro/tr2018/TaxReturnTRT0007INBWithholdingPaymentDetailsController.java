/*
 * Backs one withholding payment entry with six amount widgets: three tax withheld amounts and
 * three payment amounts. In initialize, each widget that FXML injected gets a forwarder, and every
 * forwarder passes its text changes to the one listener held in changeListener. getGross and
 * getTax read the widgets when they are called and sum them, with an empty widget counted as
 * absent rather than as zero. Only 5% of the lump sum B payment goes into the gross total.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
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

public class TaxReturnTRT0007INBWithholdingPaymentDetailsController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelTwoDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS;
	@FXML
	private ZalrotroLabelTwoDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount_JAUS;
	@FXML
	private ZalrotroLabelTwoDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber Remuneration_IndividualNonBusinessGross_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumA_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumB_Amount_JAUS;
	@FXML
	private Button deleteButton;
	
	/**
	 * One listener slot shared by all six forwarders. While it is null, edits are dropped. Each
	 * forwarder reads this field at the moment a change fires, so a listener set after initialize
	 * still receives every later edit.
	 */
	protected ChangeListener<String> changeListener = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// A field is null when the loaded FXML has no element with a matching fx:id. Skipping it
		// avoids a NullPointerException during FXML loading.
		if (IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS != null) {
		    // Each of the six blocks has the same shape. Only the widget it is attached to
		    // differs.
		    IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount_JAUS != null) {
		    IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount_JAUS != null) {
		    IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (Remuneration_IndividualNonBusinessGross_Amount_JAUS != null) {
	    	Remuneration_IndividualNonBusinessGross_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    	
	    }
	    if (Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumA_Amount_JAUS != null) {
	    	Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumA_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });

	    	
	    }
	    if (Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumB_Amount_JAUS != null) {
	    	Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumB_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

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
	 * Replaces any earlier listener instead of adding one. Passing null silences all six widgets.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Adds the handler and keeps any earlier ones, so each call registers one more handler.
	 * deleteButton must have been injected by FXML before this is called.
	 */
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
	}

	/**
	 * Treats null as "no value": it returns the other operand, and it returns null only when both
	 * are null. For example, (null, 3.0) gives 3.0 and (2.0, 3.0) gives 5.0.
	 */
	private Double addDouble(Double d1, Double d2) {
		if (d2 == null) {
			return d1;
		} else if (d1 == null) {
			return d2;
		}
		return ((Double) d1) + ((Double) d2);
	}
	
	/**
	 * Reads the widget's current value, then follows the same null rules as the two-Double
	 * overload.
	 */
	private Double addDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) {
			return d;
		} else if (d == null) {
			return result;
		}
		return ((Double) d) + ((Double) result);
	}
	
	/**
	 * Adds the gross amount, lump sum A and 5% of lump sum B, and returns null only when all three
	 * are empty. For example, 1000, 200 and 400 give 1000 + 200 + 20 = 1220.
	 */
	public Double getGross() {
		Double total = null;
		total = addDouble(total, Remuneration_IndividualNonBusinessGross_Amount_JAUS.getDouble());
		total = addDouble(total, Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumA_Amount_JAUS.getDouble());
		// Only 5% of lump sum B counts towards the gross amount
		Double fivepercent = Remuneration_UnusedAnnualLongServiceLeavePaymentLumpSumB_Amount_JAUS.getDouble();
		// The null check comes before the multiplication because unboxing a null Double would
		// throw.
		if (fivepercent != null) {
			fivepercent = ((Double) fivepercent) * 0.05;
		}
		total =  addDouble(total, fivepercent);
		return total;
	}

	/**
	 * Sums the three withheld amounts with the same null rules. For example, 100.50, an empty
	 * field and 20.25 give 120.75, and three empty fields give null.
	 */
	public Double getTax() {
		Double total = null;
		total = addDouble(total, IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS.getDouble());
		total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount_JAUS.getDouble());
		total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount_JAUS.getDouble());
		return total;
	}

}
