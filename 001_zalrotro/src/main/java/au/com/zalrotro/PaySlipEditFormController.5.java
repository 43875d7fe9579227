package au.com.zalrotro;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import java.util.HashMap;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.layout.VBox;

public class PaySlipEditFormController extends TransactionEditFormController {
    @FXML
    protected ZalrotroLabelLabel paySuper;

    protected PaySlipPAYGWithholdingLineVBox inbPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox whmPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox vaPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox specPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox jpdaPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox jpdafPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox frPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox ftPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineB;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineD;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineN;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineO;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineP;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineR;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineS;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineT;
    protected PaySlipSuperLineVBox paySlipSuperLine;

    @FXML
    protected VBox paygwlinevboxes;

    @FXML
    protected VBox superlinevboxes;

    /**
     * Stays null until totals are loaded. The tax calculation treats a missing total as zero.
     */
    private HashMap<String,Double> ytdTotals = null;

    private Double paygwTaxableAmount = 0d;
    private Double mtdOTEAmount = 0d;
    private Double paySlipOTEAmount = 0d;
    private Double mtdSGCSuperAmount = 0d;
    private Double paySlipSGCSuperAmount = 0d;
    private Double paySlipAwardSuperAmount = 0d;
    /**
     * Off means the SGC amount is read from the user's entry instead of calculated.
     */
    private boolean dosupercalc = true;
    /**
     * Off means withholding lines are still shown or removed, but their amounts are left as
     * entered.
     */
    private boolean dotaxcalc = true;
    private boolean doupdates = true;

    public void addJPDAFPAYGWithholdingLine(TransactionLine tl) throws Exception {

        // The line is created once and then reused. A later call may attach a different
        // transaction line, and the provision identifier is refreshed each time.
        if (jpdafPAYGWithholdingLine==null) {
            jpdafPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_JPDA_Foreign_Withholding");
            if (tl!=null) {
                jpdafPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(jpdafPAYGWithholdingLine);
        }
        else {
            if (tl!=null) {
                jpdafPAYGWithholdingLine.setTransactionLine(tl);
            }
            // Guards against adding the same node twice, which JavaFX rejects for a parent's
            // children.
            if (!paygwlinevboxes.getChildren().contains(jpdafPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(jpdafPAYGWithholdingLine);
            }
            // On first creation the identifier is expected to come from
            // preparePAYGWithholdingLine. Reuse looks it up again in case provisions changed.
            String pi = getProvisionIdentifierByPSClassification("PAYG_JPDA_Foreign_Withholding");
            jpdafPAYGWithholdingLine.setProvisionIdentifier(pi);

        }
    }

    /**
     * Calling this before the line exists is a no-op. The object is kept after removal, so a later
     * add restores it with its listeners.
     */
    public void removeJPDAFPAYGWithholdingLine() {
        if (jpdafPAYGWithholdingLine==null) {
            return;
        }
        // The transaction line is unlinked before the node leaves the list, so a hidden line no
        // longer carries its transaction line.
        jpdafPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(jpdafPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(jpdafPAYGWithholdingLine);
        }
    }

    /**
     * Same as the one-argument form with no transaction line, keeping whatever line is already
     * linked.
     */
    public void addFTPAYGWithholdingLine() throws Exception {
        addFTPAYGWithholdingLine(null);
    }

    public void addFTPAYGWithholdingLine(TransactionLine tl) throws Exception {

        if (ftPAYGWithholdingLine==null) {
            ftPAYGWithholdingLine = preparePAYGWithholdingLine("Foreign_Tax_Withheld");
            if (tl!=null) {
                ftPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(ftPAYGWithholdingLine);
        }
        else {
            if (tl!=null) {
                ftPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(ftPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(ftPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("Foreign_Tax_Withheld");
            ftPAYGWithholdingLine.setProvisionIdentifier(pi);

        }
    }

    public void removeFTPAYGWithholdingLine() {
        if (ftPAYGWithholdingLine==null) {
            return;
        }
        ftPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(ftPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(ftPAYGWithholdingLine);
        }
    }



    /**
     * A null taxable amount removes the line. Otherwise the line is shown even when tax
     * calculation is off, and then keeps its current amount.
     */
    public void calculatePAYG_Working_Holiday(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount==null) {
            removeWHMPAYGWithholdingLine();
            return;
        }
        addWHMPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            // Missing totals count as zero for the tax already withheld below. The gross comes
            // from the combined helper.
            Double ytdGross = getCombinedPaySlipAndOtherTotal(ytdTotals,"Working_Holiday_Maker_Gross");

            Double ytdTaxExPaySlip = null;
            if (ytdTotals!=null) {
                ytdTaxExPaySlip = ytdTotals.get("PAYG_Working_Holiday");
            }
            if (ytdTaxExPaySlip==null) {
                ytdTaxExPaySlip = 0.00;
            }

// Total tax payable
//  15c for each $1 earned up to $37,000
//  $5,550 plus 32.5c for each $1 earned from $37,001 to $87,000
//  plus 37c for each $1 earned from $87,001 to $180,000
//  plus 45c for each $1 earned over $180,000

            Double ytdTax = 0.15 * ytdGross;
            // Thresholds are compared at whole dollars, so a gross such as 37000.50 still falls
            // into the flat 15% branch. The cumulative brackets are continuous because 0.15 *
            // 37000 is the 5550 base.
            if (ytdGross >= 180001d) {
                ytdTax = 5550d + 0.325 * (87000d - 37000d) + 0.37 * (180000d - 87000d) + 0.45 * (ytdGross-180000d);
            } else if (ytdGross >= 87001d) {
                ytdTax = 5550d + 0.325 * (87000d - 37000d) + 0.37 * (ytdGross - 87000d);
            } else if (ytdGross >= 37001d) {
                // For example, a year-to-date gross of 50000 gives 5550 + 0.325 * 13000 = 9775.
                ytdTax = 5550d + 0.325 * (ytdGross - 37000d);
            }

            // Tax is computed on the year-to-date gross, less tax already withheld this year
            // outside this slip. With 9775 owed and 9000 withheld, this slip withholds floor(775)
            // = 775, in whole dollars.
            paygwCalc = Math.floor(ytdTax-ytdTaxExPaySlip);
        }



        if (paygwCalc!=null) {
            // Withholding lines hold negative amounts, so 775 is set as "-775.00".
            paygwCalc = - paygwCalc;
            whmPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            whmPAYGWithholdingLine.setAmount("0.00");

        }

    }

    /**
     * Uses the field paygwTaxableAmount rather than a parameter; only its nullness matters here.
     * When set, the line is given -999999999.00.
     */
    public void calculatePAYG_Individual_Non_Business_ForceOverride() throws Exception {
        if (paygwTaxableAmount == null) {
            removeINBPAYGWithholdingLine();
            return;
        }
        addINBPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            inbPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            inbPAYGWithholdingLine.setAmount("0.00");

        }

    }

    /**
     * Only nullness of the amount is used. When present, the line is given -999999999.00 unless
     * tax calculation is off. The same pattern repeats in the methods below.
     */
    public void calculatePAYG_Voluntary_Agreement(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount==null) {
            removeVAPAYGWithholdingLine();
            return;
        }
        addVAPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            vaPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            vaPAYGWithholdingLine.setAmount("0.00");

        }

    }

    public void calculatePAYG_Foreign_Resident(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeFRPAYGWithholdingLine();
            return;
        }
        addFRPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            frPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            frPAYGWithholdingLine.setAmount("0.00");

        }

    }

    public void calculateForeign_Tax_Withheld(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeFTPAYGWithholdingLine();
            return;
        }
        addFTPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            ftPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            ftPAYGWithholdingLine.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_B(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineB();
            return;
        }
        addETPPAYGWithholdingLineB();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineB.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineB.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_D(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineD();
            return;
        }
        addETPPAYGWithholdingLineD();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineD.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineD.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_N(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineN();
            return;
        }
        addETPPAYGWithholdingLineN();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineN.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineN.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_O(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineO();
            return;
        }
        addETPPAYGWithholdingLineO();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineO.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineO.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_P(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineP();
            return;
        }
        addETPPAYGWithholdingLineP();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineP.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineP.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_R(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineR();
            return;
        }
        addETPPAYGWithholdingLineR();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineR.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineR.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_S(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineS();
            return;
        }
        addETPPAYGWithholdingLineS();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineS.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineS.setAmount("0.00");

        }

    }

    public void calculatePAYG_ETP_T(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineT();
            return;
        }
        addETPPAYGWithholdingLineT();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineT.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineT.setAmount("0.00");

        }

    }


    public void calculatePAYG_Specified(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeSPECPAYGWithholdingLine();
            return;
        }
        addSPECPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            specPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            specPAYGWithholdingLine.setAmount("0.00");

        }

    }

    public void calculatePAYG_JPDA(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeJPDAPAYGWithholdingLine();
            return;
        }
        addJPDAPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            jpdaPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            jpdaPAYGWithholdingLine.setAmount("0.00");

        }

    }

    public void calculatePAYG_JPDA_Foreign_Withholding(Double paygwTaxableAmount) throws Exception {
        if (paygwTaxableAmount == null) {
            removeJPDAFPAYGWithholdingLine();
            return;
        }
        addJPDAFPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            jpdafPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            jpdafPAYGWithholdingLine.setAmount("0.00");

        }

    }

    public void addSuperSGCLine() throws Exception {
        addSuperSGCLine(null);
    }


    public void addSuperSGCLine(TransactionLine tl) throws Exception {


        if (paySlipSuperLine ==null) {
            paySlipSuperLine = new PaySlipSuperLineVBox();
            if (tl!=null) {
                paySlipSuperLine.setTransactionLine(tl);
            }
            paySlipSuperLine.setProvisionTransactionList(provisionObservableList);
            paySlipSuperLine.setAccountTransactionList(accountObservableList);
            // Edits on the line recalculate totals unless doupdates is off. That flag lets bulk
            // loading set many lines without recalculating each time.
            paySlipSuperLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
                @Override
                public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                    if (doupdates) {
                        calculateTotals();
                    }
                }
            });
            String pi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
            paySlipSuperLine.setProvisionIdentifier(pi);
            // The expense account is looked up only when a provision was found, so a missing
            // classification leaves the account untouched.
            if (pi!=null) {
                String ai = getExpenseAccountIdentifierByDefaultProvision(pi);
                paySlipSuperLine.setAccountIdentifier(ai);
            }
            // Inserted at index 0, so the SGC line always heads the super list, ahead of any
            // additional lines appended later.
            superlinevboxes.getChildren().add(0,paySlipSuperLine);
        }
        else {
            if (tl!=null) {
                paySlipSuperLine.setTransactionLine(tl);
            }
            // The line is reused rather than recreated, so earlier listeners stay attached. It is
            // only re-added if a previous remove took it out of the list.
            if (!superlinevboxes.getChildren().contains(paySlipSuperLine)) {
                superlinevboxes.getChildren().add(0,paySlipSuperLine);
            }
            String pi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
            paySlipSuperLine.setProvisionIdentifier(pi);
            if (pi!=null) {
                String ai = getExpenseAccountIdentifierByDefaultProvision(pi);
                paySlipSuperLine.setAccountIdentifier(ai);
            }
        }

        // The line's own fields are disabled while super is calculated, so user edits cannot fight
        // the calculation. They are enabled when the amount is entered by hand.
        if (dosupercalc) {
            paySlipSuperLine.disableZalrotroXBRL();
        }
        else {
            paySlipSuperLine.enableZalrotroXBRL();
        }

    }

    public void removeSuperSGCLine() {
        if (paySlipSuperLine ==null) {
            return;
        }
        paySlipSuperLine.unlinkTransactionLine();
        if (superlinevboxes.getChildren().contains(paySlipSuperLine)) {
            superlinevboxes.getChildren().remove(paySlipSuperLine);
        }
    }


    /**
     * Each call makes a new line appended after the SGC line. Unlike the SGC line, any number of
     * these may exist.
     */
    public PaySlipAdditionalSuperLineVBox addAdditionalSuperLine() throws Exception {
        return addAdditionalSuperLine(null);
    }

    public PaySlipAdditionalSuperLineVBox addAdditionalSuperLine(TransactionLine tl) throws Exception {

        PaySlipAdditionalSuperLineVBox paySlipAdditionalSuperLineVBox = new PaySlipAdditionalSuperLineVBox();
        if (tl!=null) {
            paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
        }
        paySlipAdditionalSuperLineVBox.setProvisionTransactionList(provisionObservableList);
        paySlipAdditionalSuperLineVBox.setAccountTransactionList(accountObservableList);
        paySlipAdditionalSuperLineVBox.setSingleChangeListener(new ChangeListener<TransactionLine>() {
            @Override
            public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                if (doupdates) {
                    calculateTotals();
                }
            }
        });
        superlinevboxes.getChildren().add(paySlipAdditionalSuperLineVBox);
        return paySlipAdditionalSuperLineVBox;

    }

    /**
     * Called from the form, so exceptions are printed instead of passed on to the FXML event
     * handler.
     */
    @FXML
    public void addAdditionalSuperOrReportableFBLine() {
        try {
            addAdditionalSuperLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void calculateSuper() {
        try {
            // The SGC line must exist before any amount is set on it. If creating it fails,
            // nothing is calculated.
            addSuperSGCLine();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Double totalOTE = mtdOTEAmount + paySlipOTEAmount;

        if (dosupercalc) {

            // When combined OTE is under 450, this slip reverses whatever SGC super the month
            // already holds, so the month's net SGC comes to zero.
            if (totalOTE < 450.00) {
                paySlipSGCSuperAmount = -mtdSGCSuperAmount;
            } else {
                // Rounds to cents after removing super already recorded this month, e.g. OTE 1000
                // with 50 recorded gives 95 - 50 = 45.00.
                paySlipSGCSuperAmount = Math.round((totalOTE * 0.095 - mtdSGCSuperAmount) * 100d) / 100d;
                // The award amount is taken off only when the calculated amount is non-zero. With
                // the example above and an award of 10, 45 becomes 35, and it never drops below
                // zero.
                if (paySlipAwardSuperAmount!=null && paySlipSGCSuperAmount!=0.00) {
                    paySlipSGCSuperAmount = paySlipSGCSuperAmount - paySlipAwardSuperAmount;
                    if (paySlipSGCSuperAmount<0.00) {
                        paySlipSGCSuperAmount = 0.00;
                    }
                }
            }

            // Small results from -1.00 up to just under 0.05 are zeroed, so rounding leftovers
            // never produce a tiny super line. Amounts below -1.00 still pass through as
            // reversals.
            if (paySlipSGCSuperAmount < 0.05 && paySlipSGCSuperAmount >= -1.00) {
                paySlipSGCSuperAmount = 0.00;
            }

            // The provision amount is stored negated, so 35 is written as "-35.00". The manual
            // branch below undoes the same sign.
            paySlipSuperLine.setProvisionAmount(formatTwoDp(-paySlipSGCSuperAmount));

        }
        else {
            // With automatic calculation off, the user's entry on the line is the source, flipped
            // back to a positive amount. A zero or null value is left unflipped.
            paySlipSGCSuperAmount = paySlipSuperLine.getProvisionAmount();
            if (paySlipSGCSuperAmount!=null && paySlipSGCSuperAmount!=0.0) {
                paySlipSGCSuperAmount = -paySlipSGCSuperAmount;
            }
        }

        if (paySlipSGCSuperAmount!=null && paySlipSGCSuperAmount!=0.00) {
            paySuper.setZalrotroElementValue(formatTwoDp(paySlipSGCSuperAmount));
        }
        else {
            paySuper.setZalrotroElementValue("0.00");
        }

        // Runs after paySlipSGCSuperAmount is final, so the month-to-date figure sees this slip's
        // value.
        updateMTDSGCSuperAmount();

    }

}
