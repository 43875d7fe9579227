/*
 * Extends the earlier SMSF controller with a crypto-currency asset field and a refund preference
 * field. updateTotalAssets re-sums the asset fields into TotalAssets whenever the crypto field
 * changes, along with the listeners the parent sets up. addMemberInformation builds this version's
 * member panels, each paired with its own delete button. A count numbers the panels, and member
 * closing balances are recomputed on every change or delete.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnSMSF0008Controller;
import au.com.zalrotro.tr2018.TaxReturnSMSF0008MemberInformationVBox;
import au.com.zalrotro.trn.SMSF0009;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnSMSF0009Controller extends TaxReturnSMSF0008Controller {
	@FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_CryptoCurrency_Amount;
	@FXML protected ZalrotroLabelBlankNoYesCombo FinancialInstitutionAccount_RefundPreference_Indicator;

	private SMSF0009 smsf0009;

	public TaxReturnSMSF0009Controller(ErrorDisplay errorDisplay) {
		super(errorDisplay);
	}

	public void setModel(SMSF0009 smsf0009) throws Exception {
		// The parent loads the model first. The typed reference is stored only after that
		// succeeds.
		super.setModel(smsf0009);
		this.smsf0009 = smsf0009;
	}

	@Override
	public void updateTotalAssetsInit() {
		// The parent's listeners are registered first. This only adds the crypto field, which
		// triggers the overriding total below.
		super.updateTotalAssetsInit();
		Assets_Investment_CryptoCurrency_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
		    updateTotalAssets();
		});
	}

	@Override	
	public void updateTotalAssets() {
		// The total starts as null and stays null if no field adds anything, so TotalAssets can be
		// left blank instead of showing zero.
		Double total = null;
		total = addDouble(total, Assets_Investment_UnitTrustsListed_Amount_JAUS);
		total = addDouble(total, Assets_Investment_UnitTrustsUnlisted_Amount_JAUS);
		total = addDouble(total, Assets_Investment_SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies_Amount_Closing_JAUS_Instant);

		total = addDouble(total, Assets_ManagedInvestments_Amount_Closing_JAUS_Instant);
		total = addDouble(total, Assets_CashAndLiquidAssets_Total_Amount_Closing_JAUS_Instant);
		total = addDouble(total, Assets_DebtSecurities_Amount_JAUS);
		// The crypto amount is included in the asset sum at this point.
		total = addDouble(total, Assets_Investment_CryptoCurrency_Amount);
		total = addDouble(total, Assets_Investment_EquitySecuritiesListed_Amount_JAUS);
		total = addDouble(total, Assets_LoansAndReceivables_Held_Amount_Closing_JAUS_Instant);
		total = addDouble(total, Assets_Investment_EquitySecuritiesUnlisted_Amount_JAUS);
		total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS);
		total = addDouble(total, Assets_Investment_PropertyNonResidential_Amount_JAUS);
		total = addDouble(total, Assets_Investment_PropertyResidential_Amount_JAUS);
		total = addDouble(total, Assets_Investment_Collectables_Amount_JAUS);
		total = addDouble(total, Assets_Other_Amount_Closing_JAUS_Instant);
		total = addDouble(total, Assets_Investment_EquitySecurities_Amount_Closing_JFOREIGN_Instant);
		total = addDouble(total, Assets_Investment_PropertyNonResidential_Amount_JFOREIGN);
		total = addDouble(total, Assets_Investment_PropertyResidential_Amount_JFOREIGN);
		total = addDouble(total, Assets_ManagedInvestments_Amount_Closing_JFOREIGN_Instant);
		total = addDouble(total, Assets_Other_Amount_Closing_JFOREIGN_Instant);
		
		if (total == null) {
			// The cast picks the String overload of setZalrotroElementValue for the null value.
			TotalAssets.setZalrotroElementValue((String)null);
		} else {
			// intValue truncates toward zero, so 1234.99 shows as "1234" and -5.7 as "-5".
			TotalAssets.setZalrotroElementValue(total.intValue() + "");
		}
	}
	
	@FXML protected @Override TaxReturnSMSF0008MemberInformationVBox addMemberInformation() {
		try {
			// The panel is built as this version's member type but returned as the parent type, so
			// the override keeps its signature.
			TaxReturnSMSF0008MemberInformationVBox sw = new TaxReturnSMSF0009MemberInformationVBox();
			sw.getZalrotroController().initialize(null, null);
			memberinformationvbox.getChildren().add(sw);
		
			Button b = new Button();
			b.setText("Delete member information");
			memberinformationvbox.getChildren().add(b);
			// The count is raised before numbering, so the first panel added is numbered "1".
			memberinformationcount++;
			sw.setReportItemOrderNumber(memberinformationcount + "");

			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent x) {
					// Both the panel and its button are removed. The closing-balance total is then
					// recomputed without this panel.
					memberinformationvbox.getChildren().remove(sw);
					memberinformationvbox.getChildren().remove(b);
					updateTotalMemberClosingBalances();
					// The count drops before setAllReportItemOrderNumbers runs, so the renumbering
					// uses the reduced count.
					memberinformationcount--;
					setAllReportItemOrderNumbers();
				}
			});
			// Any change inside the panel recomputes the total of member closing balances.
			sw.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oLd, String neW) {
					updateTotalMemberClosingBalances();
				}
			});
	
			return sw;
		} catch(Exception e) {
			// The exception is reported, and the caller receives null instead of a panel.
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}	
}
