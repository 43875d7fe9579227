/*
 * Drives the PAYG instalment part of a form. setPAYGIObligationModel fills the heading and the two
 * code combos from a PAYGIObligation. updateTotals works out the calculated instalment and the
 * amount payable from the chosen reporting option and variation reason, and enables or clears the
 * fields that depend on them. Listeners added in initialize rerun updateTotals whenever a combo or
 * an editable amount or rate changes, then notify the one outside listener. Once setDocumentStatus
 * has been given "lodge_complete", updateTotals leaves every field alone, and the getters read
 * amounts back as doubles.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.PAYGIObligation;
import au.com.zalrotro.trn.TaxRate;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalNumber;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.util.Pair;

public class PAYGIObligationController extends ZalrotroBranchController {
	@FXML
    private Label error_message;
	
	@FXML
	private Label page_heading;

	@FXML
	private ZalrotroLabelBlankNoYesCombo IncomeTax_LiabilityVariationReason_Code;

	@FXML
	private ZalrotroLabelBlankNoYesCombo IncomeTax_SelectedReportingOption_Code;
	
	@FXML
	private ZalrotroLabelLabel ATO_IncomeTax_Liability_Amount;
	
	@FXML
	private ZalrotroLabelZeroDecimalNumber Estimation_IncomeTax_Liability_Amount;
	
	@FXML
	private ZalrotroLabelZeroDecimalNumber Variation_IncomeTax_Liability_Amount;
	
	@FXML
	private ZalrotroLabelLabel Calculation_IncomeTax_Liability_Amount;
	
	@FXML
	private ZalrotroLabelLabel IncomeTax_InstalmentPayable_Amount;
	
	@FXML
	private ZalrotroLabelZeroDecimalNumber IncomeTax_InstalmentClaimableCredits_Amount;
	
	@FXML
	private ZalrotroLabelLabel IT_CompanyAndSuperDeferredLiabilityInstalment_Amount;
	
	@FXML
	private ZalrotroLabelOnly IncomeTax_MessageBeforeAmount_Text;
	
	@FXML
	private ZalrotroLabelOnly IncomeTax_MessageAfterAmount_Text;
	
	@FXML
	private ZalrotroLabelZeroDecimalNumber IncomeTax_InstalmentIncome_Amount;

	@FXML
	private ZalrotroLabelOnly IncomeTax_MessageBeforeRate_Text;
	
	@FXML
	private ZalrotroLabelOnly IncomeTax_MessageAfterRate_Text;

	@FXML
	private ZalrotroLabelLabel ATO_TaxRate_Designation_Rate; 

	@FXML
	private ZalrotroLabelText BV_TaxRate_Designation_Rate;
	
	/**
	 * Formats the heading dates, turning an ISO yyyy-MM-dd value into day, abbreviated month name
	 * and four-digit year. Month names follow the default locale.
	 */
	private DateTimeFormatter outputDateFormatter;
	private PAYGIObligation paygiObligation = null;
	/**
	 * The single outside listener. It is called with a null observable and the same obligation as
	 * both old and new value, so it learns only that something changed, not what.
	 */
	private ChangeListener<PAYGIObligation> changeListener = null;
	/**
	 * Compared against "lodge_complete" in updateTotals; null means editing is allowed.
	 */
	private String status;

	
	public PAYGIObligationController() {
		outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Listen to changes and update the total amounts payable and liability amounts.
		ChangeListener clp = new ChangeListener<Pair<String, String>>() {
			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue) {
				updateTotals();
				if( changeListener != null ) {
					// Totals are updated before the outside listener is called, so the listener
					// sees the new payable amount.
					changeListener.changed(null, paygiObligation, paygiObligation);
				}
			}
		};

		// Add the string change listener to the area where it is needed to link up functions.
		IncomeTax_SelectedReportingOption_Code.setSingleChangeListener(clp);
		IncomeTax_LiabilityVariationReason_Code.setSingleChangeListener(clp);
		
		ChangeListener cl = new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				updateTotals();
				if( changeListener != null ) {
					changeListener.changed(null, paygiObligation, paygiObligation);
				}
			}
		};

		// Add the string change listener to the area where it is needed to link up functions.
		BV_TaxRate_Designation_Rate.addTextChangeListener(cl);		
		// Only these four text inputs, plus the two combos, trigger a recalculation.
		Variation_IncomeTax_Liability_Amount.addTextChangeListener(cl);
		IncomeTax_InstalmentIncome_Amount.addTextChangeListener(cl);
		IncomeTax_InstalmentClaimableCredits_Amount.addTextChangeListener(cl);

	}
	
	public void setSingleChangeListener(ChangeListener<PAYGIObligation> changeListener) {
		this.changeListener = changeListener;
	}
	
	public void setPAYGIObligationModel(PAYGIObligation paygiObligation) {
		this.paygiObligation = paygiObligation;
		
		String startDate = paygiObligation.getStartDate();
		String endDate = paygiObligation.getEndDate();
		// The heading changes only when both dates are present. A date not in ISO form makes
		// LocalDate.parse throw out of this method before the combos are filled.
		if (startDate != null && endDate != null) {
			LocalDate ld = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE);
			String formattedStartDate = ld.format(outputDateFormatter);
			ld = LocalDate.parse(endDate, DateTimeFormatter.ISO_DATE);
			String formattedEndDate = ld.format(outputDateFormatter);
			page_heading.setText("PAYGI obligation from " + formattedStartDate + " to " + formattedEndDate);
		}
		
		// Create a list of the values and store the text to select or get the data.
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String,String>>();
		// The blank first entry means no variation, and updateTotals treats an empty or null code
		// as the ATO rate case.
		pairs.add(new Pair<String,String>("",""));
		pairs.add(new Pair<String,String>("21","21 - Change in investments"));
		pairs.add(new Pair<String,String>("22","22 - Current business structure not continuing"));
		pairs.add(new Pair<String,String>("23","23 - Significant change in trading conditions"));
		pairs.add(new Pair<String,String>("24","24 - Internal business restructure"));
		pairs.add(new Pair<String,String>("25","25 - Change in legislation or product mix"));
		pairs.add(new Pair<String,String>("26","26 - Financial market changes"));
		pairs.add(new Pair<String,String>("27","27 - Use of income tax losses"));
		pairs.add(new Pair<String,String>("28","28 - Entering STS"));
		pairs.add(new Pair<String,String>("29","29 - Exiting STS"));
		pairs.add(new Pair<String,String>("33","33 - Consolidations"));
		
		// Create an observable list with the new values.
		ObservableList<Pair<String,String>> olPairs = FXCollections.observableList(pairs);
		// Store the list of items into the combo box.
		IncomeTax_LiabilityVariationReason_Code.setItems(olPairs);
		
		String selectedValue = paygiObligation.getLiabilityVariationReasonCode();
		IncomeTax_LiabilityVariationReason_Code.setZalrotroElementValue(selectedValue);

		pairs = new ArrayList<Pair<String,String>>();
		String options = paygiObligation.getAvailableReportingOptionsText();
		// The obligation lists its allowed options as comma-separated codes, so "0,2" offers only
		// None and Rate. Tokens other than 0, 1 and 2, including padded ones such as " 1", are
		// skipped, and this list has no blank entry.
		String optionsarray[] = options.split(",");
		for (String anoption : optionsarray) {
			if ("0".equals(anoption)) {
				pairs.add(new Pair<String,String>("0","0 - None"));
			} else if ("1".equals(anoption)) {
				pairs.add(new Pair<String,String>("1","1 - Amount"));
			} else if ("2".equals(anoption)) {
				pairs.add(new Pair<String,String>("2","2 - Rate"));				
			}
		}
		
		olPairs = FXCollections.observableList(pairs);
		IncomeTax_SelectedReportingOption_Code.setItems(olPairs);
		selectedValue = paygiObligation.getSelectedReportingOptionCode();
		IncomeTax_SelectedReportingOption_Code.setZalrotroElementValue(selectedValue);
				
	
		try {
			// Both the ATO and the BV tax rate entries are created if absent and typed as
			// Instalment. A failure here is shown but does not undo the combo setup above.
			TaxRate tr = paygiObligation.getOrAddATOTaxRate();
			if (tr != null) {
				tr.setTaxRateTypeCode("Instalment");
			}
			tr = paygiObligation.getOrAddBVTaxRate();
			if (tr != null) {
				tr.setTaxRateTypeCode("Instalment");
			}
		} catch (Exception e) {
			e.printStackTrace();
	        error_message.setText(e.getMessage());
		}
	}
	
	public void setDocumentStatus(String status) {
		this.status = status;
	}
	
	public void updateTotals() {
		// A lodged document must not change, so no field is recalculated, cleared or toggled.
		if( status != null && status.equals("lodge_complete") ) {
			// Do not modify the document once it has been lodged.
			return;
		}
		String liabilityVariationCode = IncomeTax_LiabilityVariationReason_Code.getZalrotroElementValue();		
		// With no variation reason, the ATO rate drives the calculation and the BV rate is
		// cleared. For example, rate 4.5 and income 10001 give 450.045, shown as 450 because
		// intValue drops the fraction.
		if ( liabilityVariationCode == null || liabilityVariationCode.isEmpty()) {
			Double rate = convertToDouble(ATO_TaxRate_Designation_Rate.getZalrotroElementValue());
			Double amount = convertToDouble(IncomeTax_InstalmentIncome_Amount.getZalrotroElementValue());
			Double calcedInstalment = rate * amount / 100.0d;
			// Remove the decimal, we do not want cents.
			Calculation_IncomeTax_Liability_Amount.setText("" + calcedInstalment.intValue());
			BV_TaxRate_Designation_Rate.setDisable(true);
			BV_TaxRate_Designation_Rate.setText(null);
		} else {
			// With a variation reason, the BV rate is used instead and unlocked for editing. A
			// blank rate counts as 0, which makes the calculated amount 0.
			Double rate = convertToDouble(BV_TaxRate_Designation_Rate.getZalrotroElementValue());
			Double amount = convertToDouble(IncomeTax_InstalmentIncome_Amount.getZalrotroElementValue());
			Double calcedInstalment = rate * amount / 100.0d;
			// Remove the decimal, we do not want cents.
			Calculation_IncomeTax_Liability_Amount.setText("" + calcedInstalment.intValue());
			BV_TaxRate_Designation_Rate.setDisable(false);
		}
		
		
		String reportingOption = IncomeTax_SelectedReportingOption_Code.getZalrotroElementValue();
		// The reporting option then decides which amount becomes payable, and it can reverse the
		// BV rate state set above. A blank option, 0 or 1 disables the rate again, and option 2
		// enables it.
		if (reportingOption == null || reportingOption.isEmpty() || reportingOption.equals("0") || reportingOption.equals("1")) {			
			// Disable calculation method override.
			BV_TaxRate_Designation_Rate.setDisable(true);
			BV_TaxRate_Designation_Rate.setText(null);
			
			// For options other than 2, no variation copies the ATO liability into the payable
			// amount and clears the variation and estimation inputs. A variation reason makes the
			// typed variation amount the payable one.
			if ( liabilityVariationCode == null || liabilityVariationCode.isEmpty()) {
				// Set the payable to be the amount calculated by the ATO
				IncomeTax_InstalmentPayable_Amount.setText(ATO_IncomeTax_Liability_Amount.getText());
				Variation_IncomeTax_Liability_Amount.setDisable(true);
				Variation_IncomeTax_Liability_Amount.setText(null);
				Estimation_IncomeTax_Liability_Amount.setDisable(true);
				Estimation_IncomeTax_Liability_Amount.setText(null);
			} else {
				// Some kind of override was entered, use it.
				IncomeTax_InstalmentPayable_Amount.setText(Variation_IncomeTax_Liability_Amount.getText());
				Variation_IncomeTax_Liability_Amount.setDisable(false);
				Estimation_IncomeTax_Liability_Amount.setDisable(false);
			}
		} else {
			// Option 2 pays the calculated amount: code 23 with BV rate 3 and income 20000 gives
			// 600 payable. The variation and estimation inputs are cleared and locked in this
			// case.
			Variation_IncomeTax_Liability_Amount.setDisable(true);
			Variation_IncomeTax_Liability_Amount.setText(null);
			Estimation_IncomeTax_Liability_Amount.setDisable(true);
			Estimation_IncomeTax_Liability_Amount.setText(null);

			// Enable calculation method override.
			BV_TaxRate_Designation_Rate.setDisable(false);
			IncomeTax_InstalmentPayable_Amount.setText(Calculation_IncomeTax_Liability_Amount.getText());
		}
	}

	/**
	 * Any text that Double.parseDouble rejects, such as "1,000", becomes 0.0 instead of an error,
	 * the same as null or empty text.
	 */
	private Double convertToDouble(String value) {
		if (value == null || value.isEmpty()) {
			return 0.0d;
		}
		try {
			return Double.parseDouble(value);		
		} catch (Exception e) {
			return 0.0d;			
		}
	}
	
	/**
	 * Each getter parses the field's current text through convertToDouble, so a blank or
	 * unreadable amount reads as 0.0. The payable value is whatever the last updateTotals run
	 * left.
	 */
	public Double getIncomeTax_InstalmentPayable_Amount() {
		return convertToDouble(IncomeTax_InstalmentPayable_Amount.getZalrotroElementValue());
	}

	public Double getIncomeTax_InstalmentClaimableCredits_Amount() {
		return convertToDouble(IncomeTax_InstalmentClaimableCredits_Amount.getZalrotroElementValue());
	}	

	/**
	 * This amount is only read in this class; updateTotals never writes it.
	 */
	public Double getIT_CompanyAndSuperDeferredLiabilityInstalment_Amount() {
		return convertToDouble(IT_CompanyAndSuperDeferredLiabilityInstalment_Amount.getZalrotroElementValue());
	}	
	
}
