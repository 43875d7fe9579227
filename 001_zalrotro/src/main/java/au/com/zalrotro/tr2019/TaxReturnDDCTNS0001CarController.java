/*
 * Drives the form for one car deduction entry: FXML injects the input fields, initialize attaches
 * change listeners, and each listener recomputes a derived amount. Editing business kilometres
 * recomputes the cents-per-km amount. Editing the percent, logbook amount or depreciation
 * recomputes the logbook claimable amount. Changing the method code clears the other method's
 * fields and recomputes the chosen one. Results are written back as two-decimal strings, or null
 * when an input is missing.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.ZalrotroLabelCarCalculationMethodCodeCombo;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.util.Pair;

public class TaxReturnDDCTNS0001CarController extends ZalrotroTitledPaneController {
	@FXML
	private Button deleteButton;

	protected ChangeListener<String> changeListener = null;
	protected EventHandler<ActionEvent> deleteListener = null;
	/**
	 * Formats with at least one integer digit and exactly two decimals, so 0.5 becomes 0.50 and
	 * 1020 becomes 1020.00.
	 */
	private NumberFormat format2dp = new DecimalFormat("#0.00");
	
	@FXML
	protected ZalrotroLabelCarCalculationMethodCodeCombo IncomeTax_Deduction_CarCalculationMethod_Code;
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_CarBusinessKilometres_Number;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CarCentsPerKmClaimable_Amount;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CarLogBookMethod_Amount;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CarLogBookMethodClaimable_Amount;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Each listener is attached only when FXML injected that field, so a layout without the
		// control skips its wiring instead of failing here.
		if (IncomeTax_Deduction_CarCalculationMethod_Code != null)
			IncomeTax_Deduction_CarCalculationMethod_Code.setSingleComboChangeListener(
				new ChangeListener<Pair<String,String>>() {
			@Override
			public void changed(ObservableValue<? extends Pair<String,String>> observable, Pair<String,String> oldValue, Pair<String,String> newValue) {
				setMethod();
			}
		});
		if (IncomeTax_Deduction_CarBusinessKilometres_Number != null)
			IncomeTax_Deduction_CarBusinessKilometres_Number.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				calculateCentsPerKmAmount();
			}
		});
		if (IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent != null)
			IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				calculateLogBookAmount();
			}
		});
		if (IncomeTax_Deduction_CarLogBookMethod_Amount != null)
			IncomeTax_Deduction_CarLogBookMethod_Amount.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				calculateLogBookAmount();
			}
		});
		if (IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount != null)
			IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				calculateLogBookAmount();
			}
		});
	}

	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Registers with addEventHandler, so each call adds another handler and earlier ones stay.
	 * deleteButton must already be injected, so call this after the FXML has loaded.
	 */
	public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
		deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
	}
	
	/**
	 * Adds two nullable values, treating null as absent: null and 5.0 gives 5.0, both null gives
	 * null, and 2.0 and 3.0 gives 5.0.
	 */
	public Double addDouble(Double d1, Double d2) {
		if (d1 == null)
			return d2;
		if (d2 == null)
			return d1;
		return d1 + d2;
	}

	/**
	 * Multiplies the kilometres by 0.68 and shows the result to two decimals: 1500 gives 1020.00
	 * and 3 gives 2.04. With no kilometre value the claimable amount is cleared.
	 */
	protected void calculateCentsPerKmAmount() {
		Double d = IncomeTax_Deduction_CarBusinessKilometres_Number.getDouble();
		if (d != null)
			IncomeTax_Deduction_CarCentsPerKmClaimable_Amount.setZalrotroElementValue(format2dp.format(d.doubleValue() * 0.68));
		else
			IncomeTax_Deduction_CarCentsPerKmClaimable_Amount.setZalrotroElementValue(null);
	}
	
	/**
	 * Computes percent times the sum of the logbook amount and depreciation, divided by 100. For
	 * example, 75 with 4000 and 1000 gives 3750.00, and 50 with only 2000 depreciation gives
	 * 1000.00. The result is cleared if the percent is missing or both amounts are.
	 */
	protected void calculateLogBookAmount() {
		Double d = IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent.getDouble();
		if (d != null) {
			Double total = IncomeTax_Deduction_CarLogBookMethod_Amount.getDouble();
			total = addDouble(total, IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount.getDouble());
			if (total == null)
				IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue(null);
			else 
				IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue(format2dp.format((d.doubleValue() * total.doubleValue()) / 100.0));
		} else
			IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue(null);
	}
	
	/**
	 * Only the exact texts Cents per kilometre and Logbook act; a null, empty or other value
	 * leaves every field as it is.
	 */
	protected void setMethod() {
		String method = IncomeTax_Deduction_CarCalculationMethod_Code.getZalrotroElementValue();
		if ((method != null) && !method.isEmpty()) {
			if (method.equals("Cents per kilometre")) {
				// Switching to cents per kilometre blanks all logbook inputs and their result,
				// then recomputes from the kilometres still entered.
				IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent.setZalrotroElementValue(null);
				IncomeTax_Deduction_CarLogBookMethod_Amount.setZalrotroElementValue(null);
				IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount.setZalrotroElementValue(null);
				IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue(null);
				calculateCentsPerKmAmount();
			} else if (method.equals("Logbook")) {
				// Switching to logbook blanks the kilometres and their result, then recomputes
				// from any logbook inputs.
				IncomeTax_Deduction_CarBusinessKilometres_Number.setZalrotroElementValue(null);
				IncomeTax_Deduction_CarCentsPerKmClaimable_Amount.setZalrotroElementValue(null);
				calculateLogBookAmount();
			}
		}
	}
}
