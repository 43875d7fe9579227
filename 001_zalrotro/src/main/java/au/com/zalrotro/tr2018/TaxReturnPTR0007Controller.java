/*
 * Runs a JavaFX form for a partnership tax return. It loads a PTR0007 model into the bound
 * widgets, keeps computed totals current as amounts change, and writes some combined Prim plus
 * NonPrim figures back into the model. initialize builds a namespace-aware XML parser and
 * registers change listeners, so each input reruns one update method. The total that method writes
 * can fire further listeners, for example net rent into total Australian income, into net
 * Australian income, into net income or loss. setModel must follow initialize because it uses the
 * parser to give each repeating Other income, Other deductions and distribution row its own DOM.
 * setBusinessDetails, setProfileDetails and setTaxReturnDetails fill the identity, agent and year
 * sections, and the agent ABN decides between agent-lodged and self-lodged declarations.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.PTR0007;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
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

public class TaxReturnPTR0007Controller extends ZalrotroBranchController {
    /**
     * Built once in initialize and reused by setModel to create one empty Document per repeating
     * row. It stays null if parser setup failed.
     */
    private DocumentBuilder dBuilder;
    /**
     * The model most recently passed to setModel, possibly null. updatePTR0007FieldSum writes
     * combined figures into it, so those writes depend on setModel having stored a non-null model.
     */
    private PTR0007 ptr0007;

    /**
     * The pattern always gives exactly two decimals and at least one integer digit, with no
     * grouping separators: 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
     */
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML private ZalrotroLabelDateTimeLabel SBRDocumentDateTime;

    @FXML private ZalrotroVBox ptr0007VBox;

    /**
     * setModel reads the intermediary ABN label below to decide whether the intermediary section
     * is shown.
     */
    @FXML private ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier;
    @FXML private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT;
    @FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

    /**
     * Receives the message of every exception this controller catches, after the stack trace is
     * printed.
     */
    private ErrorDisplay errorDisplay;

    /**
     * setModel collapses these four panes before calling expandTitlePanes, so every load starts
     * from the same collapsed state.
     */
    @FXML private TitledPane capall;
    @FXML private TitledPane capalltwo;

    @FXML private TitledPane nra;
    @FXML private TitledPane scheda;

    @FXML private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;
    @FXML private ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_Line1_Text_BUS;
    @FXML private ZalrotroLabelLabel AddressDetails_Line2_Text_BUS;
    @FXML private ZalrotroLabelLabel AddressDetails_LocalityName_Text_BUS;
    @FXML private ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code_BUS;
    @FXML private ZalrotroLabelLabel AddressDetails_Postcode_Text_BUS;
    @FXML private ZalrotroLabelCountryLabel AddressDetails_Country_Code_BUS;
    @FXML private ZalrotroLabelLabel AddressDetails_Line1_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_Line2_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_LocalityName_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code;
    @FXML private ZalrotroLabelLabel AddressDetails_Postcode_Text;
    @FXML private ZalrotroLabelCountryLabel AddressDetails_Country_Code;

    @FXML private ZalrotroLabelLabel agentIntPersonUnstructuredName_FullName_Text;
    @FXML private ZalrotroLabelServiceLineCodeCombo agentElectronicContact_Telephone_ServiceLine_Code;
    @FXML private ZalrotroLabelLabel agentElectronicContact_Telephone_Area_Code;
    @FXML private ZalrotroLabelLabel agentElectronicContact_Telephone_Minimal_Number;
    /**
     * Shown and managed only while a non-empty agent ABN is present. setManaged(false) also
     * removes it from layout, so it leaves no gap when hidden.
     */
    @FXML private ZalrotroFlowPane intermediarysection;

    /**
     * Agent declaration widgets. A non-empty indicator value stamps today's date into the
     * signature date through the listener set in initialize.
     */
    @FXML private ZalrotroLabelCheckbox agentDeclaration_StatementAccepted_Indicator;
    @FXML private ZalrotroLabelText agentDeclaration_SignatoryIdentifier_Text;
    @FXML private ZalrotroLabelDate agentDeclaration_Signature_Date;

    /**
     * Shows one of two declaration texts, chosen in setProfileDetails by whether an agent ABN is
     * present.
     */
    @FXML private ZalrotroLabelOnly Declaration_Statement_Text;
    @FXML private ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator;
    @FXML private ZalrotroLabelDate Declaration_Signature_Date;
    @FXML private ZalrotroLabelText Declaration_SignatoryIdentifier_Text;

    /**
     * Holds the fixed sections plus the dynamic Other income and Other deductions rows, which are
     * inserted just before otherincomevbox and otherdeductionsvbox. The totals find those rows by
     * scanning this pane's children by type.
     */
    @FXML private ZalrotroFlowPane mainsectionflowpane;

    @FXML private VBox otherincomevbox;
    @FXML private VBox otherdeductionsvbox;

    /**
     * Holds distribution rows, each followed by its own delete button. setModel clears it
     * completely before reloading.
     */
    @FXML private VBox distributionvbox;

    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCLC;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCUC;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JFOREIGN;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount_JFOREIGN;
    @FXML private ZalrotroLabelZeroDecimalAmountTR NetIncomeOrLoss;

    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_AustralianInvestmentAllowableDeduction_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForestryManagedInvestmentSchemeDeduction_Amount_JAUS;
    /**
     * Written by updateOtherDeductions, which floors it at zero. updateNetAusIncome listens to it.
     */
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR TotalAustralianDeductions;

    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_PartnershipDistributionLessForeignIncome_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DistributionDeductionsOther_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustDistributionFranked_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_TrustDistributionFranked_Amount_JAUS_NonPrim;

    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_PartnershipDistributionGross_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_TrustShareNet_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DistributionDeductionsOther_Amount_JAUS_Prim;

    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_Operating_RentalIncomeGross_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Interest_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_CapitalWorksDeduction_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_RentalIncomeDeductionsOtherThanInterestAndCapitalWorks_Amount_JAUS;

    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_Net_Amount_JAUS_NonPrim;
    /**
     * These three are outputs of their own update methods and also inputs that updateOtherIncome
     * listens to, which is how production and rent changes reach total Australian income.
     */
    @FXML private ZalrotroLabelZeroDecimalAmountTR NetPrimaryProductionAmount;
    @FXML private ZalrotroLabelZeroDecimalAmountTR NetNonPrimaryProductionAmount;
    @FXML private ZalrotroLabelZeroDecimalAmountTR NetRent;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_ForestryManagedInvestmentScheme_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_Interest_Gross_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsUnfranked_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsFranked_Amount_JAUS;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_Amount_JAUS;
    /**
     * Written by updateOtherIncome and read by updateNetAusIncome through its listener.
     */
    @FXML private ZalrotroLabelZeroDecimalAmountTR TotalAustralianIncome;

    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Expense_Operating_CostOfSales_Amount_JAUS_Prim; //neg
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_BadDebts_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_LeaseTotal_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Rent_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Interest_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Royalties_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_MotorVehicle_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOtherTotal_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForeignResidentWithholding_Amount_JAUS;

    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Expense_Operating_CostOfSales_Amount_JAUS_NonPrim; //neg
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_BadDebts_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Rent_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_Interest_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Royalties_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim;

    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_Other_Amount_JAUS_Prim; //neg

    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalPositiveAmountTR GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_Other_Amount_JAUS_NonPrim; //neg

    /**
     * Prim column business totals. The income and expense totals feed updateNetBusinessIncomePrim
     * through listeners, and the two reconciliation amounts are also summed with their NonPrim
     * twins into the model.
     */
    @FXML private ZalrotroLabelZeroDecimalAmountTR TotalBusinessIncome_Prim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR TotalBusinessExpenses_Prim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim;

    /**
     * NonPrim counterparts, wired the same way into updateNetBusinessIncomeNonPrim.
     */
    @FXML private ZalrotroLabelZeroDecimalAmountTR TotalBusinessIncome_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR TotalBusinessExpenses_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim;
    @FXML private ZalrotroLabelZeroDecimalAmountTR Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim;

    @FXML private ZalrotroLabelLabel Report_TargetFinancial_Year;

    /**
     * Kept from setTaxReturnDetails. year is shown in Report_TargetFinancial_Year and type selects
     * the pane description.
     */
    private String type;
    private String status;
    private String year;
    private LocalDate startDate;
    private LocalDate endDate;

    /**
     * Receives the error sink at construction, before initialize runs, because initialize may
     * report a parser failure through it.
     */
    public TaxReturnPTR0007Controller(ErrorDisplay errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    /**
     * Creates the namespace-aware parser, then registers the listeners for every total. A parser
     * failure is printed and reported, but listener wiring still goes ahead, which leaves dBuilder
     * null for setModel. The Init methods only register lambdas, so their order here changes no
     * result; totals are computed later, when values change.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        updateBusinessExpensesNonPrimInit();
        updateBusinessExpensesPrimInit();
        updateBusinessIncomeNonPrimInit();
        updateBusinessIncomePrimInit();
        updateNetAusIncomeInit();
        updateNetBusinessIncomeNonPrimInit();
        updateNetBusinessIncomePrimInit();
        updateNetIncomeOrLossInit();
        updateOtherDeductionsInit();
        updateOtherIncomeInit();
        updateNetNonPrimaryProductionInit();
        updateNetPrimaryProductionInit();
        updateNetRentInit();
        // When the agent declaration indicator takes any non-empty value, the agent signature date
        // is set to today. A change to null or empty leaves the date as it was.
        agentDeclaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue!=null && !newValue.isEmpty()) {
                    agentDeclaration_Signature_Date.setLocalDate(LocalDate.now());
                }
            }});
        // Same rule for the taxpayer declaration: any non-empty indicator value stamps today's
        // date into Declaration_Signature_Date.
        Declaration_StatementAccepted_Indicator.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue!=null && !newValue.isEmpty()) {
                    Declaration_Signature_Date.setLocalDate(LocalDate.now());
                }
            }});
    }

    /**
     * Replaces what is on screen with the given model. It clears the form, loads the model's own
     * DOM, rebuilds the dynamic rows, then resets section visibility and pane expansion. A null
     * model still clears the form and removes every dynamic row. Exceptions from buildDocument or
     * the loaders propagate to the caller, unlike the update methods, which catch and report them.
     */
    public void setModel(PTR0007 ptr0007) throws Exception {
        this.ptr0007 = ptr0007;
        clearZalrotroXBRL();
        if (ptr0007!=null) {
            // The model builds a full DOM and its root element goes to the inherited loader. If
            // buildDocument returns null, the main fields are not loaded.
            Document doc = ptr0007.buildDocument(); 
            if (doc!=null)
                loadZalrotroXBRL(doc,doc.getDocumentElement());
        }
        // Old Other income and Other deductions rows are collected into a separate list and
        // removed afterwards, because removing from the children list while the for-each walks it
        // would break the iteration. Fixed children such as otherincomevbox never match either
        // type and stay.
        ArrayList<Node> remove = new ArrayList<Node>();
        for (Node n : mainsectionflowpane.getChildren()) {
            if (n instanceof TaxReturnPTR0007OtherIncome) remove.add(n);
            if (n instanceof TaxReturnPTR0007OtherDeductions) remove.add(n);            
        }
        mainsectionflowpane.getChildren().removeAll(remove);
        // Distribution rows and their delete buttons are the only children of distributionvbox, so
        // one clear removes them all.
        distributionvbox.getChildren().clear();
        if (ptr0007!=null) {
            // Each OtherAustralianIncome child element becomes one new row, added in list order
            // just above otherincomevbox. appendToElement fills a fresh empty Document from the
            // element, and the row's controller loads from that document's root, separately from
            // the main model document.
            List<ZalrotroElement>ges = ptr0007.getChildElementSet("OtherAustralianIncome");
            for (ZalrotroElement ge : ges) {
                TaxReturnPTR0007OtherIncome sw = addOtherIncome();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
            // Same per-element pattern for OtherDeductions, with rows placed just above
            // otherdeductionsvbox.
            ges = ptr0007.getChildElementSet("OtherDeductions");
            for (ZalrotroElement ge : ges) {
                TaxReturnPTR0007OtherDeductions sw = addOtherDeduction();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
            // Same pattern for StatementOfDistribution, except rows are appended to
            // distributionvbox, each followed by a delete button.
            ges = ptr0007.getChildElementSet("StatementOfDistribution");
            for (ZalrotroElement ge : ges) {
                TaxReturnPTR0007Distribution sw = addDistribution();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
        }
        // Visibility follows the agent ABN label after the load, using the same rule as
        // setProfileDetails. Any non-empty value shows the intermediary section; null or empty
        // hides it and drops it from layout.
        String taabn = Identifiers_AustralianBusinessNumber_Identifier_INT.getZalrotroElementValue();
        if (taabn!=null && !taabn.isEmpty()) {
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);
        }
        else {
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);
        }
        // All four panes are collapsed first, and the inherited expandTitlePanes then runs on that
        // collapsed state, so the outcome does not depend on what was expanded before the load.
        capall.expandedProperty().setValue(false);
        capalltwo.expandedProperty().setValue(false);
        nra.expandedProperty().setValue(false);
        scheda.expandedProperty().setValue(false);
        expandTitlePanes();
    }

    /**
     * Reads a widget's amount and turns a null reading into 0.0, so the caller always gets a
     * number.
     */
    private Double getDouble(ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result==null) return 0.0;
        return result;
    }

    /**
     * Null-aware sum used by most totals. A null widget reading leaves the running total
     * unchanged, and a null running total is replaced by the reading. A total therefore stays null
     * only when every input reads null: readings null, null, 5 give 5, while three nulls give
     * null, which blanks the output field.
     */
    private Double addDouble(Double d, ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result==null) return d;
        if (d==null) return result;
        return d+result;
    }

    /**
     * Sums two widgets under the same rule: null plus 7 is 7, 3 plus null is 3, and two nulls give
     * null. When the first reading is null, the second reading is returned as it is, null or not.
     */
    private Double addDouble(ZalrotroLabelText glt1, ZalrotroLabelText glt2) {
        Double glt1d = glt1.getDouble();
        if (glt1d==null) return glt2.getDouble();
        Double glt2d = glt2.getDouble();
        if (glt2d==null) return glt1d;
        return glt1d+glt2d;
    }

    /**
     * Subtracts a widget's reading. A null running total counts as zero, so null minus 40 gives
     * -40, and a null reading leaves the total unchanged. The net totals use this for their
     * deduction and expense lines.
     */
    private Double subtractDouble(Double d, ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result==null) return d;
        if (d==null) return -result;
        return d-result;
    }

    /**
     * Overload for two plain nullable Doubles under the same rule: 5 plus null is 5, and two nulls
     * give null.
     */
    private Double addDouble(Double d, Double dd) {
        if (dd==null) return d;
        if (d==null) return dd;
        return d+dd;
    }

    /**
     * Copies identity and address data from the master file into the business labels; a null
     * master file blanks them all. The business address fills the _BUS labels and the postal
     * address fills the unsuffixed ones. When either address is missing, only its own six labels
     * are blanked. Country labels take the code through setZalrotroElementValue rather than
     * setText.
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
        }
        else {
            Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN()); 
            Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
            OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName()); 
            TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessBusinessAddress();
            if (addr!=null) {
                AddressDetails_Line1_Text_BUS.setText(addr.getLine1T());
                AddressDetails_Line2_Text_BUS.setText(addr.getLine2T());
                AddressDetails_LocalityName_Text_BUS.setText(addr.getLocalityNameT());
                AddressDetails_StateOrTerritory_Code_BUS.setText(addr.getStateOrTerritoryC());
                AddressDetails_Postcode_Text_BUS.setText(addr.getPostcodeT());
                AddressDetails_Country_Code_BUS.setZalrotroElementValue(addr.getCountryC());
            }
            else {
                AddressDetails_Line1_Text_BUS.setText(null);
                AddressDetails_Line2_Text_BUS.setText(null);
                AddressDetails_LocalityName_Text_BUS.setText(null);
                AddressDetails_StateOrTerritory_Code_BUS.setText(null);
                AddressDetails_Postcode_Text_BUS.setText(null);
                AddressDetails_Country_Code_BUS.setZalrotroElementValue(null);
            }
            addr = businessMasterFile.getBusinessPostalAddress();
            if (addr!=null) {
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
     * Chooses between agent-lodged and self-lodged layouts by the profile's agent ABN. A null
     * profile, null agent details, or a null or empty ABN all take the self-lodged branch. In the
     * agent branch agentDetails is never null, because the ABN can only have been read from it.
     */
    public void setProfileDetails(Profile profileXBRL) {
        AgentDetails agentDetails = null;
        if (profileXBRL!=null)
            agentDetails = profileXBRL.getAgentDetails();
        String agentABN = null;
        if (agentDetails!=null)
            agentABN = agentDetails.getAgentABN();
        if (agentABN!=null && !agentABN.isEmpty()) {
            // The agent declaration indicator is reset to null every time an agent profile is
            // applied.
            agentDeclaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(agentABN);
            Identifiers_TaxAgentNumber_Identifier.setText(agentDetails.getAgentNumber());
            // Agent contact details come from the electronic contact. When it is missing, the four
            // contact fields are blanked instead of keeping values from an earlier profile.
            ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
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
            // In agent mode the taxpayer's own declaration widgets are disabled and emptied. The
            // text shown is the one in which the taxpayer authorises the agent to lodge.
            Declaration_StatementAccepted_Indicator.getZalrotroController().disableZalrotroXBRL();
            Declaration_Signature_Date.getZalrotroController().disableZalrotroXBRL();
            Declaration_SignatoryIdentifier_Text.getZalrotroController().disableZalrotroXBRL();
            Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
            Declaration_Signature_Date.setZalrotroElementValue(null);
            Declaration_SignatoryIdentifier_Text.setZalrotroElementValue(null);
            String declarationText = "I declare that:\n"+
                    "* All of the information I have provided to the agent for the preparation of this Partnership tax return and attached schedules is true and correct\n"+
                    "* I authorise the agent to give this document to the Commissioner of Taxation.";
            Declaration_Statement_Text.setZalrotroElementValue(declarationText);
        } else {
            // Self-lodged branch: every agent field, including the agent declaration signatory,
            // date and indicator, is emptied, and the intermediary section is hidden and
            // unmanaged.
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
            // The taxpayer declaration widgets are enabled again, reversing the agent branch. The
            // direct-lodgement declaration text replaces the agent one.
            Declaration_StatementAccepted_Indicator.getZalrotroController().enableZalrotroXBRL();
            Declaration_Signature_Date.getZalrotroController().enableZalrotroXBRL();
            Declaration_SignatoryIdentifier_Text.getZalrotroController().enableZalrotroXBRL();
            String declarationText = "I declare that the information transmitted in this Partnership tax return is true and correct and that I am authorised to make this declaration.";
            Declaration_Statement_Text.setZalrotroElementValue(declarationText);
        }
    }

    /**
     * Formats with format2dp and passes null through as null. For example, 7 becomes "7.00", and
     * 0.125 becomes "0.12" under DecimalFormat's default half-even rounding.
     */
    private String formatTwoDp(Double amount) {
        if (amount==null)
            return null;
        return format2dp.format(amount);
    }

    /**
     * Creates one Other income row, initializes its controller, and inserts it at the current
     * index of otherincomevbox. This shifts the vbox one place later, so rows stack in insertion
     * order just above it. Deleting the row or changing any of its values reruns
     * updateOtherIncome. Any exception, such as add throwing because indexOf gives -1 when
     * otherincomevbox is absent, is printed and reported, and the method returns null.
     */
    private @FXML TaxReturnPTR0007OtherIncome addOtherIncome() {
        try {
            TaxReturnPTR0007OtherIncome sw = new TaxReturnPTR0007OtherIncome();
            sw.getZalrotroController().initialize(null, null);
            ObservableList<Node> children = mainsectionflowpane.getChildren();
            int index = children.indexOf(otherincomevbox);
            mainsectionflowpane.getChildren().add(index, sw);
            // The row is removed before the recalculation because updateOtherIncome scans the
            // pane's children and must no longer find it.
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    mainsectionflowpane.getChildren().remove(sw);
                    updateOtherIncome();
                }});
            sw.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    updateOtherIncome();
                }});
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * Same as addOtherIncome but for Other deductions: rows stack just before otherdeductionsvbox,
     * and deleting or editing one reruns updateOtherDeductions.
     */
    private @FXML TaxReturnPTR0007OtherDeductions addOtherDeduction() {
        try {
            TaxReturnPTR0007OtherDeductions sw = new TaxReturnPTR0007OtherDeductions();
            sw.getZalrotroController().initialize(null, null);
            ObservableList<Node> children = mainsectionflowpane.getChildren();
            int index = children.indexOf(otherdeductionsvbox);
            mainsectionflowpane.getChildren().add(index, sw);
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    mainsectionflowpane.getChildren().remove(sw);
                    updateOtherDeductions();
                }});
            sw.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    updateOtherDeductions();
                }});
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * Appends a distribution row to distributionvbox, followed by its own delete button, and the
     * button removes just that pair. No total reads distribution rows here, so deleting one runs
     * no update method. Failures are printed, reported and return null.
     */
    private @FXML TaxReturnPTR0007Distribution addDistribution() {
        try {
            TaxReturnPTR0007Distribution sw = new TaxReturnPTR0007Distribution();
            sw.getZalrotroController().initialize(null, null);
            distributionvbox.getChildren().add(sw);
            // A new button is made for each row and captured alongside sw in the handler, so each
            // button only ever removes its own row and itself.
            Button b = new Button();
            b.setText("Delete statement of distribution");
            distributionvbox.getChildren().add(b);
            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    distributionvbox.getChildren().remove(sw);
                    distributionvbox.getChildren().remove(b);
                }});
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * Registers the five inputs of net income or loss. Income_Net_Amount_JAUS is itself written by
     * updateNetAusIncome, so changes further up the chain arrive here.
     */
    public void updateNetIncomeOrLossInit() {
        Income_Net_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateNetIncomeOrLoss());
        Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCLC.setSingleChangeListener((observable, oldValue, newValue) -> updateNetIncomeOrLoss());
        Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCUC.setSingleChangeListener((observable, oldValue, newValue) -> updateNetIncomeOrLoss());
        Income_Net_Amount_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> updateNetIncomeOrLoss());
        IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount_JFOREIGN.setSingleChangeListener((observable, oldValue, newValue) -> updateNetIncomeOrLoss());
    }

    /**
     * Adds net Australian income to the foreign attributed amounts, foreign net income and
     * franking credits, then writes the integer part. For example, 1000 + 250.75 = 1250.75 is
     * shown as "1250". When every input is null, the result is blanked.
     */
    public void updateNetIncomeOrLoss() {
        Double total = null;
        total = addDouble(total,Income_Net_Amount_JAUS);
        total = addDouble(total,Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCLC);
        total = addDouble(total,Income_InternationalDealings_Attributed_Amount_JFOREIGN_CFCUC);
        total = addDouble(total,Income_Net_Amount_JFOREIGN);
        total = addDouble(total,IncomeTax_FrankingCredits_ReceivedFromNewZealandCompanies_Amount_JFOREIGN);
        // intValue truncates toward zero, so -99.9 becomes "-99". A value beyond the int range
        // clamps to Integer.MAX_VALUE or Integer.MIN_VALUE. The other update methods write their
        // totals the same way.
        if (total==null) NetIncomeOrLoss.setZalrotroElementValue(null);
        else NetIncomeOrLoss.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Only the two fixed deduction fields are registered here; dynamic rows get their listeners in
     * addOtherDeduction.
     */
    public void updateOtherDeductionsInit() {
        Expense_AustralianInvestmentAllowableDeduction_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherDeductions());
        Expense_ForestryManagedInvestmentSchemeDeduction_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherDeductions());
    }

    /**
     * Adds the two fixed deductions and the getGross of every Other deductions row found among the
     * pane's children. A negative sum is floored at zero, so -50 is written as "0", while a null
     * total blanks the field. Rows are found by type, so every row still in the pane counts.
     */
    public void updateOtherDeductions() {
        Double total = null;
        total = addDouble(total,Expense_AustralianInvestmentAllowableDeduction_Amount_JAUS);
        total = addDouble(total,Expense_ForestryManagedInvestmentSchemeDeduction_Amount_JAUS);
        for (Node n : mainsectionflowpane.getChildren()) {
            if (n instanceof TaxReturnPTR0007OtherDeductions) {
                total = addDouble(total,((TaxReturnPTR0007OtherDeductions)n).getGross());
            }
        }
        if (total==null) TotalAustralianDeductions.setZalrotroElementValue(null);
        else {
            if (total<0) total=0.0;
            TotalAustralianDeductions.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Registers the five inputs of net non-primary production; each change reruns
     * updateNetNonPrimaryProduction.
     */
    public void updateNetNonPrimaryProductionInit() {
        Income_PartnershipDistributionLessForeignIncome_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetNonPrimaryProduction());
        Income_TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetNonPrimaryProduction());
        Expense_DistributionDeductionsOther_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetNonPrimaryProduction());
        Income_TrustDistributionFranked_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetNonPrimaryProduction());
        IncomeTax_Deduction_TrustDistributionFranked_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetNonPrimaryProduction());
    }

    /**
     * Adds the distribution, trust share and franked distribution amounts, and subtracts the two
     * deductions. For example, 500 + 300 - 100 + 0 - 50 = 650. Unlike the deductions total, a
     * negative result is kept.
     */
    public void updateNetNonPrimaryProduction() {
        Double total = null;
        total = addDouble(total,Income_PartnershipDistributionLessForeignIncome_Amount_JAUS_NonPrim);
        total = addDouble(total,Income_TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked_Amount_JAUS_NonPrim);
        total = subtractDouble(total,Expense_DistributionDeductionsOther_Amount_JAUS_NonPrim);
        total = addDouble(total,Income_TrustDistributionFranked_Amount_JAUS_NonPrim);
        total = subtractDouble(total,IncomeTax_Deduction_TrustDistributionFranked_Amount_JAUS_NonPrim);
        if (total==null) NetNonPrimaryProductionAmount.setZalrotroElementValue(null);
        else NetNonPrimaryProductionAmount.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Registers the three inputs of net primary production.
     */
    public void updateNetPrimaryProductionInit() {
        Income_PartnershipDistributionGross_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetPrimaryProduction());
        Income_TrustShareNet_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetPrimaryProduction());
        Expense_DistributionDeductionsOther_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetPrimaryProduction());
    }

    /**
     * Distribution plus trust share, less other distribution deductions. For example, null + 200 -
     * 350 gives -150, written as "-150".
     */
    public void updateNetPrimaryProduction() {
        Double total = null;
        total = addDouble(total,Income_PartnershipDistributionGross_Amount_JAUS_Prim);
        total = addDouble(total,Income_TrustShareNet_Amount_JAUS_Prim);
        total = subtractDouble(total,Expense_DistributionDeductionsOther_Amount_JAUS_Prim);
        if (total==null) NetPrimaryProductionAmount.setZalrotroElementValue(null);
        else NetPrimaryProductionAmount.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Registers the four rent inputs; each change reruns updateNetRent.
     */
    public void updateNetRentInit() {
        Income_Operating_RentalIncomeGross_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateNetRent());
        Expense_Interest_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateNetRent());
        Expense_CapitalWorksDeduction_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateNetRent());
        IncomeTax_Deduction_RentalIncomeDeductionsOtherThanInterestAndCapitalWorks_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateNetRent());
    }

    /**
     * Gross rent less interest, capital works and other rental deductions. For example, 1000 - 300
     * - null - 200.5 = 499.5, which is written as "499" after truncation.
     */
    public void updateNetRent() {
        Double total = null;
        total = addDouble(total,Income_Operating_RentalIncomeGross_Amount_JAUS);
        total = subtractDouble(total,Expense_Interest_Amount_JAUS);
        total = subtractDouble(total,Expense_CapitalWorksDeduction_Amount_JAUS);
        total = subtractDouble(total,IncomeTax_Deduction_RentalIncomeDeductionsOtherThanInterestAndCapitalWorks_Amount_JAUS);
        if (total==null) NetRent.setZalrotroElementValue(null);
        else NetRent.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Besides plain inputs, this registers on five computed fields (both net business incomes,
     * both net production amounts and net rent), so changes from those update methods flow on into
     * total Australian income.
     */
    public void updateOtherIncomeInit() {
        Income_Net_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        Income_Net_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        NetPrimaryProductionAmount.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        NetNonPrimaryProductionAmount.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        NetRent.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        Income_ForestryManagedInvestmentScheme_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        Income_Interest_Gross_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        Income_DividendsUnfranked_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        Income_DividendsFranked_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
        IncomeTax_FrankingCredits_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateOtherIncome());
    }

    /**
     * Sums ten fixed fields and the getGross of every Other income row. Nothing is floored, so a
     * large net loss can make the total negative. Writing the total fires updateNetAusIncome
     * through its listener.
     */
    public void updateOtherIncome() {
        Double total = null;
        total = addDouble(total,Income_Net_Amount_JAUS_Prim);
        total = addDouble(total,Income_Net_Amount_JAUS_NonPrim);
        total = addDouble(total,NetPrimaryProductionAmount);
        total = addDouble(total,NetNonPrimaryProductionAmount);
        total = addDouble(total,NetRent);
        total = addDouble(total,Income_ForestryManagedInvestmentScheme_Amount_JAUS);
        total = addDouble(total,Income_Interest_Gross_Amount_JAUS);
        total = addDouble(total,Income_DividendsUnfranked_Amount_JAUS);
        total = addDouble(total,Income_DividendsFranked_Amount_JAUS);
        total = addDouble(total,IncomeTax_FrankingCredits_Amount_JAUS);
        for (Node n : mainsectionflowpane.getChildren()) {
            if (n instanceof TaxReturnPTR0007OtherIncome) {
                total = addDouble(total,((TaxReturnPTR0007OtherIncome)n).getGross());
            }
        }
        if (total==null) TotalAustralianIncome.setZalrotroElementValue(null);
        else TotalAustralianIncome.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Ties net Australian income to its two computed inputs, making it the next step after
     * updateOtherIncome and updateOtherDeductions.
     */
    public void updateNetAusIncomeInit() {
        TotalAustralianIncome.setSingleChangeListener((observable, oldValue, newValue) -> updateNetAusIncome());
        TotalAustralianDeductions.setSingleChangeListener((observable, oldValue, newValue) -> updateNetAusIncome());
    }

    /**
     * Total income less total deductions; for example, 40000 - 12000 = 28000. The write then
     * triggers updateNetIncomeOrLoss through the listener on Income_Net_Amount_JAUS.
     */
    public void updateNetAusIncome() {
        Double total = null;
        total = addDouble(total,TotalAustralianIncome);
        total = subtractDouble(total,TotalAustralianDeductions);
        if (total==null) Income_Net_Amount_JAUS.setZalrotroElementValue(null);
        else Income_Net_Amount_JAUS.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Writes the truncated sum of a running amount and a widget into the model child named
     * fieldname, or null when both are null. It depends on ptr0007 having been set by setModel.
     */
    private void updatePTR0007FieldSum(String fieldname, Double d, ZalrotroLabelText glt2) throws Exception {
        Double total = addDouble(d,glt2);
        if (total==null) ptr0007.setChildValue(fieldname,null);
        else ptr0007.setChildValue(fieldname,""+total.intValue());
    }

    /**
     * Writes the combined Prim plus NonPrim value of one field into the model: 1200.9 and 300 give
     * "1500", and two nulls write null. Callers catch whatever this throws, including the
     * exception a null ptr0007 causes.
     */
    private void updatePTR0007FieldSum(String fieldname, ZalrotroLabelText glt1, ZalrotroLabelText glt2) throws Exception {
        Double total = addDouble(glt1,glt2);
        if (total==null) ptr0007.setChildValue(fieldname,null);
        else ptr0007.setChildValue(fieldname,""+total.intValue());
    }

    /**
     * Registers all twelve Prim expense fields; each change reruns updateBusinessExpensesPrim.
     */
    public void updateBusinessExpensesPrimInit() {
        Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_CostOfSales_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_BadDebts_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_LeaseTotal_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_Rent_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_Interest_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Royalties_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_DepreciationandAmortisation_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_MotorVehicle_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
        Expense_DeductibleOtherTotal_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesPrim());
    }

    /**
     * Adds the twelve Prim expenses into TotalBusinessExpenses_Prim, then rewrites the twelve
     * combined model fields from both columns. A negative cost of sales lowers the total: 1000
     * wages + -200 cost of sales = 800.
     */
    public void updateBusinessExpensesPrim() {
        Double total = null;
        total = addDouble(total,Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim);
        total = addDouble(total,SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_CostOfSales_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_BadDebts_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_LeaseTotal_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_Rent_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_Interest_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Royalties_Amount_JAUS_Prim);
        total = addDouble(total,Expense_DepreciationandAmortisation_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_MotorVehicle_Amount_JAUS_Prim);
        total = addDouble(total,Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim);
        total = addDouble(total,Expense_DeductibleOtherTotal_Amount_JAUS_Prim);
        if (total==null) TotalBusinessExpenses_Prim.setZalrotroElementValue(null);
        else TotalBusinessExpenses_Prim.setZalrotroElementValue(""+total.intValue());
        // updateBusinessExpensesNonPrim repeats these twelve model writes, so the combined figure
        // stays current whichever column changes. An exception skips the remaining writes and is
        // reported.
        try {
            updatePTR0007FieldSum("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS",Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim,Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("SuperannuationContribution.EmployerContributions.Amount.JAUS",SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim,SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.CostOfSales.Amount.JAUS",Expense_Operating_CostOfSales_Amount_JAUS_Prim,Expense_Operating_CostOfSales_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.BadDebts.Amount.JAUS",Expense_Operating_BadDebts_Amount_JAUS_Prim,Expense_Operating_BadDebts_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.LeaseTotal.Amount.JAUS",Expense_Operating_LeaseTotal_Amount_JAUS_Prim,Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.Rent.Amount.JAUS",Expense_Operating_Rent_Amount_JAUS_Prim,Expense_Operating_Rent_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.Interest.Amount.JAUS",Expense_Operating_Interest_Amount_JAUS_Prim,Expense_Operating_Interest_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Royalties.Amount.JAUS",Expense_Royalties_Amount_JAUS_Prim,Expense_Royalties_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.DepreciationandAmortisation.Amount.JAUS",Expense_DepreciationandAmortisation_Amount_JAUS_Prim,Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.MotorVehicle.Amount.JAUS",Expense_Operating_MotorVehicle_Amount_JAUS_Prim,Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.RepairsAndMaintenance.Amount.JAUS",Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim,Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.DeductibleOtherTotal.Amount.JAUS",Expense_DeductibleOtherTotal_Amount_JAUS_Prim,Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim);
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
    }

    /**
     * Registers thirteen NonPrim fields: the twelve that mirror the Prim column, plus the foreign
     * resident withholding amount, which has no Prim twin.
     */
    public void updateBusinessExpensesNonPrimInit() {
        Expense_ForeignResidentWithholding_Amount_JAUS.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_CostOfSales_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_BadDebts_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_Rent_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_Interest_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Royalties_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
        Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessExpensesNonPrim());
    }

    /**
     * Adds the thirteen NonPrim amounts into TotalBusinessExpenses_NonPrim. The withholding amount
     * counts in this total but is not among the combined model writes that follow.
     */
    public void updateBusinessExpensesNonPrim() {
        Double total = null;
        total = addDouble(total,Expense_ForeignResidentWithholding_Amount_JAUS);
        total = addDouble(total,Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim);
        total = addDouble(total,SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_CostOfSales_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_BadDebts_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_Rent_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_Interest_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Royalties_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim);
        if (total==null) TotalBusinessExpenses_NonPrim.setZalrotroElementValue(null);
        else TotalBusinessExpenses_NonPrim.setZalrotroElementValue(""+total.intValue());
        try {
            updatePTR0007FieldSum("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS",Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_Prim,Remuneration_WagesAndSalaries_PaymentsContractorAndConsultant_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("SuperannuationContribution.EmployerContributions.Amount.JAUS",SuperannuationContribution_EmployerContributions_Amount_JAUS_Prim,SuperannuationContribution_EmployerContributions_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.CostOfSales.Amount.JAUS",Expense_Operating_CostOfSales_Amount_JAUS_Prim,Expense_Operating_CostOfSales_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.BadDebts.Amount.JAUS",Expense_Operating_BadDebts_Amount_JAUS_Prim,Expense_Operating_BadDebts_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.LeaseTotal.Amount.JAUS",Expense_Operating_LeaseTotal_Amount_JAUS_Prim,Expense_Operating_LeaseTotal_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.Rent.Amount.JAUS",Expense_Operating_Rent_Amount_JAUS_Prim,Expense_Operating_Rent_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.Interest.Amount.JAUS",Expense_Operating_Interest_Amount_JAUS_Prim,Expense_Operating_Interest_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Royalties.Amount.JAUS",Expense_Royalties_Amount_JAUS_Prim,Expense_Royalties_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.DepreciationandAmortisation.Amount.JAUS",Expense_DepreciationandAmortisation_Amount_JAUS_Prim,Expense_DepreciationandAmortisation_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.MotorVehicle.Amount.JAUS",Expense_Operating_MotorVehicle_Amount_JAUS_Prim,Expense_Operating_MotorVehicle_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.Operating.RepairsAndMaintenance.Amount.JAUS",Expense_Operating_RepairsAndMaintenance_Amount_JAUS_Prim,Expense_Operating_RepairsAndMaintenance_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.DeductibleOtherTotal.Amount.JAUS",Expense_DeductibleOtherTotal_Amount_JAUS_Prim,Expense_DeductibleOtherTotal_Amount_JAUS_NonPrim);
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
    }

    /**
     * Registers the three Prim business income fields.
     */
    public void updateBusinessIncomePrimInit() {
        Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomePrim());
        GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomePrim());
        Income_Other_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomePrim());
    }

    /**
     * Adds the three Prim business income fields; for example, 5000 + null + -300 other income =
     * 4700. The written total fires updateNetBusinessIncomePrim.
     */
    public void updateBusinessIncomePrim() {
        Double total = null;
        total = addDouble(total,Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_Prim);
        total = addDouble(total,GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_Prim);
        total = addDouble(total,Income_Other_Amount_JAUS_Prim);
        if (total==null) TotalBusinessIncome_Prim.setZalrotroElementValue(null);
        else TotalBusinessIncome_Prim.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Registers four NonPrim income fields, including payments to foreign residents, which only
     * this column has.
     */
    public void updateBusinessIncomeNonPrimInit() {
        Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomeNonPrim());
        Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomeNonPrim());
        GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomeNonPrim());
        Income_Other_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateBusinessIncomeNonPrim());
    }

    /**
     * Same as the Prim version, with the extra foreign resident payments input added in.
     */
    public void updateBusinessIncomeNonPrim() {
        Double total = null;
        total = addDouble(total,Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim);
        total = addDouble(total,Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim);
        total = addDouble(total,GovernmentFunding_GovernmentIndustryPaymentsAssessable_Amount_JAUS_NonPrim);
        total = addDouble(total,Income_Other_Amount_JAUS_NonPrim);
        if (total==null) TotalBusinessIncome_NonPrim.setZalrotroElementValue(null);
        else TotalBusinessIncome_NonPrim.setZalrotroElementValue(""+total.intValue());
    }

    /**
     * Registers the two computed Prim totals and the two Prim reconciliation adjustments.
     */
    public void updateNetBusinessIncomePrimInit() {
        TotalBusinessIncome_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomePrim());
        TotalBusinessExpenses_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomePrim());
        Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomePrim());
        Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomePrim());
    }

    /**
     * Business income less business expenses, plus both reconciliation adjustments. Both
     * adjustments are added as entered, so their signs decide their effect: 10000 - 6000 + 500 +
     * -200 = 4300. The result feeds updateOtherIncome through its listener.
     */
    public void updateNetBusinessIncomePrim() {
        Double total = null;
        total = addDouble(total,TotalBusinessIncome_Prim);
        total = subtractDouble(total,TotalBusinessExpenses_Prim);
        total = addDouble(total,Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim);
        total = addDouble(total,Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim);
        if (total==null) Income_Net_Amount_JAUS_Prim.setZalrotroElementValue(null);
        else Income_Net_Amount_JAUS_Prim.setZalrotroElementValue(""+total.intValue());
        // updateNetBusinessIncomeNonPrim repeats these two model writes, which keeps the combined
        // adjustments current from either column.
        try {
            updatePTR0007FieldSum("Income.ReconciliationAdjustmentTotal.Amount.JAUS",Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim,Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.ReconciliationAdjustmentTotal.Amount.JAUS",Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim,Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
    }

    /**
     * Registers the NonPrim totals and adjustments, mirroring the Prim wiring.
     */
    public void updateNetBusinessIncomeNonPrimInit() {
        TotalBusinessIncome_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomeNonPrim());
        TotalBusinessExpenses_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomeNonPrim());
        Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomeNonPrim());
        Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim.setSingleChangeListener((observable, oldValue, newValue) -> updateNetBusinessIncomeNonPrim());
    }

    /**
     * Same calculation for the NonPrim column. Its result feeds updateOtherIncome, and the
     * combined adjustments are rewritten into the model afterwards.
     */
    public void updateNetBusinessIncomeNonPrim() {
        Double total = null;
        total = addDouble(total,TotalBusinessIncome_NonPrim);
        total = subtractDouble(total,TotalBusinessExpenses_NonPrim);
        total = addDouble(total,Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
        total = addDouble(total,Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
        if (total==null) Income_Net_Amount_JAUS_NonPrim.setZalrotroElementValue(null);
        else Income_Net_Amount_JAUS_NonPrim.setZalrotroElementValue(""+total.intValue());
        try {
            updatePTR0007FieldSum("Income.ReconciliationAdjustmentTotal.Amount.JAUS",Income_ReconciliationAdjustmentTotal_Amount_JAUS_Prim,Income_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
            updatePTR0007FieldSum("Expense.ReconciliationAdjustmentTotal.Amount.JAUS",Expense_ReconciliationAdjustmentTotal_Amount_JAUS_Prim,Expense_ReconciliationAdjustmentTotal_Amount_JAUS_NonPrim);
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
    }

    /**
     * Stores the return details and shows the year. The pane description reads 2019 only when type
     * is exactly "ptr0007_2019"; a null or any other type gives the 2018 description. With no
     * ZalrotroPane, the description is left alone.
     */
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
        this.type = type;
        this.status = status;
        this.year = year;
        this.startDate = startDate;
        this.endDate = endDate;
        Report_TargetFinancial_Year.setZalrotroElementValue(year);
        ZalrotroPane gp = getZalrotroPane();
        if (gp!=null) {
            if (type==null || !type.equals("ptr0007_2019"))
                gp.setZalrotroElementDescription("Partnership tax return 2018");
            else gp.setZalrotroElementDescription("Partnership tax return 2019");
        }
    }
}
