/*
 * Backs one withholding payment entry with a tax withheld widget and four taxable component
 * widgets. initialize attaches a forwarder to each injected widget, and every forwarder passes
 * edits to one shared, replaceable listener. getGross adds the four component amounts at full
 * value, with empty widgets treated as absent, and getTax returns the withheld amount alone.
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

public class TaxReturnTRT0007SISWithholdingPaymentDetailsController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelTwoDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS_LS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS_LS;
	@FXML
	private Button deleteButton;
	
	/**
	 * One listener slot for all five forwarders. It is read at change time, so setting it after
	 * initialize works, and while it is null, edits are dropped.
	 */
	protected ChangeListener<String> changeListener = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// A widget with no matching fx:id stays null and is skipped, so initialize does not throw.
		// The five blocks below differ only in the widget they attach to.
		if (IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS != null) {
		    IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS != null) {
			IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS != null) {
			IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS_LS != null) {
			IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS_LS.setSingleChangeListener(new ChangeListener<String>() {

				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (changeListener != null) {
						changeListener.changed(observable, oldValue, newValue);
					}
				}
		    	
		    });
	    }
		if (IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS_LS != null) {
			IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS_LS.setSingleChangeListener(new ChangeListener<String>() {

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
	 * Replaces any earlier listener, and passing null stops all forwarding.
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
	 * Treats null as missing: it returns the other value, or null when both are absent. For
	 * example, (null, 5.0) gives 5.0 and (2.0, 5.0) gives 7.0.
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
	 * Reads the widget's value first, then follows the same null rules as the two-Double overload.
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
	 * Sums the four component amounts with no scaling. For example, 1000, an empty field, 300 and
	 * 50 give 1350. The result is null only when all four are empty.
	 */
	public Double getGross() {
		Double total = null;
		total = addDouble(total, IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS.getDouble());
		total = addDouble(total, IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS.getDouble());
		total = addDouble(total, IncomeTax_Superannuation_TaxableComponentTaxedElement_Amount_JAUS_LS.getDouble());
		total = addDouble(total, IncomeTax_Superannuation_TaxableComponentUntaxedElement_Amount_JAUS_LS.getDouble());
		return total;
	}

	/**
	 * Unlike getGross, this reads a single widget, so it returns that widget's value or null.
	 */
	public Double getTax() {
		return IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount_JAUS.getDouble();
	}

}
