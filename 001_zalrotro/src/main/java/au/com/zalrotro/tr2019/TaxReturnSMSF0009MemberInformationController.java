/*
 * Adds a proceeds-from-primary-residence-disposal amount to the earlier member contribution panel.
 * It includes that amount in the member total, which is recomputed whenever the new field changes.
 * The total is floored at zero and written with two decimal places.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnSMSF0008MemberInformationController;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveAmountTR;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

public class TaxReturnSMSF0009MemberInformationController extends TaxReturnSMSF0008MemberInformationController {
	@FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR SuperannuationContribution_ProceedsFromPrimaryResidenceDisposal_Amount;

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// The parent's initialize must run first so its fields and listeners are in place before
		// this listener is added.
		super.initialize(url, rb);
		SuperannuationContribution_ProceedsFromPrimaryResidenceDisposal_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
		    updateTotalContributions();
		});
	}

	@Override
	public void updateTotalContributions() {
		// A null total means no field added a value, and in that case the member total is cleared
		// instead of being set to zero.
		Double total = null;
		total = addDouble(total, SuperannuationContribution_EmployerContributions_Amount);
		total = addDouble(total, SuperannuationContribution_PersonalContributions_Amount);
		total = addDouble(total, SuperannuationContribution_CapitalGainsTaxSmallBusinessRetirementExemption_Amount);
		total = addDouble(total, SuperannuationContribution_CapitalGainsTaxSmallBusinessExemption_Amount);
		total = addDouble(total, SuperannuationContribution_PersonalInjuryElection_Amount);
		total = addDouble(total, SuperannuationContribution_SpouseAndChildContributions_Amount);
		total = addDouble(total, SuperannuationContribution_OtherThirdPartyContributions_Amount);
		// The new field joins the sum here, between the third-party amounts and the foreign fund
		// amounts.
		total = addDouble(total, SuperannuationContribution_ProceedsFromPrimaryResidenceDisposal_Amount);
		total = addDouble(total, SuperannuationContribution_ForeignSuperannuationFundAssessable_Amount);
		total = addDouble(total, SuperannuationContribution_ForeignSuperannuationFundNonAssessable_Amount);
		total = addDouble(total, SuperannuationContribution_TransferFromReserveAssessable_Amount);
		total = addDouble(total, SuperannuationContribution_TransferFromReserveNonAssessable_Amount);
		total = addDouble(total, SuperannuationContribution_NonComplyingFundsAndPreviouslyNonComplyingFunds_Amount);
		total = addDouble(total, SuperannuationContribution_TotalOther_Amount);
		
		if (total == null) {
			SuperannuationContribution_MemberTotal_Amount.setZalrotroElementValue((String)null);
		} else {
			// A negative sum is floored at zero before formatting, so -12.5 becomes 0.0 and is
			// then passed to formatTwoDp.
			if (total < 0.0) {
				total = 0.0;
			}
			SuperannuationContribution_MemberTotal_Amount.setZalrotroElementValue(formatTwoDp(total));
		}
	}
}
