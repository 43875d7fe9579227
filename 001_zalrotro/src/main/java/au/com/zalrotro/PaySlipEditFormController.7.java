package au.com.zalrotro;
import au.com.zalrotro.widget.ZalrotroVBox;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import javafx.fxml.FXML;
import javafx.scene.layout.VBox;

/**
 * Edit form for a pay slip transaction that rebuilds the year-to-date summary panels from
 * ytdTotals, the per-type Other allowance maps and the ETP maps, adding in this pay slip's own
 * amounts.
 */
public class PaySlipEditFormController extends TransactionEditFormController {

    @FXML
    protected VBox earningsamountsvbox;

    /**
     * Valores deste pay slip referentes a subsídios do tipo Other, por descrição
     */
    private HashMap<String, Double> otherAllowancesTotals = new HashMap<>();

    /**
     * Starts as null and is passed as-is to every lookup below, so those lookups must handle a
     * null map.
     */
    private HashMap<String, Double> ytdTotals = null;
    private HashMap<String, Double> otherAllowancesYTDTotals = new HashMap<>();

    /**
     * Year-to-date ETP values keyed by the same key used for the cached boxes in
     * pee0003EmploymentTerminationPaymentVBoxList.
     */
    private HashMap<String, ETPValues> etpYTDValuesList = new HashMap<>();
    private String lumpSumACodeYTD = null;
    // mapeia tipo ETP com campos atualizados pelo método updateYTDTotals
    private HashMap<String, PEE0003EmploymentTerminationPaymentVBox> pee0003EmploymentTerminationPaymentVBoxList = new HashMap<>();
    private PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = null;

    /**
     * Both OTE amounts start at zero because they are summed and formatted without a null check.
     */
    private Double ytdOTEAmount = Double.valueOf(0);
    private Double paySlipOTEAmount = Double.valueOf(0);
    private NumberFormat format2dp = new DecimalFormat("#0.00");
    // na primeira chamada ao método updateYTDTotals, invoca também o calculateTotals
    private boolean firstcalc = true;

    /**
     * Atualiza os totais do ano corrente exibidos na tela
     *
     * @throws Exception
     */
    public void updateYTDTotals() throws Exception {

        // Every refresh rebuilds all panels from scratch, so the earnings box and the three
        // collections are cleared first; without this each call would stack duplicate rows.
        earningsamountsvbox.getChildren().clear();
        clearAllowanceCollectionVBoxChildren();
        clearDeductionCollectionVBoxChildren();
        clearETPCollectionVBoxChildren();
        // Each section is added only when at least one of its values is non-null and non-zero, so
        // types that are empty for the year take no space.
        Double inb_gross = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Gross");
        Double inb_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Individual_Non_Business");
        Double inb_cdep = getCombinedPaySlipAndOtherTotal(ytdTotals, "Community_Development_Employment_Project");
        Double inb_efor = getCombinedPaySlipAndOtherTotal(ytdTotals, "Exempt_Foreign_Employment_Income");
        if ((inb_gross != null && inb_gross.doubleValue() != 0) || (inb_tax != null && inb_tax.doubleValue() != 0)
                || (inb_cdep != null && inb_cdep.doubleValue() != 0) || (inb_efor != null && inb_efor.doubleValue() != 0)) {
            PEE0003IndividualNonBusinessVBox inbVBox = new PEE0003IndividualNonBusinessVBox();
            inbVBox.setGrossA(formatTwoDp(inb_gross));
            inbVBox.setCommunityDevelopmentEmploymentProjectA(formatTwoDp(inb_cdep));
            inbVBox.setTaxWithheldA(formatTwoDp(inb_tax));
            inbVBox.setExemptForeignEmploymentIncomeA(formatTwoDp(inb_efor));
            earningsamountsvbox.getChildren().add(inbVBox);
        }
        Double volagree = getCombinedPaySlipAndOtherTotal(ytdTotals, "Voluntary_Agreement_Gross");
        Double va_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Voluntary_Agreement");
        if ((volagree != null && volagree.doubleValue() != 0) || (va_tax != null && va_tax.doubleValue() != 0)) {
            PEE0003VoluntaryAgreementVBox vaVBox = new PEE0003VoluntaryAgreementVBox();
            vaVBox.setGrossA(formatTwoDp(volagree));
            vaVBox.setTaxWithheldA(formatTwoDp(va_tax));
            earningsamountsvbox.getChildren().add(vaVBox);
        }
        Double lh = getCombinedPaySlipAndOtherTotal(ytdTotals, "Labour_Hire_Arrangement_Payment_Gross");
        Double lh_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Labour_Hire");
        if ((lh != null && lh.doubleValue() != 0) || (lh_tax != null && lh_tax.doubleValue() != 0)) {
            PEE0003LabourHireArrangementPaymentVBox lhVBox = new PEE0003LabourHireArrangementPaymentVBox();
            lhVBox.setGrossA(formatTwoDp(lh));
            lhVBox.setTaxWithheldA(formatTwoDp(lh_tax));
            earningsamountsvbox.getChildren().add(lhVBox);
        }
        Double sp = getCombinedPaySlipAndOtherTotal(ytdTotals, "Specified_By_Regulation_Payment_Gross");
        Double sp_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Specified");
        if ((sp != null && sp.doubleValue() != 0) || (sp_tax != null && sp_tax.doubleValue() != 0)) {
            PEE0003SpecifiedByRegulationPaymentVBox spVBox = new PEE0003SpecifiedByRegulationPaymentVBox();
            spVBox.setGrossA(formatTwoDp(sp));
            spVBox.setTaxWithheldA(formatTwoDp(sp_tax));
            earningsamountsvbox.getChildren().add(spVBox);
        }
        Double jpda = getCombinedPaySlipAndOtherTotal(ytdTotals, "JPDA_Gross");
        Double jpda_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_JPDA");
        Double jpda_fort = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_JPDA_Foreign_Withholding");
        // Only the gross and tax decide whether this section shows; a foreign withholding amount
        // on its own does not bring it up.
        if ((jpda != null && jpda.doubleValue() != 0) || (jpda_tax != null && jpda_tax.doubleValue() != 0)) {
            PEE0003JointPetroleumDevelopmentAreaPaymentVBox jpdaVBox = new PEE0003JointPetroleumDevelopmentAreaPaymentVBox();
            jpdaVBox.setA(formatTwoDp(jpda));
            jpdaVBox.setForeignWithholdingA(formatTwoDp(jpda_fort));
            jpdaVBox.setTaxWithheldA(formatTwoDp(jpda_tax));
            earningsamountsvbox.getChildren().add(jpdaVBox);
        }
        Double wh = getCombinedPaySlipAndOtherTotal(ytdTotals, "Working_Holiday_Maker_Gross");
        Double wh_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Working_Holiday");
        if ((wh != null && wh.doubleValue() != 0) || (wh_tax != null && wh_tax.doubleValue() != 0)) {
            PEE0003WorkingHolidayMakerVBox whVBox = new PEE0003WorkingHolidayMakerVBox();
            whVBox.setGrossA(formatTwoDp(wh));
            whVBox.setTaxWithheldA(formatTwoDp(wh_tax));
            earningsamountsvbox.getChildren().add(whVBox);
        }
        Double fr = getCombinedPaySlipAndOtherTotal(ytdTotals, "Foreign_Resident_Gross");
        Double fr_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Foreign_Resident");
        Double fr_off = getCombinedPaySlipAndOtherTotal(ytdTotals, "Foreign_Tax_Withheld");
        if ((fr != null && fr.doubleValue() != 0) || (fr_off != null && fr_off.doubleValue() != 0)
                || (fr_tax != null && fr_tax.doubleValue() != 0)) {
            PEE0003PaymentToForeignResidentVBox frVBox = new PEE0003PaymentToForeignResidentVBox();
            frVBox.setGrossA(formatTwoDp(fr));
            frVBox.setForeignWithholdingA(formatTwoDp(fr_off));
            frVBox.setTaxWithheldA(formatTwoDp(fr_tax));
            earningsamountsvbox.getChildren().add(frVBox);
        }

        // ETP dates are compared as ISO_LOCAL_DATE strings, for example 2024-07-01, so both sides
        // must use that format for the match to hold.
        LocalDate ld = getTransactionLocalDate();
        String transactionDateStr = null;
        if (ld != null) {
            transactionDateStr = ld.format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
        // ETP year-to-date values; an ETP dated on this transaction's date also includes
        // the amounts entered on this pay slip
        if (etpYTDValuesList != null && etpYTDValuesList.size() > 0) {
            for (String etpKeyValue : etpYTDValuesList.keySet()) {
                ETPValues etpT = etpYTDValuesList.get(etpKeyValue);
                Double etp_tf = etpT.getSuperannuation_Employment_Termination_Tax_Free_Component();
                Double etp_taxed = etpT.getSuperannuation_Employment_Termination_Taxable_Component();
                Double etp_tax = etpT.getPAYG_ETP();
                String etp_code = etpT.getCode();
                String etpDateString = etpT.getDate();
                if ((etp_tf != null && etp_tf.doubleValue() != 0) || (etp_taxed != null && etp_taxed.doubleValue() != 0)
                        || (etp_tax != null && etp_tax.doubleValue() != 0)) {
                    // When the ETP carries the same ISO date as this transaction, the amounts
                    // entered on this pay slip for that ETP code are added to the stored
                    // year-to-date values. A mismatch or a missing transaction date shows only the
                    // stored values.
                    if (transactionDateStr != null && transactionDateStr.equals(etpDateString)) {
                        // Passing null instead of ytdTotals fetches only the pay slip side for the
                        // code-suffixed key. With code "X" the keys end in "_X", so each ETP code
                        // is totalled separately.
                        Double this_etp_tf = getCombinedPaySlipAndOtherTotal(null,
                                "Superannuation_Employment_Termination_Tax_Free_Component_" + etp_code);
                        Double this_etp_taxed = getCombinedPaySlipAndOtherTotal(null,
                                "Superannuation_Employment_Termination_Taxable_Component_" + etp_code);
                        Double this_etp_tax = getCombinedPaySlipAndOtherTotal(null, "PAYG_ETP_" + etp_code);
                        Double total_etp_tf = getDoubleTotal(etp_tf, this_etp_tf);
                        Double total_etp_taxed = getDoubleTotal(etp_taxed, this_etp_taxed);
                        Double total_etp_tax = getDoubleTotal(etp_tax, this_etp_tax);
                        if ((total_etp_tf != null && total_etp_tf.doubleValue() != 0)
                                || (total_etp_taxed != null && total_etp_taxed.doubleValue() != 0)
                                || (total_etp_tax != null && total_etp_tax.doubleValue() != 0)) {
                            // ETP boxes are cached per key and reused across refreshes, so values
                            // typed into a box outlive the clearing of the collection; the
                            // contains check below keeps one box from being added twice.
                            PEE0003EmploymentTerminationPaymentVBox etpVBox = pee0003EmploymentTerminationPaymentVBoxList.get(etpKeyValue);
                            if (etpVBox == null) {
                                etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
                                pee0003EmploymentTerminationPaymentVBoxList.put(etpKeyValue, etpVBox);
                            }
                            String amountStr = formatTwoDp(total_etp_tf);
                            // A missing component is shown as "0.00" so that both components
                            // always display a value, while the tax withheld is passed through as
                            // formatTwoDp returns it.
                            if (amountStr == null || amountStr.isEmpty()) {
                                amountStr = "0.00";
                            }
                            etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
                            amountStr = formatTwoDp(total_etp_taxed);
                            if (amountStr == null || amountStr.isEmpty()) {
                                amountStr = "0.00";
                            }
                            etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
                            etpVBox.setTaxWithheldA(formatTwoDp(total_etp_tax));
                            etpVBox.setPaymentRecordPaymentEffectiveD(etpDateString);
                            etpVBox.setTypeC(etp_code);
                            ZalrotroVBox etpCollectionVBox = getETPCollectionVBox();
                            if (etpCollectionVBox == null) {
                                throw new Exception("Error, unable to create ETP collection vbox.");
                            }
                            if (!etpCollectionVBox.getChildren().contains(etpVBox)) {
                                etpCollectionVBox.getChildren().add(etpVBox);
                            }
                        }
                    } else {
                        // An ETP dated on another day is shown from its stored values only.
                        PEE0003EmploymentTerminationPaymentVBox etpVBox = pee0003EmploymentTerminationPaymentVBoxList.get(etpKeyValue);
                        if (etpVBox == null) {
                            etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
                            pee0003EmploymentTerminationPaymentVBoxList.put(etpKeyValue, etpVBox);
                        }
                        String amountStr = formatTwoDp(etp_tf);
                        if (amountStr == null || amountStr.isEmpty()) {
                            amountStr = "0.00";
                        }
                        etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
                        amountStr = formatTwoDp(etp_taxed);
                        if (amountStr == null || amountStr.isEmpty()) {
                            amountStr = "0.00";
                        }
                        etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
                        etpVBox.setTaxWithheldA(formatTwoDp(etp_tax));
                        etpVBox.setPaymentRecordPaymentEffectiveD(etpDateString);
                        etpVBox.setTypeC(etp_code);
                        ZalrotroVBox etpCollectionVBox = getETPCollectionVBox();
                        if (etpCollectionVBox == null) {
                            throw new Exception("Error, unable to create ETP collection vbox.");
                        }
                        if (!etpCollectionVBox.getChildren().contains(etpVBox)) {
                            etpCollectionVBox.getChildren().add(etpVBox);
                        }
                    }
                }
            }
        }
        // These calls run after the loop above so each listed ETP code can also be handled beyond
        // the entries in etpYTDValuesList.
        etpUpdateYTDTotalsHelper(transactionDateStr, "B");
        etpUpdateYTDTotalsHelper(transactionDateStr, "D");
        etpUpdateYTDTotalsHelper(transactionDateStr, "N");
        etpUpdateYTDTotalsHelper(transactionDateStr, "O");
        etpUpdateYTDTotalsHelper(transactionDateStr, "P");
        etpUpdateYTDTotalsHelper(transactionDateStr, "R");
        etpUpdateYTDTotalsHelper(transactionDateStr, "S");
        etpUpdateYTDTotalsHelper(transactionDateStr, "T");

        Double ls_a = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_A");
        Double ls_b = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_B");
        Double ls_d = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_D");
        Double ls_e = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_E");
        if ((ls_a != null && ls_a.doubleValue() != 0) || (ls_b != null && ls_b.doubleValue() != 0)
                || (ls_d != null && ls_d.doubleValue() != 0) || (ls_e != null && ls_e.doubleValue() != 0)) {
            // The leave payment box is kept between refreshes, which keeps a Lump Sum A code
            // already picked in it.
            if (pee0003UnusedAnnualOrLongServiceLeavePaymentVBox == null) {
                pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = new PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox();
            }
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAA(formatTwoDp(ls_a));
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumBA(formatTwoDp(ls_b));
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumDA(formatTwoDp(ls_d));
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumEA(formatTwoDp(ls_e));
            // keep a code already chosen, otherwise use the year-to-date one
            String tmp = pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.getLumpSumAC();
            // An empty Lump Sum A code is filled from the year-to-date code, and a code already
            // chosen is never overwritten.
            if ((tmp == null || tmp.isEmpty()) && lumpSumACodeYTD != null && !lumpSumACodeYTD.isEmpty()) {
                pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAC(lumpSumACodeYTD);
            }
            earningsamountsvbox.getChildren().add(pee0003UnusedAnnualOrLongServiceLeavePaymentVBox);
        }

        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Car
        Double all_gross_Car = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Car");
        if (all_gross_Car != null && all_gross_Car.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Car));
            allVBox.setTypeC("Car");
            // The result is used without a null check, unlike the ETP collection, so the allowance
            // collection must exist by this point.
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Transport 
        Double all_gross_Transport = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Transport");
        if (all_gross_Transport != null && all_gross_Transport.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Transport));
            allVBox.setTypeC("Transport");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Laundry 
        Double all_gross_Laundry = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Laundry");
        if (all_gross_Laundry != null && all_gross_Laundry.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Laundry));
            allVBox.setTypeC("Laundry");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Meals 
        Double all_gross_Meals = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Meals");
        if (all_gross_Meals != null && all_gross_Meals.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Meals));
            allVBox.setTypeC("Meals");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Travel 
        Double all_gross_Travel = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Travel");
        if (all_gross_Travel != null && all_gross_Travel.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Travel));
            allVBox.setTypeC("Travel");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Other 
        Double all_gross_Other = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Other");
        // The Other allowance group is entered whenever the combined total is non-null, even when
        // it is zero, because the rows come from the per-description maps rather than from that
        // total.
        if (all_gross_Other != null) {
            // otherAllowancesYTDTotals holds the year-to-date values per other allowance type, 
            // we need to combine this with the pay slip value from otherAllowancesTotals if available
            if (otherAllowancesYTDTotals != null) {
                // First pass: one row per year-to-date description, with this pay slip's amount
                // for the same description added in. For example, a YTD of 120.00 plus 30.00 on
                // this slip shows 150.00.
                for (Map.Entry<String, Double> entry : otherAllowancesYTDTotals.entrySet()) {
                    Double total = entry.getValue();
                    if (total != null) {
                        PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
                        String key = entry.getKey();
                        // now we check otherAllowancesTotals for the same key and 
                        // we retrieve the value and add it to total if available.
                        if (otherAllowancesTotals != null && key != null) {
                            Double paySlipAmount = otherAllowancesTotals.get(key);
                            // And finally if is available, we add the pay slip amount into the total
                            if (paySlipAmount != null) {
                                // The addition unboxes into a new Double held only in the local
                                // variable, so the map values stay unchanged.
                                total += paySlipAmount;
                            }
                        }
                        allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(total));
                        allVBox.setTypeC("Other");
                        allVBox.setOtherAllowanceTypeDe(key);
                        ZalrotroVBox allcollection = getAllowanceCollectionVBox();
                        allcollection.getChildren().add(allVBox);
                    }
                }
            }

            // Now lets go the otherAllowancesTotals to see if there are anything there not already in 
            // otherAllowancesYTDTotals
            if (otherAllowancesTotals != null) {
                // Second pass: descriptions that appear only on this pay slip get their own row,
                // and a description found in both maps is skipped here because the first pass
                // already showed it.
                for (Map.Entry<String, Double> entry : otherAllowancesTotals.entrySet()) {
                    String key = entry.getKey();
                    // now we check otherAllowancesYTDTotals for the same key
                    Double ytdAmount = null;
                    if (otherAllowancesYTDTotals != null && key != null) {
                        ytdAmount = otherAllowancesYTDTotals.get(key);
                    }
                    Double paySlipAmount = entry.getValue();
                    // If we don't have a ytd amount but we have a pay slip value we add a 
                    // new entry to the vbox
                    if (ytdAmount == null && paySlipAmount != null) {
                        PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
                        allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(paySlipAmount));
                        allVBox.setTypeC("Other");
                        allVBox.setOtherAllowanceTypeDe(key);
                        ZalrotroVBox allcollection = getAllowanceCollectionVBox();
                        allcollection.getChildren().add(allVBox);
                    }
                }
            }
        }
        // Adiciona na caixa de deductions o total obtido de 
        // ytdTotals referente ao campo Expense_Workplace_Giving, com o sinal invertido
        Double ded_work = getCombinedPaySlipAndOtherTotal(ytdTotals, "Expense_Workplace_Giving");
        if (ded_work != null && ded_work.doubleValue() != 0) {
            PEE0003DeductionVBox dedVBox = new PEE0003DeductionVBox();
            dedVBox.setTypeC("Workplace Giving");
            // Deductions are held as negative expenses, and the sign is flipped so the box shows a
            // positive amount. For example, -25.00 is shown as 25.00.
            dedVBox.setA(formatTwoDp(-ded_work));
            ZalrotroVBox dedcollection = getDeductionCollectionVBox();
            dedcollection.getChildren().add(dedVBox);
        }
        // Adiciona na caixa de deductions o total obtido de 
        // ytdTotals referente ao campo Expense_Union_Or_Professional_Association_Fee, com o sinal invertido
        Double ded_union = getCombinedPaySlipAndOtherTotal(ytdTotals, "Expense_Union_Or_Professional_Association_Fee");
        if (ded_union != null && ded_union.doubleValue() != 0) {
            PEE0003DeductionVBox dedVBox = new PEE0003DeductionVBox();
            dedVBox.setTypeC("Fees");
            dedVBox.setA(formatTwoDp(-ded_union));
            ZalrotroVBox dedcollection = getDeductionCollectionVBox();
            dedcollection.getChildren().add(dedVBox);
        }

        Double repsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_Additional_Employer_Contributions");
        Double emervolsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_Voluntary_Employer_Contributions");
        // The reportable employer figure combines additional and voluntary employer contributions
        // into one field.
        repsup = addDouble(repsup, emervolsup);

        // The superannuation box is always added, even when every amount in it is zero, unlike the
        // conditional sections above.
        PEE0003SuperannuationContributionVBox secVBox = new PEE0003SuperannuationContributionVBox();
        // OTE is the year-to-date amount plus this pay slip's amount, formatted directly; both
        // fields start at zero, so the sum is 0.00 when nothing is set. If either were null the
        // unboxing would throw.
        secVBox.setOrdinaryTimeEarningsA(format2dp.format(ytdOTEAmount + paySlipOTEAmount));

        Double sgcsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_SGC_Contributions");
        Double awardsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_Award_Contributions");
        // SG contributions include award contributions, and a null result leaves the field blank
        // rather than showing 0.00.
        sgcsup = addDouble(sgcsup, awardsup);
        if (sgcsup == null) {
            secVBox.setEmployerContributionsSGA(null);
        } else {
            secVBox.setEmployerContributionsSGA(format2dp.format(sgcsup));
        }

        secVBox.setEmployerReportableA(formatTwoDp(repsup));
        earningsamountsvbox.getChildren().add(secVBox);

        Double rfb = getCombinedPaySlipAndOtherTotal(ytdTotals, "Fringe_Benefits_Reportable");
        Double rfb_exempt = getCombinedPaySlipAndOtherTotal(ytdTotals, "Fringe_Benefits_Reportable_Exempt");
        if ((rfb != null && rfb.doubleValue() != 0) || (rfb_exempt != null && rfb_exempt.doubleValue() != 0)) {
            PEE0003IncomeFringeBenefitsReportableVBox rfbVBox = new PEE0003IncomeFringeBenefitsReportableVBox();
            rfbVBox.setTaxableIncomeFringeBenefitsReportableA(formatTwoDp(rfb));
            rfbVBox.setExemptIncomeFringeBenefitsReportableA(formatTwoDp(rfb_exempt));
            earningsamountsvbox.getChildren().add(rfbVBox);
        }

        // The first refresh also runs calculateTotals, and later refreshes skip it, so the flag
        // must be cleared before the call or any re-entry would run it again.
        if (firstcalc) {
            firstcalc = false;
            calculateTotals();
        }
    }

}
