/*
 * Lets a user view and edit a self-managed superannuation fund return (SMSF0008), keeping every
 * derived total on the form current. initialize creates a namespace-aware XML builder and
 * registers change listeners, and only then can setModel load a model. Because many totals are
 * watched in turn, one edit ripples forward: asset, liability, contribution, income and expense
 * sums feed taxable income, tax, offsets and credits, and finally the payable-or-refundable total.
 * setBusinessDetails and setProfileDetails fill the fund and agent sections, and the agent ABN
 * decides whether the taxpayer or the agent signs. Amounts travel as Double values, where null
 * means blank, so a total stays blank only when all of its inputs are blank.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.SMSF0008;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroLabelSignatoryIdentifier;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Form controller for the return. It uses the inherited clearZalrotroXBRL, loadZalrotroXBRL and
 * expandTitlePanes to move element values between the bound widgets and an XML Document. Its own
 * code wires the widgets together and computes the derived amounts.
 */
public class TaxReturnSMSF0008Controller extends ZalrotroBranchController {
   
   /**
    * Receives the message of any exception caught in initialize, addMemberInformation or
    * addZalrotroLabelCGTCodeCombo. It is set once, by the constructor.
    */
   protected ErrorDisplay errorDisplay;
   /**
    * Created in initialize. setModel uses it to make a separate Document for each member
    * information group. If creation failed it stays null, and only member loading depends on it.
    */
   protected DocumentBuilder dBuilder;
   /**
    * Model last passed to setModel. It may be null, in which case the form is cleared and the
    * member and CGT lists are left empty.
    */
   protected SMSF0008 smsf0008;
   /**
    * The pattern "#0.00" always gives two decimals and at least one integer digit: 0.5 becomes
    * "0.50" and 1234.567 becomes "1234.57". Symbols follow the default locale, as
    * DecimalFormat(String) does.
    */
   protected NumberFormat format2dp = new DecimalFormat("#0.00");
   @FXML protected ZalrotroLabelDateTimeLabel SBRDocumentDateTime;
   @FXML protected ZalrotroVBox smsf0008VBox;

   /**
    * Agent number shown in the intermediary section. setProfileDetails fills it from the agent
    * details and clears it when there is no agent ABN.
    */
   @FXML protected ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier;

   /**
    * Agent ABN. Whether it is non-empty decides if the intermediary section is shown, both after
    * setModel loads values and in setProfileDetails.
    */
   @FXML protected ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT;
   /**
    * Fund identifiers and legal name are written by setBusinessDetails exactly as the business
    * master file returns them.
    */
   @FXML protected ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
   @FXML protected ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;
   @FXML protected ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text;
   
   /**
    * Postal address lines. setBusinessDetails sets all six together from one address object, or
    * clears all six when there is no master file or no postal address.
    */
   @FXML protected ZalrotroLabelLabel AddressDetails_Line1_Text;
   @FXML protected ZalrotroLabelLabel AddressDetails_Line2_Text;
   @FXML protected ZalrotroLabelLabel AddressDetails_LocalityName_Text;
   @FXML protected ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code;
   @FXML protected ZalrotroLabelLabel AddressDetails_Postcode_Text;
   @FXML protected ZalrotroLabelCountryLabel AddressDetails_Country_Code;

   /**
    * Agent telephone details. They are taken from the agent's electronic contact and cleared as a
    * set when that contact is absent or there is no agent.
    */
   @FXML protected ZalrotroLabelServiceLineCodeCombo ElectronicContact_Telephone_ServiceLine_Code_INT;
   @FXML protected ZalrotroLabelLabel ElectronicContact_Telephone_Area_Code_INT;
   @FXML protected ZalrotroLabelLabel ElectronicContact_Telephone_Minimal_Number_INT;

   /**
    * Agent legal name. It is filled only when an agent ABN is present and is cleared otherwise.
    */
   @FXML protected ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text_INT;
   
   /**
    * Intermediary section. Visible and managed are always switched together, so that when hidden
    * it also takes no layout space in JavaFX.
    */
   @FXML protected ZalrotroFlowPane intermediarysection;
   
   /**
    * Agent acceptance. Its listener in initialize stamps today's date on the agent signature date
    * whenever it takes a non-empty value.
    */
   @FXML protected ZalrotroLabelCheckbox agentDeclaration_StatementAccepted_Indicator;
   @FXML protected ZalrotroLabelText agentDeclaration_SignatoryIdentifier_Text;
   @FXML protected ZalrotroLabelDate agentDeclaration_Signature_Date;
	@FXML protected ZalrotroLabelOnly agentDeclaration_Statement_Text;
	/**
	 * Declaration wording. setProfileDetails replaces it with either the agent-lodged text or the
	 * self-lodged text.
	 */
	@FXML protected ZalrotroLabelOnly Declaration_Statement_Text;
   /**
    * Taxpayer declaration widgets. When an agent ABN is present they are disabled and emptied, and
    * when there is none they are enabled again.
    */
   @FXML protected ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator;
   @FXML protected ZalrotroLabelDate Declaration_Signature_Date;
   @FXML protected ZalrotroLabelSignatoryIdentifier Declaration_SignatoryIdentifier_Text;
	/**
	 * Read-only copy of the signatory identifier. In the no-agent case it follows every change to
	 * Declaration_SignatoryIdentifier_Text.
	 */
	@FXML protected ZalrotroLabelLabel PersonUnstructuredName_FullName_Text;
   
   /**
    * Number of member boxes currently on the form. It goes up on add, down on delete and back to
    * zero in setModel, and it supplies the order number for the next box added.
    */
   protected int memberinformationcount = 0;
   
   /**
    * Holds the member boxes, each directly followed by its own delete button. The total and the
    * renumbering code skip the buttons by checking the node type.
    */
   @FXML protected VBox memberinformationvbox;
   /**
    * Sum of member closing balances, written only by updateTotalMemberClosingBalances. Its change
    * listener passes the value on to total liabilities.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Equity_MemberAccountBalance_Amount_Closing;
   
   /**
    * The six limited recourse borrowing parts add up into
    * Assets_LimitedRecourseBorrowing_Amount_JAUS, which is itself one input of TotalAssets.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS_AustResidentialRealProperty;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS_AustNonResidentialRealProperty;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS_OverseasRealProperty;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS_AustralianShares;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS_OtherShares;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS_Other;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LimitedRecourseBorrowing_Amount_JAUS;
   
   /**
    * Asset inputs summed by updateTotalAssets. Each one has a listener that recomputes TotalAssets
    * when it changes.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_UnitTrustsListed_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_UnitTrustsUnlisted_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies_Amount_Closing_JAUS_Instant;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_ManagedInvestments_Amount_Closing_JAUS_Instant;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_CashAndLiquidAssets_Total_Amount_Closing_JAUS_Instant;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_DebtSecurities_Amount_JAUS; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_LoansAndReceivables_Held_Amount_Closing_JAUS_Instant;   
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_EquitySecuritiesListed_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_EquitySecuritiesUnlisted_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_PropertyNonResidential_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_PropertyResidential_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_Collectables_Amount_JAUS;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Other_Amount_Closing_JAUS_Instant;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_EquitySecurities_Amount_Closing_JFOREIGN_Instant;   
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_PropertyNonResidential_Amount_JFOREIGN;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Investment_PropertyResidential_Amount_JFOREIGN;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_ManagedInvestments_Amount_Closing_JFOREIGN_Instant; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_Other_Amount_Closing_JFOREIGN_Instant;
   /**
    * Derived by updateTotalAssets as a whole-dollar sum.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalAssets;
   
   /**
    * The three borrowing parts add up into Liabilities_Borrowings_Amount, which then feeds
    * TotalLiabilities.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Liabilities_BorrowingsLimited_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Liabilities_BorrowingsTemporary_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Liabilities_BorrowingsOther_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Liabilities_Borrowings_Amount; 
   /**
    * Entered directly and added into TotalLiabilities.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Equity_NetAssetsNotAllocatedToMembers_Amount_Closing_Instant; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Liabilities_Other_Amount_RP_Instant; 
   /**
    * Sum of borrowings, member balances, unallocated net assets and other liabilities.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalLiabilities;
   
   /**
    * Contribution inputs. The first three are added and the transfer amount on the line below them
    * is subtracted to give AssessableContributions.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerAssessable_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_PersonalAssessable_Amount; 
   /**
    * Besides the contributions total, this amount alone drives calculateNoTFNContributions.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerContributionsTaxFileNumberNotQuoted_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_LiabilityTransferToLifeInsuranceCompanyOrPooledSuperannuationTrustAssessable_Amount; 
   /**
    * Derived total. It is one of the inputs of GrossIncome.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR AssessableContributions;
   
   /**
    * Net non-arm's-length parts summed into NonArmsLengthNetAmount. That total feeds both
    * GrossIncome and the tax calculation.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_NonArmsLengthPrivateCompanyDividendsNet_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_NonArmsLengthTrustDistributionsNet_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_NonArmsLengthOtherNet_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR NonArmsLengthNetAmount;
   
   /**
    * Income inputs added into GrossIncome, together with AssessableContributions and
    * NonArmsLengthNetAmount.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_CapitalGainsNet_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_RentLeasingHiringGross_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_Interest_Gross_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_ForestryManagedInvestmentScheme_Amount; 
   
   @FXML protected ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JFOREIGN; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Equity_InternationalDealings_ForeignFundTransfers_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_ABNNotQuotedPaymentGross_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalAmountTR Income_PartnershipDistributionGross_Amount;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsUnfranked_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsFranked_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustDistributionGross_Amount;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_Other_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_AssessableIncomeDueToFundTaxStatusChange_Amount;
   /**
    * Derived by updateGrossIncome from seventeen inputs.
    */
   @FXML protected ZalrotroLabelZeroDecimalAmountTR GrossIncome;
   
   /**
    * Subtracted from GrossIncome. Its listener also copies its text into the restated field below
    * it.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR TaxConcession_PensionIncomeExemptDeduction_Amount; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR TaxConcession_PensionIncomeExemptDeduction_Amount_Restated;
   /**
    * GrossIncome less the pension deduction. It is floored at zero only when the indicator below
    * it is "false".
    */
   @FXML protected ZalrotroLabelZeroDecimalAmountTR TotalAssessableIncome;
   /**
    * Its value decides whether a negative assessable income is shown as zero.
    */
   @FXML protected ZalrotroLabelBlankNoYesCombo Income_AssessableOther_Indicator;
   
   /**
    * Deductible expense inputs, including tax losses deducted, summed into
    * TotalDeductibleExpenses.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Interest_Amount_Deductible_JAUS; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Interest_Amount_Deductible_JFOREIGN; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalWorks_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_PremiumsDeathOrDisability_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeathBenefitLumpSumIncrease_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_ApprovedAuditorFee_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Investment_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_GeneralManagementAndAdministrationFees_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForestryManagedInvestmentScheme_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Other_Amount_Deductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_TaxLossesDeducted_Amount_Deductible;
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalDeductibleExpenses;
   
   /**
    * Non-deductible expense inputs summed into TotalNonDeductibleExpenses.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Interest_Amount_NonDeductible_JAUS; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Interest_Amount_NonDeductible_JFOREIGN; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalWorks_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_PremiumsDeathOrDisability_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_ApprovedAuditorFee_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Investment_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_GeneralManagementAndAdministrationFees_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForestryManagedInvestmentScheme_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Other_Amount_NonDeductible; 
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalNonDeductibleExpenses;
   
   /**
    * TotalAssessableIncome minus TotalDeductibleExpenses. It is not floored, so it can be
    * negative.
    */
   @FXML protected ZalrotroLabelZeroDecimalAmountTR Income_Taxable_Amount;
   /**
    * Sum of the deductible and non-deductible totals.
    */
   @FXML protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Total_Amount;
   
   /**
    * Two-decimal offset inputs. The two above
    * IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount add up into it.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR Income_InternationalDealings_TaxOffset_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetsAndRebatesTotal_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount;
   /**
    * These four add up into IncomeTax_TaxOffsetNonRefundableCarryForward_Amount.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR TaxOffsetClaim_NonRefundableOther_Amount_LimitedPartners;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR TaxOffsetClaim_NonRefundableOther_Amount_LimitedPartners_YPrevious;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR TaxOffsetClaim_NonRefundableOther_Amount_Investor;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR TaxOffsetClaim_NonRefundableOther_Amount_Investor_YPrevious;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetNonRefundableCarryForward_Amount;
   /**
    * These four add up into IncomeTax_TotalRefundableTaxOffsets_Amount.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_FrankingCredits_Refundable_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetTFNNotQuoted_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetEntitlementForNationalRentalAffordabilityScheme_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetExplorationCredits_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TotalRefundableTaxOffsets_Amount;
   /**
    * These six add up into IncomeTax_Deduction_CreditsEligibleTotal_Amount.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR Income_Interest_EarlyPaymentCredit_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditForAmountsWithheldFromForeignResidents_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditForAmountsWithheldTFNNotQuotedAndABNNotQuoted_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditForTaxWithheldFromCloselyHeldTrust_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetCalculatedInterestTFNNotQuoted_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditForCapitalGainsWithheldFromForeignResidents_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CreditsEligibleTotal_Amount;

   /**
    * A value of "true" selects the first branch in both calculateTaxOnTaxableIncome and
    * calculateNoTFNContributions. Any other value, including blank, selects the second.
    */
   @FXML protected ZalrotroLabelBlankNoYesCombo SuperannuationFundDetails_AustralianSuperannuationFundStatus_Indicator;
   /**
    * Tax chain: tax on taxable income plus no-TFN tax gives gross tax; offsets are then subtracted
    * in stages, down to payable or remaining refundable offsets.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TotalTaxOnTaxableIncome_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TFNNotQuotedContributionsTax_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxableGross_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_SubtotalTaxPayable_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Payable_Amount;
   /**
    * Entered amounts that join the final due-or-refundable sum.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR InternationalDealings_AAMInterestSection102_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_LiabilityInstalmentsTotal_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_SupervisoryLevy_Amount;
   /**
    * These two levy adjustments are written by updateDueOrRefundable from the indicators below.
    */
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_SupervisoryLevyWoundupAdjustment_Amount;
   @FXML protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_SupervisoryLevyNewlyRegisteredAdjustment_Amount;
   /**
    * Final result of updateDueOrRefundable. It can be negative.
    */
   @FXML protected ZalrotroLabelTwoDecimalAmountTR IncomeTax_PayableOrRefundableTotal_Amount;
   @FXML protected ZalrotroLabelBlankNoYesCombo OrganisationDetails_OperationCease_Indicator;
   @FXML protected ZalrotroLabelBlankNoYesCombo Lodgment_FirstReturn_Indicator;

   /**
    * Holds one CGT code combo per exemption or rollover, each followed by its delete button.
    */
   @FXML protected VBox cgtexemptionvbox;

   /**
    * Shows the year passed to setTaxReturnDetails.
    */
   @FXML protected ZalrotroLabelLabel Report_TargetFinancial_Year;
   
   /**
    * Stored by setTaxReturnDetails. Within this class only year is displayed.
    */
   protected String type;
   protected String status;
   protected String year;
   protected LocalDate startDate;
   protected LocalDate endDate;
   
   /**
    * Only stores the error display. The FXML fields are injected later, so all widget wiring waits
    * for initialize.
    */
   public TaxReturnSMSF0008Controller(ErrorDisplay ed) {
      this.errorDisplay = ed;
   }
   
   /**
    * Builds the XML builder, then registers every listener that keeps the derived amounts up to
    * date. No total is computed here; each one is first computed when one of its inputs changes.
    */
   public void initialize(URL arg0, ResourceBundle arg1) {
      try {
         DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
         // Namespace awareness is set before the builder is created, because the factory setting
         // applies only to builders made afterwards.
         dbFactory.setNamespaceAware(true);
         dBuilder = dbFactory.newDocumentBuilder();
      }
      catch(Exception e) {
         e.printStackTrace();
         errorDisplay.displayError(e.getMessage());      
      }

      // Each Init call attaches listeners to the inputs of one total. Listeners on derived totals,
      // such as AssessableContributions in updateGrossIncomeInit, are what chain one step to the
      // next.
      updateLimitedRecourseInit();
      updateTotalAssetsInit();
      updateTotalBorrowingsInit();
      updateTotalLiabilitiesInit();
      updateAssessableContributionsInit();
      updateNonArmsLengthIncomeInit();
      updateGrossIncomeInit();
      updateTotalAssessableIncomeInit();
      updateTotalDeductibleExpensesInit();
      updateTotalNonDeductibleExpensesInit();
      updateTaxableIncomeInit();
      updateTotalExpensesInit();
      updateNonRefundableNonCarryForwardInit();
      updateNonRefundableCarryForwardInit();
      updateRefundableInit();
      updateCreditsEligibleTotalInit();
      calculateTaxOnTaxableIncomeInit();
      updateGrossTaxInit();
      updateSubtotalTaxPayableInit();
      updateCarriedFwdSubtotalTaxPayableInit();
      updateTaxPayableInit();
      updateDueOrRefundableInit();
      
      
      // A non-null, non-empty new value stamps today's date. A null or empty value leaves the
      // existing date unchanged.
      agentDeclaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {

         public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
            if((newValue != null)&&(!newValue.isEmpty())) {
               agentDeclaration_Signature_Date.setLocalDate(LocalDate.now());
            }
         }

      });
      
      // Same rule for the taxpayer declaration: a non-empty acceptance value sets the signature
      // date to today.
      Declaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {

         public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
            if((newValue != null)&&(!newValue.isEmpty())) {
               Declaration_Signature_Date.setLocalDate(LocalDate.now());
            }
         }

      });
   }

   /**
    * Replaces everything shown with the given model. Field values are cleared and reloaded from
    * the model's XML; the member and CGT lists are rebuilt from its child element sets; and the
    * intermediary section is shown or hidden according to the loaded agent ABN. initialize must
    * have run first, because the builder and the two list boxes are used here.
    */
   public void setModel(SMSF0008 smsf0008) throws Exception {
      this.smsf0008 = smsf0008;
      // Clearing first means values from a previous model cannot linger when the new model lacks
      // them, or is null.
      clearZalrotroXBRL();
      if(smsf0008 != null) {
         // When buildDocument returns null, the fields simply stay cleared.
         Document doc = smsf0008.buildDocument();
         if(doc != null) {
            loadZalrotroXBRL(doc, doc.getDocumentElement());
         }
      }
      // The count is reset together with the box so that rebuilt members are numbered from 1.
      // Clearing the children removes the old delete buttons too.
      memberinformationcount = 0;
      memberinformationvbox.getChildren().clear();
      cgtexemptionvbox.getChildren().clear();
      if(smsf0008 != null) {
         // Each MemberInformation element becomes one member box, added in list order.
         List<ZalrotroElement> ges = smsf0008.getChildElementSet("MemberInformation");
         for(ZalrotroElement ge: ges) {
            TaxReturnSMSF0008MemberInformationVBox sw = addMemberInformation();
            // Each group is appended to its own new Document, so the box loads only that group,
            // starting from the document root.
            Document doc = dBuilder.newDocument();
            ge.appendToElement(doc);
            sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());            
         }
         // Each exemption or rollover code element becomes one combo holding that element's value.
         ges = smsf0008.getChildElementSet("CapitalGainsTax.ExemptionOrRolloverApplied.Code");
         for(ZalrotroElement ge: ges) {
            ZalrotroLabelCGTCodeSMSF0008Combo sw = addZalrotroLabelCGTCodeCombo();
            sw.setZalrotroElementValue(ge.getZalrotroElementValue());
         }
      }
      // Reads the value just loaded, so a return saved with an agent ABN shows the intermediary
      // section. Whichever of this and setProfileDetails runs last decides the section's
      // visibility.
      String taabn = Identifiers_AustralianBusinessNumber_Identifier_INT.getZalrotroElementValue();
      if((taabn != null)&&(!taabn.isEmpty())) {
         intermediarysection.setVisible(true);
         intermediarysection.setManaged(true);
      }
      else {
         intermediarysection.setVisible(false);
         intermediarysection.setManaged(false);         
      }
      expandTitlePanes();
   }
   
   protected Double getDouble(ZalrotroLabelText glt) {
      Double result = glt.getDouble();
      if(result == null) {
         return 0.0;
      }
      return result;
   }

   /**
    * Blank-aware addition used as the accumulator in every sum. A blank widget leaves d unchanged,
    * and a null d takes the widget value. For example, null plus blank stays null, null plus 5
    * gives 5, and 3 plus 5 gives 8.
    */
   protected Double addDouble(Double d, ZalrotroLabelText glt) {
      Double result = glt.getDouble();
      if(result == null) {
         return d;
      }
      if(d == null) {
         return result;
      }
      return d+result;
   }
   
   protected Double subtractDouble(Double d, Double d2) {
      Double result = d2;
      if(result == null) {
         return d;
      }
      if(d == null) {
         return -d2;
      }
      return d - d2;
   }
   
   protected Double addDouble(ZalrotroLabelText glt1, ZalrotroLabelText glt2) {
      Double glt1d = glt1.getDouble();
      if(glt1d == null) {
         return glt2.getDouble();
      }
      Double glt2d = glt2.getDouble();
      if(glt2d == null) {
         return glt1d;
      }
      return glt1d+glt2d;
   }
      
   /**
    * Blank-aware subtraction. A blank widget returns d unchanged, and a null d returns the widget
    * value negated. For example, 100 minus 40 gives 60, and null minus 40 gives -40, so a result
    * can turn negative when only the subtracted field is filled.
    */
   protected Double subtractDouble(Double d, ZalrotroLabelText glt) {
      Double result = glt.getDouble();
      if(result == null) {
         return d;
      }
      if(d == null) {
         return -result;
      }
      return d - result;
   }

   /**
    * Same null rule for two plain values: a null on either side returns the other side, and two
    * nulls give null.
    */
   protected Double addDouble(Double d, Double dd) {
      if(dd == null) {
         return d;
      }
      if(d == null) {
         return dd;
      }
      return d+dd;
   }
   
   
   /**
    * Copies the fund's ABN, TFN, legal name and postal address into the read-only labels. A null
    * master file clears all of them; a missing postal address clears only the six address fields.
    */
   public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
      if(businessMasterFile == null) { 
         Identifiers_AustralianBusinessNumber_Identifier.setText(null);
         Identifiers_TaxFileNumber_Identifier.setText(null);
         OrganisationNameDetails_OrganisationalName_Text.setText(null);
         
         AddressDetails_Line1_Text.setText(null);
         AddressDetails_Line2_Text.setText(null);
         AddressDetails_LocalityName_Text.setText(null);
         AddressDetails_StateOrTerritory_Code.setText(null);
         AddressDetails_Postcode_Text.setText(null);
         AddressDetails_Country_Code.setZalrotroElementValue(null);
      }
      else {
         Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
         Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
         OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName());
         // The country code goes through setZalrotroElementValue rather than setText, matching its
         // country-label widget type.
         TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessPostalAddress();
         if(addr != null) {
            AddressDetails_Line1_Text.setText(addr.getLine1T());
            AddressDetails_Line2_Text.setText(addr.getLine2T());
            AddressDetails_LocalityName_Text.setText(addr.getLocalityNameT());
            AddressDetails_StateOrTerritory_Code.setText(addr.getStateOrTerritoryC());
            AddressDetails_Postcode_Text.setText(addr.getPostcodeT());
            AddressDetails_Country_Code.setZalrotroElementValue(addr.getCountryC());
         }
         else {
            AddressDetails_Line1_Text.setText(null);
            AddressDetails_Line2_Text.setText(null);
            AddressDetails_LocalityName_Text.setText(null);
            AddressDetails_StateOrTerritory_Code.setText(null);
            AddressDetails_Postcode_Text.setText(null);
            AddressDetails_Country_Code.setZalrotroElementValue(null);
         }
      }
   }
   
   /**
    * Switches the declaration between agent-lodged and self-lodged. A non-empty agent ABN fills
    * the intermediary section, disables and empties the taxpayer declaration and shows the agent
    * wording. Otherwise the agent fields are cleared and hidden, the taxpayer declaration is
    * enabled, and its signatory name is mirrored into the full-name label.
    */
   public void setProfileDetails(Profile profileXBRL) {
      AgentDetails agentDetails = null;
      // A null profile, null agent details and an empty agent ABN all lead to the same no-agent
      // branch.
      if(profileXBRL != null) {
         agentDetails = profileXBRL.getAgentDetails();
      }      
      String agentABN = null;
      if(agentDetails != null) {
         agentABN = agentDetails.getAgentABN();
      }
      if((agentABN != null)&&(!agentABN.isEmpty())) {
         // Agent acceptance is cleared each time an agent profile is applied. The date listener
         // ignores empty values, so any earlier signature date stays until the box is accepted
         // again.
         agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
         Identifiers_AustralianBusinessNumber_Identifier_INT.setText(agentABN);
         Identifiers_TaxAgentNumber_Identifier.setText(agentDetails.getAgentNumber());

         OrganisationNameDetails_OrganisationalName_Text_INT.setText(agentDetails.getAgentLegalName());
         ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
         if(ec != null) {
            ElectronicContact_Telephone_ServiceLine_Code_INT.setZalrotroElementValue(ec.getElectronicContactTelephoneServiceLineCode());
            ElectronicContact_Telephone_Area_Code_INT.setText(ec.getTelephoneAreaC());
            ElectronicContact_Telephone_Minimal_Number_INT.setText(ec.getTelephoneMinimalN());
         }
         else {
            ElectronicContact_Telephone_ServiceLine_Code_INT.setZalrotroElementValue(null);
            ElectronicContact_Telephone_Area_Code_INT.setText(null);
            ElectronicContact_Telephone_Minimal_Number_INT.setText(null);         
         }
         intermediarysection.setVisible(true);
         intermediarysection.setManaged(true);
         
         // The taxpayer declaration widgets are disabled, then emptied, so no taxpayer signature
         // goes with an agent-lodged return.
         Declaration_StatementAccepted_Indicator.getZalrotroController().disableZalrotroXBRL();
         Declaration_Signature_Date.getZalrotroController().disableZalrotroXBRL();
         Declaration_SignatoryIdentifier_Text.getZalrotroController().disableZalrotroXBRL();
         Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
         Declaration_Signature_Date.setZalrotroElementValue(null);
         Declaration_SignatoryIdentifier_Text.setZalrotroElementValue(null);         
         PersonUnstructuredName_FullName_Text.setText(null);
         
         String declarationText = 
               	"I declare that:\n" +
               	"* All of the information I have provided to the agent for the preparation of this Self-managed " +
                  "superannuation fund return and attached schedules is true and correct\n" +
                  "* I authorise the agent to give this document to the Commissioner of Taxation.";
         Declaration_Statement_Text.setZalrotroElementValue(declarationText);      
      }
      else {
         Identifiers_AustralianBusinessNumber_Identifier_INT.setText(null);
         Identifiers_TaxAgentNumber_Identifier.setText(null);
         ElectronicContact_Telephone_ServiceLine_Code_INT.setZalrotroElementValue(null);
         ElectronicContact_Telephone_Area_Code_INT.setText(null);
         ElectronicContact_Telephone_Minimal_Number_INT.setText(null);
         agentDeclaration_SignatoryIdentifier_Text.setText(null);
         agentDeclaration_Signature_Date.setZalrotroElementValue(null);
         agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
         OrganisationNameDetails_OrganisationalName_Text_INT.setText(null);
         intermediarysection.setVisible(false);
         intermediarysection.setManaged(false);
         
         // Acceptance is cleared before the widgets are enabled, so the taxpayer always has to
         // accept afresh.
         Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
         Declaration_StatementAccepted_Indicator.getZalrotroController().enableZalrotroXBRL();
         Declaration_Signature_Date.getZalrotroController().enableZalrotroXBRL();
         Declaration_SignatoryIdentifier_Text.getZalrotroController().enableZalrotroXBRL();
         // The name is copied once now, so it matches before any edit; the listener below then
         // keeps it in step.
         PersonUnstructuredName_FullName_Text.setText(Declaration_SignatoryIdentifier_Text.getText());
         Declaration_SignatoryIdentifier_Text.setSingleChangeListener((observable, oldValue, newValue) -> {
            // Reads the widget's current text rather than newValue, so the label shows whatever
            // getText returns after the change.
            PersonUnstructuredName_FullName_Text.setText(Declaration_SignatoryIdentifier_Text.getText());
         });
         
         String declarationText = 
                     "I declare that current trustees and directors have authorised this annual " +
                     "return and it is documented as such in the SMSF's records. I have received " +
                     "the audit report and I am aware of any matters raised. I declare that " +
                     "the information on this annual return, including any attached schedules and " +
                     "additional documentation is true and correct. I also authorise the ATO to make " +
                     "any tax refunds to the nominated bank account (if applicable)."; 
         Declaration_Statement_Text.setZalrotroElementValue(declarationText);      
      }
   }

   /**
    * Returns null for a blank amount, so two-decimal totals stay blank rather than showing "0.00".
    */
   protected String formatTwoDp(Double amount) {
      if(amount == null) {
         return null;
      }
      return format2dp.format(amount);
   }

   /**
    * Renumbers the member boxes "1", "2" and so on in display order, skipping the delete buttons.
    * For example, after the middle one of three boxes is deleted, the remaining two become "1" and
    * "2".
    */
   public void setAllReportItemOrderNumbers() {
      int count = 1;
      for(Node n: memberinformationvbox.getChildren()) {
         if(n instanceof TaxReturnSMSF0008MemberInformationVBox) {
            ((TaxReturnSMSF0008MemberInformationVBox)n).setReportItemOrderNumber(""+count);
            count++;
         }
      }
   }
   
   /**
    * Creates a member box, initialises its controller and appends it with a delete button,
    * numbered after the existing boxes. Any change inside the box recomputes the closing-balance
    * total. On failure the error is shown and null is returned.
    */
   @FXML protected TaxReturnSMSF0008MemberInformationVBox addMemberInformation() {
      try {
         final TaxReturnSMSF0008MemberInformationVBox sw = new TaxReturnSMSF0008MemberInformationVBox();
         // The box's controller is initialised by hand with null arguments, before the box is
         // added to the form.
         sw.getZalrotroController().initialize(null, null);
         memberinformationvbox.getChildren().add(sw);
         final Button b = new Button();
         b.setText("Delete member information");
         memberinformationvbox.getChildren().add(b);
         memberinformationcount++;
         // Uses the count after the increment: with two boxes present, the new box gets "3".
         sw.setReportItemOrderNumber(""+memberinformationcount);
         b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            public void handle(ActionEvent actionEvent) {
               // Deleting removes the box and its button, then recomputes the total from the boxes
               // that remain. The count and order numbers are fixed up afterwards, so numbering
               // stays contiguous.
               memberinformationvbox.getChildren().remove(sw);
               memberinformationvbox.getChildren().remove(b);
               updateTotalMemberClosingBalances();
               memberinformationcount--;
               setAllReportItemOrderNumbers();
            }
         });
         
         sw.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
               updateTotalMemberClosingBalances();
            }
         });
         return sw;
      }
      catch(Exception e) {
         e.printStackTrace();
         errorDisplay.displayError(e.getMessage());
         return null;
      }
   }

   /**
    * Sums getClosingBalance over the member boxes, skipping delete buttons. The total is blank
    * only when no box reports a balance.
    */
   public void updateTotalMemberClosingBalances() {
      Double total = null;
      for(Node n: memberinformationvbox.getChildren()) {
         if(n instanceof TaxReturnSMSF0008MemberInformationVBox) {
            total = addDouble(total, ((TaxReturnSMSF0008MemberInformationVBox)n).getClosingBalance());
         }
      }
      if(total == null) {
         Equity_MemberAccountBalance_Amount_Closing.setZalrotroElementValue(null);
      }
      else {
         // intValue truncates toward zero: 1234.9 is written as "1234" and -5.7 as "-5". Every
         // whole-dollar total in this class uses the same conversion.
         Equity_MemberAccountBalance_Amount_Closing.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Any change to one of the six parts recomputes the limited recourse borrowing total.
    */
   public void updateLimitedRecourseInit() {
      Assets_LimitedRecourseBorrowing_Amount_JAUS_AustResidentialRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateLimitedRecourse();
      });
      Assets_LimitedRecourseBorrowing_Amount_JAUS_AustNonResidentialRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateLimitedRecourse();
      });
      Assets_LimitedRecourseBorrowing_Amount_JAUS_OverseasRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateLimitedRecourse();
      });
      Assets_LimitedRecourseBorrowing_Amount_JAUS_AustralianShares.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateLimitedRecourse();
      });
      Assets_LimitedRecourseBorrowing_Amount_JAUS_OtherShares.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateLimitedRecourse();
      });
      Assets_LimitedRecourseBorrowing_Amount_JAUS_Other.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateLimitedRecourse();
      });
   }
   
   /**
    * Whole-dollar sum of the six parts, or blank if all six are blank. The result then feeds
    * TotalAssets through the listener on the derived field.
    */
   public void updateLimitedRecourse() {
      Double total = null;
      total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS_AustResidentialRealProperty);
      total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS_AustNonResidentialRealProperty);
      total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS_OverseasRealProperty);
      total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS_AustralianShares);
      total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS_OtherShares);
      total = addDouble(total, Assets_LimitedRecourseBorrowing_Amount_JAUS_Other);
      if(total == null) {
         Assets_LimitedRecourseBorrowing_Amount_JAUS.setZalrotroElementValue(null);
      }
      else {
         Assets_LimitedRecourseBorrowing_Amount_JAUS.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Registers a TotalAssets recompute on each asset input, including the derived limited recourse
    * total.
    */
   public void updateTotalAssetsInit() {
      Assets_Investment_UnitTrustsListed_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Investment_UnitTrustsUnlisted_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Investment_SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies_Amount_Closing_JAUS_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_ManagedInvestments_Amount_Closing_JAUS_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_CashAndLiquidAssets_Total_Amount_Closing_JAUS_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
  
      Assets_DebtSecurities_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });   
      Assets_Investment_EquitySecuritiesListed_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_LoansAndReceivables_Held_Amount_Closing_JAUS_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });          
      Assets_Investment_EquitySecuritiesUnlisted_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      
      // Because this derived field is watched here, a change to any limited recourse part reaches
      // TotalAssets in two steps.
      Assets_LimitedRecourseBorrowing_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      
      Assets_Investment_PropertyNonResidential_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Investment_PropertyResidential_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Investment_Collectables_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Other_Amount_Closing_JAUS_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Investment_EquitySecurities_Amount_Closing_JFOREIGN_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });          
      Assets_Investment_PropertyNonResidential_Amount_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Investment_PropertyResidential_Amount_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_ManagedInvestments_Amount_Closing_JFOREIGN_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      Assets_Other_Amount_Closing_JFOREIGN_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssets();
      });
      
   }
   
   /**
    * Whole-dollar sum of nineteen asset amounts, or blank when all are blank.
    */
   public void updateTotalAssets() {
      Double total = null;
      total = addDouble(total, Assets_Investment_UnitTrustsListed_Amount_JAUS);
      total = addDouble(total, Assets_Investment_UnitTrustsUnlisted_Amount_JAUS);
      total = addDouble(total, Assets_Investment_SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies_Amount_Closing_JAUS_Instant);
      total = addDouble(total, Assets_ManagedInvestments_Amount_Closing_JAUS_Instant);
      total = addDouble(total, Assets_CashAndLiquidAssets_Total_Amount_Closing_JAUS_Instant);
  
      total = addDouble(total, Assets_DebtSecurities_Amount_JAUS);   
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
      if(total == null) {
         TotalAssets.setZalrotroElementValue(null);
      }
      else {
         TotalAssets.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Any change to one of the three borrowing parts recomputes Liabilities_Borrowings_Amount.
    */
   public void updateTotalBorrowingsInit() {
      Liabilities_BorrowingsLimited_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalBorrowings();
      });
      Liabilities_BorrowingsTemporary_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalBorrowings();
      });
      Liabilities_BorrowingsOther_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalBorrowings();
      });
   }
   
   /**
    * Whole-dollar sum of the three borrowing parts, which then flows on to TotalLiabilities.
    */
   public void updateTotalBorrowings() {
      Double total = null;
      total = addDouble(total, Liabilities_BorrowingsLimited_Amount);
      total = addDouble(total, Liabilities_BorrowingsTemporary_Amount);
      total = addDouble(total, Liabilities_BorrowingsOther_Amount);
      if(total == null) {
         Liabilities_Borrowings_Amount.setZalrotroElementValue(null);
      }
      else {
         Liabilities_Borrowings_Amount.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Watches the borrowings total and the member balance total, so an edit in a member box reaches
    * TotalLiabilities through updateTotalMemberClosingBalances.
    */
   public void updateTotalLiabilitiesInit() {
      Liabilities_Borrowings_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalLiabilities();
      });
      Equity_MemberAccountBalance_Amount_Closing.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalLiabilities();
      });
      Equity_NetAssetsNotAllocatedToMembers_Amount_Closing_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalLiabilities();
      });
      Liabilities_Other_Amount_RP_Instant.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalLiabilities();
      });
   }
   
   /**
    * Whole-dollar sum of four amounts, or blank when all four are blank.
    */
   public void updateTotalLiabilities() {
      Double total = null;
      total = addDouble(total, Liabilities_Borrowings_Amount);
      total = addDouble(total, Equity_MemberAccountBalance_Amount_Closing);
      total = addDouble(total, Equity_NetAssetsNotAllocatedToMembers_Amount_Closing_Instant);
      total = addDouble(total, Liabilities_Other_Amount_RP_Instant);
      if(total == null) {
         TotalLiabilities.setZalrotroElementValue(null);
      }
      else {
         TotalLiabilities.setZalrotroElementValue(""+total.intValue());
      }
   }

   /**
    * A change to the TFN-not-quoted contribution updates both the contributions total and the
    * no-TFN tax. The other three inputs update only the total.
    */
   public void updateAssessableContributionsInit() {
      SuperannuationContribution_EmployerAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateAssessableContributions();
      });
      SuperannuationContribution_PersonalAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateAssessableContributions();
      });
      SuperannuationContribution_EmployerContributionsTaxFileNumberNotQuoted_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateAssessableContributions();
         calculateNoTFNContributions();
      });
      SuperannuationContribution_LiabilityTransferToLifeInsuranceCompanyOrPooledSuperannuationTrustAssessable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateAssessableContributions();
      });
   }
   
   /**
    * Adds three contribution amounts and subtracts the transfer. For example, 1000 + 500 with the
    * TFN-not-quoted field blank, less 200, gives "1300". A transfer of 200 with everything else
    * blank gives "-200".
    */
   public void updateAssessableContributions() {
      Double total = null;
      total = addDouble(total, SuperannuationContribution_EmployerAssessable_Amount);
      total = addDouble(total, SuperannuationContribution_PersonalAssessable_Amount);
      total = addDouble(total, SuperannuationContribution_EmployerContributionsTaxFileNumberNotQuoted_Amount);
      total = subtractDouble(total, SuperannuationContribution_LiabilityTransferToLifeInsuranceCompanyOrPooledSuperannuationTrustAssessable_Amount);
      if(total == null) {
         AssessableContributions.setZalrotroElementValue(null);
      }
      else {
         AssessableContributions.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Any change to one of the three parts recomputes NonArmsLengthNetAmount.
    */
   public void updateNonArmsLengthIncomeInit() {
      Income_NonArmsLengthPrivateCompanyDividendsNet_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonArmsLengthIncome();
      });
      Income_NonArmsLengthTrustDistributionsNet_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonArmsLengthIncome();
      });
      Income_NonArmsLengthOtherNet_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonArmsLengthIncome();
      });
   }
   
   /**
    * Whole-dollar sum of the three parts, which is then used both in gross income and in the tax
    * calculation.
    */
   public void updateNonArmsLengthIncome() {
      Double total = null;
      total = addDouble(total, Income_NonArmsLengthPrivateCompanyDividendsNet_Amount);
      total = addDouble(total, Income_NonArmsLengthTrustDistributionsNet_Amount);
      total = addDouble(total, Income_NonArmsLengthOtherNet_Amount);
      if(total == null) {
         NonArmsLengthNetAmount.setZalrotroElementValue(null);
      }
      else {
         NonArmsLengthNetAmount.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Watches each gross income input, including the two derived totals AssessableContributions and
    * NonArmsLengthNetAmount.
    */
   public void updateGrossIncomeInit() {
      Income_CapitalGainsNet_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_RentLeasingHiringGross_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_Interest_Gross_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_ForestryManagedInvestmentScheme_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      
      Income_Net_Amount_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Equity_InternationalDealings_ForeignFundTransfers_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Remuneration_ABNNotQuotedPaymentGross_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_PartnershipDistributionGross_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_DividendsUnfranked_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_DividendsFranked_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      IncomeTax_FrankingCredits_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_TrustDistributionGross_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      AssessableContributions.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_Other_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      Income_AssessableIncomeDueToFundTaxStatusChange_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
      });
      // This total also enters tax directly, outside the taxable income chain, so its change
      // triggers the tax calculation as well.
      NonArmsLengthNetAmount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossIncome();
         calculateTaxOnTaxableIncome();
      });
   }
   
   /**
    * Whole-dollar sum of seventeen income amounts, or blank when all are blank.
    */
   public void updateGrossIncome() {
      Double total = null;
      total = addDouble(total, Income_CapitalGainsNet_Amount);
      total = addDouble(total, Income_RentLeasingHiringGross_Amount);
      total = addDouble(total, Income_Interest_Gross_Amount);
      total = addDouble(total, Income_ForestryManagedInvestmentScheme_Amount);
      total = addDouble(total, Income_Net_Amount_JFOREIGN);
      total = addDouble(total, IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount);
      total = addDouble(total, Equity_InternationalDealings_ForeignFundTransfers_Amount);
      total = addDouble(total, Remuneration_ABNNotQuotedPaymentGross_Amount);
      total = addDouble(total, Income_PartnershipDistributionGross_Amount);
      total = addDouble(total, Income_DividendsUnfranked_Amount);
      total = addDouble(total, Income_DividendsFranked_Amount);
      total = addDouble(total, IncomeTax_FrankingCredits_Amount);
      total = addDouble(total, Income_TrustDistributionGross_Amount);
      total = addDouble(total, AssessableContributions);
      total = addDouble(total, Income_Other_Amount);
      total = addDouble(total, Income_AssessableIncomeDueToFundTaxStatusChange_Amount);
      total = addDouble(total, NonArmsLengthNetAmount);
      if(total == null) {
         GrossIncome.setZalrotroElementValue(null);
      }
      else {
         GrossIncome.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Listens to the pension deduction, the gross income total and the other-assessable indicator.
    * All three affect TotalAssessableIncome.
    */
   public void updateTotalAssessableIncomeInit() {
      TaxConcession_PensionIncomeExemptDeduction_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         // Keeps the restated copy equal to the entered deduction before the total is recomputed.
         TaxConcession_PensionIncomeExemptDeduction_Amount_Restated.setText(TaxConcession_PensionIncomeExemptDeduction_Amount.getText());
         updateTotalAssessableIncome();
      });
      GrossIncome.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssessableIncome();
      });
      Income_AssessableOther_Indicator.setSingleComboChangeListener((observable, oldValue, newValue) -> {
         updateTotalAssessableIncome();
      });
   }
   
   /**
    * Gross income less the pension deduction. For example, 5000 - 8000 gives -3000: it is written
    * as "0" when the indicator is "false", and as "-3000" when the indicator is blank or any other
    * value.
    */
   public void updateTotalAssessableIncome() {
      Double total = null;
      total = addDouble(total, GrossIncome);
      total = subtractDouble(total, TaxConcession_PensionIncomeExemptDeduction_Amount);
      if(total == null) {
         TotalAssessableIncome.setZalrotroElementValue(null);
      }
      else {
         String otherIndicator = Income_AssessableOther_Indicator.getZalrotroElementValue();
         if((otherIndicator != null)&&(otherIndicator.equals("false"))&&(total < 0)) {
            TotalAssessableIncome.setZalrotroElementValue("0");
         }
         else {
            TotalAssessableIncome.setZalrotroElementValue(""+total.intValue());
         }
      }
   }
   
   /**
    * Any change to one of the twelve deductible expense inputs recomputes TotalDeductibleExpenses.
    */
   public void updateTotalDeductibleExpensesInit() {
      Expense_Interest_Amount_Deductible_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_Interest_Amount_Deductible_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_CapitalWorks_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_DepreciationandAmortisation_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_PremiumsDeathOrDisability_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_DeathBenefitLumpSumIncrease_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_Operating_ApprovedAuditorFee_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_Investment_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_Operating_GeneralManagementAndAdministrationFees_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_ForestryManagedInvestmentScheme_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      Expense_Other_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
      IncomeTax_Deduction_TaxLossesDeducted_Amount_Deductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalDeductibleExpenses();
      });
   }
   
   /**
    * Whole-dollar sum of twelve deductible amounts, or blank when all are blank.
    */
   public void updateTotalDeductibleExpenses() {
      Double total = null;
      total = addDouble(total, Expense_Interest_Amount_Deductible_JAUS);
      total = addDouble(total, Expense_Interest_Amount_Deductible_JFOREIGN);
      total = addDouble(total, Expense_CapitalWorks_Amount_Deductible);
      total = addDouble(total, Expense_DepreciationandAmortisation_Amount_Deductible);
      total = addDouble(total, Expense_PremiumsDeathOrDisability_Amount_Deductible);
      total = addDouble(total, Expense_DeathBenefitLumpSumIncrease_Amount_Deductible);
      total = addDouble(total, Expense_Operating_ApprovedAuditorFee_Amount_Deductible);
      total = addDouble(total, Expense_Investment_Amount_Deductible);
      total = addDouble(total, Expense_Operating_GeneralManagementAndAdministrationFees_Amount_Deductible);
      total = addDouble(total, Expense_ForestryManagedInvestmentScheme_Amount_Deductible);
      total = addDouble(total, Expense_Other_Amount_Deductible);
      total = addDouble(total, IncomeTax_Deduction_TaxLossesDeducted_Amount_Deductible);
      if(total == null) {
         TotalDeductibleExpenses.setZalrotroElementValue(null);
      }
      else {
         TotalDeductibleExpenses.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Any change to one of the ten non-deductible inputs recomputes TotalNonDeductibleExpenses.
    */
   public void updateTotalNonDeductibleExpensesInit() {
      Expense_Interest_Amount_NonDeductible_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_Interest_Amount_NonDeductible_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_CapitalWorks_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_DepreciationandAmortisation_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_PremiumsDeathOrDisability_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_Operating_ApprovedAuditorFee_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_Investment_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_Operating_GeneralManagementAndAdministrationFees_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_ForestryManagedInvestmentScheme_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
      Expense_Other_Amount_NonDeductible.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalNonDeductibleExpenses();
      });
   }
   
   /**
    * Whole-dollar sum of ten non-deductible amounts, or blank when all are blank.
    */
   public void updateTotalNonDeductibleExpenses() {
      Double total = null;
      total = addDouble(total, Expense_Interest_Amount_NonDeductible_JAUS);
      total = addDouble(total, Expense_Interest_Amount_NonDeductible_JFOREIGN);
      total = addDouble(total, Expense_CapitalWorks_Amount_NonDeductible);
      total = addDouble(total, Expense_DepreciationandAmortisation_Amount_NonDeductible);
      total = addDouble(total, Expense_PremiumsDeathOrDisability_Amount_NonDeductible);
      total = addDouble(total, Expense_Operating_ApprovedAuditorFee_Amount_NonDeductible);
      total = addDouble(total, Expense_Investment_Amount_NonDeductible);
      total = addDouble(total, Expense_Operating_GeneralManagementAndAdministrationFees_Amount_NonDeductible);
      total = addDouble(total, Expense_ForestryManagedInvestmentScheme_Amount_NonDeductible);
      total = addDouble(total, Expense_Other_Amount_NonDeductible);
      if(total == null) {
         TotalNonDeductibleExpenses.setZalrotroElementValue(null);
      }
      else {
         TotalNonDeductibleExpenses.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * The deductible total's single listener drives both taxable income and total expenses. The
    * non-deductible total is watched in updateTotalExpensesInit.
    */
   public void updateTaxableIncomeInit() {
      TotalDeductibleExpenses.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTaxableIncome();
         updateTotalExpenses();
      });
      TotalAssessableIncome.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTaxableIncome();
      });
   }
   
   /**
    * Assessable income minus deductible expenses. For example, 50000 - 12000 gives "38000". With
    * assessable income blank and deductions of 12000 the result is "-12000"; the floor is applied
    * later, in the tax calculation.
    */
   public void updateTaxableIncome() {
      Double total = null;
      total = addDouble(total, TotalAssessableIncome);
      total = subtractDouble(total, TotalDeductibleExpenses);
      if(total == null) {
         Income_Taxable_Amount.setZalrotroElementValue(null);
      }
      else {
         Income_Taxable_Amount.setZalrotroElementValue(""+total.intValue());
      }
   }
   
   /**
    * Completes the watch on Expense_Total_Amount; its deductible input is watched in
    * updateTaxableIncomeInit.
    */
   public void updateTotalExpensesInit() {
      TotalNonDeductibleExpenses.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTotalExpenses();
      });
   }
   
   /**
    * Whole-dollar sum of the two expense totals.
    */
   public void updateTotalExpenses() {
      Double total = null;
      total = addDouble(total, TotalDeductibleExpenses);
      total = addDouble(total, TotalNonDeductibleExpenses);
      if(total == null) {
         Expense_Total_Amount.setZalrotroElementValue(null);
      }
      else {
         Expense_Total_Amount.setZalrotroElementValue(""+total.intValue());
      }
   }

   /**
    * Either offset input changing recomputes the non-refundable, non-carry-forward total.
    */
   public void updateNonRefundableNonCarryForwardInit() {
      Income_InternationalDealings_TaxOffset_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonRefundableNonCarryForward();
      });
      IncomeTax_TaxOffsetsAndRebatesTotal_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonRefundableNonCarryForward();
      });
   }
   
   /**
    * Two-decimal sum. For example, 120.5 + 30 gives "150.50", and two blank inputs leave it blank.
    */
   public void updateNonRefundableNonCarryForward() {
      Double total = null;
      total = addDouble(total, Income_InternationalDealings_TaxOffset_Amount);
      total = addDouble(total, IncomeTax_TaxOffsetsAndRebatesTotal_Amount);
      if(total == null) {
         IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount.setZalrotroElementValue(null);
      }
      else {
         IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount.setZalrotroElementValue(formatTwoDp(total));
      }
   }

   /**
    * Any change to one of the four claim amounts recomputes the carry-forward offset total.
    */
   public void updateNonRefundableCarryForwardInit() {
      TaxOffsetClaim_NonRefundableOther_Amount_LimitedPartners.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonRefundableCarryForward();
      });
      TaxOffsetClaim_NonRefundableOther_Amount_LimitedPartners_YPrevious.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonRefundableCarryForward();
      });
      TaxOffsetClaim_NonRefundableOther_Amount_Investor.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonRefundableCarryForward();
      });
      TaxOffsetClaim_NonRefundableOther_Amount_Investor_YPrevious.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateNonRefundableCarryForward();
      });
   }
   
   /**
    * Two-decimal sum of the current-year and prior-year claims for both the limited partner and
    * investor kinds.
    */
   public void updateNonRefundableCarryForward() {
      Double total = null;
      total = addDouble(total, TaxOffsetClaim_NonRefundableOther_Amount_LimitedPartners);
      total = addDouble(total, TaxOffsetClaim_NonRefundableOther_Amount_LimitedPartners_YPrevious);
      total = addDouble(total, TaxOffsetClaim_NonRefundableOther_Amount_Investor);
      total = addDouble(total, TaxOffsetClaim_NonRefundableOther_Amount_Investor_YPrevious);
      if(total == null) {
         IncomeTax_TaxOffsetNonRefundableCarryForward_Amount.setZalrotroElementValue(null);
      }
      else {
         IncomeTax_TaxOffsetNonRefundableCarryForward_Amount.setZalrotroElementValue(formatTwoDp(total));
      }
   }
   
   /**
    * Any change to one of the four refundable offset inputs recomputes their total.
    */
   public void updateRefundableInit() {
      IncomeTax_FrankingCredits_Refundable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateRefundable();
      });
      IncomeTax_TaxOffsetTFNNotQuoted_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateRefundable();
      });
      IncomeTax_TaxOffsetEntitlementForNationalRentalAffordabilityScheme_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateRefundable();
      });
      IncomeTax_TaxOffsetExplorationCredits_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateRefundable();
      });
   }
   
   /**
    * Two-decimal sum of the four refundable offsets, or blank when all are blank.
    */
   public void updateRefundable() {
      Double total = null;
      total = addDouble(total, IncomeTax_FrankingCredits_Refundable_Amount);
      total = addDouble(total, IncomeTax_TaxOffsetTFNNotQuoted_Amount);
      total = addDouble(total, IncomeTax_TaxOffsetEntitlementForNationalRentalAffordabilityScheme_Amount);
      total = addDouble(total, IncomeTax_TaxOffsetExplorationCredits_Amount);
      if(total == null) {
         IncomeTax_TotalRefundableTaxOffsets_Amount.setZalrotroElementValue(null);     
      }
      else {
         IncomeTax_TotalRefundableTaxOffsets_Amount.setZalrotroElementValue(formatTwoDp(total));
      }
   }
 
   
   /**
    * Any change to one of the six credit inputs recomputes the eligible credits total.
    */
   public void updateCreditsEligibleTotalInit() {
      Income_Interest_EarlyPaymentCredit_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCreditsEligibleTotal();
      });
      IncomeTax_PayAsYouGoWithholding_CreditForAmountsWithheldFromForeignResidents_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCreditsEligibleTotal();
      });
      IncomeTax_PayAsYouGoWithholding_CreditForAmountsWithheldTFNNotQuotedAndABNNotQuoted_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCreditsEligibleTotal();
      });
      IncomeTax_PayAsYouGoWithholding_CreditForTaxWithheldFromCloselyHeldTrust_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCreditsEligibleTotal();
      });
      IncomeTax_TaxOffsetCalculatedInterestTFNNotQuoted_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCreditsEligibleTotal();
      });
      IncomeTax_PayAsYouGoWithholding_CreditForCapitalGainsWithheldFromForeignResidents_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCreditsEligibleTotal();
      });
   }
   
   /**
    * Two-decimal sum of six credit amounts. The result is subtracted in updateDueOrRefundable.
    */
   public void updateCreditsEligibleTotal() {
      Double total = null;
      total = addDouble(total, Income_Interest_EarlyPaymentCredit_Amount);
      total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditForAmountsWithheldFromForeignResidents_Amount);
      total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditForAmountsWithheldTFNNotQuotedAndABNNotQuoted_Amount);
      total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditForTaxWithheldFromCloselyHeldTrust_Amount);
      total = addDouble(total, IncomeTax_TaxOffsetCalculatedInterestTFNNotQuoted_Amount);
      total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditForCapitalGainsWithheldFromForeignResidents_Amount);
      if(total == null) {
         IncomeTax_Deduction_CreditsEligibleTotal_Amount.setZalrotroElementValue(null);  
      }
      else {
         IncomeTax_Deduction_CreditsEligibleTotal_Amount.setZalrotroElementValue(formatTwoDp(total));
      }
   }
   
   /**
    * The status combo affects both tax figures, so both are recomputed when it changes; taxable
    * income affects only the first.
    */
   public void calculateTaxOnTaxableIncomeInit() {
      SuperannuationFundDetails_AustralianSuperannuationFundStatus_Indicator.setSingleComboChangeListener((observable, oldValue, newValue) -> {
         calculateTaxOnTaxableIncome();
         calculateNoTFNContributions();
      });
      Income_Taxable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         calculateTaxOnTaxableIncome();
      });
   }

   /**
    * Applies a rate to taxable income, then floors the result at zero. For example, taxable income
    * of 10000 with status "true" and a non-arm's-length amount of 2000 gives 10000*0.15 + 2000*0.3
    * = "2100.00", while any other status gives 10000*0.45 = "4500.00". A blank taxable income
    * leaves the result blank.
    */
   public void calculateTaxOnTaxableIncome() {
      Double total = null;
      total = addDouble(total, Income_Taxable_Amount);
      if(total == null) {
         IncomeTax_TotalTaxOnTaxableIncome_Amount.setZalrotroElementValue(null);      
      }
      else {
         String val = SuperannuationFundDetails_AustralianSuperannuationFundStatus_Indicator.getZalrotroElementValue();
         if((val != null)&&(val.equals("true"))) {
            total = total * 0.15;
            Double nal = NonArmsLengthNetAmount.getDouble();
            // Only a positive non-arm's-length amount adds the extra part; blank, zero or negative
            // amounts add nothing.
            if((nal != null)&&(nal > 0)) {
               total = total + (nal*0.3);
            }
         }
         else {
            total = total * 0.45;
         }
         // The floor comes after the extra part is added. So taxable income of -1000 with status
         // "true" and 2000 non-arm's-length gives -150 + 600 = "450.00", not zero.
         if(total < 0) {
            total = 0.0;
         }
         IncomeTax_TotalTaxOnTaxableIncome_Amount.setZalrotroElementValue(formatTwoDp(total));      
      }
   }
   
   /**
    * Applies a rate to the TFN-not-quoted contributions, with no floor. For example, 5000 gives
    * "1600.00" when the status is "true" and "100.00" otherwise; a blank input leaves the result
    * blank.
    */
   public void calculateNoTFNContributions() {
      Double total = null;
      total = addDouble(total, SuperannuationContribution_EmployerContributionsTaxFileNumberNotQuoted_Amount);
      if(total == null) {
         IncomeTax_TFNNotQuotedContributionsTax_Amount.setZalrotroElementValue(null);
      }
      else {
         String val = SuperannuationFundDetails_AustralianSuperannuationFundStatus_Indicator.getZalrotroElementValue();
         if((val != null)&&(val.equals("true"))) {
            total = total * 0.32;
         }
         else {
            total = total * 0.02;
         }
         IncomeTax_TFNNotQuotedContributionsTax_Amount.setZalrotroElementValue(formatTwoDp(total));
      }      
   }

   /**
    * Either tax figure changing recomputes gross tax.
    */
   public void updateGrossTaxInit() {
      IncomeTax_TotalTaxOnTaxableIncome_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossTax();
      });
      IncomeTax_TFNNotQuotedContributionsTax_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateGrossTax();
      });
   }
   
   /**
    * Two-decimal sum of tax on taxable income and the no-TFN contributions tax.
    */
   public void updateGrossTax() {
      Double total = null;
      total = addDouble(total, IncomeTax_TotalTaxOnTaxableIncome_Amount);
      total = addDouble(total, IncomeTax_TFNNotQuotedContributionsTax_Amount);
      if(total == null) {
         IncomeTax_TaxableGross_Amount.setZalrotroElementValue(null);      
      }
      else {
         IncomeTax_TaxableGross_Amount.setZalrotroElementValue(formatTwoDp(total));      
      }
   }

   /**
    * Gross tax and the non-refundable, non-carry-forward offsets both drive the first subtotal.
    */
   public void updateSubtotalTaxPayableInit() {
      IncomeTax_TaxableGross_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateSubtotalTaxPayable();
      });
      IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateSubtotalTaxPayable();
      });
   }
   
   /**
    * Gross tax less the offsets, floored at zero. For example, 1200 - 1500 gives "0.00", while
    * 1200 - 300 gives "900.00".
    */
   public void updateSubtotalTaxPayable() {
      Double total = null;
      total = addDouble(total, IncomeTax_TaxableGross_Amount);
      total = subtractDouble(total, IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount);
      if(total == null) {
         IncomeTax_SubtotalTaxPayable_Amount.setZalrotroElementValue(null);      
      }
      else {
         if(total < 0) {
            total = 0.0;
         }
         IncomeTax_SubtotalTaxPayable_Amount.setZalrotroElementValue(formatTwoDp(total));      
      }
   }

   /**
    * The first subtotal and the carry-forward offsets both drive the second subtotal.
    */
   public void updateCarriedFwdSubtotalTaxPayableInit() {
      IncomeTax_TaxOffsetNonRefundableCarryForward_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCarriedFwdSubtotalTaxPayable();
      });
      IncomeTax_SubtotalTaxPayable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateCarriedFwdSubtotalTaxPayable();
      });
   }
   
   /**
    * First subtotal less the carry-forward offsets, again floored at zero, so these offsets can
    * never make it negative.
    */
   public void updateCarriedFwdSubtotalTaxPayable() {
      Double total = null;
      total = addDouble(total, IncomeTax_SubtotalTaxPayable_Amount);
      total = subtractDouble(total, IncomeTax_TaxOffsetNonRefundableCarryForward_Amount);
      if(total == null) {
         IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount.setZalrotroElementValue(null);      
      }
      else {
         if(total < 0) {
            total = 0.0;
         }
         IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount.setZalrotroElementValue(formatTwoDp(total));      
      }
   }
   
   /**
    * The refundable offsets and the second subtotal both drive the split between tax payable and
    * remaining refundable offsets.
    */
   public void updateTaxPayableInit() {
      IncomeTax_TotalRefundableTaxOffsets_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTaxPayable();
      });
      IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateTaxPayable();
      });
   }
   
   /**
    * Splits subtotal minus refundable offsets into two fields, so at most one of them is non-zero.
    * For example, 800 - 1000 gives remainder "200.00" and payable "0.00"; 1000 - 800 gives payable
    * "200.00" and remainder "0.00".
    */
   public void updateTaxPayable() {
      Double total = null;
      total = addDouble(total, IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount);
      total = subtractDouble(total, IncomeTax_TotalRefundableTaxOffsets_Amount);
      if(total == null) {
         IncomeTax_Payable_Amount.setZalrotroElementValue(null);      
         // With both inputs blank, payable stays blank but the remainder is still written as
         // "0.00".
         IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount.setZalrotroElementValue("0.00");     
      }
      else if(total < 0) {
         IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount.setZalrotroElementValue(formatTwoDp(-total));     
         IncomeTax_Payable_Amount.setZalrotroElementValue("0.00");
      }
      else {
         IncomeTax_Payable_Amount.setZalrotroElementValue(formatTwoDp(total));      
         IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount.setZalrotroElementValue("0.00");     
      }
   }

   /**
    * Any of these inputs, including the two yes/no combos, recomputes the final total.
    */
   public void updateDueOrRefundableInit() {
      IncomeTax_Payable_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      IncomeTax_Deduction_CreditsEligibleTotal_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      InternationalDealings_AAMInterestSection102_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      IncomeTax_LiabilityInstalmentsTotal_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      IncomeTax_SupervisoryLevy_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      IncomeTax_SupervisoryLevyWoundupAdjustment_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      IncomeTax_SupervisoryLevyNewlyRegisteredAdjustment_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      OrganisationDetails_OperationCease_Indicator.setSingleComboChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
      Lodgment_FirstReturn_Indicator.setSingleComboChangeListener((observable, oldValue, newValue) -> {
         updateDueOrRefundable();
      });
   }
   
   /**
    * Sets both levy adjustments from their indicators, then computes: payable + AAM interest -
    * remaining refundable offsets - eligible credits - instalments + levy - wound-up adjustment +
    * newly registered adjustment. For example, payable 2100, credits 300, instalments 1000 and
    * levy 259, with nothing else filled, gives "1059.00".
    */
   public void updateDueOrRefundable() {
      Double total = null;
      String val = Lodgment_FirstReturn_Indicator.getZalrotroElementValue();
      // Any non-null value other than "false" sets the fixed adjustment. Blank and "false" both
      // clear it to an empty string.
      if((val != null)&&(!val.equals("false"))) {
         IncomeTax_SupervisoryLevyNewlyRegisteredAdjustment_Amount.setZalrotroElementValue("259.00");      
      }
      else {
         IncomeTax_SupervisoryLevyNewlyRegisteredAdjustment_Amount.setZalrotroElementValue("");      
      }
      // Same rule for the cease indicator. The two adjustments are written before the sum below
      // reads them, so they count in this same pass.
      val = OrganisationDetails_OperationCease_Indicator.getZalrotroElementValue();
      if((val != null)&&(!val.equals("false"))) {
         IncomeTax_SupervisoryLevyWoundupAdjustment_Amount.setZalrotroElementValue("259.00");
      }
      else {
         IncomeTax_SupervisoryLevyWoundupAdjustment_Amount.setZalrotroElementValue("");      
      }
      total = addDouble(total, IncomeTax_Payable_Amount);
      total = addDouble(total, InternationalDealings_AAMInterestSection102_Amount);
      total = subtractDouble(total, IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount);
      total = subtractDouble(total, IncomeTax_Deduction_CreditsEligibleTotal_Amount);
      total = subtractDouble(total, IncomeTax_LiabilityInstalmentsTotal_Amount);
      total = addDouble(total, IncomeTax_SupervisoryLevy_Amount);
      // The wound-up adjustment is subtracted while the newly registered one is added, so when
      // both indicators are set their fixed amounts cancel out.
      total = subtractDouble(total, IncomeTax_SupervisoryLevyWoundupAdjustment_Amount);
      total = addDouble(total, IncomeTax_SupervisoryLevyNewlyRegisteredAdjustment_Amount);
      if(total == null) {
         IncomeTax_PayableOrRefundableTotal_Amount.setZalrotroElementValue(null);      
      }
      else {
         IncomeTax_PayableOrRefundableTotal_Amount.setZalrotroElementValue(formatTwoDp(total));
      }
   }
   
   /**
    * Adds one CGT code combo, with a delete button that removes the combo and its button together.
    * Unlike the member list there is no counter or numbering. On failure the error is shown and
    * null is returned.
    */
   @FXML protected ZalrotroLabelCGTCodeSMSF0008Combo addZalrotroLabelCGTCodeCombo() {
      try {
         final ZalrotroLabelCGTCodeSMSF0008Combo sw = new ZalrotroLabelCGTCodeSMSF0008Combo();
         sw.getZalrotroController().initialize(null, null);
         cgtexemptionvbox.getChildren().add(sw);
         final Button b = new Button();
         b.setText("Delete exemption or rollover");
         cgtexemptionvbox.getChildren().add(b);
         b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            public void handle(ActionEvent actionEvent) {
               cgtexemptionvbox.getChildren().remove(sw);
               cgtexemptionvbox.getChildren().remove(b);
            }
         });
         
         return sw;
      }
      catch(Exception e) {
         e.printStackTrace();
         errorDisplay.displayError(e.getMessage());
      }
      return null;
   }
   
   /**
    * Stores the return's type, status, year and period dates, and shows the year on the form. None
    * of the derived amounts depend on these values.
    */
   public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
      this.type = type;
      this.status = status;
      this.year = year;
      this.startDate = startDate;
      this.endDate = endDate;
      Report_TargetFinancial_Year.setZalrotroElementValue(year);
   }
}
