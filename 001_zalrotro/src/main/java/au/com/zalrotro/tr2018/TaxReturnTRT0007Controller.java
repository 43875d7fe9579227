/*
 * Drives the trust tax return form: it loads a TRT0007 model into the bound fields, fills
 * identity, address and agent details from separate sources, and keeps a chain of derived totals
 * current as amounts change. initialize must run first, because it builds the XML parser that
 * setModel needs and registers every recalculation listener. setModel then loads the model's XML
 * into the form and rebuilds the repeatable rows (other income, withholding payment details, other
 * deductions, exemption or rollover codes and distribution statements), each loaded from its own
 * small XML document. Totals treat a blank field as "no value" rather than zero. They flow from
 * business income and expenses through net business income and total Australian income to total
 * net income, and the combined primary plus non-primary expense and reconciliation amounts are
 * written back into the model.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.trn.TRT0007;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroPane;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Methods called here but not declared here (clearZalrotroXBRL, loadZalrotroXBRL,
 * expandTitlePanes, getZalrotroPane) come from ZalrotroBranchController. The controller's working
 * state is the injected FXML controls, the current model and the two withholding row counters.
 */
public class TaxReturnTRT0007Controller extends ZalrotroBranchController {

	/**
	 * Namespace-aware DOM builder created once in initialize. setModel uses it to make a fresh
	 * empty Document for each repeated child element, so setModel must not run before initialize.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * Model last passed to setModel, possibly null. updateTRT0007FieldSum writes the combined
	 * primary and non-primary totals into it whenever an expense or reconciliation amount is
	 * recalculated.
	 */
	private TRT0007 trt0007;

	/**
	 * The pattern "#0.00" gives at least one integer digit and exactly two decimals, so 0.5
	 * formats as "0.50" and 1234 as "1234.00". DecimalFormat's default rounding is half-even, so
	 * 0.125 becomes "0.12".
	 */
	private NumberFormat format2dp = new DecimalFormat("#0.00");

	@FXML
	private ZalrotroLabelDateTimeLabel SBRDocumentDateTime;

	@FXML
	private ZalrotroVBox trt0007VBox;

	@FXML
	private ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier;
	/**
	 * The element value of this agent ABN label decides, at the end of setModel, whether the
	 * intermediary section is shown.
	 */
	@FXML
	private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT;
	@FXML
	private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

	private ErrorDisplay errorDisplay;

	/**
	 * These six panes are collapsed on every setModel call, before expandTitlePanes runs, so each
	 * load starts from the same collapsed state.
	 */
	@FXML
	private TitledPane capall;
	@FXML
	private TitledPane capalltwo;
	@FXML
	private TitledPane nra;
	@FXML
	private TitledPane orto;
	@FXML
	private TitledPane onrto;
	@FXML
	private TitledPane medi;

	/**
	 * Business identity labels are filled only by setBusinessDetails from the business master
	 * file, not from the loaded model.
	 */
	@FXML
	private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;
	@FXML
	private ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text;
	/**
	 * Labels with the BUS suffix hold the business street address; the unsuffixed set below holds
	 * the postal address.
	 */
	@FXML
	private ZalrotroLabelLabel AddressDetails_Line1_Text_BUS;
	@FXML
	private ZalrotroLabelLabel AddressDetails_Line2_Text_BUS;
	@FXML
	private ZalrotroLabelLabel AddressDetails_LocalityName_Text_BUS;
	@FXML
	private ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code_BUS;
	@FXML
	private ZalrotroLabelLabel AddressDetails_Postcode_Text_BUS;
	@FXML
	private ZalrotroLabelCountryLabel AddressDetails_Country_Code_BUS;

	/**
	 * Postal address labels, filled from getBusinessPostalAddress and cleared when that address or
	 * the whole master file is missing.
	 */
	@FXML
	private ZalrotroLabelLabel AddressDetails_Line1_Text;
	@FXML
	private ZalrotroLabelLabel AddressDetails_Line2_Text;
	@FXML
	private ZalrotroLabelLabel AddressDetails_LocalityName_Text;
	@FXML
	private ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code;
	@FXML
	private ZalrotroLabelLabel AddressDetails_Postcode_Text;
	@FXML
	private ZalrotroLabelCountryLabel AddressDetails_Country_Code;

	/**
	 * Agent contact details, filled by setProfileDetails only when the profile carries a non-empty
	 * agent ABN and cleared otherwise.
	 */
	@FXML
	private ZalrotroLabelLabel agentIntPersonUnstructuredName_FullName_Text;
	@FXML
	private ZalrotroLabelServiceLineCodeCombo agentElectronicContact_Telephone_ServiceLine_Code;
	@FXML
	private ZalrotroLabelLabel agentElectronicContact_Telephone_Area_Code;
	@FXML
	private ZalrotroLabelLabel agentElectronicContact_Telephone_Minimal_Number;

	/**
	 * Shown and laid out only in agent mode. Both setModel and setProfileDetails toggle visible
	 * and managed together, so the hidden section takes no layout space.
	 */
	@FXML
	private ZalrotroFlowPane intermediarysection;

	/**
	 * The agent declaration's accept indicator has a listener that stamps today's date into
	 * agentDeclaration_Signature_Date when a non-empty value arrives.
	 */
	@FXML
	private ZalrotroLabelCheckbox agentDeclaration_StatementAccepted_Indicator;
	@FXML
	private ZalrotroLabelText agentDeclaration_SignatoryIdentifier_Text;
	@FXML
	private ZalrotroLabelDate agentDeclaration_Signature_Date;

	/**
	 * Taxpayer declaration controls. setProfileDetails disables and clears them in agent mode and
	 * re-enables them otherwise, and it swaps the statement text between the two wordings.
	 */
	@FXML
	private ZalrotroLabelOnly Declaration_Statement_Text;
	@FXML
	private ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator;
	@FXML
	private ZalrotroLabelDate Declaration_Signature_Date;
	@FXML
	private ZalrotroLabelText Declaration_SignatoryIdentifier_Text;

	/**
	 * Holds pairs of distribution statement rows and their delete buttons. setModel clears it
	 * wholesale, buttons included.
	 */
	@FXML
	private VBox statementofdistributionvbox;

	/**
	 * Holds pairs of exemption or rollover code combos and their delete buttons, and is cleared
	 * the same way in setModel.
	 */
	@FXML
	private VBox exemptionorrollovervbox;

	/**
	 * Anchor inside mainsectionflowpane: each new other deduction row is inserted at this node's
	 * current index, so rows appear just before it in the order they were added.
	 */
	@FXML
	private VBox otherdeductionsvbox;

	/**
	 * Holds the fixed sections together with the dynamic other income, withholding and other
	 * deduction rows. The total methods scan its children by type to include each row's gross
	 * amount.
	 */
	@FXML		
	private ZalrotroFlowPane mainsectionflowpane;
	
	/**
	 * Anchor for other income rows, used the same way as otherdeductionsvbox.
	 */
	@FXML
	private VBox otherincomevbox;
	/**
	 * Number of individual non-business withholding rows now on the form. addINBWithholding
	 * refuses a second row while this is above zero, its delete handler decrements it, and
	 * setModel resets it to zero.
	 */
	private int inbwithholdingcount=0;
	/**
	 * Anchor for the single individual non-business withholding row.
	 */
	@FXML
	private VBox inbwithholdingvbox;
	/**
	 * Same role as inbwithholdingcount, for superannuation income stream withholding rows.
	 */
	private int siswithholdingcount=0;
	/**
	 * Anchor for the single superannuation income stream withholding row.
	 */
	@FXML
	private VBox siswithholdingvbox;
	
	/**
	 * The four non-primary business income inputs, from this field to
	 * Income_Other_Amount_JAUS_NonPrim, are summed into TotalBusinessIncome_NonPrim. The primary
	 * column below has no foreign resident payment field, so it sums three.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Other_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR TotalBusinessIncome_NonPrim;

	/**
	 * The three primary business income inputs, summed into TotalBusinessIncome_Prim.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Other_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR TotalBusinessIncome_Prim;

	/**
	 * This has no primary counterpart: it is counted only in the non-primary expense total and is
	 * not among the combined amounts written to the model.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForeignResidentWithholding_Amount_JAUS;
	/**
	 * Non-primary expense inputs, each paired with a same-named primary field below. Each pair's
	 * sum is written to the model under one combined element name.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_BadDebts_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Rent_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Interest_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Royalties_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Expense_Operating_CostOfSales_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR TotalBusinessExpenses_NonPrim;

	/**
	 * Primary expense inputs, summed into TotalBusinessExpenses_Prim.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_BadDebts_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_LeaseTotal_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Rent_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Interest_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Royalties_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_MotorVehicle_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOtherTotal_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Expense_Operating_CostOfSales_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR TotalBusinessExpenses_Prim;
	
	/**
	 * Non-primary reconciliation adjustments that feed Income_Net_Amount_JAUS_NonPrim, the
	 * computed net business income for this column.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JAUS_NonPrim;

	/**
	 * Primary reconciliation adjustments and the computed primary net business income.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JAUS_Prim;

	/**
	 * Inputs and computed result for net primary production distributions.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_PartnershipDistributionGross_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustShareNet_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DistributionDeductionsOther_Amount_JAUS_Prim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR NetPrimaryProductionAmount;

	/**
	 * Inputs and computed result for net non-primary production distributions, including the
	 * franked distribution and its deduction.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_PartnershipDistributionLessForeignIncome_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DistributionDeductionsOther_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustDistributionFranked_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_TrustDistributionFranked_Amount_JAUS_NonPrim;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR NetNonPrimaryProductionAmount;

	/**
	 * Gross rent and three rent deductions, netted into NetRent.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_Operating_RentalIncomeGross_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Interest_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalWorksDeduction_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_RentalIncomeDeductionsOtherThanInterestAndCapitalWorks_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR NetRent;
	
	/**
	 * Fixed inputs added straight into TotalAustralianIncome together with the computed nets
	 * above.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_ForestryManagedInvestmentScheme_Amount_JAUS;	
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_Interest_Gross_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsUnfranked_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsFranked_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationBenefit_DeathBenefitLumpSumPaymentTaxedElement_Amount_ND;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationBenefit_DeathBenefitLumpSumPaymentUntaxedElement_Amount_ND;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPD;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPND;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_BonusesAndAllowances_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Pension_Total_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR TotalAustralianIncome;

	/**
	 * Deductions taken from TotalAustralianIncome, together with every other deduction row, to
	 * give Income_Net_Amount_JAUS.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_AustralianInvestmentAllowableDeduction_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_DistributionFranked_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForestryManagedInvestmentSchemeDeduction_Amount_JAUS;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JAUS;

	/**
	 * Inputs that adjust Income_Net_Amount_JAUS to give TotalNetIncome; the tax losses field is
	 * the only one subtracted.
	 */
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_CapitalGainsNet_Amount_RP;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCLC;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JFOREIGN;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount_JFOREIGN;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_TaxLossesDeducted_Amount_RP;
	@FXML
	private ZalrotroLabelZeroDecimalAmountTR TotalNetIncome;

	/**
	 * Shows the year string passed to setTaxReturnDetails.
	 */
	@FXML
	private ZalrotroLabelLabel Report_TargetFinancial_Year;

	/**
	 * These hold the values last passed to setTaxReturnDetails.
	 */
	private String type;
	private String status;
	private String year;
	private LocalDate startDate;
	private LocalDate endDate;

	/**
	 * errorDisplay must be non-null, because every catch block in this controller reports through
	 * it, including the one in initialize.
	 */
	public TaxReturnTRT0007Controller(ErrorDisplay errorDisplay) {
		this.errorDisplay=errorDisplay;
	}

	/**
	 * Builds the parser, then registers the recalculation listeners for each group of totals and
	 * the two declaration date stampers.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// A parser configuration failure is reported but does not stop initialization, so the
		// listeners are still registered and the form still works apart from the row loading in
		// setModel.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		// The computed totals also carry listeners, so each link in the chain (business totals,
		// net business income, total Australian income, net Australian income, total net income)
		// recalculates in turn whenever setting a total fires its change listener.
		updateBusinessIncomeNonPrimInit();
		updateBusinessIncomePrimInit();
		updateBusinessExpensesNonPrimInit();
		updateBusinessExpensesPrimInit();
		updateBusinessNetIncomeNonPrimInit();
		updateBusinessNetIncomePrimInit();
		updateNetPrimaryProductionAmountInit();
		updateNetNonPrimaryProductionAmountInit();
		updateNetRentInit();
		updateTotalAustralianIncomeInit();
		updateNetAustralianIncomeExCGInit();
		updateTotalNetIncomeInit();
		// Any non-empty new value sets the signature date to today. An empty or null value leaves
		// the existing date unchanged.
		agentDeclaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				if (newValue!=null && !newValue.isEmpty()) {
					agentDeclaration_Signature_Date.setLocalDate(LocalDate.now());
				}
			}
		});
		// Same date stamping for the taxpayer declaration.
		Declaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				if (newValue!=null && !newValue.isEmpty()) {
					Declaration_Signature_Date.setLocalDate(LocalDate.now());
				}
			}
		});
	}

	/**
	 * Replaces everything shown with the given model. The base fields are cleared and then loaded
	 * from the model's full document. Dynamic rows are removed and rebuilt from the model's
	 * repeated children. Finally the intermediary section visibility and pane expansion are reset.
	 * A null model leaves the form cleared with no rows. Exceptions from buildDocument propagate
	 * to the caller.
	 */
	public void setModel(TRT0007 trt0007) throws Exception {
		this.trt0007=trt0007;
		// Clearing comes first, so fields that the new document lacks do not keep values from the
		// previous model.
		clearZalrotroXBRL();
		if (trt0007!=null) {
			Document doc = trt0007.buildDocument();
			if (doc!=null) {
				loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
		}
		// The counters are reset before the rows are removed, so the add methods below accept one
		// withholding row each again.
		inbwithholdingcount=0;
		siswithholdingcount=0;
		// Matching children are collected first and removed in one call afterwards, because
		// removing nodes from the live child list while the for-each walks it would break the
		// iteration.
		ArrayList<Node> remove = new ArrayList<Node>();
		for (Node n: mainsectionflowpane.getChildren()) {
			if (n instanceof TaxReturnTRT0007OtherIncomeVBox) {
				remove.add(n);				
			}
			if (n instanceof TaxReturnTRT0007INBWithholdingPaymentDetailsVBox) {
				remove.add(n);				
			}
			if (n instanceof TaxReturnTRT0007SISWithholdingPaymentDetailsVBox) {
				remove.add(n);				
			}
			if (n instanceof TaxReturnTRT0007OtherDeductionVBox) {
				remove.add(n);				
			}
		}
		// Only the four dynamic row types are taken out; the fixed sections and anchors stay in
		// place, so later insertions still find their anchors.
		mainsectionflowpane.getChildren().removeAll(remove);
		// These two containers hold only rows and their delete buttons, so clearing them wholesale
		// is enough.
		exemptionorrollovervbox.getChildren().clear();
		statementofdistributionvbox.getChildren().clear();
		if (trt0007!=null) {
			// Each repeated element is copied into its own fresh Document and loaded into a newly
			// added row's controller. For example, three OtherAustralianIncome children produce
			// three rows, in model order, before otherincomevbox.
			List<ZalrotroElement> ges = trt0007.getChildElementSet("OtherAustralianIncome");
			for (ZalrotroElement ge: ges) {
				TaxReturnTRT0007OtherIncomeVBox sw = addOtherIncome();
				// A new Document per element keeps each row's load limited to that single element.
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			ges = trt0007.getChildElementSet("IndividualNonBusinessWithholdingPaymentDetails");
			for (ZalrotroElement ge: ges) {
				// addINBWithholding returns a row only while none exists; the count was just
				// reset, so the first element gets a row.
				TaxReturnTRT0007INBWithholdingPaymentDetailsVBox sw = addINBWithholding();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			ges = trt0007.getChildElementSet("SuperannuationIncomeStreamWithholdingPaymentDetails");
			for (ZalrotroElement ge: ges) {
				TaxReturnTRT0007SISWithholdingPaymentDetailsVBox sw = addSISWithholding();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			ges = trt0007.getChildElementSet("OtherDeductions");
			for (ZalrotroElement ge: ges) {
				TaxReturnTRT0007OtherDeductionVBox sw = addOtherDeduction();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			// Exemption or rollover codes are single elements loaded into code combos rather than
			// row panes.
			ges = trt0007.getChildElementSet("CapitalGainsTax.ExemptionOrRolloverApplied.Code");
			for (ZalrotroElement ge: ges) {
				ZalrotroLabelCGTCodeCombo sw = addExemptionOrRollover();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			ges = trt0007.getChildElementSet("StatementOfDistributionToBeneficiary");
			for (ZalrotroElement ge: ges) {
				TaxReturnTRT0007StatementOfDistributionVBox sw = addStatementOfDistribution();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
		}
		// The visibility decision reads the agent ABN label's element value, which
		// setProfileDetails also sets, so whichever of the two methods runs last decides whether
		// the section shows.
		final String taabn = Identifiers_AustralianBusinessNumber_Identifier_INT.getZalrotroElementValue();
		if (taabn!=null && !taabn.isEmpty()) {
			intermediarysection.setVisible(true);
			intermediarysection.setManaged(true);			
		} else {
			intermediarysection.setVisible(false);
			intermediarysection.setManaged(false);
		}
		// Every pane is collapsed before expandTitlePanes, so its result does not depend on what
		// was open for the previous model.
		capall.expandedProperty().setValue(false);
		capalltwo.expandedProperty().setValue(false);
		nra.expandedProperty().setValue(false);		
		orto.expandedProperty().setValue(false);
		onrto.expandedProperty().setValue(false);
		medi.expandedProperty().setValue(false);
		expandTitlePanes();
	}

	/**
	 * Reads a field as a number, mapping a missing value to 0.0. For example, a blank field gives
	 * 0.0 and "250" gives 250.0.
	 */
	private Double getDouble(ZalrotroLabelText glt) {
		final Double result = glt.getDouble();
		if (result==null) {
			return 0.0d;
		}
		return result;
	}

	/**
	 * Null-aware accumulate: a missing field value leaves the running total as it is, and a null
	 * running total takes the field's value. A total stays null only when every input is blank, so
	 * a computed field shows blank instead of 0. For example, null plus "250" gives 250.0, and
	 * 250.0 plus blank gives 250.0.
	 */
	private Double addDouble(Double d, ZalrotroLabelText glt) {
		final Double result = glt.getDouble();
		if (result==null) {
			return d;
		}
		if (d==null) {
			return result;
		}
		return d + result;
	}

	/**
	 * Null-aware subtraction of two numbers: a null second operand returns the first unchanged,
	 * and a null first operand returns the negated second. For example, subtracting 40.0 from null
	 * gives -40.0.
	 */
	private Double subtractDouble(Double d, Double d2) {
		final Double result = d2;
		if (result==null) {
			return d;
		}
		if (d==null) {
			return -d2;
		}
		return d - d2;
	}

	/**
	 * Sums two fields with the same null rule: blank plus "30" gives 30.0, and blank plus blank
	 * gives null.
	 */
	private Double addDouble(ZalrotroLabelText glt1, ZalrotroLabelText glt2) {
		final Double glt1d = glt1.getDouble();
		if (glt1d==null) {
			final Double glt2d = glt2.getDouble();
			return glt2d;
		}
		final Double glt2d = glt2.getDouble();
		if (glt2d==null) {
			return glt1d;
		}
		return glt1d + glt2d;
	}

	/**
	 * Subtracts a field from a running total. A blank field leaves the total alone, and a null
	 * total becomes the negated field value. For example, null minus "3000" gives -3000.0, so a
	 * deduction entered without its income still shows as a negative net.
	 */
	private Double subtractDouble(Double d, ZalrotroLabelText glt) {
		final Double result = glt.getDouble();
		if (result==null) {
			return d;
		}
		if (d==null) {
			return -result;
		}
		return d - result;
	}

	/**
	 * Null-aware sum of two numbers: null plus 5.0 gives 5.0, and null plus null gives null.
	 */
	private Double addDouble(Double d, Double dd) {
		if (dd==null) {
			return d;
		}
		if (d==null) {
			return dd;
		}
		return d + dd;
	}

	/**
	 * Copies identity and both addresses from the master file into their labels. A null file
	 * clears every one of them, and a missing business or postal address clears only its own six
	 * labels.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		if (businessMasterFile==null) {
			Identifiers_AustralianBusinessNumber_Identifier.setText(null);
			Identifiers_TaxFileNumber_Identifier.setText(null);
			OrganisationNameDetails_OrganisationalName_Text.setText(null);

			AddressDetails_Line1_Text_BUS.setText(null);
			AddressDetails_Line2_Text_BUS.setText(null);
			AddressDetails_LocalityName_Text_BUS.setText(null);
			AddressDetails_StateOrTerritory_Code_BUS.setText(null);
			AddressDetails_Postcode_Text_BUS.setText(null);
			AddressDetails_Country_Code_BUS.setZalrotroElementValue(null);

			AddressDetails_Line1_Text.setText(null);
			AddressDetails_Line2_Text.setText(null);
			AddressDetails_LocalityName_Text.setText(null);
			AddressDetails_StateOrTerritory_Code.setText(null);
			AddressDetails_Postcode_Text.setText(null);
			AddressDetails_Country_Code.setZalrotroElementValue(null);
		} else {
			Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
			Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
			OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName());
			// The business street address goes to the BUS-suffixed labels; the postal address is
			// read next into the unsuffixed labels.
			TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessBusinessAddress();
			if (addr!=null) {
				AddressDetails_Line1_Text_BUS.setText(addr.getLine1T());
				AddressDetails_Line2_Text_BUS.setText(addr.getLine2T());
				AddressDetails_LocalityName_Text_BUS.setText(addr.getLocalityNameT());
				AddressDetails_StateOrTerritory_Code_BUS.setText(addr.getStateOrTerritoryC());
				AddressDetails_Postcode_Text_BUS.setText(addr.getPostcodeT());
				AddressDetails_Country_Code_BUS.setZalrotroElementValue(addr.getCountryC());
			} else {
				AddressDetails_Line1_Text_BUS.setText(null);
				AddressDetails_Line2_Text_BUS.setText(null);
				AddressDetails_LocalityName_Text_BUS.setText(null);
				AddressDetails_StateOrTerritory_Code_BUS.setText(null);
				AddressDetails_Postcode_Text_BUS.setText(null);
				AddressDetails_Country_Code_BUS.setZalrotroElementValue(null);
			}
			// The same variable is reused for the postal address once the business address is
			// written.
			addr = businessMasterFile.getBusinessPostalAddress();
			if (addr!=null) {
				AddressDetails_Line1_Text.setText(addr.getLine1T());
				AddressDetails_Line2_Text.setText(addr.getLine2T());
				AddressDetails_LocalityName_Text.setText(addr.getLocalityNameT());
				AddressDetails_StateOrTerritory_Code.setText(addr.getStateOrTerritoryC());
				AddressDetails_Postcode_Text.setText(addr.getPostcodeT());
				AddressDetails_Country_Code.setZalrotroElementValue(addr.getCountryC());
			} else {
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
	 * Switches the form between agent mode and direct lodgement, based on whether the profile's
	 * agent details carry a non-empty ABN. A null profile, null agent details, or a null or empty
	 * ABN all take the direct path.
	 */
	public void setProfileDetails(Profile profileXBRL) {
		AgentDetails agentDetails = null;
		if (profileXBRL!=null) {
			agentDetails = profileXBRL.getAgentDetails();
		}
		String agentABN = null;
		if (agentDetails!=null) {
			agentABN = agentDetails.getAgentABN();
		}
		// Agent mode: agent identifiers and contact details are filled, the intermediary section
		// is shown, and the taxpayer declaration controls are disabled and cleared.
		if (agentABN != null && !agentABN.isEmpty()) {
			// The agent acceptance is cleared on every switch into agent mode, so a previous
			// acceptance does not carry over.
			agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
			Identifiers_AustralianBusinessNumber_Identifier_INT.setText(agentABN);
			Identifiers_TaxAgentNumber_Identifier.setText(agentDetails.getAgentNumber());
			// Contact details are optional; without them the four contact fields are cleared
			// rather than left from an earlier profile.
			final ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
			if (ec!=null) {
				agentIntPersonUnstructuredName_FullName_Text.setText(ec.getPersonUnstructuredNameFullNameT());
				agentElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(ec.getElectronicContactTelephoneServiceLineCode());
				agentElectronicContact_Telephone_Area_Code.setText(ec.getTelephoneAreaC());
				agentElectronicContact_Telephone_Minimal_Number.setText(ec.getTelephoneMinimalN());
			} else {
				agentIntPersonUnstructuredName_FullName_Text.setText(null);
				agentElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
				agentElectronicContact_Telephone_Area_Code.setText(null);
				agentElectronicContact_Telephone_Minimal_Number.setText(null);
			}
			intermediarysection.setVisible(true);
			intermediarysection.setManaged(true);
			// The controls are disabled before their values are cleared.
			Declaration_StatementAccepted_Indicator.getZalrotroController().disableZalrotroXBRL();
			Declaration_Signature_Date.getZalrotroController().disableZalrotroXBRL();
			Declaration_SignatoryIdentifier_Text.getZalrotroController().disableZalrotroXBRL();
			Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
			Declaration_Signature_Date.setZalrotroElementValue(null);
			Declaration_SignatoryIdentifier_Text.setZalrotroElementValue(null);
			// In agent mode the taxpayer confirms the information given to the agent and
			// authorises the agent to lodge.
			final String declarationText = "I declare that:\n" + 
					"* All of the information I have provided to the agent for the preparation of this Trust tax return and attached schedules is true and correct\n" + 
					"* I authorise the agent to give this document to the Commissioner of Taxation.";
			Declaration_Statement_Text.setZalrotroElementValue(declarationText);
		} else {
			Identifiers_AustralianBusinessNumber_Identifier_INT.setText(null);
			Identifiers_TaxAgentNumber_Identifier.setText(null);
			agentIntPersonUnstructuredName_FullName_Text.setText(null);
			agentElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
			agentElectronicContact_Telephone_Area_Code.setText(null);
			agentElectronicContact_Telephone_Minimal_Number.setText(null);
			agentDeclaration_SignatoryIdentifier_Text.setText(null);
			agentDeclaration_Signature_Date.setZalrotroElementValue(null);
			agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
			intermediarysection.setVisible(false);
			intermediarysection.setManaged(false);
			Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
			Declaration_StatementAccepted_Indicator.getZalrotroController().enableZalrotroXBRL();
			Declaration_Signature_Date.getZalrotroController().enableZalrotroXBRL();
			Declaration_SignatoryIdentifier_Text.getZalrotroController().enableZalrotroXBRL();
			// In direct mode the taxpayer declares the lodged return themselves.
			final String declarationText = "I declare that the information transmitted in this Trust tax return is true and correct and that I am authorised to make this declaration.";
			Declaration_Statement_Text.setZalrotroElementValue(declarationText);
		}
	}

	/**
	 * Formats an amount with format2dp and passes null through. For example, 12.5 gives "12.50".
	 */
	private String formatTwoDp(Double amount) {
		if (amount==null) {
			return null;
		}
		return format2dp.format(amount);
	}

	
	/**
	 * The FXML annotation lets the loaded FXML name this method as a handler. Each call appends a
	 * distribution statement row and its own delete button; the button's handler removes exactly
	 * that pair. Any failure is reported and yields null.
	 */
	@FXML
	private TaxReturnTRT0007StatementOfDistributionVBox addStatementOfDistribution() {
		try {
			final TaxReturnTRT0007StatementOfDistributionVBox sw = new TaxReturnTRT0007StatementOfDistributionVBox();
			// The row's controller is initialized by hand with null arguments, because the row is
			// created in code.
			sw.getZalrotroController().initialize(null,null);
			statementofdistributionvbox.getChildren().add(sw);
			// A separate button is added after the row, rather than a listener on the row, so
			// deleting removes two nodes.
			final Button b = new Button();
			b.setText("Delete statement of distribution");
			statementofdistributionvbox.getChildren().add(b);
			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					statementofdistributionvbox.getChildren().remove(sw);
					statementofdistributionvbox.getChildren().remove(b);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Same pattern as addStatementOfDistribution, for a capital gains tax exemption or rollover
	 * code combo and its delete button.
	 */
	@FXML
	private ZalrotroLabelCGTCodeCombo addExemptionOrRollover() {
		try {
			final ZalrotroLabelCGTCodeCombo sw = new ZalrotroLabelCGTCodeCombo();
			sw.getZalrotroController().initialize(null,null);
			exemptionorrollovervbox.getChildren().add(sw);
			final Button b = new Button();
			b.setText("Delete exemption or rollover");
			exemptionorrollovervbox.getChildren().add(b);
			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					exemptionorrollovervbox.getChildren().remove(sw);
					exemptionorrollovervbox.getChildren().remove(b);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Inserts an other deduction row just before the otherdeductionsvbox anchor. Deleting it or
	 * changing it recalculates the net Australian income, whose loop subtracts each remaining
	 * row's gross. If the anchor were absent, indexOf would give -1 and the insert would throw;
	 * the catch then reports the error and returns null.
	 */
	@FXML
	private TaxReturnTRT0007OtherDeductionVBox addOtherDeduction() {
		try {
			final TaxReturnTRT0007OtherDeductionVBox sw = new TaxReturnTRT0007OtherDeductionVBox();
			sw.getZalrotroController().initialize(null,null);
			final ObservableList<Node> children = mainsectionflowpane.getChildren();
			final int index = children.indexOf(otherdeductionsvbox);
			mainsectionflowpane.getChildren().add(index,sw);
			// The deletion recalculates after the row is removed, so the removed row's amount
			// drops out of the sum.
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					mainsectionflowpane.getChildren().remove(sw);
					updateNetAustralianIncomeExCG();
				}
			});
			sw.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					updateNetAustralianIncomeExCG();
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Inserts an other income row before otherincomevbox. Deleting or editing it recalculates
	 * total Australian income, which adds each such row's gross.
	 */
	@FXML
	private TaxReturnTRT0007OtherIncomeVBox addOtherIncome() {
		try {
			final TaxReturnTRT0007OtherIncomeVBox sw = new TaxReturnTRT0007OtherIncomeVBox();
			sw.getZalrotroController().initialize(null,null);
			final ObservableList<Node> children = mainsectionflowpane.getChildren();
			final int index = children.indexOf(otherincomevbox);
			mainsectionflowpane.getChildren().add(index,sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					mainsectionflowpane.getChildren().remove(sw);
					updateTotalAustralianIncome();
				}
			});
			sw.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					updateTotalAustralianIncome();
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}

	/**
	 * Adds the individual non-business withholding row, at most one at a time. A second call while
	 * one exists returns null without adding anything.
	 */
	@FXML
	private TaxReturnTRT0007INBWithholdingPaymentDetailsVBox addINBWithholding() {
		if (inbwithholdingcount>0) {
			return null;
		}
		try {
			final TaxReturnTRT0007INBWithholdingPaymentDetailsVBox sw = new TaxReturnTRT0007INBWithholdingPaymentDetailsVBox();
			sw.getZalrotroController().initialize(null,null);
			final ObservableList<Node> children = mainsectionflowpane.getChildren();
			final int index = children.indexOf(inbwithholdingvbox);
			mainsectionflowpane.getChildren().add(index,sw);
			// The count is raised only after the row is in the pane, so a failure before this
			// point leaves the limit unchanged.
			inbwithholdingcount++;
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					mainsectionflowpane.getChildren().remove(sw);
					// The delete handler lowers the count, so a new row can be added after
					// deleting the current one.
					inbwithholdingcount--;
					updateTotalAustralianIncome();
				}
			});
			sw.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					updateTotalAustralianIncome();
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}

	/**
	 * Same single-row rule as addINBWithholding, tracked by siswithholdingcount, for
	 * superannuation income stream withholding.
	 */
	@FXML
	private TaxReturnTRT0007SISWithholdingPaymentDetailsVBox addSISWithholding() {
		if (siswithholdingcount>0) {
			return null;
		}
		try {
			final TaxReturnTRT0007SISWithholdingPaymentDetailsVBox sw = new TaxReturnTRT0007SISWithholdingPaymentDetailsVBox();
			sw.getZalrotroController().initialize(null,null);
			final ObservableList<Node> children = mainsectionflowpane.getChildren();
			final int index = children.indexOf(siswithholdingvbox);
			mainsectionflowpane.getChildren().add(index,sw);
			siswithholdingcount++;
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					mainsectionflowpane.getChildren().remove(sw);
					siswithholdingcount--;
					updateTotalAustralianIncome();
				}
			});
			sw.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					updateTotalAustralianIncome();
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}

	/**
	 * Registers updateBusinessIncomeNonPrim on each of its four inputs, so any edit recomputes the
	 * whole total.
	 */
	public void updateBusinessIncomeNonPrimInit() {
		Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomeNonPrim());
		Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomeNonPrim());
		GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomeNonPrim());
		Income_Other_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomeNonPrim());
	}
	
	/**
	 * Sums the four non-primary income fields into TotalBusinessIncome_NonPrim. It shows blank
	 * only when all four are blank.
	 */
	public void updateBusinessIncomeNonPrim() {
		Double total=null;
		total=addDouble(total,Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim);
		total=addDouble(total,Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim);
		total=addDouble(total,GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_NonPrim);
		total=addDouble(total,Income_Other_Amount_JAUS_NonPrim);
		if (total==null) {
			TotalBusinessIncome_NonPrim.setZalrotroElementValue(null);
		} else {
			// intValue truncates toward zero and saturates at the int range. For example, 1234.9
			// shows as "1234", -5.7 as "-5", and 3000000000.0 as "2147483647".
			TotalBusinessIncome_NonPrim.setZalrotroElementValue(""+total.intValue());
		}		
	}

	/**
	 * Registers updateBusinessIncomePrim on the three primary income inputs.
	 */
	public void updateBusinessIncomePrimInit() {
		Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomePrim());
		GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomePrim());
		Income_Other_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessIncomePrim());
	}

	/**
	 * Sums the three primary income fields into TotalBusinessIncome_Prim, with the same blank and
	 * truncation rules.
	 */
	public void updateBusinessIncomePrim() {
		Double total=null;
		total=addDouble(total,Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_Prim);
		total=addDouble(total,GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_Prim);
		total=addDouble(total,Income_Other_Amount_JAUS_Prim);
		if (total==null) {
			TotalBusinessIncome_Prim.setZalrotroElementValue(null);
		} else {
			TotalBusinessIncome_Prim.setZalrotroElementValue(""+total.intValue());
		}				
	}

	/**
	 * Writes a number plus a field into the model under the given element name, truncated to a
	 * whole number, or null when both are missing. It throws when setChildValue does, for example
	 * when there is no model.
	 */
	private void updateTRT0007FieldSum(String fieldname, Double d, ZalrotroLabelText glt2) throws Exception {
		final Double total=addDouble(d,glt2);
		if (total==null) {
			trt0007.setChildValue(fieldname,null);
		} else {
			trt0007.setChildValue(fieldname,""+total.intValue());
		}				
	}

	/**
	 * Writes the null-aware sum of a primary and a non-primary field into the model. For example,
	 * primary "100" and non-primary "250" store "350", and two blanks store null.
	 */
	private void updateTRT0007FieldSum(String fieldname, ZalrotroLabelText glt1, ZalrotroLabelText glt2) throws Exception {
		final Double total=addDouble(glt1,glt2);
		if (total==null) {
			trt0007.setChildValue(fieldname,null);
		} else {
			trt0007.setChildValue(fieldname,""+total.intValue());
		}				
	}

	/**
	 * Registers updateBusinessExpensesNonPrim on the thirteen non-primary expense inputs, foreign
	 * resident withholding among them.
	 */
	public void updateBusinessExpensesNonPrimInit() {
		Expense_ForeignResidentWithholding_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_BadDebts_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_Rent_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_Interest_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Royalties_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
		Expense_Operating_CostOfSales_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesNonPrim());
	}
	
	/**
	 * Sums the non-primary expenses into TotalBusinessExpenses_NonPrim, then refreshes the twelve
	 * combined expense elements in the model.
	 */
	public void updateBusinessExpensesNonPrim() {
		Double total=null;
		// Foreign resident withholding is part of this non-primary total only.
		total=addDouble(total,Expense_ForeignResidentWithholding_Amount_JAUS);
		total=addDouble(total,Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim);
		total=addDouble(total,SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_BadDebts_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_Rent_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_Interest_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Royalties_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_Operating_CostOfSales_Amount_JAUS_NonPrim);
		if (total==null) {
			TotalBusinessExpenses_NonPrim.setZalrotroElementValue(null);
		} else {
			TotalBusinessExpenses_NonPrim.setZalrotroElementValue(""+total.intValue());
		}		
		// Both this method and updateBusinessExpensesPrim write the same twelve combined elements,
		// so the model stays current whichever column was edited. A failure stops the remaining
		// writes and is reported.
		try {
			updateTRT0007FieldSum("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS", Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim, Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("SuperannuationContribution.EmployerContributions.Amount.JAUS", SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim, SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.CostOfSales.Amount.JAUS", Expense_Operating_CostOfSales_Amount_JAUS_Prim, Expense_Operating_CostOfSales_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.BadDebts.Amount.JAUS", Expense_Operating_BadDebts_Amount_JAUS_Prim, Expense_Operating_BadDebts_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.LeaseTotal.Amount.JAUS", Expense_Operating_LeaseTotal_Amount_JAUS_Prim, Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.Rent.Amount.JAUS", Expense_Operating_Rent_Amount_JAUS_Prim, Expense_Operating_Rent_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.Interest.Amount.JAUS", Expense_Operating_Interest_Amount_JAUS_Prim,Expense_Operating_Interest_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Royalties.Amount.JAUS", Expense_Royalties_Amount_JAUS_Prim, Expense_Royalties_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.DepreciationandAmortisation.Amount.JAUS", Expense_DepreciationandAmortisation_Amount_JAUS_Prim, Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.MotorVehicle.Amount.JAUS", Expense_Operating_MotorVehicle_Amount_JAUS_Prim, Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.RepairsAndMaintenance.Amount.JAUS", Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim, Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.DeductibleOtherTotal.Amount.JAUS", Expense_DeductibleOtherTotal_Amount_JAUS_Prim, Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim);
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}

	/**
	 * Registers updateBusinessExpensesPrim on the twelve primary expense inputs.
	 */
	public void updateBusinessExpensesPrimInit() {
		Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_BadDebts_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_LeaseTotal_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_Rent_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_Interest_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Royalties_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_DepreciationandAmortisation_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_MotorVehicle_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_DeductibleOtherTotal_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
		Expense_Operating_CostOfSales_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessExpensesPrim());
	}

	/**
	 * Sums the primary expenses into TotalBusinessExpenses_Prim and refreshes the same combined
	 * model elements as the non-primary method.
	 */
	public void updateBusinessExpensesPrim() {
		Double total=null;
		total=addDouble(total,Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim);
		total=addDouble(total,SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_BadDebts_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_LeaseTotal_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_Rent_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_Interest_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Royalties_Amount_JAUS_Prim);
		total=addDouble(total,Expense_DepreciationandAmortisation_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_MotorVehicle_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim);
		total=addDouble(total,Expense_DeductibleOtherTotal_Amount_JAUS_Prim);
		total=addDouble(total,Expense_Operating_CostOfSales_Amount_JAUS_Prim);
		if (total==null) {
			TotalBusinessExpenses_Prim.setZalrotroElementValue(null);
		} else {
			TotalBusinessExpenses_Prim.setZalrotroElementValue(""+total.intValue());
		}		
		// Same twelve combined writes as in updateBusinessExpensesNonPrim.
		try {
			updateTRT0007FieldSum("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS", Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim, Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("SuperannuationContribution.EmployerContributions.Amount.JAUS", SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim, SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.CostOfSales.Amount.JAUS", Expense_Operating_CostOfSales_Amount_JAUS_Prim, Expense_Operating_CostOfSales_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.BadDebts.Amount.JAUS", Expense_Operating_BadDebts_Amount_JAUS_Prim, Expense_Operating_BadDebts_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.LeaseTotal.Amount.JAUS", Expense_Operating_LeaseTotal_Amount_JAUS_Prim, Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.Rent.Amount.JAUS", Expense_Operating_Rent_Amount_JAUS_Prim, Expense_Operating_Rent_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.Interest.Amount.JAUS", Expense_Operating_Interest_Amount_JAUS_Prim,Expense_Operating_Interest_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Royalties.Amount.JAUS", Expense_Royalties_Amount_JAUS_Prim, Expense_Royalties_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.DepreciationandAmortisation.Amount.JAUS", Expense_DepreciationandAmortisation_Amount_JAUS_Prim, Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.MotorVehicle.Amount.JAUS", Expense_Operating_MotorVehicle_Amount_JAUS_Prim, Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.Operating.RepairsAndMaintenance.Amount.JAUS", Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim, Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.DeductibleOtherTotal.Amount.JAUS", Expense_DeductibleOtherTotal_Amount_JAUS_Prim, Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim);
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}
			
	/**
	 * Net business income listens to its two adjustments and to both computed totals, so it
	 * updates when an income or expense recalculation changes a total.
	 */
	public void updateBusinessNetIncomeNonPrimInit() {
		Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomeNonPrim());
		Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomeNonPrim());
		TotalBusinessExpenses_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomeNonPrim());
		TotalBusinessIncome_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomeNonPrim());
	}
	
	/**
	 * Net equals income adjustment plus expense adjustment plus total income, minus total
	 * expenses. For example, adjustments 50 and -20, income 1000 and expenses 400 give 630. The
	 * expense adjustment is added as entered, not subtracted.
	 */
	public void updateBusinessNetIncomeNonPrim() {
		Double total=null;
		total=addDouble(total,Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
		total=addDouble(total,Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
		total=addDouble(total,TotalBusinessIncome_NonPrim);
		// With everything else blank, expenses of 400 give -400, not blank.
		total=subtractDouble(total,TotalBusinessExpenses_NonPrim);
		if (total==null) {
			Income_Net_Amount_JAUS_NonPrim.setZalrotroElementValue(null);
		} else {
			Income_Net_Amount_JAUS_NonPrim.setZalrotroElementValue(""+total.intValue());
		}	
		// The combined reconciliation amounts are refreshed from both columns whichever column
		// changed.
		try {
			updateTRT0007FieldSum("Income.ReconciliationAdjustmentTotal.Amount.JAUS", Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim, Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.ReconciliationAdjustmentTotal.Amount.JAUS", Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim, Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}

	/**
	 * The primary-column counterpart of updateBusinessNetIncomeNonPrimInit.
	 */
	public void updateBusinessNetIncomePrimInit() {
		Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomePrim());
		Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomePrim());
		TotalBusinessExpenses_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomePrim());
		TotalBusinessIncome_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateBusinessNetIncomePrim());
	}

	/**
	 * Same formula as updateBusinessNetIncomeNonPrim, applied to the primary fields, with the same
	 * combined reconciliation writes.
	 */
	public void updateBusinessNetIncomePrim() {
		Double total=null;
		total=addDouble(total,Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim);
		total=addDouble(total,Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim);
		total=addDouble(total,TotalBusinessIncome_Prim);
		total=subtractDouble(total,TotalBusinessExpenses_Prim);
		if (total==null) {
			Income_Net_Amount_JAUS_Prim.setZalrotroElementValue(null);
		} else {
			Income_Net_Amount_JAUS_Prim.setZalrotroElementValue(""+total.intValue());
		}				
		try {
			updateTRT0007FieldSum("Income.ReconciliationAdjustmentTotal.Amount.JAUS", Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim, Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
			updateTRT0007FieldSum("Expense.ReconciliationAdjustmentTotal.Amount.JAUS", Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim, Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}
	
	/**
	 * Registers updateNetPrimaryProductionAmount on its three inputs.
	 */
	public void updateNetPrimaryProductionAmountInit() {
		Income_PartnershipDistributionGross_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetPrimaryProductionAmount());
		Income_TrustShareNet_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetPrimaryProductionAmount());
		Expense_DistributionDeductionsOther_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetPrimaryProductionAmount());
	}
	
	/**
	 * Partnership distribution plus trust share, less other deductions. For example, 5000 + 2000 -
	 * 700 gives 6300.
	 */
	public void updateNetPrimaryProductionAmount() {
		Double total=null;
		total=addDouble(total,Income_PartnershipDistributionGross_Amount_JAUS_Prim);
		total=addDouble(total,Income_TrustShareNet_Amount_JAUS_Prim);
		total=subtractDouble(total,Expense_DistributionDeductionsOther_Amount_JAUS_Prim);
		if (total==null) {
			NetPrimaryProductionAmount.setZalrotroElementValue(null);
		} else {
			NetPrimaryProductionAmount.setZalrotroElementValue(""+total.intValue());
		}				
	}
	
	/**
	 * Registers updateNetNonPrimaryProductionAmount on its five inputs.
	 */
	public void updateNetNonPrimaryProductionAmountInit() {
		Income_PartnershipDistributionLessForeignIncome_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetNonPrimaryProductionAmount());
		Income_TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetNonPrimaryProductionAmount());
		Expense_DistributionDeductionsOther_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetNonPrimaryProductionAmount());
		Income_TrustDistributionFranked_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetNonPrimaryProductionAmount());
		IncomeTax_Deduction_TrustDistributionFranked_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetNonPrimaryProductionAmount());
	}

	/**
	 * Partnership plus trust share, less deductions, plus franked distributions, less franked
	 * distribution deductions. For example, 3000 + 1000 - 200 + 500 - 100 gives 4200.
	 */
	public void updateNetNonPrimaryProductionAmount() {
		Double total=null;
		total=addDouble(total,Income_PartnershipDistributionLessForeignIncome_Amount_JAUS_NonPrim);
		total=addDouble(total,Income_TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked_Amount_JAUS_NonPrim);
		total=subtractDouble(total,Expense_DistributionDeductionsOther_Amount_JAUS_NonPrim);
		total=addDouble(total,Income_TrustDistributionFranked_Amount_JAUS_NonPrim);
		total=subtractDouble(total,IncomeTax_Deduction_TrustDistributionFranked_Amount_JAUS_NonPrim);
		if (total==null) {
			NetNonPrimaryProductionAmount.setZalrotroElementValue(null);
		} else {
			NetNonPrimaryProductionAmount.setZalrotroElementValue(""+total.intValue());
		}				
	}

	/**
	 * Registers updateNetRent on gross rent and the three rent deductions.
	 */
	public void updateNetRentInit() {
		Income_Operating_RentalIncomeGross_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetRent());
		Expense_Interest_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetRent());
		Expense_CapitalWorksDeduction_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetRent());
		IncomeTax_Deduction_RentalIncomeDeductionsOtherThanInterestAndCapitalWorks_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetRent());
	}

	/**
	 * Gross rent less interest, capital works and other rental deductions. For example, 10000 -
	 * 3000 - 1000 - 500 gives 5500, and with rent blank the deductions alone give a negative net.
	 */
	public void updateNetRent() {
		Double total=null;
		total=addDouble(total,Income_Operating_RentalIncomeGross_Amount_JAUS);
		total=subtractDouble(total,Expense_Interest_Amount_JAUS);
		total=subtractDouble(total,Expense_CapitalWorksDeduction_Amount_JAUS);
		total=subtractDouble(total,IncomeTax_Deduction_RentalIncomeDeductionsOtherThanInterestAndCapitalWorks_Amount_JAUS);
		if (total==null) {
			NetRent.setZalrotroElementValue(null);
		} else {
			NetRent.setZalrotroElementValue(""+total.intValue());
		}				
	}
	
	/**
	 * Total Australian income listens to the computed business, distribution and rent nets as well
	 * as its direct inputs. Dynamic rows trigger it through their own listeners set in the add
	 * methods.
	 */
	public void updateTotalAustralianIncomeInit() {
		Income_Net_Amount_JAUS_Prim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Income_Net_Amount_JAUS_NonPrim.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		NetNonPrimaryProductionAmount.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		NetPrimaryProductionAmount.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		NetRent.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Income_ForestryManagedInvestmentScheme_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Income_Interest_Gross_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Income_DividendsUnfranked_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Income_DividendsFranked_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		IncomeTax_FrankingCredits_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		SuperannuationBenefit_DeathBenefitLumpSumPaymentTaxedElement_Amount_ND.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		SuperannuationBenefit_DeathBenefitLumpSumPaymentUntaxedElement_Amount_ND.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPD.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPND.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Remuneration_BonusesAndAllowances_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
		Pension_Total_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalAustralianIncome());
	}

	/**
	 * Adds the sixteen fixed fields, then the gross of each other income, non-business withholding
	 * and super income stream withholding row currently in the pane. Other deduction rows are
	 * skipped here and subtracted later in updateNetAustralianIncomeExCG.
	 */
	public void updateTotalAustralianIncome() {
		Double total=null;
		total=addDouble(total,Income_Net_Amount_JAUS_Prim);
		total=addDouble(total,Income_Net_Amount_JAUS_NonPrim);
		total=addDouble(total,NetNonPrimaryProductionAmount);
		total=addDouble(total,NetPrimaryProductionAmount);
		total=addDouble(total,NetRent);
		total=addDouble(total,Income_ForestryManagedInvestmentScheme_Amount_JAUS);
		total=addDouble(total,Income_Interest_Gross_Amount_JAUS);
		total=addDouble(total,Income_DividendsUnfranked_Amount_JAUS);
		total=addDouble(total,Income_DividendsFranked_Amount_JAUS);
		total=addDouble(total,IncomeTax_FrankingCredits_Amount_JAUS);
		total=addDouble(total,SuperannuationBenefit_DeathBenefitLumpSumPaymentTaxedElement_Amount_ND);
		total=addDouble(total,SuperannuationBenefit_DeathBenefitLumpSumPaymentUntaxedElement_Amount_ND);
		total=addDouble(total,SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPD);
		total=addDouble(total,SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPND);
		total=addDouble(total,Remuneration_BonusesAndAllowances_Amount_JAUS);
		total=addDouble(total,Pension_Total_Amount_JAUS);
		// Rows are found by type at calculation time, so a deleted row stops counting as soon as
		// it is out of the pane.
		for (Node n: mainsectionflowpane.getChildren()) {
			if (n instanceof TaxReturnTRT0007OtherIncomeVBox) {
				total=addDouble(total,((TaxReturnTRT0007OtherIncomeVBox)n).getGross());				
			}
			if (n instanceof TaxReturnTRT0007INBWithholdingPaymentDetailsVBox) {
				total=addDouble(total,((TaxReturnTRT0007INBWithholdingPaymentDetailsVBox)n).getGross());				
			}
			if (n instanceof TaxReturnTRT0007SISWithholdingPaymentDetailsVBox) {
				total=addDouble(total,((TaxReturnTRT0007SISWithholdingPaymentDetailsVBox)n).getGross());				
			}
		}
		if (total==null) {
			TotalAustralianIncome.setZalrotroElementValue(null);
		} else {
			TotalAustralianIncome.setZalrotroElementValue(""+total.intValue());
		}				
	}
	
	/**
	 * Registers updateNetAustralianIncomeExCG on the three fixed deductions and on
	 * TotalAustralianIncome.
	 */
	public void updateNetAustralianIncomeExCGInit() {
		Expense_AustralianInvestmentAllowableDeduction_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetAustralianIncomeExCG());
		IncomeTax_Deduction_DistributionFranked_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetAustralianIncomeExCG());
		Expense_ForestryManagedInvestmentSchemeDeduction_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetAustralianIncomeExCG());
		TotalAustralianIncome.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateNetAustralianIncomeExCG());
	}

	/**
	 * Total Australian income less the three fixed deductions and the gross of each other
	 * deduction row. For example, 20000 - 1000 - 500 - 0 with one 300 row gives 18200.
	 */
	public void updateNetAustralianIncomeExCG() {
		Double total=null;
		total=addDouble(total,TotalAustralianIncome);
		total=subtractDouble(total,Expense_AustralianInvestmentAllowableDeduction_Amount_JAUS);
		total=subtractDouble(total,IncomeTax_Deduction_DistributionFranked_Amount_JAUS);
		total=subtractDouble(total,Expense_ForestryManagedInvestmentSchemeDeduction_Amount_JAUS);
		// Every other deduction row in the pane is subtracted, however many there are.
		for (Node n: mainsectionflowpane.getChildren()) {
			if (n instanceof TaxReturnTRT0007OtherDeductionVBox) {
				total=subtractDouble(total,((TaxReturnTRT0007OtherDeductionVBox)n).getGross());				
			}
		}
		if (total==null) {
			Income_Net_Amount_JAUS.setZalrotroElementValue(null);
		} else {
			Income_Net_Amount_JAUS.setZalrotroElementValue(""+total.intValue());
		}				
	}

	/**
	 * Total net income listens to its five adjusting inputs and to Income_Net_Amount_JAUS, the
	 * last link of the chain.
	 */
	public void updateTotalNetIncomeInit() {
		Income_CapitalGainsNet_Amount_RP.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalNetIncome());
		Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCLC.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalNetIncome());
		Income_Net_Amount_JFOREIGN.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalNetIncome());
		IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount_JFOREIGN.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalNetIncome());
		IncomeTax_Deduction_TaxLossesDeducted_Amount_RP.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalNetIncome());
		Income_Net_Amount_JAUS.setSingleChangeListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> updateTotalNetIncome());
	}

	/**
	 * Net Australian income plus net capital gains, attributed foreign income, other net foreign
	 * income and New Zealand franking credits, less tax losses deducted. For example, 18200 + 1000
	 * + 0 + 500 + 0 - 2000 gives 17700.
	 */
	public void updateTotalNetIncome() {
		Double total=null;
		total=addDouble(total,Income_Net_Amount_JAUS);
		total=addDouble(total,Income_CapitalGainsNet_Amount_RP);
		total=addDouble(total,Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCLC);
		total=addDouble(total,Income_Net_Amount_JFOREIGN);
		total=addDouble(total,IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount_JFOREIGN);
		total=subtractDouble(total,IncomeTax_Deduction_TaxLossesDeducted_Amount_RP);
		if (total==null) {
			TotalNetIncome.setZalrotroElementValue(null);
		} else {
			TotalNetIncome.setZalrotroElementValue(""+total.intValue());
		}				
	}
	
	/**
	 * Stores the return's type, status, year and period, shows the year, and titles the enclosing
	 * pane when there is one.
	 */
	public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
		this.type=type;
		this.status=status;
		this.year=year;
		this.startDate=startDate;
		this.endDate=endDate;
		Report_TargetFinancial_Year.setZalrotroElementValue(year);
		ZalrotroPane gp = getZalrotroPane();
		if (gp!=null) {
			// Only the exact type "ptr0007_2019" gets the 2019 title. Every other type, null
			// included, gets the 2018 title.
			if (type!=null && type.equals("ptr0007_2019")) {
				gp.setZalrotroElementDescription("Trust tax return 2019");
			} else {
				gp.setZalrotroElementDescription("Trust tax return 2018");				
			}
		}
	}
	
}
