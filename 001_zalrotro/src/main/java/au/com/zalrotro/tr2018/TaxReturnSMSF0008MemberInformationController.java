/*
 * Backs one member's section of a fund return form and keeps two derived fields in step with the
 * figures entered around them. Each contribution amount's listener re-sums all thirteen
 * contribution fields into the member total. The opening balance, member total, allocated
 * earnings, rollovers and benefit payments each re-run the closing balance calculation. Blank
 * fields are skipped by null-tolerant add and subtract helpers, so a result is blank only when
 * every one of its inputs is blank. Changes to the closing balance are relayed to one outside
 * listener, which lets an enclosing form react to the new value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalNumber;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

public class TaxReturnSMSF0008MemberInformationController extends ZalrotroBranchController {

	/**
	 * Formats with at least one integer digit, exactly two decimals and no grouping, so 7 becomes
	 * "7.00" and 1234.5 becomes "1234.50".
	 */
	protected NumberFormat format2dp = new DecimalFormat("#0.00");

    /**
     * Shows the order number passed to setReportItemOrderNumber and takes no part in any sum.
     */
    @FXML
    protected ZalrotroLabelLabel Report_ItemOrder_Number;
    
    // first field not holding calculated value
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber OpeningAccountBalance;

    /**
     * Thirteen contribution inputs run from here to TotalOther; each one's listener calls
     * updateTotalContributions, which adds all of them together.
     */
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_EmployerContributions_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_PersonalContributions_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_CapitalGainsTaxSmallBusinessRetirementExemption_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_CapitalGainsTaxSmallBusinessExemption_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_PersonalInjuryElection_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_SpouseAndChildContributions_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_OtherThirdPartyContributions_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_ForeignSuperannuationFundAssessable_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_ForeignSuperannuationFundNonAssessable_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_TransferFromReserveAssessable_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_TransferFromReserveNonAssessable_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_NonComplyingFundsAndPreviouslyNonComplyingFunds_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_TotalOther_Amount;

    
    // Calculated total
    @FXML
    protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationContribution_MemberTotal_Amount;
    /**
     * Added, not subtracted, in updateClosingBalance, so any negative value it holds lowers the
     * closing balance.
     */
    @FXML
	protected ZalrotroLabelTwoDecimalNumber SuperannuationContribution_MemberAllocatedEarningsOrLosses_Amount;
	
    /**
     * Rollover received is added to the closing balance, while rollover paid below is subtracted.
     */
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationRollover_Received_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationRollover_Paid_Amount;

    /**
     * Both benefit payments are subtracted from the closing balance.
     */
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationPayment_BenefitLumpSum_Amount;
    @FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationPayment_BenefitPensions_Amount;

    // Calculated totals
    @FXML
    protected ZalrotroLabelTwoDecimalPositiveNumber SuperannuationBenefit_AccountBalance_Amount_Closing;
    
	/**
	 * Outside listener told of closing-balance changes; it stays null until
	 * setSingleChangeListener is called, and changes made before then are not forwarded.
	 */
	protected ChangeListener<String> changeListener = null;

    /**
     * Registers one listener per input field so each edit refreshes the derived totals; the fields
     * must already be injected from the fxml when this runs.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    	// The closing balance is itself derived, so its listener does no calculation and only
    	// relays the change outward.
    	SuperannuationBenefit_AccountBalance_Amount_Closing.setSingleChangeListener(
    			new ChangeListener<String>() {

					@Override
					public void changed(
							ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						// The field is read at change time rather than captured here, so a
						// listener set after initialize still receives later changes.
						if (changeListener != null) {
			    			changeListener.changed(observable, oldValue, newValue);
						}
					}
    	});
		// Add a listener on the OpeningAccountBalance
    	OpeningAccountBalance.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);

    	SuperannuationContribution_EmployerContributions_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateTotalContributions();
    		}
    	);
    	SuperannuationContribution_PersonalContributions_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateTotalContributions();
    		}
    	);
    	SuperannuationContribution_CapitalGainsTaxSmallBusinessRetirementExemption_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_CapitalGainsTaxSmallBusinessExemption_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_PersonalInjuryElection_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_SpouseAndChildContributions_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_OtherThirdPartyContributions_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_ForeignSuperannuationFundAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_ForeignSuperannuationFundNonAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_TransferFromReserveAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_TransferFromReserveNonAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_NonComplyingFundsAndPreviouslyNonComplyingFunds_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {updateTotalContributions();});
    	SuperannuationContribution_TotalOther_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateTotalContributions();
    		}
    	);

    	// The member total is both the output of updateTotalContributions and an input of
    	// updateClosingBalance, so this listener links the two calculations.
    	SuperannuationContribution_MemberTotal_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);
    	SuperannuationContribution_MemberAllocatedEarningsOrLosses_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);

    	SuperannuationRollover_Received_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);
    	SuperannuationRollover_Paid_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);

    	SuperannuationPayment_BenefitLumpSum_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);
    	SuperannuationPayment_BenefitPensions_Amount.setSingleChangeListener(
    			(observable, oldValue, newValue) -> {
    			updateClosingBalance();
    		}
    	);
    }

	/**
	 * Holds a single listener: a later call replaces the earlier one, and passing null stops
	 * forwarding.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Adds a field's value to a running total where null means blank: a blank field leaves the
	 * total unchanged and a null total takes the field's value, so null plus 5.0 gives 5.0 and 2.0
	 * plus 5.0 gives 7.0.
	 */
	protected Double addDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) {
			return d;
		}
		if (d == null) {
			return result;
		}
		return d + result;
	}
	
	protected Double subtractDouble(Double d, Double d2) {
		Double result = d2;
		if (result == null) {
			return d;
		}
		if (d == null) {
			return -d2;
		}
		return d - d2;
	}
	
	protected Double addDouble(ZalrotroLabelText glt1, ZalrotroLabelText glt2) {
		Double glt1d = glt1.getDouble();
		if (glt1d == null) {
			return glt2.getDouble();
		}
		Double glt2d = glt2.getDouble();
		if (glt2d == null) {
			return glt1d;
		}
		return glt1d + glt2d;
	}
	
	/**
	 * Subtracts a field's value with the same blank handling; when the total is still null the
	 * result is the negated value, so null minus 300.0 gives -300.0 rather than staying blank.
	 */
	protected Double subtractDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) {
			return d;
		}
		if (d == null) {
			return -result;
		}
		return d - result;
	}
	
	protected Double addDouble(Double d, Double dd) {
		if (dd == null) {
			return d;
		}
		if (d == null) {
			return dd;
		}
		return (d + dd);
	}

	/**
	 * Returns null for a blank amount so the target field is cleared instead of showing "0.00".
	 */
	protected String formatTwoDp(Double amount) {
		if (amount == null) {
			return null;
		}
		return format2dp.format(amount);
	}

	/**
	 * Calculates the closing amount:
	 * OpeningBalance
     * + SuperannuationContribution_MemberTotal
     * + SuperannuationContribution_MemberAllocatedEarningsOrLosses
     * + SuperannuationRollover_Received
     * - SuperannuationRollover_Paid
     * - SuperannuationPayment_BenefitLumpSum
     * - SuperannuationPayment_BenefitPensions
	 */
    public void updateClosingBalance() {
    	// Starts as null rather than zero so that a form with every input blank gives a blank
    	// closing balance.
    	Double total = null;

    	total = addDouble(total, OpeningAccountBalance);
    	
    	total = addDouble(total, SuperannuationContribution_MemberTotal_Amount);
    	total = addDouble(total, SuperannuationContribution_MemberAllocatedEarningsOrLosses_Amount);
    	total = addDouble(total, SuperannuationRollover_Received_Amount);
    	// Subtractions follow the additions; if only payments are filled in, the running total
    	// goes negative and the floor below turns it into 0.00.
    	total = subtractDouble(total, SuperannuationRollover_Paid_Amount);
    	total = subtractDouble(total, SuperannuationPayment_BenefitLumpSum_Amount);
    	total = subtractDouble(total, SuperannuationPayment_BenefitPensions_Amount);
    		
		// Null here means every input was blank.
		if (total == null) {
			SuperannuationBenefit_AccountBalance_Amount_Closing.setZalrotroElementValue(null);
		} else {
			// Negative results are floored at zero before display; for example opening 1000,
			// member total 200, earnings -50, rollover paid 300, lump sum 900 and pensions 100
			// give -150, which is shown as "0.00".
			if (total < 0.0d) {
				total = 0.0d;
			}
			SuperannuationBenefit_AccountBalance_Amount_Closing.setZalrotroElementValue(formatTwoDp(total));
		}
    }

    /**
	* Calculates the Total Contribution:
	* SuperannuationContribution_EmployerContributions
    * + SuperannuationContribution_PersonalContributions
    * + SuperannuationContribution_CapitalGainsTaxSmallBusinessRetirementExemption
    * + SuperannuationContribution_CapitalGainsTaxSmallBusinessExemption
    * + SuperannuationContribution_PersonalInjuryElection
    * + SuperannuationContribution_SpouseAndChildContributions
    * + SuperannuationContribution_OtherThirdPartyContributions
    * + SuperannuationContribution_ForeignSuperannuationFundAssessable
    * + SuperannuationContribution_ForeignSuperannuationFundNonAssessable
    * + SuperannuationContribution_TransferFromReserveAssessable
    * + SuperannuationContribution_TransferFromReserveNonAssessable
    * + SuperannuationContribution_NonComplyingFundsAndPreviouslyNonComplyingFunds
    * + SuperannuationContribution_TotalOther
	 */
    public void updateTotalContributions() {
    	// Uses the same blank-aware accumulation as the closing balance, but every step is an
    	// addition, so inputs of 1500.25 and 200.00 with the rest blank are shown as "1700.25".
    	Double total = null;

    	total = addDouble(total, SuperannuationContribution_EmployerContributions_Amount);
    	total = addDouble(total, SuperannuationContribution_PersonalContributions_Amount);
    	total = addDouble(total, SuperannuationContribution_CapitalGainsTaxSmallBusinessRetirementExemption_Amount);
    	total = addDouble(total, SuperannuationContribution_CapitalGainsTaxSmallBusinessExemption_Amount);
    	total = addDouble(total, SuperannuationContribution_PersonalInjuryElection_Amount);
    	total = addDouble(total, SuperannuationContribution_SpouseAndChildContributions_Amount);
    	total = addDouble(total, SuperannuationContribution_OtherThirdPartyContributions_Amount);
    	total = addDouble(total, SuperannuationContribution_ForeignSuperannuationFundAssessable_Amount);
    	total = addDouble(total, SuperannuationContribution_ForeignSuperannuationFundNonAssessable_Amount);
    	total = addDouble(total, SuperannuationContribution_TransferFromReserveAssessable_Amount);
    	total = addDouble(total, SuperannuationContribution_TransferFromReserveNonAssessable_Amount);
    	total = addDouble(total, SuperannuationContribution_NonComplyingFundsAndPreviouslyNonComplyingFunds_Amount);
    	total = addDouble(total, SuperannuationContribution_TotalOther_Amount);
    		
		if (total == null) {
			SuperannuationContribution_MemberTotal_Amount.setZalrotroElementValue(null);
		} else {
			// Every input is a positive-number field, so this floor only keeps a negative value
			// from reaching the total field.
			if (total < 0.0d) {
				total = 0.0d;
			}
			SuperannuationContribution_MemberTotal_Amount.setZalrotroElementValue(formatTwoDp(total));
		}
    }

	/**
	 * Reads the value back from the closing balance field rather than recomputing it.
	 */
	public Double getClosingBalance() {
		return SuperannuationBenefit_AccountBalance_Amount_Closing.getDouble();
	}
	
	/**
	 * Sets the label text directly; no calculation depends on it.
	 */
	public void setReportItemOrderNumber(String orderNum) {
		Report_ItemOrder_Number.setText(orderNum);
	}
}
