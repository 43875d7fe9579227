/*
 * Builds a tax-return editing screen on top of TaxReturnIITR0005Controller, reading from an
 * IITR0006 model and a DDCTNS0001 deductions schedule and writing summed amounts back. setModel
 * clears the screen, loads the model's document, then rebuilds the repeating sub-panes, and each
 * sub-pane gets its own document. setModelDDCTNS0001 copies schedule totals into labels and into
 * two cached fields. The rental and investment loss calculations later read those cached fields.
 * Change and delete listeners call the update and calculate methods again, so every derived total
 * is recomputed from the current labels and panes rather than kept up to date step by step. Labels
 * that give up some of the inherited behaviour do so with empty overrides or overrides that return
 * null.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.ZalrotroLabelCGTCodeCombo;
import au.com.zalrotro.tr2018.TaxReturnIITR0005Controller;
import au.com.zalrotro.tr2018.TaxReturnIITR0005ETP;
import au.com.zalrotro.tr2018.TaxReturnIITR0005EmployerLumpSum;
import au.com.zalrotro.tr2018.TaxReturnIITR0005NonCommercialLosses;
import au.com.zalrotro.tr2018.TaxReturnIITR0005OtherDeduction;
import au.com.zalrotro.tr2018.TaxReturnIITR0005OtherIncome;
import au.com.zalrotro.tr2018.TaxReturnIITR0005PrivateHealthInsurance;
import au.com.zalrotro.tr2018.TaxReturnIITR0005SalaryOrWages;
import au.com.zalrotro.tr2018.TaxReturnIITR0005SuperContribution;
import au.com.zalrotro.tr2018.TaxReturnIITR0005SuperLumpSum;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IITR0006;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;

import java.net.URL;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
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

import org.w3c.dom.Document;

/**
 * Subclass that shares the labels, panes and helpers it inherits (addDouble, subtractDouble,
 * dBuilder, the title panes) and replaces the loading, deduction, loss and estimate rules.
 */
public class TaxReturnIITR0006Controller extends TaxReturnIITR0005Controller {
    /**
     * Model set by setModel; the field-sum overrides write into it, so it must be non-null before
     * they run.
     */
    private IITR0006 iitr0006;



    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_SuperannuationContributionTotal_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_Deduction_ElectionTotal_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR Expense_DeductibleOtherTotal_Amount;

    /**
     * Rent-related deductions from the schedule, floored to whole dollars. It stays null until a
     * schedule with values is loaded, and calculateRentalLoss reads it.
     */
    protected Double deductionsScheduleRentRelated = null;
    /**
     * Investment-related deductions from the schedule, floored like the rent figure;
     * calculateInvestmentLoss reads it.
     */
    protected Double deductionsScheduleInvestmentRelated = null;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_AssessableFirstHomeSuperSaverReleasedTaxWithheld_Amount;
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_AssessableFirstHomeSuperSaverReleased_Amount;

    /**
     * Passes the error display up to the base controller, which uses it to report failures such as
     * those caught in addOtherIncome.
     */
    public TaxReturnIITR0006Controller(ErrorDisplay errorDisplay) {
        super(errorDisplay);
    }

    /**
     * Adds nothing to the base setup; the listener wiring comes from the base, through the Init
     * overrides below.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
    }

    /**
     * Writes the sum into the IITR0006 model instead of into a label. intValue truncates toward
     * zero, so 1234.99 is stored as "1234".
     */
    @Override
    protected void updateIITR0005FieldSum(String fieldname, Double amount, ZalrotroLabelText label) throws Exception {
        Double total = addDouble(amount, label);
        // A null total clears the model element rather than storing "0".
        if(total == null) {
            iitr0006.setChildValue(fieldname, null);
        } else {
            iitr0006.setChildValue(fieldname, ("" + total.intValue()));
        }
    }

    /**
     * Same as the overload above, but sums two labels; for example 100.6 and 200.7 give 301.3,
     * which is stored as "301".
     */
    @Override
    protected void updateIITR0005FieldSum(String fieldname, ZalrotroLabelText first, ZalrotroLabelText second) throws Exception {
        Double total = addDouble(first, second);
        if(total == null) {
            iitr0006.setChildValue(fieldname, null);
        } else {
            iitr0006.setChildValue(fieldname, ("" + total.intValue()));
        }
    }

    /**
     * Order matters here. The screen is cleared and the flat document loaded first, then the old
     * dynamic panes are removed, and only then are new panes built from the model. Calling this
     * again therefore replaces the panes instead of adding to them. A null model leaves the screen
     * cleared, with no panes.
     */
    public void setModel(IITR0006 iitr0006) throws Exception {
        this.iitr0006 = iitr0006;

        // start reload
        clearZalrotroXBRL();

        if(iitr0006 != null) {
            // buildDocument may return null, in which case only the clearing takes effect.
            Document doc = iitr0006.buildDocument();
            if(doc != null) {
                loadZalrotroXBRL(doc, doc.getDocumentElement()); // others
            }
        }

        // supplement period
        ArrayList<Node> remove = new ArrayList<Node>();
        // Nodes are collected first and removed afterwards, because removing from getChildren()
        // while iterating over it would change the list during the loop.
        for (Node n : salaryorwagesflowpane.getChildren()) {
            if(n instanceof TaxReturnIITR0005SalaryOrWages) {
                remove.add(n);
            }
            if(n instanceof TaxReturnIITR0005ETP) {
                remove.add(n);
            }
            if(n instanceof TaxReturnIITR0005SuperLumpSum) {
                remove.add(n);
            }
            if(n instanceof TaxReturnIITR0005EmployerLumpSum) {
                remove.add(n);
            }
        }
        // Only the pane types tested above are removed; the container's fixed children stay.
        salaryorwagesflowpane.getChildren().removeAll(remove);

        remove = new ArrayList<Node>();
        for (Node n : othernonsup.getChildren()) {
            if(n instanceof TaxReturnIITR0005PrivateHealthInsurance) {
                remove.add(n);
            }
        }
        othernonsup.getChildren().removeAll(remove);

        remove = new ArrayList<Node>();
        // SuperContribution and OtherDeduction panes are removed here but never rebuilt below,
        // because addPSC and addOtherDeduction return null.
        for (Node n : supnonbus.getChildren()) {
            if(n instanceof TaxReturnIITR0005OtherIncome) {
                remove.add(n);
            }
            if(n instanceof TaxReturnIITR0005SuperContribution) {
                remove.add(n);
            }
            if(n instanceof TaxReturnIITR0005OtherDeduction) {
                remove.add(n);
            }
        }
        supnonbus.getChildren().removeAll(remove);

        remove = new ArrayList<Node>();
        for (Node n : supbusinc.getChildren()) {
            if(n instanceof TaxReturnIITR0005NonCommercialLosses) {
                remove.add(n);
            }
        }
        supbusinc.getChildren().removeAll(remove);

        // The CGT code combos are the only children of this box, so clearing it fully is enough
        // before they are re-added below.
        cgtexemptionvbox.getChildren().clear();


        if(iitr0006 != null) {
            List<ZalrotroElement> ges;

            // Each element set becomes one pane per element. The pane's controller loads from a
            // new document that holds only that element, so panes never read each other's data.
            ges = iitr0006.getChildElementSet("SalaryOrWages");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005SalaryOrWages sw = addSalaryOrWage();
                // A new Document for each element; appendToElement puts the element into it, which
                // makes it the document element passed to loadZalrotroXBRL.
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            ges = iitr0006.getChildElementSet("EmployerLumpSum");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005EmployerLumpSum sw = addELS();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            ges = iitr0006.getChildElementSet("ETP");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005ETP sw = addETP();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            ges = iitr0006.getChildElementSet("SuperLumpSum");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005SuperLumpSum sw = addSLS();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            ges = iitr0006.getChildElementSet("PrivateHealthInsurance");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005PrivateHealthInsurance sw = addPHI();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            ges = iitr0006.getChildElementSet("OtherIncome");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005OtherIncome sw = addOtherIncome();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            // no superannuation contribution

            // no other deductions
            ges = iitr0006.getChildElementSet("NonCommercialLosses");
            for(ZalrotroElement ge : ges) {
                TaxReturnIITR0005NonCommercialLosses sw = addLossActivity();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            // CGT exemption codes are plain values, so each one just sets a combo's value with no
            // document step.
            ges = iitr0006.getChildElementSet("CapitalGainsTax.ExemptionOrRolloverApplied.Code");
            for(ZalrotroElement ge : ges) {
                ZalrotroLabelCGTCodeCombo sw = addZalrotroLabelCGTCodeCombo();
                sw.setZalrotroElementValue(ge.getZalrotroElementValue());
            }

        }


        // All these sections are collapsed before expandTitlePanes runs, so whatever that method
        // opens is decided from the freshly loaded data rather than from the previous state.
        farmtp.setExpanded(false);
        bonusestp.setExpanded(false);
        foresttp.setExpanded(false);

        otherinctp.setExpanded(false);

        otherdedtp.setExpanded(false);

        taxofftp.setExpanded(false);

        taxofftp.setExpanded(false);
        taxoffconttp.setExpanded(false);

        adjtp.setExpanded(false);
        addinftp.setExpanded(false);
        famtp.setExpanded(false);

        expandTitlePanes();
    }

    /**
     * Copies the deductions schedule totals into the labels, rounded down to whole dollars. A null
     * schedule blanks every label and both schedule-derived totals. The recalculations at
     * the end must run afterwards, since they read the values set here.
     */
    public void setModelDDCTNS0001(DDCTNS0001 ddctns0001) throws Exception {
        if(ddctns0001 == null) {
            d1.setZalrotroElementValue(null);
            d2.setZalrotroElementValue(null);
            d3.setZalrotroElementValue(null);
            d4.setZalrotroElementValue(null);
            d5.setZalrotroElementValue(null);
            d9.setZalrotroElementValue(null);
            d10.setZalrotroElementValue(null);
            IncomeTax_Deduction_Dividend_Amount.setZalrotroElementValue(null);
            d12.setZalrotroElementValue(null);
            d13.setZalrotroElementValue(null);
            d14.setZalrotroElementValue(null);
            d15.setZalrotroElementValue(null);
            IncomeTax_Deduction_ProjectPool_Amount.setZalrotroElementValue(null);
            Expense_ForestryManagedInvestmentSchemeDeduction_Amount.setZalrotroElementValue(null);
            IncomeTax_Deduction_SuperannuationContributionTotal_Amount.setZalrotroElementValue(null);
            IncomeTax_Deduction_ElectionTotal_Amount.setZalrotroElementValue(null);
            Expense_DeductibleOtherTotal_Amount.setZalrotroElementValue(null);
            deductionsScheduleRentRelated = null;
            deductionsScheduleInvestmentRelated = null;
        } else {
            // roundDownDouble floors before converting, so 456.80 shows as "456", and a null
            // schedule value blanks the label.
            d1.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalWorkRelatedCarDouble()));
            d2.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalWorkRelatedTravelDouble()));
            d3.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalWorkRelatedClothingDouble()));
            d4.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalSelfEducationDouble()));
            d5.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalOtherWorkRelatedDouble()));
            d9.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalLowValuePoolDouble()));
            d10.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalRelatedToInterestDouble()));
            IncomeTax_Deduction_Dividend_Amount.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalRelatedToDividendDouble()));
            d12.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalDonationDouble()));
            d13.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalTaxInterestDouble()));
            d14.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalTaxLitigationDouble()));
            d15.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalTaxOtherDouble()));
            IncomeTax_Deduction_ProjectPool_Amount.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalDeductionProjectPoolDouble()));
            Expense_ForestryManagedInvestmentSchemeDeduction_Amount.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalDeductionForestryDouble()));
            IncomeTax_Deduction_SuperannuationContributionTotal_Amount.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalDeductionSuperContributionDouble()));
            IncomeTax_Deduction_ElectionTotal_Amount.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalDeductionElectionDouble()));
            Expense_DeductibleOtherTotal_Amount.setZalrotroElementValue(roundDownDouble(ddctns0001.getTotalDeductionOtherDouble()));
            // Rent-related equals the low-value-pool rental part plus other rental deductions,
            // floored. For example, 120.40 + 300.90 = 421.30, which becomes 421.0.
            deductionsScheduleRentRelated = ddctns0001.getLowValuePoolRentalPropertiesDouble();
            deductionsScheduleRentRelated = addDouble(deductionsScheduleRentRelated, ddctns0001.getTotalDeductionOtherRentalDouble());
            if(deductionsScheduleRentRelated != null) {
                deductionsScheduleRentRelated = Math.floor(deductionsScheduleRentRelated);
            }
            // Investment-related is built the same way from the low-value-pool
            // financial-investment part and other investment deductions.
            deductionsScheduleInvestmentRelated = ddctns0001.getLowValuePoolFinancialInvestmentsDouble();
            deductionsScheduleInvestmentRelated = addDouble(deductionsScheduleInvestmentRelated, ddctns0001.getTotalDeductionOtherInvestmentDouble());
            if(deductionsScheduleInvestmentRelated != null) {
                deductionsScheduleInvestmentRelated = Math.floor(deductionsScheduleInvestmentRelated);
            }
        }
        updateSupplementDeductions();		// calculates total supplement deductions
        calculateEstimatedIncome(); // calculates Income_Estimated_Amount
        calculateInvestmentLoss();	// calculates Tax_Losses_FinancialInvestmentNet_Amount with handling if null
        calculateRentalLoss();	// calculates Tax_Losses_RentalPropertyNet_Amount with handling if null
    }

    /**
     * Returns a whole-dollar string or null. Math.floor rounds down even for negatives, so -3.2
     * gives "-4", while 3.9 gives "3".
     */
    protected String roundDownDouble(Double d) {
        if(d == null) {
            return null;
        }
        Double res = Math.floor(d);
        return "" + res.intValue();
    }


    /**
     * Any code that asks for a new ETP pane gets the IITR0006 variant, which can still be used
     * wherever a TaxReturnIITR0005ETP is expected.
     */
    @Override
    protected TaxReturnIITR0005ETP newETP() throws Exception {
        return new TaxReturnIITR0006ETP();
    }

    /**
     * Returning null means no personal super contribution pane is created through this controller.
     */
    @Override
    @FXML
    protected TaxReturnIITR0005SuperContribution addPSC() {
        // not supported
        return null;
    }

    /**
     * Returning null means no other-deduction pane is created through this controller.
     */
    @Override
    @FXML
    protected TaxReturnIITR0005OtherDeduction addOtherDeduction() {
        // not supported
        return null;
    }


    /**
     * Connects each supplement-deduction input to exactly the totals that read it. The foreign
     * pension deduction also feeds the estimated income, project pool feeds only the deduction
     * total, and the forestry deduction also feeds the investment loss.
     */
    @Override
    public void updateSupplementDeductionsInit() {
        IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
            updateSupplementDeductions();
            calculateEstimatedIncome();
        });
        IncomeTax_Deduction_ProjectPool_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
            updateSupplementDeductions();
        });
        Expense_ForestryManagedInvestmentSchemeDeduction_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
            updateSupplementDeductions();
            calculateInvestmentLoss();
        });
    }

    /**
     * Sums six labels plus the gross of any SuperContribution panes in supnonbus. The same
     * whole-dollar result goes to both the main and the restated total labels, so the two always
     * match.
     */
    @Override
    public void updateSupplementDeductions() {
        Double total = null;
        total = addDouble(total, IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount);
        total = addDouble(total, IncomeTax_Deduction_ProjectPool_Amount);
        total = addDouble(total, Expense_ForestryManagedInvestmentSchemeDeduction_Amount);
        total = addDouble(total, IncomeTax_Deduction_SuperannuationContributionTotal_Amount);
        total = addDouble(total, IncomeTax_Deduction_ElectionTotal_Amount);
        total = addDouble(total, Expense_DeductibleOtherTotal_Amount);
        for(Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005SuperContribution) {
                total = addDouble(total, ((TaxReturnIITR0005SuperContribution) n).getGross());
            }
        }
        // A null total blanks both labels instead of showing 0.
        if(total == null) {
            TotalSupplementDeductions.setZalrotroElementValue(null);
            TotalSupplementDeductions_Restated.setZalrotroElementValue(null);
        } else {
            TotalSupplementDeductions.setZalrotroElementValue(""+total.intValue());
            TotalSupplementDeductions_Restated.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Low-value-pool wiring is turned off; here that pool arrives through the deductions schedule
     * instead.
     */
    @Override
    public void updateLowValuePoolInit() {
        // not supported
    }

    @Override
    public void updateLowValuePool() {
        // not supported
    }

    /**
     * Net investment loss: investment deductions minus investment income, floored at zero. For
     * example, deductions of 1200 against income of 200 give 1000, while deductions of 500 against
     * income of 800 give -300, which is stored as 0.
     */
    @Override
    protected void calculateInvestmentLoss() {
        Double total = null;
        // Cached schedule figure set by setModelDDCTNS0001; if the schedule was never loaded it is
        // still null.
        total = addDouble(total, deductionsScheduleInvestmentRelated);
        total = addDouble(total, IncomeTax_Deduction_Dividend_Amount);
        // Losses4
        total = addDouble(total, IncomeTax_Deduction_TrustExcludingCapitalGainsAndForeignIncomeNonPrimaryProduction_Amount);
        total = addDouble(total, IncomeTax_Deduction_PartnershipExcludingForeignIncomeNonPrimaryProduction_Amount);
        // end Losses4
        total = addDouble(total, Expense_ForestryManagedInvestmentSchemeDeduction_Amount);
        // Only the investment portion of each other-deduction pane counts here;
        // calculateRentalLoss takes the rent portion.
        for(Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005OtherDeduction) {
                total = addDouble(total, ((TaxReturnIITR0005OtherDeduction) n).getInvestmentAmount());
            }
        }
        // Losses6
        total = subtractDouble(total, Income_DividendsUnfranked_Amount);
        total = subtractDouble(total, Income_DividendsFranked_Amount);
        total = subtractDouble(total, IncomeTax_FrankingCredits_Amount);
        total = subtractDouble(total, Income_PartnershipInvestmentLessForeignIncomeNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_TrustManagedInvestmentSchemeLessNetCapitalGainAndForeignIncomeNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_TrustFrankedInvestmentNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_InvestmentNonPrimaryProductionNet_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialPartnershipInvestmentShare_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialSoleTraderInvestment_Amount);
        // end Losses6

        // Losses7
        total = subtractDouble(total, InternationalDealings_ForeignSourceCompanyIncomeOther_Amount);
        total = subtractDouble(total, IncomeTax_FrankingCreditsNewZealand_Amount);
        // end Losses7

        // Losses8
        total = subtractDouble(total, Income_ForestryManagedInvestmentScheme_Amount);
        // end Losses8
        for(Node n : supnonbus.getChildren()) {
            // Only the investment portion of each other-income pane is subtracted; the rental
            // portion belongs to calculateRentalLoss.
            if (n instanceof TaxReturnIITR0005OtherIncome) {
                total = subtractDouble(total, ((TaxReturnIITR0005OtherIncome) n).getInvestmentAmount());
            }
        }

        // With no total, a "Short" return type leaves the field blank, and any other value,
        // including a null code, stores "0".
        if(total == null) {
            if("Short".equals(IncomeTax_ReturnType_Code.getZalrotroElementValue())) {
                Tax_Losses_FinancialInvestmentNet_Amount.setZalrotroElementValue(null);
            } else {
                Tax_Losses_FinancialInvestmentNet_Amount.setZalrotroElementValue("0");
            }
        } else {
            // Negative results mean income exceeded deductions, and are stored as 0 because this
            // field only ever holds a loss amount.
            if(total < 0) {
                total = 0.0;
            }
            Tax_Losses_FinancialInvestmentNet_Amount.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Net rental loss, built like the investment loss: rent deductions, including the cached
     * schedule figure, minus rental income from labels and other-income panes, with the same
     * blank-or-"0" rule when null and the same clamp to zero.
     */
    @Override
    protected void calculateRentalLoss() {
        Double total = null;
        total = addDouble(total, deductionsScheduleRentRelated);
        total = addDouble(total, IncomeTax_Deduction_PartnershipRentalNonPrimaryProduction_Amount);
        for (Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005OtherDeduction) {
                total = addDouble(total, ((TaxReturnIITR0005OtherDeduction) n).getRentAmount());
            }
        }
        // Subtracting NetRent means a positive net rent reduces the loss; for example, deductions
        // of 900 minus net rent of 400 give 500.
        total = subtractDouble(total, NetRent);
        total = subtractDouble(total, Income_PartnershipRentalNonPrimaryProductionShare_Amount);
        total = subtractDouble(total, Income_RentalPropertyNonPrimaryProductionNet_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialPartnershipRentalShare_Amount);
        total = subtractDouble(total, Tax_Losses_DeferredNonCommercialSoleTraderRental_Amount);
        total = subtractDouble(total, InternationalDealings_ForeignRent_Amount);
        for (Node n : supnonbus.getChildren()) {
            if (n instanceof TaxReturnIITR0005OtherIncome) {
                total = subtractDouble(total, ((TaxReturnIITR0005OtherIncome) n).getRentalAmount());
            }
        }

        if(total == null) {
            if("Short".equals(IncomeTax_ReturnType_Code.getZalrotroElementValue())) {
                Tax_Losses_RentalPropertyNet_Amount.setZalrotroElementValue(null);
            } else {
                Tax_Losses_RentalPropertyNet_Amount.setZalrotroElementValue("0");
            }
        } else {
            if(total < 0) {
                total = 0.0;
            }
            Tax_Losses_RentalPropertyNet_Amount.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Creates an IITR0006 other-income pane and wires it so that any edit or deletion recomputes
     * the supplement income, the estimated income and both losses.
     */
    @Override
    @FXML
    protected TaxReturnIITR0005OtherIncome addOtherIncome() {
        try {
            // The pane's controller is initialised by hand, with null arguments, because the pane
            // is built in code rather than through FXML loading.
            TaxReturnIITR0005OtherIncome sw = new TaxReturnIITR0006OtherIncome();
            sw.getZalrotroController().initialize(null, null);
            final ObservableList<Node> children = supnonbus.getChildren();
            // The pane goes just before otherincomevbox, so that box must be a child of supnonbus.
            // If indexOf returns -1, add throws, and the catch reports the error and returns null.
            int index = children.indexOf(otherincomevbox);
            supnonbus.getChildren().add(index, sw);
            // On delete, the pane is removed before the totals are recomputed, so the loops over
            // supnonbus no longer see it.
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    supnonbus.getChildren().remove(sw);
                    updateTotalSupplementIncome();
                    calculateEstimatedIncome();
                    calculateInvestmentLoss();
                    calculateRentalLoss();
                }
            });
            // The same four recalculations run on every value change, because this pane's amounts
            // feed all four.
            sw.setSingleChangeListener(new ChangeListener<String>(){
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    updateTotalSupplementIncome();
                    calculateEstimatedIncome();
                    calculateInvestmentLoss();
                    calculateRentalLoss();
                }
            });
            return sw;
        } catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    @Override
    public void updateTotalTaxWithheldInit() {
        super.updateTotalTaxWithheldInit();
    }

    /**
     * Sums five withholding labels plus the tax of each salary, employer lump sum, ETP and super
     * lump sum pane in salaryorwagesflowpane; other node types are skipped.
     */
    @Override
    public void updateTotalTaxWithheld() {
        Double total = null;
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAllowancesEarningsTipsDirectorsFees_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentAllowancesAndPayments_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianGovernmentPensionsAndAllowances_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldAustralianAnnuitiesAndSuperannuationIncomeStream_Amount);
        total = addDouble(total, IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldPersonalServicesIncome_Amount);
        // Total4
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
        // A null total blanks the label; otherwise the value is truncated to whole dollars.
        if(total == null) {
            IncomeTax_PayAsYouGoWithholding_CreditTaxWithheld_Amount.setZalrotroElementValue(null);
        } else {
            IncomeTax_PayAsYouGoWithholding_CreditTaxWithheld_Amount.setZalrotroElementValue(""+total.intValue());
        }

    }

    /**
     * Keeps the base listeners and adds one for the first-home-saver amount, since both totals
     * below read it.
     */
    @Override
    public void updateTotalSupplementIncomeInit() {
        super.updateTotalSupplementIncomeInit();
        IncomeTax_AssessableFirstHomeSuperSaverReleased_Amount.setSingleChangeListener((observable, oldValue, newValue) -> {
            updateTotalSupplementIncome();
            calculateEstimatedIncome();
        });
    }

    /**
     * Sums the supplement income labels and the gross of the IITR0006 other-income panes. It
     * writes the truncated total to both the main and the restated labels, and blanks both when
     * the total is null.
     */
    @Override
    public void updateTotalSupplementIncome() {
        Double total = null;
        total = addDouble(total, NetPrimaryProductionAmount);
        total = addDouble(total, NetNonPrimaryProductionAmount);
        total = addDouble(total, Income_PersonalServicesIncome_Net_Amount_Restated);
        //	Supplement_Incomes1
        total = addDouble(total, Income_PrimaryProductionNet_Amount_Restated);
        total = addDouble(total, Income_NonPrimaryProductionNet_Amount_Restated);
        total = addDouble(total, Tax_Losses_DeferredNonCommercialPrimaryProduction_Amount);
        total = addDouble(total, Tax_Losses_DeferredNonCommercialNonPrimaryProduction_Amount);
        total = addDouble(total, Income_FarmManagementDepositsOrRepaymentsNet_Amount);
        total = addDouble(total, Capital_Gains_Net_Amount);
        //	end Supplement_Incomes1
        //	Supplement_Incomes2
        total = addDouble(total, Income_ControlledForeignCompaniesAttributableIncome_Amount);
        total = addDouble(total, InternationalDealings_TransferorTrustAttributedForeignIncome_Amount);
        //	end Supplement_Incomes2
        //	Supplement_Incomes3
        total = addDouble(total, InternationalDealings_ForeignEmploymentIncomeOther_Amount);
        total = addDouble(total, InternationalDealings_ForeignPensionOrAnnuityIncomeWithoutUndeductedPurchasePrice_Amount);
        total = addDouble(total, InternationalDealings_ForeignPensionOrAnnuityIncomeUndeductedPurchasePrice_Amount);
        total = addDouble(total, InternationalDealings_ForeignRent_Amount);
        total = addDouble(total, Income_InternationalDealings_Net_Amount);
        total = addDouble(total, IncomeTax_FrankingCreditsNewZealand_Amount);
        // end Supplement_Incomes3
        //	Supplement_Incomes4
        total = addDouble(total, NetRent);
        total = addDouble(total, IncomeTax_LifeInsuranceCompaniesAndFriendlySocietiesBonuses_Amount);
        total = addDouble(total, Income_ForestryManagedInvestmentScheme_Amount);
        total = addDouble(total, IncomeTax_AssessableFirstHomeSuperSaverReleased_Amount);
        // end Supplement_Incomes4
        for (Node n : supnonbus.getChildren()) {
            // The check is for the IITR0006 subclass, so only panes created by addOtherIncome here
            // are counted.
            if (n instanceof TaxReturnIITR0006OtherIncome) {
                total = addDouble(total, ((TaxReturnIITR0006OtherIncome) n).getGross());
            }
        }

        if(total == null) {
            TotalSupplementIncomeOrLoss.setZalrotroElementValue(null);
            TotalSupplementIncomeOrLoss_Restated.setZalrotroElementValue(null);
        } else {
            TotalSupplementIncomeOrLoss.setZalrotroElementValue(""+total.intValue());
            TotalSupplementIncomeOrLoss_Restated.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Estimated income is the total income plus supplementary amounts, less the foreign pension
     * deduction. Several groups count only when positive: the partnership share, the business sum
     * from bipp5 and binpp6, and the net stock change. A negative final total is stored as 0.
     */
    @Override
    protected void calculateEstimatedIncome() {
        Double total = null;
        total = addDouble(total, ei_TotalIncome);

        // Estimated3
        total = addDouble(total, SuperannuationContribution_EmployerReportable_Amount);
        Double part = null;
        part = addDouble(part, Income_PartnershipPrimaryProductionShare_Amount);
        part = addDouble(part, Income_PartnershipLessForeignIncomeNonPrimaryProductionShare_Amount);
        // The partnership share is added only if its net is positive. For example, +300 and -500
        // net to -200, and nothing is added.
        if(part != null && part > 0) {
            total = addDouble(total, part);
        }
        total = addDouble(total, Income_TrustPrimaryProductionNetShare_Amount);
        total = addDouble(total, Income_TrustLessNetCapitalGainAndForeignIncomeNonPrimaryProductionShare_Amount);
        total = addDouble(total, Income_TrustFrankedNonPrimaryProductionShare_Amount);
        total = addDouble(total, Income_FarmManagementEarlyRepaymentsNaturalDisaster_Amount);
        total = addDouble(total, Income_FarmManagementOtherRepayments_Amount);
        total = addDouble(total, Capital_Gains_Net_Amount);
        // Estimated5
        total = addDouble(total, Income_ControlledForeignCompaniesAttributableIncome_Amount);
        total = addDouble(total, InternationalDealings_TransferorTrustAttributedForeignIncome_Amount);
        // end Estimated5

        // Estimated6
        total = addDouble(total, InternationalDealings_ForeignIncomeGross_Amount);
        total = addDouble(total, IncomeTax_FrankingCreditsNewZealand_Amount);
        // end Estimated6

        // Estimated7
        total = addDouble(total, Income_RealEstateProperty_Rental_Amount);
        total = addDouble(total, IncomeTax_LifeInsuranceCompaniesAndFriendlySocietiesBonuses_Amount);
        total = addDouble(total, Income_ForestryManagedInvestmentScheme_Amount);
        total = addDouble(total, IncomeTax_AssessableFirstHomeSuperSaverReleased_Amount);
        // end Estimated7
        for (Node n : supnonbus.getChildren()) {
            // The same IITR0006-only check as in updateTotalSupplementIncome keeps the two totals
            // consistent.
            if (n instanceof TaxReturnIITR0006OtherIncome) {
                total = addDouble(total, ((TaxReturnIITR0006OtherIncome) n).getGross());
            }
        }
        // end Estimated3
        total = subtractDouble(total, IncomeTax_Deduction_ForeignPensionAnnuityIncomeUndeductedPurchasePrice_Amount);

        // Estimated8
        total = addDouble(total, psia1);
        total = addDouble(total, psia2);
        total = addDouble(total, psia3);
        total = addDouble(total, psia4);
        // end Estimated8

        // Estimated PP
        total = addDouble(total, ei_PPCalc);
        // end Estimated PP

        // Estimated NPP
        total = addDouble(total, ei_NPPCalc);
        // end Estimated NPP

        // Estimated PP/NPP
        Double other = null;
        // The business amounts bipp5 and binpp6 are combined before the sign test, so a loss in
        // one offsets a gain in the other.
        other = addDouble(other, bipp5);
        other = addDouble(other, binpp6);
        if(other != null && other > 0) {
            total = addDouble(total, other);
        }
        // end Estimated PP/NPP

        Double inventory = null;

        // Inventory for NPP and PP
        inventory = addDouble(inventory, Assets_ClosingStock_Amount_INSTANT_NPP);
        // Net stock change equals closing minus opening for both groups. For example, closing 5000
        // against opening 4200 gives +800, which is added; a net fall adds nothing.
        inventory = subtractDouble(inventory, Assets_OpeningStock_Amount_INSTANT_NPP);
        inventory = addDouble(inventory, Assets_ClosingStock_Amount_INSTANT_PP);
        inventory = subtractDouble(inventory, Assets_OpeningStock_Amount_INSTANT_PP);
        if(inventory != null && inventory > 0) {
            total = addDouble(total, inventory);
        }
        // Inventory end

        //bracket1 tab
        total = addDouble(total, Income_ReconciliationAdjustmentTotal_Amount_PP);
        total = addDouble(total, Income_ReconciliationAdjustmentTotal_Amount_NPP);

        //bracket3
        Double rfbte = Income_FringeBenefitsReportable_Amount_ELIGIBLE.getDouble();
        // Both reportable fringe benefit amounts are added only when together they exceed 3772.
        // For example, 2000 + 2000 = 4000 adds both, while 1800 + 1800 = 3600 adds neither.
        Double rfbti = Income_FringeBenefitsReportable_Amount_INELIGIBLE.getDouble();
        Double rfbt = addDouble(rfbte, rfbti);
        if(rfbt != null && rfbt > 3772) {
            total = addDouble(total, rfbte);
            total = addDouble(total, rfbti);
        }

        // A null total blanks the estimate; otherwise negatives become 0 and the value is
        // truncated.
        if(total == null) {
            Income_Estimated_Amount.setZalrotroElementValue(null);
        } else {
            if(total <0) {
                total = 0.0;
            }
            Income_Estimated_Amount.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Adjusted taxable income: positive taxable income, fringe benefits (scaled as below),
     * reportable super, tax-free pension, foreign target income and both net losses. Child support
     * is subtracted and the super contribution deduction added. For a death during the year, the
     * result is scaled up to a full year.
     */
    @Override
    public void updateAdjustedTI() {
        Double total = null;
        // Adj3
        Double ti = Income_Taxable_Amount.getDouble();
        // Taxable income counts only when positive; a loss year adds nothing here.
        if(ti != null && ti > 0) {
            total = addDouble(total, ti);
        }

        Double rfbte = Income_FringeBenefitsReportable_Amount_ELIGIBLE.getDouble();
        Double rfbti = Income_FringeBenefitsReportable_Amount_INELIGIBLE.getDouble();
        Double rfbt = addDouble(rfbte, rfbti);
        // Above the combined 3772 test, the eligible amount is multiplied by 0.53 and the
        // ineligible one is added in full. For example, 4000 eligible and 0 ineligible adds 2120.
        if(rfbt != null && rfbt > 3772) {
            if (rfbte != null) {
                total = addDouble(total, rfbte * 0.53);
            }
            total = addDouble(total, rfbti);
        }

        total = addDouble(total, SuperannuationContribution_EmployerReportable_Amount);
        // end Adj3

        // Adj4
        total = addDouble(total, Pension_TaxFree_Amount);
        // end Adj4

        //+Tax_Losses_RentalPropertyNet_Amount etc
        total = addDouble(total, InternationalDealings_ForeignIncomeTarget_Amount);
        // Both loss fields must already be recalculated; this method reads their current labels
        // and does not call calculateInvestmentLoss or calculateRentalLoss.
        total = addDouble(total, Tax_Losses_FinancialInvestmentNet_Amount);
        total = addDouble(total, Tax_Losses_RentalPropertyNet_Amount);

        // Adj5
        total = subtractDouble(total, ChildSupport_Payment_Amount);
        total = addDouble(total, IncomeTax_Deduction_SuperannuationContributionTotal_Amount);
        // end Adj5

        // for death, apply appropriate factor
        LocalDate deathDate = PersonDemographicDetails_Death_Date.getLocalDate();
        // Scaling applies only when the death date is on or after startDate and strictly before
        // endDate, so a death on the last day leaves the total unscaled.
        if (total != null && deathDate != null && startDate != null && endDate != null && deathDate.isBefore(endDate) && !deathDate.isBefore(startDate)) {
            // Both counts are inclusive of their first and last days. deathDate is not before
            // startDate, so aliveDays is at least 1 and the division is never by zero.
            long yearDays = startDate.until(endDate, ChronoUnit.DAYS) + 1;
            long aliveDays = startDate.until(deathDate, ChronoUnit.DAYS) + 1;
            // For example, a 365-day year with death on day 73 gives 365/73 = 5, so 10000 becomes
            // 50000.
            total = total * yearDays / aliveDays;
        }

        // The result is truncated toward zero, and a null total blanks the label.
        if(total == null) {
            Income_TaxableAdjusted_Amount.setZalrotroElementValue(null);
        } else {
            Income_TaxableAdjusted_Amount.setZalrotroElementValue(""+total.intValue());
        }
    }

}
