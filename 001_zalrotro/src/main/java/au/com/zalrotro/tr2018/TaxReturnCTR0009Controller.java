/*
 * Drives a JavaFX form for a company tax return backed by a CTR0009 model. setModel clears the
 * form, loads the model's XML document into the widgets, then attaches change listeners so typed
 * amounts flow through a chain of derived totals. Income and expense lines sum to TotalIncome and
 * TotalExpense. Their difference, plus the reconciliation add total and less the less total, gives
 * Income_Taxable_Amount. That figure, the special-rate amounts and three combos feed calculateTax,
 * and calculateTaxPartTwo then walks the tax through offsets, credits and instalments to a signed
 * final figure. setBusinessDetails and setProfileDetails fill identity, address and contact
 * fields, and the profile's agent ABN decides whether the agent section shows and which
 * declaration is active.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CTR0009;
import au.com.zalrotro.trn.ElectronicContact;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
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
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.TitledPane;
import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnCTR0009Controller extends ZalrotroBranchController {

    /**
     * Built in initialize with namespace awareness on and both external-entity features switched
     * off. If that setup throws, the error is shown and this stays null.
     */
    protected DocumentBuilder dBuilder;

    /**
     * Holds the model last passed to setModel, including null. A null model leaves the form in the
     * state clearZalrotroXBRL left it.
     */
    protected CTR0009 ctr0009;

    /**
     * Gives at least one integer digit, exactly two decimals and no grouping: 0.5 gives 0.50,
     * 1234.567 gives 1234.57 and -60 gives -60.00. DecimalFormat rounds half-even by default, so
     * an exactly representable 0.125 becomes 0.13 only if half-up were set; here it becomes 0.12.
     */
    protected NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML
    protected ZalrotroLabelDateTimeLabel SBRDocumentDateTime;

    @FXML
    protected ZalrotroVBox ctr0009VBox;

    @FXML
    protected ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier; // INT

    @FXML
    protected ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT; // INT

    @FXML
    protected ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier; // INT

    @FXML
    protected ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier; // INT

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_PaymentToForeignResidentGross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_ABNNotQuotedPaymentGross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_SaleOfGoodsAndServices_Other_Amount;

    /**
     * Declared with the plain ZalrotroLabelZeroDecimalAmountTR type, as is
     * Income_OtherGross_Amount, while the other eleven income lines use the Positive variant.
     */
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PartnershipDistributionGross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustDistributionGross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_ForestryManagedInvestmentScheme_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_Interest_Gross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_RentLeasingHiringGross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsTotal_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_FringeBenefits_EmployeeContribution_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_AssetRevaluationsUnrealisedGains_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_OtherGross_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR TotalIncome; // INT Disabled

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForeignResidentWithholding_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Expense_Operating_CostOfSales_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerContributions_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_BadDebts_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Lease_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Foreign_Operating_Lease_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Rent_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Interest_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Foreign_Operating_Interest_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Royalties_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Foreign_Royalties_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_MotorVehicle_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_RepairsAndMaintenance_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_AssetRevaluationsUnrealisedLosses_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Other_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR TotalExpense; // INT Disabled

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR TotalProfitOrLoss; // INT Disabled

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_CapitalGainsNet_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_NonDeductibleExemptIncome_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_ReceivedFromAustralianCompanies_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TOFA_Income_OtherTotal_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_AssessableOther_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_NonDeductible_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TaxConcession_ResearchAndDevelopment_WriteBackOfAccountingExpenditure_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR ReconciliationAddTotal; // INT Disabled

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_FlowOnDividendDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationAllowableDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForestryManagedInvestmentSchemeDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalExpenditureImmediateDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ProjectPoolAllowableDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalWorksDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalExpenditureSpecifiedAllowableDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_LandcareOperationsAcceleratedDepreciation_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_EnvironmentalProtectionDeduction_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TaxConcession_OffshoreBankingUnitAdjustment_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_Exempt_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_NotincludedInAssessableOther_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TOFA_Expense_DeductibleOther_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOther_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_TaxLossesDeducted_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_TaxLossesTransferredIn_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR ReconciliationLessTotal; // INT Disabled

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_Taxable_Amount; // AUTO Disabled

    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_Taxable_Amount_Restated; // Disabled, KEEP SAME AS ABOVE

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR Income_Interest_EarlyPaymentCredit_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Foreign_IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR NoABN_IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR TaxWithheldFromInvestmentIncomeAndInterest_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR CreditForTaxWithheldFromCloselyHeldTrustTFNNotQuoted_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR CreditForCapitalGainsWithheldFromForeignResidents_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditsRefundableOther_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CreditsEligibleTotal_Amount; // AUTO

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Deduction_CreditsEligibleTotal_Amount_Restated;

    @FXML
    protected ZalrotroFlowPane intermediarysection;

    @FXML
    protected ZalrotroLabelText agentDeclaration_StatementType_Code; // INT

    @FXML
    protected ZalrotroLabelOnly agentDeclaration_Statement_Text; // INT

    @FXML
    protected ZalrotroLabelCheckbox agentDeclaration_StatementAccepted_Indicator; // INT

    @FXML
    protected ZalrotroLabelText agentDeclaration_SignatoryIdentifier_Text; // INT

    @FXML
    protected ZalrotroLabelDate agentDeclaration_Signature_Date; // INT

    @FXML
    protected ZalrotroLabelText Identifiers_TaxAgentClientReference_Text; // INT

    @FXML
    protected ZalrotroLabelLabel agentIntPersonUnstructuredName_FullName_Text; // INT (from PRF)

    @FXML
    protected ZalrotroLabelServiceLineCodeCombo agentElectronicContact_Telephone_ServiceLine_Code; // INT (from PRF)

    @FXML
    protected ZalrotroLabelLabel agentElectronicContact_Telephone_Area_Code; // INT (from PRF)

    @FXML
    protected ZalrotroLabelLabel agentElectronicContact_Telephone_Minimal_Number; // INT (from PRF)

    @FXML
    protected ZalrotroLabelOnly Declaration_Statement_Text; // INT

    @FXML
    protected ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator;

    @FXML
    protected ZalrotroLabelDate Declaration_Signature_Date;

    @FXML
    protected ZalrotroLabelText Declaration_SignatoryIdentifier_Text;

    @FXML
    protected ZalrotroLabelLabel PersonUnstructuredName_FullName_Text; // INT

    @FXML
    protected ZalrotroLabelTitleCombo PersonNameDetails_Title_Text; // INT

    @FXML
    protected ZalrotroLabelSuffixCombo PersonNameDetails_NameSuffix_Text; // INT

    @FXML
    protected ZalrotroLabelText PersonNameDetails_FamilyName_Text; // INT

    @FXML
    protected ZalrotroLabelText PersonNameDetails_GivenName_Text; // INT

    @FXML
    protected ZalrotroLabelText PersonNameDetails_OtherGivenName_Text; // INT

    @FXML
    protected ZalrotroLabelServiceLineCodeCombo ElectronicContact_Telephone_ServiceLine_Code; // INT

    @FXML
    protected ZalrotroLabelLabel ElectronicContact_Telephone_Area_Code; // INT

    @FXML
    protected ZalrotroLabelLabel ElectronicContact_Telephone_Minimal_Number; // INT

    @FXML
    protected ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text; // INT

    @FXML
    protected ZalrotroLabelLabel AddressDetails_Line1_Text; // INT

    @FXML
    protected ZalrotroLabelLabel AddressDetails_Line2_Text; // INT

    @FXML
    protected ZalrotroLabelLabel AddressDetails_LocalityName_Text; // INT

    @FXML
    protected ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code; // INT

    @FXML
    protected ZalrotroLabelLabel AddressDetails_Postcode_Text; // INT

    @FXML
    protected ZalrotroLabelCountryLabel AddressDetails_Country_Code; // INT

    @FXML
    protected ZalrotroLabelLabel BUS_AddressDetails_Line1_Text; // INT

    @FXML
    protected ZalrotroLabelLabel BUS_AddressDetails_Line2_Text; // INT

    @FXML
    protected ZalrotroLabelLabel BUS_AddressDetails_LocalityName_Text; // INT

    @FXML
    protected ZalrotroLabelLabel BUS_AddressDetails_StateOrTerritory_Code; // INT

    @FXML
    protected ZalrotroLabelLabel BUS_AddressDetails_Postcode_Text; // INT

    @FXML
    protected ZalrotroLabelCountryLabel BUS_AddressDetails_Country_Code; // INT

    protected ErrorDisplay errorDisplay;

    @FXML
    protected ZalrotroLabelLabel Report_TargetFinancial_Year; // INT

    protected String type;

    protected String status;

    protected String year;

    protected LocalDate startDate;

    protected LocalDate endDate;

    @FXML
    protected TitledPane uhc;

    @FXML
    protected TitledPane ihc;

    @FXML
    protected TitledPane iees;

    @FXML
    protected TitledPane sge;

    @FXML
    protected TitledPane capall;

    @FXML
    protected TitledPane capalltwo;

    @FXML
    protected TitledPane consded;

    @FXML
    protected TitledPane nra;

    @FXML
    protected TitledPane lco;

    @FXML
    protected TitledPane lic;

    @FXML
    protected TitledPane pdf;

    @FXML
    protected TitledPane rsa;

    @FXML
    protected TitledPane fito;

    @FXML
    protected TitledPane rdti;

    @FXML
    protected TitledPane esvc;

    @FXML
    protected TitledPane esi;

    @FXML
    protected ZalrotroLabelBlankYesNoCombo Elections_BaseRateEntityElection_Indicator;

    @FXML
    protected ZalrotroLabelOrganisationTypeCombo OrganisationDetails_OrganisationType_Code;

    @FXML
    protected ZalrotroLabelIndustry2006ExtendedCodeAutocomplete OrganisationDetails_OrganisationIndustry2006Extended_Code;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_RetirementSavingsAccountTFNNotQuotedContributionsIncome_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_RetirementSavingsAccountTFNNotQuotedContributionsIncomeTaxPayable_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_PooledDevelopmentFundsUnregulatedInvestment_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR CMPLY_Income_Insurance_Taxable_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR CMPLY_Income_CapitalGainsNet_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_RetirementSavingsAccountsTaxableNet_Amount;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_PooledDevelopmentFundsSmallToMediumEnterprises_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TotalTaxOnTaxableIncome_Amount; // AUTO

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_ResearchAndDevelopmentRecoupment_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxableGross_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetNonRefundableSubTotal_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetNonRefundableCarryForward_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TotalRefundableTaxOffsets_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TaxOffsetRefundableSubTotal_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR TaxOffsetClaim_FrankingDeficit_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_Payable_Amount; // AUTO

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR InternationalDealings_AAMInterestSection102_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveAmountTR IncomeTax_LiabilityInstalmentsTotal_Amount;

    @FXML
    protected ZalrotroLabelTwoDecimalAmountTR IncomeTax_PayableOrRefundableTotal_Amount; // AUTO

    /**
     * Constructor. Called before initialize().
     *
     */
    public TaxReturnCTR0009Controller(ErrorDisplay errorDisplay) {
        super();
        // Must be set here because initialize uses it in its catch block, and initialize can only
        // run after the controller object exists.
        this.errorDisplay = errorDisplay;
    }

    /**
     * Initialise this class, create an XML document Builder ready to parse
     * XML documents.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        try {
            // Each call to initialize creates a new factory, and the builder it produces replaces
            // any earlier one in dBuilder.
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

            // With namespace awareness on, the parsed DOM keeps namespace URIs on prefixed element
            // and attribute names.
            dbFactory.setNamespaceAware(true);

            // Do not resolve external entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            // A failure is printed and shown but not rethrown, so the declaration listeners below
            // are still attached and dBuilder stays null.
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }

        // Accepting a declaration stamps it with today's date

        agentDeclaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Only a non-null, non-empty value stamps the date. A null or empty value leaves
                // whatever date was already there.
                if (newValue != null && !newValue.isEmpty())
                    agentDeclaration_Signature_Date.setLocalDate(LocalDate.now());
            }
        });

        // Same rule for the taxpayer declaration. setProfileDetails sets this indicator to null in
        // both branches, which the check skips.
        Declaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (newValue != null && !newValue.isEmpty())
                    Declaration_Signature_Date.setLocalDate(LocalDate.now());
            }
        });
    }

    /**
     * Stores the return's type, status, year and period start and end on this controller.
     */
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
        this.type = type;
        this.status = status;
        this.year = year;
        this.startDate = startDate;
        this.endDate = endDate;

        // Only the year reaches a widget. The other four values stay in fields for later use.
        Report_TargetFinancial_Year.setZalrotroElementValue(year);
    }

    /**
     * Loads a model into the form and attaches every calculation listener. Order matters: clearing
     * first removes the previous return's values, and loading runs before the listeners are
     * attached. The intermediary visibility check is repeated near the end so that a null model or
     * null document still gets it set. Anything thrown by buildDocument or loading leaves this
     * method before any listener is registered or any pane is collapsed.
     */
    public void setModel(CTR0009 ctr0009) throws Exception {
        // Stored before clearing, so this field already holds the new model even if loading
        // throws.
        this.ctr0009 = ctr0009;

        clearZalrotroXBRL();

        if (ctr0009 != null) {
            // This is used to LOAD
            Document doc = ctr0009.buildDocument();
            // A null document is handled like a null model, and the form stays as cleared.
            if (doc != null) {
                // Fills the widgets from the document, starting at its root element. On the first
                // call the listeners below are not yet attached, so loading does not run the
                // calculate methods through them.
                loadZalrotroXBRL(doc, doc.getDocumentElement());

                // Show the intermediary section only when the loaded model has an agent ABN
                String agentABN = Identifiers_AustralianBusinessNumber_Identifier_INT.getZalrotroElementValue();
                if (agentABN != null && !agentABN.isEmpty()) {
                    intermediarysection.setVisible(true);
                    intermediarysection.setManaged(true);
                } else {
                    intermediarysection.setVisible(false);
                    intermediarysection.setManaged(false);
                }

            }
        }

        // Income - TOTAL

        Remuneration_PaymentToForeignResidentGross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Each of the thirteen income listeners reruns the full sum instead of adjusting
                // by oldValue and newValue, so the total always matches the current field values
                // whichever field changed.
                calculateTotalIncome();
            }
        });

        Remuneration_ABNNotQuotedPaymentGross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_SaleOfGoodsAndServices_Other_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_PartnershipDistributionGross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_TrustDistributionGross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_ForestryManagedInvestmentScheme_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_Interest_Gross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_RentLeasingHiringGross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_DividendsTotal_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Remuneration_FringeBenefits_EmployeeContribution_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_AssetRevaluationsUnrealisedGains_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        Income_OtherGross_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalIncome();
            }
        });

        // Disabled after the listeners are attached. The total cannot be typed and only changes
        // through writes such as the one in calculateTotalIncome.
        TotalIncome.disableProperty().set(true);

        // Expense - TOTAL

        Expense_ForeignResidentWithholding_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // All seventeen expense listeners recompute the full expense sum in the same way.
                calculateTotalExpense();
            }
        });

        Expense_Operating_CostOfSales_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        SuperannuationContribution_EmployerContributions_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Operating_BadDebts_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Operating_Lease_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Foreign_Operating_Lease_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Operating_Rent_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Operating_Interest_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Foreign_Operating_Interest_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Royalties_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Foreign_Royalties_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_DepreciationandAmortisation_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Operating_MotorVehicle_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Operating_RepairsAndMaintenance_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_AssetRevaluationsUnrealisedLosses_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        Expense_Other_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalExpense();
            }
        });

        TotalExpense.disableProperty().set(true);

        // Total profit / loss

        TotalIncome.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // TotalIncome and TotalExpense are disabled, so these two listeners react to the
                // values the sum methods write and carry the chain on to TotalProfitOrLoss.
                calculateTotalProfitOrLoss();
            }
        });

        TotalExpense.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTotalProfitOrLoss();
            }
        });

        TotalProfitOrLoss.disableProperty().set(true);

        // Reconciliation Taxable Income - Add Total
        Income_CapitalGainsNet_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Each of the eight addition listeners re-sums all eight lines.
                calculateReconciliationAddTotal();
            }
        });

        Expense_NonDeductibleExemptIncome_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        IncomeTax_FrankingCredits_ReceivedFromAustralianCompanies_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        TOFA_Income_OtherTotal_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        Income_AssessableOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        Expense_NonDeductible_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        TaxConcession_ResearchAndDevelopment_WriteBackOfAccountingExpenditure_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationAddTotal();
            }
        });

        ReconciliationAddTotal.disableProperty().set(true);

        // Reconciliation Taxable Income - Less Total
        Expense_FlowOnDividendDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Each of the sixteen deduction listeners re-sums all sixteen lines.
                calculateReconciliationLessTotal();
            }
        });

        Expense_DepreciationAllowableDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_ForestryManagedInvestmentSchemeDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_CapitalExpenditureImmediateDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_ProjectPoolAllowableDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_CapitalWorksDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_CapitalExpenditureSpecifiedAllowableDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_LandcareOperationsAcceleratedDepreciation_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_EnvironmentalProtectionDeduction_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        TaxConcession_OffshoreBankingUnitAdjustment_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Income_Exempt_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Income_NotincludedInAssessableOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        TOFA_Expense_DeductibleOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        Expense_DeductibleOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        IncomeTax_Deduction_TaxLossesDeducted_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        IncomeTax_TaxLossesTransferredIn_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateReconciliationLessTotal();
            }
        });

        ReconciliationLessTotal.disableProperty().set(true); // INT Disabled

        // Income Taxable Amount (auto)
        TotalProfitOrLoss.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Any of the three parts of the taxable-income formula triggers the recompute. All
                // three are disabled, so these listeners fire on computed writes, not on typing.
                calculateIncomeTaxableAmount();
            }
        });

        ReconciliationAddTotal.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateIncomeTaxableAmount();
            }
        });

        ReconciliationLessTotal.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateIncomeTaxableAmount();
            }
        });

        Income_Taxable_Amount.disableProperty().set(true); // AUTO DISABLED
        // Both taxable-income widgets are locked, because their values come only from
        // calculateIncomeTaxableAmount.
        Income_Taxable_Amount_Restated.disableProperty().set(true); // Disabled, KEEP SAME AS ABOVE

        // Credits Eligible

        Income_Interest_EarlyPaymentCredit_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // The seven credit lines feed calculateCreditsEligibleTotal. That total has its
                // own listener, so credit edits flow on into calculateTaxPartTwo.
                calculateCreditsEligibleTotal();
            }
        });

        Foreign_IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateCreditsEligibleTotal();
            }
        });

        NoABN_IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateCreditsEligibleTotal();
            }
        });

        TaxWithheldFromInvestmentIncomeAndInterest_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateCreditsEligibleTotal();
            }
        });

        CreditForTaxWithheldFromCloselyHeldTrustTFNNotQuoted_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateCreditsEligibleTotal();
            }
        });

        CreditForCapitalGainsWithheldFromForeignResidents_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateCreditsEligibleTotal();
            }
        });

        IncomeTax_PayAsYouGoWithholding_CreditsRefundableOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateCreditsEligibleTotal();
            }
        });

        // Tax calculations for all entities
        Income_Taxable_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // calculateTax must run first, because calculateTaxPartTwo reads
                // IncomeTax_TotalTaxOnTaxableIncome_Amount, which calculateTax writes and which
                // has no listener to start part two by itself.
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        Income_RetirementSavingsAccountTFNNotQuotedContributionsIncome_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // The same ordered pair runs for every input that calculateTax reads directly,
                // including the three combos below.
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        Income_PooledDevelopmentFundsUnregulatedInvestment_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        CMPLY_Income_Insurance_Taxable_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        CMPLY_Income_CapitalGainsNet_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        Income_RetirementSavingsAccountsTaxableNet_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        Income_PooledDevelopmentFundsSmallToMediumEnterprises_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        Elections_BaseRateEntityElection_Indicator.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
                // calculateTax reads the current selection from the widget itself, so the Pair
                // values passed to this listener are not needed.
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        OrganisationDetails_OrganisationType_Code.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        OrganisationDetails_OrganisationIndustry2006Extended_Code.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
                calculateTax();
                calculateTaxPartTwo();
            }
        });

        // Part 2

        IncomeTax_ResearchAndDevelopmentRecoupment_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // These inputs only affect offsets, interest, credits and instalments, so
                // calculateTax is not rerun for them.
                calculateTaxPartTwo();
            }
        });

        IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTaxPartTwo();
            }
        });

        IncomeTax_TaxOffsetNonRefundableCarryForward_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTaxPartTwo();
            }
        });

        IncomeTax_TotalRefundableTaxOffsets_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTaxPartTwo();
            }
        });

        TaxOffsetClaim_FrankingDeficit_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTaxPartTwo();
            }
        });

        InternationalDealings_AAMInterestSection102_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                calculateTaxPartTwo();
            }
        });

        IncomeTax_Deduction_CreditsEligibleTotal_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Reached when calculateCreditsEligibleTotal writes its total, so a credit edit
                // ends up in the final payable or refundable figure.
                calculateTaxPartTwo();
            }
        });

        IncomeTax_LiabilityInstalmentsTotal_Amount.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Instalments are the last subtraction before the final figure.
                calculateTaxPartTwo();
            }
        });

        // Repeats the visibility rule outside the load block, so the null-model and null-document
        // paths also hide or show the section.
        String taabn = Identifiers_AustralianBusinessNumber_Identifier_INT.getZalrotroElementValue();
        if (taabn != null && !taabn.isEmpty()) {
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);
        } else {
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);
        }

        // Collapse all the title panels
        uhc.setExpanded(false);
        // All sixteen panes are collapsed first, so expandTitlePanes always starts from every pane
        // closed.
        ihc.setExpanded(false);
        iees.setExpanded(false);
        sge.setExpanded(false);
        capall.setExpanded(false);
        capalltwo.setExpanded(false);
        consded.setExpanded(false);
        nra.setExpanded(false);
        lco.setExpanded(false);
        lic.setExpanded(false);
        pdf.setExpanded(false);
        rsa.setExpanded(false);
        fito.setExpanded(false);
        rdti.setExpanded(false);
        esvc.setExpanded(false);
        esi.setExpanded(false);

        // Runs last, after the model, the listeners and the collapse are all in place.
        expandTitlePanes();
    }

    /**
     * Treats a blank amount as zero, so sums and subtractions never see null: a blank field plus
     * 500 gives 500. The amount widgets passed to it are accepted as ZalrotroLabelText.
     */
    protected Double getDouble(ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result == null)
            return Double.valueOf(0d);
        return result;
    }

    // Income Calculate TOTAL

    protected void calculateTotalIncome() {
        // Starts from zero and adds each of the thirteen lines through getDouble, so blank fields
        // contribute nothing.
        Double totalIncome = Double.valueOf(0d);

        totalIncome += getDouble(Remuneration_PaymentToForeignResidentGross_Amount);
        totalIncome += getDouble(Remuneration_ABNNotQuotedPaymentGross_Amount);
        totalIncome += getDouble(Income_SaleOfGoodsAndServices_Other_Amount);
        totalIncome += getDouble(Income_PartnershipDistributionGross_Amount);
        totalIncome += getDouble(Income_TrustDistributionGross_Amount);
        totalIncome += getDouble(Income_ForestryManagedInvestmentScheme_Amount);
        totalIncome += getDouble(Income_Interest_Gross_Amount);
        totalIncome += getDouble(Income_RentLeasingHiringGross_Amount);
        totalIncome += getDouble(Income_DividendsTotal_Amount);
        totalIncome += getDouble(Remuneration_FringeBenefits_EmployeeContribution_Amount);
        totalIncome += getDouble(GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount);
        totalIncome += getDouble(Income_AssetRevaluationsUnrealisedGains_Amount);
        totalIncome += getDouble(Income_OtherGross_Amount);

        // intValue truncates toward zero, so 1500.9 becomes 1500 and -20.7 becomes -20. The total
        // is written as a plain integer string.
        final int totalInt = totalIncome.intValue();

        TotalIncome.setZalrotroElementValue(Integer.toString(totalInt));

    }

    // Expense TOTAL

    protected void calculateTotalExpense() {
        // Same pattern as the income sum over the seventeen expense lines.
        Double totalExpense = Double.valueOf(0d);

        totalExpense += getDouble(Expense_ForeignResidentWithholding_Amount);
        totalExpense += getDouble(Expense_Operating_CostOfSales_Amount);
        totalExpense += getDouble(Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount);
        totalExpense += getDouble(SuperannuationContribution_EmployerContributions_Amount);
        totalExpense += getDouble(Expense_Operating_BadDebts_Amount);
        totalExpense += getDouble(Expense_Operating_Lease_Amount);
        totalExpense += getDouble(Expense_Foreign_Operating_Lease_Amount);
        totalExpense += getDouble(Expense_Operating_Rent_Amount);
        totalExpense += getDouble(Expense_Operating_Interest_Amount);
        totalExpense += getDouble(Expense_Foreign_Operating_Interest_Amount);
        totalExpense += getDouble(Expense_Royalties_Amount);
        totalExpense += getDouble(Expense_Foreign_Royalties_Amount);
        totalExpense += getDouble(Expense_DepreciationandAmortisation_Amount);
        totalExpense += getDouble(Expense_Operating_MotorVehicle_Amount);
        totalExpense += getDouble(Expense_Operating_RepairsAndMaintenance_Amount);
        totalExpense += getDouble(Expense_AssetRevaluationsUnrealisedLosses_Amount);
        totalExpense += getDouble(Expense_Other_Amount);

        // Truncated to a whole number the same way as the income total.
        final int totalInt = totalExpense.intValue();

        TotalExpense.setZalrotroElementValue(Integer.toString(totalInt));

    }

    // Total Profit / Loss

    protected void calculateTotalProfitOrLoss() {

        // Reads back the integer strings the two sum methods wrote. Income 80000 and expense 95000
        // give -15000, a loss kept with its sign.
        Double totalProfit = Double.valueOf(0d);

        totalProfit += getDouble(TotalIncome);
        totalProfit -= getDouble(TotalExpense);

        final int intVal = totalProfit.intValue();

        TotalProfitOrLoss.setZalrotroElementValue(Integer.toString(intVal));
    }

    // Reconciliation Taxable Income - Add Total

    protected void calculateReconciliationAddTotal() {

        // Sums the eight addition lines, with blanks counting as zero.
        Double totalAdd = Double.valueOf(0d);

        totalAdd += getDouble(Income_CapitalGainsNet_Amount);
        totalAdd += getDouble(Expense_NonDeductibleExemptIncome_Amount);
        totalAdd += getDouble(IncomeTax_FrankingCredits_ReceivedFromAustralianCompanies_Amount);
        totalAdd += getDouble(IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount);
        totalAdd += getDouble(TOFA_Income_OtherTotal_Amount);
        totalAdd += getDouble(Income_AssessableOther_Amount);
        totalAdd += getDouble(Expense_NonDeductible_Amount);
        totalAdd += getDouble(TaxConcession_ResearchAndDevelopment_WriteBackOfAccountingExpenditure_Amount);

        // Truncated to an integer before being written, like the other profit-and-loss totals.
        final int intVal = totalAdd.intValue();

        ReconciliationAddTotal.setZalrotroElementValue(Integer.toString(intVal));

    }

    // Reconciliation Taxable Income - Less Total

    protected void calculateReconciliationLessTotal() {

        // Sums the sixteen deduction and exclusion lines, with blanks counting as zero.
        Double totalLess = Double.valueOf(0d);

        totalLess += getDouble(Expense_FlowOnDividendDeduction_Amount);
        totalLess += getDouble(Expense_DepreciationAllowableDeduction_Amount);
        totalLess += getDouble(Expense_ForestryManagedInvestmentSchemeDeduction_Amount);
        totalLess += getDouble(Expense_CapitalExpenditureImmediateDeduction_Amount);
        totalLess += getDouble(Expense_ProjectPoolAllowableDeduction_Amount);
        totalLess += getDouble(Expense_CapitalWorksDeduction_Amount);
        totalLess += getDouble(Expense_CapitalExpenditureSpecifiedAllowableDeduction_Amount);
        totalLess += getDouble(Expense_LandcareOperationsAcceleratedDepreciation_Amount);
        totalLess += getDouble(Expense_EnvironmentalProtectionDeduction_Amount);
        totalLess += getDouble(TaxConcession_OffshoreBankingUnitAdjustment_Amount);
        totalLess += getDouble(Income_Exempt_Amount);
        totalLess += getDouble(Income_NotincludedInAssessableOther_Amount);
        totalLess += getDouble(TOFA_Expense_DeductibleOther_Amount);
        totalLess += getDouble(Expense_DeductibleOther_Amount);
        totalLess += getDouble(IncomeTax_Deduction_TaxLossesDeducted_Amount);
        totalLess += getDouble(IncomeTax_TaxLossesTransferredIn_Amount);

        final int intVal = totalLess.intValue();

        ReconciliationLessTotal.setZalrotroElementValue(Integer.toString(intVal));

    }

    // Income Taxable Amount (AUTO)

    protected void calculateIncomeTaxableAmount() {
        // Profit or loss, plus additions, less deductions: -15000 + 4000 - 2000 gives -13000. That
        // value is written unchanged to both taxable widgets, so a negative taxable income is
        // possible here.
        Double taxable = Double.valueOf(0d);

        taxable += getDouble(TotalProfitOrLoss);
        taxable += getDouble(ReconciliationAddTotal);
        taxable -= getDouble(ReconciliationLessTotal);

        final int intVal = taxable.intValue();

        // Only this first widget has a listener, so only this write drives calculateTax and
        // calculateTaxPartTwo.
        Income_Taxable_Amount.setZalrotroElementValue(Integer.toString(intVal));
        Income_Taxable_Amount_Restated.setZalrotroElementValue(Integer.toString(intVal));
    }

    // Credits Eligible (AUTO)
    protected void calculateCreditsEligibleTotal() {
        // Unlike the integer totals, this keeps cents: an early payment credit of 10.55 plus 200
        // withheld gives 210.55.
        Double credits = Double.valueOf(0d);

        credits += getDouble(Income_Interest_EarlyPaymentCredit_Amount);
        credits += getDouble(Foreign_IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount);
        credits += getDouble(NoABN_IncomeTax_PayAsYouGoWithholding_TaxWithheld_Amount);
        credits += getDouble(TaxWithheldFromInvestmentIncomeAndInterest_Amount);
        credits += getDouble(CreditForTaxWithheldFromCloselyHeldTrustTFNNotQuoted_Amount);
        credits += getDouble(CreditForCapitalGainsWithheldFromForeignResidents_Amount);
        credits += getDouble(IncomeTax_PayAsYouGoWithholding_CreditsRefundableOther_Amount);

        // formatTwoDp is called twice with the same value, so both widgets show identical text.
        IncomeTax_Deduction_CreditsEligibleTotal_Amount.setZalrotroElementValue(formatTwoDp(credits));
        IncomeTax_Deduction_CreditsEligibleTotal_Amount_Restated.setZalrotroElementValue(formatTwoDp(credits));
    }

    /**
     * Copies the identity, both addresses and the phone details from a business master file into
     * the form. A null file clears every one of these widgets. For a non-null file, a null address
     * or contact clears only that block, so no value from an earlier business stays on screen.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {

        if (businessMasterFile == null) {

            Identifiers_AustralianBusinessNumber_Identifier.setText(null); // INT
            Identifiers_TaxFileNumber_Identifier.setText(null); // INT
            OrganisationNameDetails_OrganisationalName_Text.setText(null); // INT

            BUS_AddressDetails_Line1_Text.setText(null);
            BUS_AddressDetails_Line2_Text.setText(null);
            BUS_AddressDetails_LocalityName_Text.setText(null);
            BUS_AddressDetails_StateOrTerritory_Code.setText(null);
            BUS_AddressDetails_Postcode_Text.setText(null);
            // Country widgets are cleared through setZalrotroElementValue instead of setText.
            BUS_AddressDetails_Country_Code.setZalrotroElementValue(null);

            AddressDetails_Line1_Text.setText(null);
            AddressDetails_Line2_Text.setText(null);
            AddressDetails_LocalityName_Text.setText(null);
            AddressDetails_StateOrTerritory_Code.setText(null);
            AddressDetails_Postcode_Text.setText(null);
            AddressDetails_Country_Code.setZalrotroElementValue(null);

            ElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
            ElectronicContact_Telephone_Area_Code.setText(null);
            ElectronicContact_Telephone_Minimal_Number.setText(null);

        } else {
            Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
            Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
            OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName());

            // The business address fills the BUS_ widgets.
            TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessBusinessAddress();
            if (addr != null) {
                BUS_AddressDetails_Line1_Text.setText(addr.getLine1T());
                BUS_AddressDetails_Line2_Text.setText(addr.getLine2T());
                BUS_AddressDetails_LocalityName_Text.setText(addr.getLocalityNameT());
                BUS_AddressDetails_StateOrTerritory_Code.setText(addr.getStateOrTerritoryC());
                BUS_AddressDetails_Postcode_Text.setText(addr.getPostcodeT());
                BUS_AddressDetails_Country_Code.setZalrotroElementValue(addr.getCountryC());
            } else {
                BUS_AddressDetails_Line1_Text.setText(null);
                BUS_AddressDetails_Line2_Text.setText(null);
                BUS_AddressDetails_LocalityName_Text.setText(null);
                BUS_AddressDetails_StateOrTerritory_Code.setText(null);
                BUS_AddressDetails_Postcode_Text.setText(null);
                BUS_AddressDetails_Country_Code.setZalrotroElementValue(null);
            }

            // The same variable is reused for the postal address, which fills the unprefixed
            // AddressDetails_ widgets.
            addr = businessMasterFile.getBusinessPostalAddress();
            if (addr != null) {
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

            // Phone details come from the business's electronic contact. A null contact clears all
            // three phone widgets.
            ElectronicContact ec = businessMasterFile.getBusinessElectronicContact();
            if (ec != null) {
                ElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(ec.getElectronicContactTelephoneServiceLineCode());
                ElectronicContact_Telephone_Area_Code.setText(ec.getTelephoneAreaC());
                ElectronicContact_Telephone_Minimal_Number.setText(ec.getTelephoneMinimalN());
            } else {
                ElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
                ElectronicContact_Telephone_Area_Code.setText(null);
                ElectronicContact_Telephone_Minimal_Number.setText(null);
            }
        }
    }

    /**
     * Chooses between agent and no-agent modes using the profile's agent ABN. A null profile, null
     * agent details, or a null or empty ABN all select the no-agent branch. In agent mode it fills
     * the agent widgets, shows intermediarysection, and disables and clears the taxpayer
     * declaration. Otherwise it clears the agent widgets, hides the section and re-enables that
     * declaration.
     */
    public void setProfileDetails(Profile profileXBRL) {
        AgentDetails agentDetails = null;
        if (profileXBRL != null) {
            agentDetails = profileXBRL.getAgentDetails();
        }

        String agentABN = null;
        if (agentDetails != null) {
            agentABN = agentDetails.getAgentABN();
        }

        // agentDetails cannot be null inside this branch, because agentABN is only set from it.
        if (agentABN != null && !agentABN.isEmpty()) {
            // Reset the agent declaration, then populate the agent details
            agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
            // Reads the ABN from agentDetails again. It is the same value as agentABN checked
            // above.
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(agentDetails.getAgentABN());
            Identifiers_TaxAgentNumber_Identifier.setText(agentDetails.getAgentNumber());

            // A null agent contact clears the agent name and phone widgets.
            ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();

            if (ec != null) {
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

            // Show the intermediary (agent) section
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);

            // Disable and clear the taxpayer declaration
            Declaration_StatementAccepted_Indicator.getZalrotroController().disableZalrotroXBRL();
            Declaration_Signature_Date.getZalrotroController().disableZalrotroXBRL();
            Declaration_SignatoryIdentifier_Text.getZalrotroController().disableZalrotroXBRL();

            Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
            Declaration_Signature_Date.setZalrotroElementValue(null);
            Declaration_SignatoryIdentifier_Text.setZalrotroElementValue(null);

            // The declaration text is set in both branches, so switching between profiles always
            // replaces the previous wording.
            String declarationText = "I declare that:\\n" + "* All of the information I have provided to the agent for the preparation of this Company tax return and attached schedules is true and correct\\n"
                    + "* I authorise the agent to give this document to the Commissioner of Taxation.";

            Declaration_Statement_Text.setZalrotroElementValue(declarationText);
        } else {
            // Clears the agent identifiers so that no agent number or ABN from an earlier profile
            // remains.
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(null);
            Identifiers_TaxAgentNumber_Identifier.setText(null);

            agentIntPersonUnstructuredName_FullName_Text.setText(null);
            agentElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
            agentElectronicContact_Telephone_Area_Code.setText(null);
            agentElectronicContact_Telephone_Minimal_Number.setText(null);

            // Without an agent, no agent declaration values are set
            agentDeclaration_SignatoryIdentifier_Text.setText(null);
            agentDeclaration_Signature_Date.setZalrotroElementValue(null);
            agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);

            // Hide the intermediary (agent) section
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);

            // The indicator is cleared before the controls are re-enabled, so an earlier accepted
            // value does not carry into the now-editable declaration.
            Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
            Declaration_StatementAccepted_Indicator.getZalrotroController().enableZalrotroXBRL();
            Declaration_Signature_Date.getZalrotroController().enableZalrotroXBRL();
            Declaration_SignatoryIdentifier_Text.getZalrotroController().enableZalrotroXBRL();

            // No-agent wording, set into the same statement widget as the agent wording.
            String declarationText = "I declare that the information transmitted in this Company tax return is true and correct and that I am authorised to make this declaration.";

            Declaration_Statement_Text.setZalrotroElementValue(declarationText);

        }

    }

    /**
     * Returns null for null so callers can clear a widget. Otherwise it formats through format2dp,
     * so 320.0 gives 320.00.
     */
    protected String formatTwoDp(Double amount) {
        if (amount == null)
            return null;

        return format2dp.format(amount);
    }

    // Tax rule

    public void calculateTax() {

        // 32% tax on RSA contributions where no TFN was quoted
        Double ta32 = Income_RetirementSavingsAccountTFNNotQuotedContributionsIncome_Amount.getDouble();
        // calculateTax adds three special-rate taxes to a company-rate tax on the remaining
        // taxable income, clamps the sum at zero and writes it to
        // IncomeTax_TotalTaxOnTaxableIncome_Amount. Each rate is applied as amount times percent,
        // rounded to whole cents with Math.round, then divided by 100. For example, 1234 at 32
        // gives round(39488)/100 = 394.88.
        double taxOnTa32 = 0;
        // This is the one input read without getDouble. A blank value clears the payable widget
        // and adds 0 to the tax, while an entered 0 shows 0.00.
        if (ta32 == null) {
            IncomeTax_RetirementSavingsAccountTFNNotQuotedContributionsIncomeTaxPayable_Amount.setZalrotroElementValue(null);
        } else {
            taxOnTa32 = Math.round(ta32 * 32) / 100d;
            IncomeTax_RetirementSavingsAccountTFNNotQuotedContributionsIncomeTaxPayable_Amount.setZalrotroElementValue(formatTwoDp(taxOnTa32));
        }

        // Special tax rate 25%
        Double ta25 = getDouble(Income_PooledDevelopmentFundsUnregulatedInvestment_Amount);
        // For example, 1000 gives round(25000)/100 = 250.00. A blank value counts as 0.
        double taxOnTa25 = Math.round(ta25 * 25) / 100d;

        // Special tax rate 15%
        Double ta15 = getDouble(CMPLY_Income_Insurance_Taxable_Amount);
        // Four fields make one 15 percent base: 400 + 300 + 200 + 100 = 1000, which gives 150.00.
        ta15 = ta15.doubleValue() + getDouble(CMPLY_Income_CapitalGainsNet_Amount).doubleValue();
        ta15 = ta15.doubleValue() + getDouble(Income_RetirementSavingsAccountsTaxableNet_Amount).doubleValue();
        ta15 = ta15.doubleValue() + getDouble(Income_PooledDevelopmentFundsSmallToMediumEnterprises_Amount).doubleValue();
        double taxOnTa15 = Math.round(ta15 * 15) / 100d;

        // The remaining taxable income is taxed at the company rate
        Double ta30Double = getDouble(Income_Taxable_Amount);
        // Only the 25 and 15 percent bases are taken out here, not the 32 percent amount. Taxable
        // 100000 with bases of 1000 and 1000 leaves 98000.
        ta30Double = ta30Double - (ta25 + ta15);
        // intValue truncates toward zero, so 98000.7 becomes 98000. The rate rules below work in
        // whole numbers.
        int ta30 = ta30Double.intValue();

        double tax = 0d;

        // All three selections are read as strings and compared with equals. Null or any other
        // value falls through to the default branch at each test.
        String bre = Elections_BaseRateEntityElection_Indicator.getZalrotroElementValue();
        String ot = OrganisationDetails_OrganisationType_Code.getZalrotroElementValue();
        String ic = OrganisationDetails_OrganisationIndustry2006Extended_Code.getZalrotroElementValue();

        // Organisation type 139: no tax up to 416, shaded rate above it
        if (ot != null && ot.equals("139")) {
            // For type "139", an amount of 416 or less, including any negative amount, keeps tax
            // at 0. Above 416, a 55 percent rate applies to the excess until the branch's switch
            // point, then a 27.5 or 30 percent rate plus a fixed figure.
            if (ta30 > 416) {
                if (bre != null && bre.equals("true")) {
                    if (ta30 > 863) {
                        // With the election: 1000 gives round(137 * 27.5 + 24596) = round(28363.5)
                        // = 28364, so 283.64. An amount of 600 takes the next line instead: 184 *
                        // 55 = 10120, so 101.20.
                        tax = Math.round((((ta30 - 863) * 27.5) + 24596)) / 100d;
                    } else {
                        tax = Math.round(((ta30 - 416) * 55d)) / 100d;
                    }
                } else {
                    if (ta30 > 915) {
                        // Without the election the switch is at 915: 1000 gives 85 * 30 + 27445 =
                        // 29995, so 299.95. At 915 itself the 55 percent line gives 499 * 55 =
                        // 27445, so 274.45, the same as the fixed figure.
                        tax = Math.round((((ta30 - 915) * 30d) + 27445d)) / 100d;
                    } else {
                        tax = Math.round(((ta30 - 416) * 55d)) / 100d;
                    }
                }
            }
        } else {
            // Industry "62230" is only checked when the type is not "139". It adds a band strictly
            // between 49999 and 150000.
            if (ic != null && ic.equals("62230")) {
                if (bre != null && bre.equals("true")) {
                    if (ta30 < 150000 && ta30 > 49999) {
                        // Inside the band only the excess over 49999 is taxed: 60000 gives 10001 *
                        // 41.25 = 412541.25, rounded to 412541, so 4125.41. At 49999 or below, or
                        // at 150000 and above, the flat 27.5 rate applies, so 40000 gives
                        // 11000.00.
                        tax = Math.round((ta30 - 49999) * 41.25) / 100d;
                    } else {
                        tax = Math.round(ta30 * 27.5) / 100d;
                    }
                } else {
                    if (ta30 < 150000 && ta30 > 49999) {
                        // The same band at 45 without the election: 60000 gives 10001 * 45 =
                        // 450045, so 4500.45, and 200000 gives 60000.00.
                        tax = Math.round((ta30 - 49999) * 45d) / 100d;
                    } else {
                        tax = Math.round(ta30 * 30d) / 100d;
                    }
                }
            } else {
                if (bre != null && bre.equals("true")) {
                    // Default case: 100000 gives 27500.00 with the election and 30000.00 without.
                    tax = Math.round(ta30 * 27.5) / 100d;
                } else {
                    tax = Math.round(ta30 * 30d) / 100d;
                }
            }
        }

        // The special-rate taxes are added after the company-rate tax, so a negative company-rate
        // amount can offset them before the clamp. Taxable -9000 with a 15 percent base of 1000
        // leaves -10000, which without the election gives -3000.00. Adding 150.00 gives -2850.00,
        // which then becomes 0.
        tax += taxOnTa32 + taxOnTa25 + taxOnTa15;

        if (tax < 0d)
            tax = 0d;

        // Written without a listener, so the caller's following calculateTaxPartTwo call picks it
        // up.
        IncomeTax_TotalTaxOnTaxableIncome_Amount.setZalrotroElementValue(formatTwoDp(tax));

    }

    /**
     * Walks the tax from calculateTax down to IncomeTax_PayableOrRefundableTotal_Amount, writing
     * each subtotal along the way. Every step up to the payable amount is clamped at zero except
     * the refundable-offset step, whose shortfall is kept in remainder and subtracted later. Steps
     * after the payable amount are not clamped, so the final figure can be negative. All reads go
     * through getDouble, so blank inputs count as zero.
     */
    protected void calculateTaxPartTwo() {

        // Part 1: tax plus R&D recoupment, less non-refundable and refundable offsets
        // and franking deficit, giving the tax payable

        Double tax = getDouble(IncomeTax_TotalTaxOnTaxableIncome_Amount);

        // Example: a tax of 1000.00 plus a recoupment of 100.00 gives 1100.00.
        Double subtotal = tax + getDouble(IncomeTax_ResearchAndDevelopmentRecoupment_Amount);

        IncomeTax_TaxableGross_Amount.setZalrotroElementValue(formatTwoDp(subtotal));

        // Less non-carry-forward offsets of 200.00 gives 900.00.
        subtotal = subtotal - getDouble(IncomeTax_TaxOffsetNonRefundableNonCarryForward_Amount);

        if (subtotal < 0d)
            subtotal = 0d;

        IncomeTax_TaxOffsetNonRefundableSubTotal_Amount.setZalrotroElementValue(formatTwoDp(subtotal));

        // Less carry-forward offsets of 1000.00 gives -100.00, which is clamped to 0.00.
        subtotal = subtotal - getDouble(IncomeTax_TaxOffsetNonRefundableCarryForward_Amount);

        if (subtotal < 0d)
            subtotal = 0d;

        IncomeTax_TaxOffsetCarriedForwardSubTotal_Amount.setZalrotroElementValue(formatTwoDp(subtotal));

        // Less refundable offsets of 50.00 from 0.00 gives -50.00.
        subtotal = subtotal - getDouble(IncomeTax_TotalRefundableTaxOffsets_Amount);

        // Refundable offsets exceeding the tax carry over as a remainder
        Double remainder = Double.valueOf(0d);

        if (subtotal < 0d) {
            // The 50.00 shortfall becomes the remainder and the subtotal resets to 0.00. With no
            // shortfall, the remainder shows 0.00.
            remainder = Double.valueOf(0d - subtotal);
            subtotal = 0d;
        }

        IncomeTax_TotalRemainderOfRefundableTaxOffsets_Amount.setZalrotroElementValue(formatTwoDp(remainder));

        IncomeTax_TaxOffsetRefundableSubTotal_Amount.setZalrotroElementValue(formatTwoDp(subtotal));

        // A franking deficit can only bring the subtotal down to zero, not below.
        subtotal = subtotal - getDouble(TaxOffsetClaim_FrankingDeficit_Amount);

        if (subtotal < 0d)
            subtotal = 0d;

        // This is the last clamped figure. Every step after it may go below zero.
        IncomeTax_Payable_Amount.setZalrotroElementValue(formatTwoDp(subtotal));

        // Part 2: add section 102AAM interest, less credits and the refundable remainder

        subtotal = subtotal + getDouble(InternationalDealings_AAMInterestSection102_Amount);

        // Continuing the example: 0.00 plus 10.00 of interest, less 20.00 of credits, gives
        // -10.00.
        subtotal = subtotal - getDouble(IncomeTax_Deduction_CreditsEligibleTotal_Amount);

        // Less the 50.00 remainder gives -60.00.
        subtotal = subtotal - remainder;

        // Part 3: less instalments
        subtotal = subtotal - getDouble(IncomeTax_LiabilityInstalmentsTotal_Amount);

        // Less 40.00 of instalments gives -100.00, which is written as -100.00.
        IncomeTax_PayableOrRefundableTotal_Amount.setZalrotroElementValue(formatTwoDp(subtotal));

    }

}
