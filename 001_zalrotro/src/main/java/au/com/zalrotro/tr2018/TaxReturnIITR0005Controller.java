package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.IITR0005;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Controller of the individual tax return page (IITR0005). The scalar labels are loaded from and
 * built into the model by the branch controller; the repeating entries (salary or wages, lump
 * sums, ETPs, private health insurance, other income, personal super contributions, other
 * deductions, non-commercial losses and CGT exemption codes) each get their own pane, added and
 * removed here. The totals are recomputed whenever a label or an entry they depend on changes.
 * TaxReturnIITR0006Controller extends it for the 2019 return.
 */
public class TaxReturnIITR0005Controller extends ZalrotroBranchController {

    protected ErrorDisplay errorDisplay;
    protected DocumentBuilder dBuilder;
    private IITR0005 iitr0005;

    protected String type;
    protected String status;
    protected String year;
    protected LocalDate startDate;
    protected LocalDate endDate;

    @FXML
    protected ZalrotroLabelText Identifiers_TaxFileNumber_Identifier;
    @FXML
    protected ZalrotroLabelText PersonNameDetails_FamilyName_Text;
    @FXML
    protected ZalrotroLabelText PersonNameDetails_GivenName_Text;
    @FXML
    protected ZalrotroLabelText Report_TargetFinancial_Year;
    @FXML
    protected ZalrotroLabelText IncomeTax_ReturnType_Code;
    @FXML
    protected ZalrotroLabelText Identifiers_AustralianBusinessNumber_Identifier_INT;
    @FXML
    protected ZalrotroLabelText Identifiers_TaxAgentNumber_Identifier_INT;
    @FXML
    protected ZalrotroLabelText AddressDetails_Line1_Text_BUS;
    @FXML
    protected ZalrotroLabelText AddressDetails_Line2_Text_BUS;
    @FXML
    protected ZalrotroLabelText AddressDetails_LocalityName_Text_BUS;
    @FXML
    protected ZalrotroLabelText AddressDetails_StateOrTerritory_Code_BUS;
    @FXML
    protected ZalrotroLabelText AddressDetails_Postcode_Text_BUS;
    @FXML
    protected ZalrotroLabelDate PersonDemographicDetails_Death_Date;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PersonalServicesIncome_Net_Amount_Restated;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PrimaryProductionNet_Amount_Restated;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_NonPrimaryProductionNet_Amount_Restated;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR NetPrimaryProductionAmount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR NetNonPrimaryProductionAmount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR NetRent;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Capital_Gains_Net_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_FarmManagementDepositsOrRepaymentsNet_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_InternationalDealings_Net_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PartnershipPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PartnershipLessForeignIncomeNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PartnershipRentalNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_PartnershipInvestmentLessForeignIncomeNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_TrustPrimaryProductionNetShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_TrustLessNetCapitalGainAndForeignIncomeNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_TrustManagedInvestmentSchemeLessNetCapitalGainAndForeignIncomeNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_TrustFrankedNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_TrustFrankedInvestmentNonPrimaryProductionShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_RentalPropertyNonPrimaryProductionNet_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_InvestmentNonPrimaryProductionNet_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_ReconciliationAdjustmentTotal_Amount_PP;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_ReconciliationAdjustmentTotal_Amount_NPP;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR ei_PPCalc;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR ei_NPPCalc;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR bipp5;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR binpp6;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR psia1;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR psia2;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR psia3;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR psia4;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR TotalSupplementIncomeOrLoss;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR TotalSupplementIncomeOrLoss_Restated;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR TotalIncomeOrLoss;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR ei_TotalIncome;
    @FXML
    protected ZalrotroLabelZeroDecimalAmountTR Income_Taxable_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_ClosingStock_Amount_INSTANT_NPP;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_ClosingStock_Amount_INSTANT_PP;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_OpeningStock_Amount_INSTANT_NPP;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Assets_OpeningStock_Amount_INSTANT_PP;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR ChildSupport_Payment_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_ForestryManagedInvestmentSchemeDeduction_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_Dividend_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_PartnershipExcludingForeignIncomeNonPrimaryProduction_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_PartnershipRentalNonPrimaryProduction_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_ProjectPool_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_TrustExcludingCapitalGainsAndForeignIncomeNonPrimaryProduction_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCreditsNewZealand_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_FrankingCredits_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_LifeInsuranceCompaniesAndFriendlySocietiesBonuses_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAllowancesEarningsTipsDirectorsFees_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianAnnuitiesAndSuperannuationIncomeStream_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentAllowancesAndPayments_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentPensionsAndAllowances_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldPersonalServicesIncome_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_PayAsYouGoWithholding_CreditTaxWithheld_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_AllowancesEarningsTipsDirectorsFees_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_Interest_Gross_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_ControlledForeignCompaniesAttributableIncome_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsFranked_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_DividendsUnfranked_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_Estimated_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_FarmManagementEarlyRepaymentsNaturalDisaster_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_FarmManagementOtherRepayments_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_ForestryManagedInvestmentScheme_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_FringeBenefitsReportable_Amount_ELIGIBLE;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_FringeBenefitsReportable_Amount_INELIGIBLE;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_RealEstateProperty_Rental_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Income_TaxableAdjusted_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignEmploymentIncomeOther_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignIncomeGross_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignIncomeTarget_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignPensionOrAnnuityIncomeUndeductedPurchasePrice_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignPensionOrAnnuityIncomeWithoutUndeductedPurchasePrice_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignRent_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_ForeignSourceCompanyIncomeOther_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR InternationalDealings_TransferorTrustAttributedForeignIncome_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Pension_TaxFree_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR SuperannuationContribution_EmployerReportable_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_DeferredNonCommercialNonPrimaryProduction_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_DeferredNonCommercialPartnershipInvestmentShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_DeferredNonCommercialPartnershipRentalShare_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_DeferredNonCommercialPrimaryProduction_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_DeferredNonCommercialSoleTraderInvestment_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_DeferredNonCommercialSoleTraderRental_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_FinancialInvestmentNet_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_RentalPropertyNet_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Tax_Losses_Deducted_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalSupplementDeductions;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalSupplementDeductions_Restated;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR TotalDeductions;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d1;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d2;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d3;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d4;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d5;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d9;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d10;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d12;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d13;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d14;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR d15;
    @FXML
    protected VBox salaryorwagesflowpane;
    @FXML
    protected VBox othernonsup;
    @FXML
    protected VBox supnonbus;
    @FXML
    protected VBox supbusinc;
    @FXML
    protected VBox cgtexemptionvbox;
    @FXML
    protected VBox otherincomevbox;
    @FXML
    protected TitledPane farmtp;
    @FXML
    protected TitledPane bonusestp;
    @FXML
    protected TitledPane foresttp;
    @FXML
    protected TitledPane otherinctp;
    @FXML
    protected TitledPane otherdedtp;
    @FXML
    protected TitledPane taxofftp;
    @FXML
    protected TitledPane taxoffconttp;
    @FXML
    protected TitledPane adjtp;
    @FXML
    protected TitledPane addinftp;
    @FXML
    protected TitledPane famtp;

    public TaxReturnIITR0005Controller(ErrorDisplay errorDisplay) {
        super();
        this.errorDisplay = errorDisplay;
    }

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
        updateTotalTaxWithheldInit();
        updateTotalSupplementIncomeInit();
        updateSupplementDeductionsInit();
        updateLowValuePoolInit();
        updateTotalsInit();
    }

    /**
     * Recomputes every total, in the order in which they feed each other.
     */
    protected void updateAll() {
        updateTotalTaxWithheld();
        updateTotalSupplementIncome();
        updateSupplementDeductions();
        updateLowValuePool();
        calculateInvestmentLoss();
        calculateRentalLoss();
        updateTotals();
    }

    /**
     * Listens to each label with a change listener that recomputes the totals.
     */
    protected void listen(ChangeListener<String> listener, ZalrotroLabelText... labels) {
        for (ZalrotroLabelText label : labels) {
            if (label != null) {
                label.setSingleChangeListener(listener);
            }
        }
    }

    /**
     * Writes a sum into the model as a whole-number string; a null sum clears the value.
     */
    protected void updateIITR0005FieldSum(String fieldname, Double amount, ZalrotroLabelText label) throws Exception {
        Double total = addDouble(amount, label);
        iitr0005.setChildValue(fieldname, total == null ? null : ("" + total.intValue()));
    }

    protected void updateIITR0005FieldSum(String fieldname, ZalrotroLabelText first, ZalrotroLabelText second) throws Exception {
        Double total = addDouble(first, second);
        iitr0005.setChildValue(fieldname, total == null ? null : ("" + total.intValue()));
    }

    /**
     * Rebuilds the form from the model: the scalar labels from the whole document, then one pane
     * per repeating element, each loaded from a document of its own.
     */
    public void setModel(IITR0005 iitr0005) throws Exception {
        this.iitr0005 = iitr0005;

        clearZalrotroXBRL();
        removeEntries(salaryorwagesflowpane);
        removeEntries(othernonsup);
        removeEntries(supnonbus);
        removeEntries(supbusinc);
        cgtexemptionvbox.getChildren().clear();

        if (iitr0005 != null) {
            Document doc = iitr0005.buildDocument();
            if (doc != null) {
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("SalaryOrWages")) {
                loadEntry(addSalaryOrWage(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("EmployerLumpSum")) {
                loadEntry(addELS(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("ETP")) {
                loadEntry(addETP(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("SuperLumpSum")) {
                loadEntry(addSLS(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("PrivateHealthInsurance")) {
                loadEntry(addPHI(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("OtherIncome")) {
                loadEntry(addOtherIncome(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("SuperContribution")) {
                loadEntry(addPSC(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("OtherDeduction")) {
                loadEntry(addOtherDeduction(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("NonCommercialLosses")) {
                loadEntry(addLossActivity(), ge);
            }
            for (ZalrotroElement ge : iitr0005.getChildElementSet("CapitalGainsTax.ExemptionOrRolloverApplied.Code")) {
                addZalrotroLabelCGTCodeCombo().setZalrotroElementValue(ge.getZalrotroElementValue());
            }
        }
        updateAll();

        for (TitledPane tp : new TitledPane[] { farmtp, bonusestp, foresttp, otherinctp, otherdedtp, taxofftp, taxoffconttp, adjtp, addinftp, famtp }) {
            tp.setExpanded(false);
        }
        expandTitlePanes();
    }

    /**
     * Removes the repeating entry panes of one section, leaving the section's own nodes.
     */
    private void removeEntries(Pane section) {
        ArrayList<Node> remove = new ArrayList<Node>();
        for (Node n : section.getChildren()) {
            if (n instanceof TaxReturnIITR0005SalaryOrWages || n instanceof TaxReturnIITR0005ETP
                    || n instanceof TaxReturnIITR0005SuperLumpSum || n instanceof TaxReturnIITR0005EmployerLumpSum
                    || n instanceof TaxReturnIITR0005PrivateHealthInsurance || n instanceof TaxReturnIITR0005OtherIncome
                    || n instanceof TaxReturnIITR0005SuperContribution || n instanceof TaxReturnIITR0005OtherDeduction
                    || n instanceof TaxReturnIITR0005NonCommercialLosses) {
                remove.add(n);
            }
        }
        section.getChildren().removeAll(remove);
    }

    /**
     * Loads one repeating element into its pane through a document holding that element alone.
     */
    private void loadEntry(ZalrotroTitledPane pane, ZalrotroElement ge) throws Exception {
        if (pane == null) {
            return;
        }
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        pane.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
    }

    /**
     * Initialises a new entry pane and puts it in a section, before the given node when the
     * section holds it, else at the end.
     */
    private void addEntry(Pane section, Node before, ZalrotroTitledPane sw) {
        sw.getZalrotroController().initialize(null, null);
        int index = before == null ? -1 : section.getChildren().indexOf(before);
        if (index < 0) {
            section.getChildren().add(sw);
        } else {
            section.getChildren().add(index, sw);
        }
    }

    /**
     * Removes the entry from its section and recomputes the totals.
     */
    private EventHandler<ActionEvent> deleteHandler(Pane section, Node sw) {
        return new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                section.getChildren().remove(sw);
                updateAll();
            }
        };
    }

    private final ChangeListener<String> totalsListener = (observable, oldValue, newValue) -> updateAll();

    @FXML
    protected TaxReturnIITR0005SalaryOrWages addSalaryOrWage() {
        try {
            TaxReturnIITR0005SalaryOrWages sw = new TaxReturnIITR0005SalaryOrWages();
            addEntry(salaryorwagesflowpane, null, sw);
            sw.addDeleteListener(deleteHandler(salaryorwagesflowpane, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005EmployerLumpSum addELS() {
        try {
            TaxReturnIITR0005EmployerLumpSum sw = new TaxReturnIITR0005EmployerLumpSum();
            addEntry(salaryorwagesflowpane, null, sw);
            sw.addDeleteListener(deleteHandler(salaryorwagesflowpane, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005ETP addETP() {
        try {
            TaxReturnIITR0005ETP sw = newETP();
            addEntry(salaryorwagesflowpane, null, sw);
            sw.addDeleteListener(deleteHandler(salaryorwagesflowpane, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /** The ETP pane of this year's return; a later year's controller gives its own. */
    protected TaxReturnIITR0005ETP newETP() throws Exception {
        return new TaxReturnIITR0005ETP();
    }

    @FXML
    protected TaxReturnIITR0005SuperLumpSum addSLS() {
        try {
            TaxReturnIITR0005SuperLumpSum sw = new TaxReturnIITR0005SuperLumpSum();
            addEntry(salaryorwagesflowpane, null, sw);
            sw.addDeleteListener(deleteHandler(salaryorwagesflowpane, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005PrivateHealthInsurance addPHI() {
        try {
            TaxReturnIITR0005PrivateHealthInsurance sw = new TaxReturnIITR0005PrivateHealthInsurance();
            addEntry(othernonsup, null, sw);
            sw.addDeleteListener(deleteHandler(othernonsup, sw));
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005OtherIncome addOtherIncome() {
        try {
            TaxReturnIITR0005OtherIncome sw = new TaxReturnIITR0005OtherIncome();
            addEntry(supnonbus, otherincomevbox, sw);
            sw.addDeleteListener(deleteHandler(supnonbus, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005SuperContribution addPSC() {
        try {
            TaxReturnIITR0005SuperContribution sw = new TaxReturnIITR0005SuperContribution();
            addEntry(supnonbus, null, sw);
            sw.addDeleteListener(deleteHandler(supnonbus, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005OtherDeduction addOtherDeduction() {
        try {
            TaxReturnIITR0005OtherDeduction sw = new TaxReturnIITR0005OtherDeduction();
            addEntry(supnonbus, null, sw);
            sw.addDeleteListener(deleteHandler(supnonbus, sw));
            sw.setSingleChangeListener(totalsListener);
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @FXML
    protected TaxReturnIITR0005NonCommercialLosses addLossActivity() {
        try {
            TaxReturnIITR0005NonCommercialLosses sw = new TaxReturnIITR0005NonCommercialLosses();
            addEntry(supbusinc, null, sw);
            sw.addDeleteListener(deleteHandler(supbusinc, sw));
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * Adds one CGT exemption or rollover code with a button that deletes it.
     */
    @FXML
    protected ZalrotroLabelCGTCodeCombo addZalrotroLabelCGTCodeCombo() {
        try {
            final ZalrotroLabelCGTCodeCombo sw = new ZalrotroLabelCGTCodeCombo();
            sw.getZalrotroController().initialize(null, null);
            cgtexemptionvbox.getChildren().add(sw);
            final Button b = new Button("Delete exemption or rollover");
            cgtexemptionvbox.getChildren().add(b);
            b.setOnAction(actionEvent -> {
                cgtexemptionvbox.getChildren().remove(sw);
                cgtexemptionvbox.getChildren().remove(b);
            });
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    // ---- sums; a null operand leaves the other unchanged, two nulls give null ----

    protected Double addDouble(Double d, Double dd) {
        if (d == null) {
            return dd;
        }
        if (dd == null) {
            return d;
        }
        return d + dd;
    }

    protected Double addDouble(Double d, ZalrotroLabelText glt) {
        return addDouble(d, glt == null ? null : glt.getDouble());
    }

    protected Double addDouble(ZalrotroLabelText first, ZalrotroLabelText second) {
        return addDouble(first == null ? null : first.getDouble(), second);
    }

    protected Double subtractDouble(Double d, Double dd) {
        if (dd == null) {
            return d;
        }
        return addDouble(d, -dd);
    }

    protected Double subtractDouble(Double d, ZalrotroLabelText glt) {
        return subtractDouble(d, glt == null ? null : glt.getDouble());
    }

    protected void setWhole(ZalrotroLabelText label, Double total) {
        label.setZalrotroElementValue(total == null ? null : ("" + total.intValue()));
    }

    // ---- tax withheld ----

    public void updateTotalTaxWithheldInit() {
        listen((observable, oldValue, newValue) -> updateTotalTaxWithheld(),
                IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAllowancesEarningsTipsDirectorsFees_Amount,
                IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentAllowancesAndPayments_Amount,
                IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentPensionsAndAllowances_Amount,
                IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianAnnuitiesAndSuperannuationIncomeStream_Amount,
                IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldPersonalServicesIncome_Amount);
    }

    /**
     * The tax withheld labels plus the tax withheld of every salary, lump sum and ETP entry.
     */
    public void updateTotalTaxWithheld() {
        Double total = null;
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAllowancesEarningsTipsDirectorsFees_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentAllowancesAndPayments_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentPensionsAndAllowances_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianAnnuitiesAndSuperannuationIncomeStream_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldPersonalServicesIncome_Amount);
        for (Node n : salaryorwagesflowpane.getChildren()) {
            if (n instanceof TaxReturnIITR0005SalaryOrWages) {
                total = addDouble(total, ((TaxReturnIITR0005SalaryOrWages) n).getTax());
            }
            if (n instanceof TaxReturnIITR0005EmployerLumpSum) {
                total = addDouble(total, ((TaxReturnIITR0005EmployerLumpSum) n).getTax());
            }
            if (n instanceof TaxReturnIITR0005ETP) {
                total = addDouble(total, ((TaxReturnIITR0005ETP) n).getTax());
            }
            if (n instanceof TaxReturnIITR0005SuperLumpSum) {
                total = addDouble(total, ((TaxReturnIITR0005SuperLumpSum) n).getTax());
            }
        }
        setWhole(IncomeTax_PayAsYouGoWithholding_CreditTaxWithheld_Amount, total);
    }

    // ---- supplement income ----

    public void updateTotalSupplementIncomeInit() {
        listen((observable, oldValue, newValue) -> {
                    updateTotalSupplementIncome();
                    calculateEstimatedIncome();
                    calculateInvestmentLoss();
                    calculateRentalLoss();
                    updateTotals();
                },
                NetPrimaryProductionAmount, NetNonPrimaryProductionAmount, Income_PersonalServicesIncome_Net_Amount_Restated,
                Income_PrimaryProductionNet_Amount_Restated, Income_NonPrimaryProductionNet_Amount_Restated,
                Tax_Losses_DeferredNonCommercialPrimaryProduction_Amount, Tax_Losses_DeferredNonCommercialNonPrimaryProduction_Amount,
                Income_FarmManagementDepositsOrRepaymentsNet_Amount, Capital_Gains_Net_Amount,
                Income_ControlledForeignCompaniesAttributableIncome_Amount, InternationalDealings_TransferorTrustAttributedForeignIncome_Amount,
                InternationalDealings_ForeignEmploymentIncomeOther_Amount, InternationalDealings_ForeignPensionOrAnnuityIncomeWithoutUndeductedPurchasePrice_Amount,
                InternationalDealings_ForeignPensionOrAnnuityIncomeUndeductedPurchasePrice_Amount, InternationalDealings_ForeignRent_Amount,
                Income_InternationalDealings_Net_Amount, IncomeTax_FrankingCreditsNewZealand_Amount, NetRent,
                IncomeTax_LifeInsuranceCompaniesAndFriendlySocietiesBonuses_Amount, Income_ForestryManagedInvestmentScheme_Amount);
    }

    /**
     * The supplement income labels plus the gross of every other income entry; the total and its
     * restated copy are written together.
     */
    public void updateTotalSupplementIncome() {
        Double total = null;
        for (ZalrotroLabelText label : new ZalrotroLabelText[] { NetPrimaryProductionAmount, NetNonPrimaryProductionAmount,
                Income_PersonalServicesIncome_Net_Amount_Restated, Income_PrimaryProductionNet_Amount_Restated,
                Income_NonPrimaryProductionNet_Amount_Restated, Tax_Losses_DeferredNonCommercialPrimaryProduction_Amount,
                Tax_Losses_DeferredNonCommercialNonPrimaryProduction_Amount, Income_FarmManagementDepositsOrRepaymentsNet_Amount,
                Capital_Gains_Net_Amount, Income_ControlledForeignCompaniesAttributableIncome_Amount,
                InternationalDealings_TransferorTrustAttributedForeignIncome_Amount, InternationalDealings_ForeignEmploymentIncomeOther_Amount,
                InternationalDealings_ForeignPensionOrAnnuityIncomeWithoutUndeductedPurchasePrice_Amount,
                InternationalDealings_ForeignPensionOrAnnuityIncomeUndeductedPurchasePrice_Amount, InternationalDealings_ForeignRent_Amount,
                Income_InternationalDealings_Net_Amount, IncomeTax_FrankingCreditsNewZealand_Amount, NetRent,
                IncomeTax_LifeInsuranceCompaniesAndFriendlySocietiesBonuses_Amount, Income_ForestryManagedInvestmentScheme_Amount }) {
            total = addDouble(total, label);
        }
        for (Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005OtherIncome) {
                total = addDouble(total, ((TaxReturnIITR0005OtherIncome) n).getGross());
            }
        }
        setWhole(TotalSupplementIncomeOrLoss, total);
        setWhole(TotalSupplementIncomeOrLoss_Restated, total);
    }

    // ---- supplement deductions ----

    public void updateSupplementDeductionsInit() {
        listen((observable, oldValue, newValue) -> updateAll(),
                IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount,
                IncomeTax_Deduction_ProjectPool_Amount, Expense_ForestryManagedInvestmentSchemeDeduction_Amount);
    }

    /**
     * The supplement deduction labels plus the gross of every personal super contribution and
     * other deduction entry.
     */
    public void updateSupplementDeductions() {
        Double total = null;
        total = addDouble(total, IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount);
        total = addDouble(total, IncomeTax_Deduction_ProjectPool_Amount);
        total = addDouble(total, Expense_ForestryManagedInvestmentSchemeDeduction_Amount);
        for (Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005SuperContribution) {
                total = addDouble(total, ((TaxReturnIITR0005SuperContribution) n).getGross());
            }
            if (n instanceof TaxReturnIITR0005OtherDeduction) {
                total = addDouble(total, ((TaxReturnIITR0005OtherDeduction) n).getGross());
            }
        }
        setWhole(TotalSupplementDeductions, total);
        setWhole(TotalSupplementDeductions_Restated, total);
    }

    // ---- low value pool ----

    public void updateLowValuePoolInit() {
        listen(totalsListener, d9);
    }

    /**
     * The low value pool deduction (D6) counts towards the deductions total.
     */
    public void updateLowValuePool() {
        updateTotals();
    }

    // ---- losses ----

    /**
     * Net financial investment loss: investment related deductions less investment income,
     * never below 0.
     */
    protected void calculateInvestmentLoss() {
        Double total = null;
        total = addDouble(total, IncomeTax_Deduction_Dividend_Amount);
        total = addDouble(total, IncomeTax_Deduction_TrustExcludingCapitalGainsAndForeignIncomeNonPrimaryProduction_Amount);
        total = addDouble(total, IncomeTax_Deduction_PartnershipExcludingForeignIncomeNonPrimaryProduction_Amount);
        total = addDouble(total, Expense_ForestryManagedInvestmentSchemeDeduction_Amount);
        for (Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005OtherDeduction) {
                total = addDouble(total, ((TaxReturnIITR0005OtherDeduction) n).getInvestmentAmount());
            }
            if (n instanceof TaxReturnIITR0005OtherIncome) {
                total = subtractDouble(total, ((TaxReturnIITR0005OtherIncome) n).getInvestmentAmount());
            }
        }
        total = subtractDouble(total, Income_DividendsUnfranked_Amount);
        total = subtractDouble(total, Income_DividendsFranked_Amount);
        total = subtractDouble(total, IncomeTax_FrankingCredits_Amount);
        total = subtractDouble(total, Income_PartnershipInvestmentLessForeignIncomeNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_TrustManagedInvestmentSchemeLessNetCapitalGainAndForeignIncomeNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_TrustFrankedInvestmentNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_InvestmentNonPrimaryProductionNet_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialPartnershipInvestmentShare_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialSoleTraderInvestment_Amount);
        total = subtractDouble(total, InternationalDealings_ForeignSourceCompanyIncomeOther_Amount);
        total = subtractDouble(total, IncomeTax_FrankingCreditsNewZealand_Amount);
        total = subtractDouble(total, Income_ForestryManagedInvestmentScheme_Amount);
        setWhole(Tax_Losses_FinancialInvestmentNet_Amount, total == null ? null : Math.max(total, 0.0));
    }

    /**
     * Net rental property loss: rental deductions less rental income, never below 0.
     */
    protected void calculateRentalLoss() {
        Double total = null;
        total = addDouble(total, IncomeTax_Deduction_PartnershipRentalNonPrimaryProduction_Amount);
        for (Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005OtherDeduction) {
                total = addDouble(total, ((TaxReturnIITR0005OtherDeduction) n).getRentAmount());
            }
            if (n instanceof TaxReturnIITR0005OtherIncome) {
                total = subtractDouble(total, ((TaxReturnIITR0005OtherIncome) n).getRentalAmount());
            }
        }
        total = subtractDouble(total, NetRent);
        total = subtractDouble(total, Income_PartnershipRentalNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_RentalPropertyNonPrimaryProductionNet_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialPartnershipRentalShare_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialSoleTraderRental_Amount);
        total = subtractDouble(total, InternationalDealings_ForeignRent_Amount);
        setWhole(Tax_Losses_RentalPropertyNet_Amount, total == null ? null : Math.max(total, 0.0));
    }

    // ---- totals ----

    public void updateTotalsInit() {
        listen(totalsListener, Income_AllowancesEarningsTipsDirectorsFees_Amount, Income_Interest_Gross_Amount,
                Income_DividendsUnfranked_Amount, Income_DividendsFranked_Amount, IncomeTax_FrankingCredits_Amount,
                d1, d2, d3, d4, d5, d10, d12, d13, d14, d15, Tax_Losses_Deducted_Amount, Income_TaxableAdjusted_Amount,
                SuperannuationContribution_EmployerReportable_Amount, Pension_TaxFree_Amount, ChildSupport_Payment_Amount,
                Income_FringeBenefitsReportable_Amount_ELIGIBLE, Income_FringeBenefitsReportable_Amount_INELIGIBLE,
                InternationalDealings_ForeignIncomeTarget_Amount, IncomeTax_Deduction_Dividend_Amount,
                InternationalDealings_ForeignIncomeGross_Amount);
    }

    /**
     * Total income (salary, lump sums, ETPs, allowances, interest, dividends and the supplement
     * total), total deductions (D1 to D15 and the supplement deductions), taxable income (income
     * less deductions less prior year losses deducted), then the estimated and adjusted taxable
     * income that read them.
     */
    protected void updateTotals() {
        Double income = null;
        for (Node n : salaryorwagesflowpane.getChildren()) {
            if (n instanceof TaxReturnIITR0005SalaryOrWages) {
                income = addDouble(income, ((TaxReturnIITR0005SalaryOrWages) n).getGross());
            }
            if (n instanceof TaxReturnIITR0005EmployerLumpSum) {
                income = addDouble(income, ((TaxReturnIITR0005EmployerLumpSum) n).getGross());
            }
            if (n instanceof TaxReturnIITR0005ETP) {
                income = addDouble(income, ((TaxReturnIITR0005ETP) n).getGross());
            }
            if (n instanceof TaxReturnIITR0005SuperLumpSum) {
                income = addDouble(income, ((TaxReturnIITR0005SuperLumpSum) n).getGross());
            }
        }
        income = addDouble(income, Income_AllowancesEarningsTipsDirectorsFees_Amount);
        income = addDouble(income, Income_Interest_Gross_Amount);
        income = addDouble(income, Income_DividendsUnfranked_Amount);
        income = addDouble(income, Income_DividendsFranked_Amount);
        income = addDouble(income, IncomeTax_FrankingCredits_Amount);
        income = addDouble(income, TotalSupplementIncomeOrLoss);
        setWhole(TotalIncomeOrLoss, income);
        setWhole(ei_TotalIncome, income);

        Double deductions = null;
        for (ZalrotroLabelText label : new ZalrotroLabelText[] { d1, d2, d3, d4, d5, d9, d10, IncomeTax_Deduction_Dividend_Amount,
                d12, d13, d14, d15, TotalSupplementDeductions }) {
            deductions = addDouble(deductions, label);
        }
        setWhole(TotalDeductions, deductions);

        Double taxable = subtractDouble(income, deductions);
        taxable = subtractDouble(taxable, Tax_Losses_Deducted_Amount);
        setWhole(Income_Taxable_Amount, taxable);

        calculateEstimatedIncome();
        updateAdjustedTI();
    }

    /**
     * Income used for the private health insurance and Medicare tests: total income plus reportable
     * super, fringe benefits over the threshold and the supplement income, never below 0.
     */
    protected void calculateEstimatedIncome() {
        Double total = null;
        total = addDouble(total, ei_TotalIncome);
        total = addDouble(total, SuperannuationContribution_EmployerReportable_Amount);
        Double rfbt = addDouble(Income_FringeBenefitsReportable_Amount_ELIGIBLE, Income_FringeBenefitsReportable_Amount_INELIGIBLE);
        if (rfbt != null && rfbt > 3772) {
            total = addDouble(total, rfbt);
        }
        total = addDouble(total, InternationalDealings_ForeignIncomeGross_Amount);
        total = subtractDouble(total, IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount);
        setWhole(Income_Estimated_Amount, total == null ? null : Math.max(total, 0.0));
    }

    /**
     * Adjusted taxable income: positive taxable income plus reportable fringe benefits over the
     * threshold, reportable super, tax-free pensions, target foreign income and the net
     * investment and rental losses, less child support paid.
     */
    public void updateAdjustedTI() {
        Double total = null;
        Double ti = Income_Taxable_Amount.getDouble();
        if (ti != null && ti > 0) {
            total = addDouble(total, ti);
        }
        Double rfbte = Income_FringeBenefitsReportable_Amount_ELIGIBLE.getDouble();
        Double rfbti = Income_FringeBenefitsReportable_Amount_INELIGIBLE.getDouble();
        Double rfbt = addDouble(rfbte, rfbti);
        if (rfbt != null && rfbt > 3772) {
            total = addDouble(total, rfbt);
        }
        total = addDouble(total, SuperannuationContribution_EmployerReportable_Amount);
        total = addDouble(total, Pension_TaxFree_Amount);
        total = addDouble(total, InternationalDealings_ForeignIncomeTarget_Amount);
        total = addDouble(total, Tax_Losses_FinancialInvestmentNet_Amount);
        total = addDouble(total, Tax_Losses_RentalPropertyNet_Amount);
        total = subtractDouble(total, ChildSupport_Payment_Amount);
        setWhole(Income_TaxableAdjusted_Amount, total);
    }

    // ---- details from the business file, the profile and the return ----

    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
        this.type = type;
        this.status = status;
        this.year = year;
        this.startDate = startDate;
        this.endDate = endDate;
        Report_TargetFinancial_Year.setZalrotroElementValue(year);
    }

    /**
     * The individual's TFN and name, and the business address, from the business file.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        TFND0004AddressDetailsBusiness addr = businessMasterFile == null ? null : businessMasterFile.getBusinessBusinessAddress();
        Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile == null ? null : businessMasterFile.getBusinessTFN());
        AddressDetails_Line1_Text_BUS.setZalrotroElementValue(addr == null ? null : addr.getLine1T());
        AddressDetails_Line2_Text_BUS.setZalrotroElementValue(addr == null ? null : addr.getLine2T());
        AddressDetails_LocalityName_Text_BUS.setZalrotroElementValue(addr == null ? null : addr.getLocalityNameT());
        AddressDetails_StateOrTerritory_Code_BUS.setZalrotroElementValue(addr == null ? null : addr.getStateOrTerritoryC());
        AddressDetails_Postcode_Text_BUS.setZalrotroElementValue(addr == null ? null : addr.getPostcodeT());
    }

    /**
     * The tax agent's ABN and number from the profile; blank when the profile has no agent.
     */
    public void setProfileDetails(Profile profileXBRL) {
        AgentDetails agentDetails = profileXBRL == null ? null : profileXBRL.getAgentDetails();
        Identifiers_AustralianBusinessNumber_Identifier_INT.setZalrotroElementValue(agentDetails == null ? null : agentDetails.getAgentABN());
        Identifiers_TaxAgentNumber_Identifier_INT.setZalrotroElementValue(agentDetails == null ? null : agentDetails.getAgentNumber());
    }
}
