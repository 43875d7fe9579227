package au.com.zalrotro;

import au.com.zalrotro.tr2018.ZalrotroLabelCountryLabel;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelSixDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class PaySlipEditFormController extends TransactionEditFormController {

	@FXML
	protected VBox timesheetlinevboxes;

	@FXML 
	protected ZalrotroLabelProvisionScaleCombo transactionProvisionScaleCode;

	@FXML 
	protected ZalrotroLabelPayFrequencyCombo transactionPayFrequency;

	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionTaxOffset;

	@FXML
	protected ZalrotroLabelBlankYesNoCombo transactionHECS;

	@FXML
	protected ZalrotroLabelBlankYesNoCombo transactionSFSS;

	@FXML
	protected ZalrotroLabelDate transactionPaySlipStartDate;

	@FXML
	protected ZalrotroLabelDate transactionPaySlipEndDate;

	@FXML
	protected ZalrotroLabelDate transactionPaySlipRosterStartDate;

	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionPaySlipDaysInRoster;
 
	@FXML
	protected ZalrotroLabelText transactionPaySlipJobTitle;

	@FXML
	protected ZalrotroLabelText transactionPaySlipAgreement;

	@FXML
	protected ZalrotroLabelSixDecimalPositiveNumber transactionPaySlipNormalRate;

	@FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber transactionPaySlipAnnualSalary;

	@FXML
	protected ZalrotroLabelCounterpartySuperProductCombo transactionPaySlipSuperFund;

	@FXML
	protected ZalrotroLabelText transactionPaySlipMemberNumber;

	@FXML
	protected ZalrotroLabelLabel TaxFileNumberId;

	@FXML
	protected ZalrotroLabelLabel AustralianBusinessNumberId;
	
	@FXML
	protected ZalrotroLabelLabel EmploymentPayrollNumberId;	

	@FXML
	protected ZalrotroLabelLabel FamilyNameT;

	@FXML
	protected ZalrotroLabelLabel GivenNameT;

	@FXML
	protected ZalrotroLabelLabel OtherGivenNameT;

	@FXML
	protected ZalrotroLabelDateLabel BirthDate;

	@FXML
	protected ZalrotroLabelLabel BirthM;

	@FXML
	protected ZalrotroLabelLabel BirthY;

	@FXML
	protected ZalrotroLabelLabel Line1T;

	@FXML
	protected ZalrotroLabelLabel Line2T;

	@FXML
	protected ZalrotroLabelLabel LocalityNameT;
	
	@FXML
	protected ZalrotroLabelLabel StateOrTerritoryC;

	@FXML
	protected ZalrotroLabelLabel PostcodeT;

	@FXML
	protected ZalrotroLabelCountryLabel CountryC;

	@FXML
	protected ZalrotroLabelLabel TelephoneMinimalN;

	@FXML
	protected ZalrotroLabelLabel ElectronicMailAddressT;

	@FXML
	protected ZalrotroLabelDateLabel StartD;

	@FXML
	protected ZalrotroLabelDateLabel EndD;

	@FXML
	protected ZalrotroLabelDateLabel EmploymentStartD;

	@FXML
	protected ZalrotroLabelDateLabel EmploymentEndD;

	private Double    paygwTaxableAmount = Double.valueOf(0);
	
	private Double  paySlipOTEAmount = Double.valueOf(0);
	
	private boolean     doupdates = true;
	
	  @FXML
		private Label calculationsmessage;

	/**
	 * Only earnings lines are counted. Amounts are added to the running totals without resetting
	 * them first, so each call accumulates on top of earlier calls.
	 */
	public void updatePayEvent() {

		for (Node n : transactionlinevboxes.getChildren() ) {
			if (n instanceof PaySlipEarningsLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox)n;
				Double amount = tlv.getAmount();
				Transaction provisionTransaction = tlv.getProvisionTransaction();
				if (provisionTransaction != null) {
					String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
					// Only lines whose provision classification is Individual_Non_Business_Gross
					// count toward the PAYGW taxable amount.
					if (grossPSClassification != null &&
							grossPSClassification.equals("Individual_Non_Business_Gross")) {
						paygwTaxableAmount += amount;
					}
				}
				Transaction accountTransaction = tlv.getAccountTransaction();
				if (accountTransaction != null) {
					String superApplies = accountTransaction.getAccountApplySuper();
					// A line counts toward OTE only when its account's apply-super flag is the
					// string "true".
					if (superApplies != null && superApplies.equals("true")) {
						paySlipOTEAmount += amount;
					}
				}
			}
		}
	}
	
	public void addTimeSheetLine(TransactionLine transactionLine) throws Exception {
		PaySlipTimeSheetLineEditVBox tlv = new PaySlipTimeSheetLineEditVBox();
		tlv.setAccountTransactionList(accountObservableList);	
		tlv.setProvisionTransactionList(provisionObservableList);	

		LocalDateTime   startDateTime = null;
		LocalDateTime   endDateTime = null;
		Double          quantity = null;
		String          accountId = null;
		
		// Find the latest existing timesheet line to copy forward by one day
		for (Node n : timesheetlinevboxes.getChildren() ) {
			if (n instanceof PaySlipTimeSheetLineEditVBox) {
				PaySlipTimeSheetLineEditVBox tsl = (PaySlipTimeSheetLineEditVBox)n;
				LocalDateTime   lineDateTime = tsl.getStartDateTime();
				// Picks the line with the latest start time; lines with no start time are ignored.
				// When two lines share a start time, the first one in the list wins.
				if (lineDateTime != null && (startDateTime == null || lineDateTime.isAfter(startDateTime))) {
					startDateTime = tsl.getStartDateTime();
					endDateTime = tsl.getEndDateTime();
					quantity = tsl.getQuantity();
					accountId = tsl.getAccountIdentifier();
				}
			}
		}
		
		// With no earlier timed line, the new line starts blank. Otherwise it copies the latest
		// line's times shifted forward by one day, along with its quantity and account.
		if (startDateTime != null) {
			startDateTime = startDateTime.plusDays(1);
			// This assumes a line with a start time also has an end time; a null end time would
			// throw here.
			endDateTime = endDateTime.plusDays(1);
			tlv.setStartDateTime(startDateTime);
			tlv.setEndDateTime(endDateTime);
			try {
				tlv.setQuantity(quantity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (accountId != null) {
				try {
					tlv.setAccountIdentifier(accountId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		timesheetlinevboxes.getChildren().add(tlv);
		
		// The line is attached after it joins the container, and any stored values it carries
		// replace the copied-forward defaults set above.
		if (transactionLine != null) {
			tlv.setTransactionLine(transactionLine);
		}

		tlv.setSingleChangeListener(new ChangeListener<TransactionLine>() {
            @Override
            public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue,
                                TransactionLine newValue) {
            }
        });

	}
	
	private void setTransactionProvisionScaleCode(String value) {
		transactionProvisionScaleCode.setZalrotroElementValue(value);
	}

	private void updateCounterpartyDetails(Transaction newValue) {
		if (newValue == null) {
			updateCounterpartyDetailsCounterparty(null);
			return;
		}
		Counterparty c = newValue.getCounterparty();
		updateCounterpartyDetailsCounterparty(c);
	}
	
	private void updateCounterpartyDetailsCounterparty(Counterparty c) {
		
		// Every detail section is cleared together when no counterparty is selected, so no
		// previous employee's data is left showing.
		if (c == null) {
			updateCounterpartyDetailsTFND(null, c);
			updateCounterpartyDetailsTFNDSTP(null);
			updateCounterpartyPayrollDetails(null);
		} else {
			// Only the latest TFN declaration drives both the tax scale and the STP identity
			// fields.
			SBRDocumentTFND0004 tfnd = c.getLatestSBRDocumentTFND0004();
			updateCounterpartyDetailsTFND(tfnd, c);
			updateCounterpartyDetailsTFNDSTP(tfnd);
			updateCounterpartyPayrollDetails(c);
		}

	}
	
	protected void updateCounterpartyPayrollDetails(Counterparty c) {

		if (c == null) {
			transactionPaySlipJobTitle.setText(null);
			transactionPaySlipAgreement.setText(null);
			transactionPaySlipNormalRate.setText(null);
			transactionPaySlipAnnualSalary.setText(null);
			transactionPaySlipSuperFund.setZalrotroElementValue(null);
			transactionPaySlipMemberNumber.setText(null);
			ElectronicMailAddressT.setZalrotroElementValue(null);
			TelephoneMinimalN.setZalrotroElementValue(null);
			EmploymentStartD.setZalrotroElementValue(null);
			EmploymentEndD.setZalrotroElementValue(null);
			AustralianBusinessNumberId.setZalrotroElementValue(null);
			transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
			transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
		} else {
			transactionPaySlipJobTitle.setText(c.getCounterpartyJobTitle());
			transactionPaySlipAgreement.setText(c.getCounterpartyAgreement());
			transactionPaySlipNormalRate.setText(c.getCounterpartyNormalRate());
			transactionPaySlipAnnualSalary.setText(c.getCounterpartyAnnualSalary());
			transactionPaySlipSuperFund.setZalrotroElementValue(c.getSuperProductCounterparty());
			transactionPaySlipMemberNumber.setText(c.getCounterpartyMemberNumber());
			ElectronicMailAddressT.setZalrotroElementValue(c.getCounterpartyEmailAddress());
			TelephoneMinimalN.setZalrotroElementValue(c.getCounterpartyTelephone());
			EmploymentStartD.setZalrotroElementValue(c.getCounterpartyStartDate());
			EmploymentEndD.setZalrotroElementValue(c.getCounterpartyEndDate());
			AustralianBusinessNumberId.setZalrotroElementValue(c.getCounterpartyABN());
			transactionPaySlipDaysInRoster.setZalrotroElementValue(c.getCounterpartyDaysInRoster());
			transactionPaySlipRosterStartDate.setZalrotroElementValue(c.getCounterpartyFirstFullRosterStartDate());
		}
		
		
	}
	
	private boolean tfnWarning = false;
	
	private void updateCounterpartyDetailsTFND(SBRDocumentTFND0004 tfnd, Counterparty c) {

		// Reset on every call so that a warning from a previously selected employee does not carry
		// over.
		tfnWarning = false;
		
		// With no declaration, the scale falls back to the no-TFN resident scale and the offset
		// and loan flags are cleared. The warning is shown only when an employee is actually
		// selected, not when the selection was cleared.
		if (tfnd == null) {
			if (c != null) {
				calculationsmessage.setText("Please enter a TFN declaration for the employee in Setup -> Counterparties");
				tfnWarning = true;
			}
			setTransactionProvisionScaleCode("ato_taxscale4_res");
			transactionTaxOffset.setZalrotroElementValue(null);
			transactionHECS.setZalrotroElementValue(null);
			transactionSFSS.setZalrotroElementValue(null);
			return;
		}
		
		String residencyCode = tfnd.getResidencyTaxPurposesPersonStatusC();
		// Unlike the STP display method, the TFN is read from the payee part of the declaration,
		// so the scale choice and the displayed TFN can come from different fields.
		String tfn = tfnd.getTFND0004Payee().getTaxFileNumberId();
		String tfnExemptionCode = tfnd.getIdentificationExemptionDetailsTFNExemptionTypeC();
		
		// Exemption codes replace the TFN with a placeholder number
		if (tfnExemptionCode != null && !tfnExemptionCode.isEmpty()) {
			if (tfnExemptionCode.equals("0")) {
				tfn = "000000000";
			} else if (tfnExemptionCode.equals("1")) {
				tfn = "111111111";
			} else if (tfnExemptionCode.equals("3")) {
				tfn = "333333333";
			} else if (tfnExemptionCode.equals("4")) {
				tfn = "444444444";
			}
		}
		
		String claimTaxFreeThreshold = tfnd.getTaxOffsetClaimTaxFreeThresholdI();

		String seniorAndPensionerOffsetClaim = tfnd.getSeniorsAndPensionersTaxOffset();
		String seniorAndPensionerOffsetType =  tfnd.getSeniorsAndPensionersTaxOffsetType();
		
		// The seniors and pensioners offset is checked before residency, so a valid claim picks a
		// seniors scale whatever the residency code says.
		if (seniorAndPensionerOffsetClaim != null && seniorAndPensionerOffsetClaim.equals("true") &&
				seniorAndPensionerOffsetType != null && seniorAndPensionerOffsetType.equals("single")) {
			setTransactionProvisionScaleCode("ato_seniors_single");
		} else if (seniorAndPensionerOffsetClaim != null && seniorAndPensionerOffsetClaim.equals("true") &&
				seniorAndPensionerOffsetType != null && seniorAndPensionerOffsetType.equals("member-of-a-couple")) {
			setTransactionProvisionScaleCode("ato_seniors_couple");
		} else if (seniorAndPensionerOffsetClaim != null && seniorAndPensionerOffsetClaim.equals("true") &&
				seniorAndPensionerOffsetType != null && seniorAndPensionerOffsetType.equals("illness-separated")) {
			setTransactionProvisionScaleCode("ato_seniors_illness_separated");
		} else if (residencyCode != null && residencyCode.equals("Resident")) {
			// A resident with no TFN, the all-zero placeholder or 987654321 falls back to the
			// no-TFN resident scale. This happens only when there is no exemption code or the code
			// is "0"; exemption codes 1, 3 and 4 reach the threshold scales instead.
			if ((tfn == null || tfn.equals("000000000") || tfn.equals("987654321")) &&
					(tfnExemptionCode == null || tfnExemptionCode.equals("0"))) {
				setTransactionProvisionScaleCode("ato_taxscale4_res");
			} else {
				// claimTaxFreeThreshold is not null-checked, so a declaration that reaches this
				// branch without that field set throws a NullPointerException here.
				if (claimTaxFreeThreshold.equals("true")) {
					setTransactionProvisionScaleCode("ato_taxscale2");
				} else {
					setTransactionProvisionScaleCode("ato_taxscale1");
				}
			}
		} else if (residencyCode != null && residencyCode.equals("Non-Resident")) {
			if ((tfn == null || tfn.equals("000000000") || tfn.equals("987654321")) &&
					(tfnExemptionCode == null || tfnExemptionCode.equals("0"))) {
				setTransactionProvisionScaleCode("ato_taxscale4_forres");
			} else {
				setTransactionProvisionScaleCode("ato_taxscale3");
			}
		} else if (residencyCode != null && residencyCode.equals("Working Holiday Maker")) {
			setTransactionProvisionScaleCode("ato_taxscale2");
		} else {
			if (c != null) {
				calculationsmessage.setText("Please enter a TFN declaration for the employee in Setup -> Counterparties");
				tfnWarning = true;
			}
			setTransactionProvisionScaleCode("ato_taxscale4_res");
		}
		
		String claimTaxOffset                 = tfnd.getClaimOrVaryTaxOffset();
		String taxOffsetAmount                = tfnd.getEstimatedTotalTaxOffsetAmount();
		
		// The offset amount is copied only when the claim flag is exactly "true"; otherwise the
		// field is cleared, even if an amount was recorded.
		if (claimTaxOffset != null && claimTaxOffset.equals("true")) {
			transactionTaxOffset.setZalrotroElementValue(taxOffsetAmount);
		} else {
			transactionTaxOffset.setZalrotroElementValue(null);
		}
		
		String hecs = tfnd.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI();		
		if (hecs != null && hecs.equals("true")) {
			transactionHECS.setZalrotroElementValue("true");
		} else {
			transactionHECS.setZalrotroElementValue(null);
		}
		
		String sfss = tfnd.getStudentLoanStudentFinancialSupplementSchemeI();
		if (sfss != null && sfss.equals("true")) {
			transactionSFSS.setZalrotroElementValue("true");
		} else {
			transactionSFSS.setZalrotroElementValue(null);			
		}
		
	}

	private void updateCounterpartyDetailsTFNDSTP(SBRDocumentTFND0004 tfnd) {
		
		if (tfnd == null) {
			TaxFileNumberId.setText(null);
			AustralianBusinessNumberId.setText(null);
			EmploymentPayrollNumberId.setText(null);	
			FamilyNameT.setText(null);
			GivenNameT.setText(null);
			OtherGivenNameT.setText(null);
			BirthDate.setZalrotroElementValue(null);
			BirthM.setZalrotroElementValue(null);
			BirthY.setZalrotroElementValue(null);
			Line1T.setText(null);
			Line2T.setText(null);
			LocalityNameT.setText(null);
			StateOrTerritoryC.setText(null);
			PostcodeT.setText(null);
			CountryC.setZalrotroElementValue(null);
			return;
		}
		
		String tfn = tfnd.getTaxFileNumberId();
		String tfnExemptionCode = tfnd.getIdentificationExemptionDetailsTFNExemptionTypeC();
		
		// Same exemption-to-placeholder mapping as in updateCounterpartyDetailsTFND; here the TFN
		// is read from the document itself rather than from its payee part.
		if (tfnExemptionCode != null && !tfnExemptionCode.isEmpty()) {
			if (tfnExemptionCode.equals("0")) {
				tfn = "000000000";
			} else if (tfnExemptionCode.equals("1")) {
				tfn = "111111111";
			} else if (tfnExemptionCode.equals("3")) {
				tfn = "333333333";
			} else if (tfnExemptionCode.equals("4")) {
				tfn = "444444444";
			}
		}
		
		TaxFileNumberId.setText(tfn);
		// The ABN label is blanked here even though updateCounterpartyPayrollDetails sets it from
		// the counterparty. updateCounterpartyDetailsCounterparty calls this method first, so the
		// payroll value ends up shown.
		AustralianBusinessNumberId.setText(null);	
		// The payroll number shown is whatever value the counterparty combo currently holds.
		EmploymentPayrollNumberId.setText(counterpartyComboBox.getZalrotroElementValue());	
		FamilyNameT.setText(tfnd.getFamilyNameT());
		GivenNameT.setText(tfnd.getGivenNameT());
		OtherGivenNameT.setText(tfnd.getOtherGivenNameT());
		
		// A full birth date takes priority; the month and year fields are used only when no full
		// date is present, and the unused form is always cleared.
		String dob = tfnd.getPayeeBirthDate();
		if (dob != null && !dob.isEmpty()) {
  			BirthDate.setZalrotroElementValue(dob);
  			BirthM.setZalrotroElementValue(null);
  			BirthY.setZalrotroElementValue(null);
		} else {
  			BirthDate.setZalrotroElementValue(null);
  			BirthM.setZalrotroElementValue(tfnd.getPayeeBirthM());
  			BirthY.setZalrotroElementValue(tfnd.getPayeeBirthY());
		}
		
		Line1T.setText(tfnd.getLine1T());
		Line2T.setText(tfnd.getLine2T());
		LocalityNameT.setText(tfnd.getLocalityNameT());
		StateOrTerritoryC.setText(tfnd.getStateOrTerritoryC());
		PostcodeT.setText(tfnd.getPostcodeT());
		CountryC.setZalrotroElementValue(tfnd.getCountryC());
		
	}
	  
	private void calculatePayFrequency() {
			
		LocalDate startDate = transactionPaySlipStartDate.getLocalDate();
		LocalDate endDate = transactionPaySlipEndDate.getLocalDate();
			
		if (startDate == null || endDate == null) {
			return;
		}
			
		// ChronoUnit.DAYS.between counts the start date but not the end date, and it goes negative
		// when the end is before the start, so a reversed range falls through to weekly.
		long daysDiff = ChronoUnit.DAYS.between(startDate, endDate);
		
		// Thresholds are whole days between the dates, with the end date excluded: 56 or more is
		// quarterly, 21 to 55 monthly, 10 to 20 fortnightly, and anything less weekly. For
		// example, 1 July to 31 July is 30 days, which gives monthly, and 1 July to 14 July is 13
		// days, which gives fortnightly.
		if (daysDiff >= 56) {
			transactionPayFrequency.setZalrotroElementValue("quarterly"); 
		} else
		if (daysDiff >= 21) { 
			transactionPayFrequency.setZalrotroElementValue("monthly"); 
		} else if (daysDiff >= 10) { 
			transactionPayFrequency.setZalrotroElementValue("fortnightly"); 
		} else {
			transactionPayFrequency.setZalrotroElementValue("weekly");
		}
	}

	@Override
	public void defaultStartAndEndDate(Transaction batchTransaction) {
		
		// Defaults are applied only when both pay slip dates are empty, so a single date the user
		// has entered is never overwritten.
		String testEnd = transactionPaySlipEndDate.getZalrotroElementValue();
		String testStart = transactionPaySlipStartDate.getZalrotroElementValue();
		if ((testEnd == null || testEnd.isEmpty()) && (testStart == null || testStart.isEmpty())) {
			transactionPaySlipEndDate.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
			EndD.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
			transactionPaySlipStartDate.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
			StartD.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
			calculatePayFrequency();
		}
        
	}
	
	@Override
	public void setBatchTransactionElement(Transaction batchTransaction) {
		
		// Updates are suspended while the batch values are pushed in and are re-enabled only if
		// this call disabled them, so a nested call leaves an outer suspension in place.
		boolean reenableupdates = false;
		if (doupdates) {
			doupdates = false;
			reenableupdates = true;
		}
				
		super.setBatchTransactionElement(batchTransaction);
		
		if (batchTransaction == null) {
			String adate = transactionDate.getZalrotroElementValue();
			if (adate == null || adate.isEmpty()) {
				transactionDate.setLocalDate(LocalDate.now());
			}
		} else {
			
            // A batch always replaces the transaction date with its payment date; without a batch,
            // today's date is used only when the field is empty.
            transactionDate.setZalrotroElementValue(batchTransaction.getBatchPaymentDate());

            
    		boolean changed = false;
    		String value = transactionPaySlipStartDate.getZalrotroElementValue();
    		if (value != null && !value.isEmpty()) {
    			StartD.setZalrotroElementValue(value);
    		} else { 
    			transactionPaySlipStartDate.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
    			StartD.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
    			changed = true;
    		}
    		value = transactionPaySlipEndDate.getZalrotroElementValue();
    		if (value != null && !value.isEmpty()) {
    			EndD.setZalrotroElementValue(value);
    		} else {
    			transactionPaySlipEndDate.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
    			EndD.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
    			changed = true;
    		}	
    		// Pay frequency is derived only when a date was filled from the batch and no frequency
    		// has been chosen yet, so a user's own selection is kept.
    		if (changed) {
    			value = transactionPayFrequency.getZalrotroElementValue();
    			if (value == null || value.isEmpty()) {
    				calculatePayFrequency();
    			}
    		}
 		}
		
		if (reenableupdates) {
			doupdates = true;
		} 

	}
}
