/*
 * Drives the LS0006 form: it fills the FXML-injected fields from the model's XBRL document and
 * keeps three derived totals up to date as the user edits. initialize wires change listeners on
 * the input fields. Each listener recomputes one total from scratch by folding the inputs through
 * the null-aware add and subtract helpers. It then writes the result, clamped at zero and cut to a
 * whole number, into an output field that has no listener of its own. setModel clears and reloads
 * the form, and setBusinessDetails fills the TFN and ABN labels from the business master file.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.LS0006;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnLS0006Controller extends ZalrotroBranchController {

    /**
     * Namespace-aware DOM builder created in initialize; it stays null if the factory throws,
     * because that is its only assignment.
     */
    private DocumentBuilder dBuilder; // parser for processing XML

    /**
     * The model last passed to setModel; it may be null.
     */
    private LS0006 ls0006;
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML private ZalrotroVBox ls0006VBox;
    @FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
    /**
     * Set in the constructor, so it is already available when initialize reports a parser setup
     * failure.
     */
    private ErrorDisplay errorDisplay;

    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_Y0;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_Y0MINUS1;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_Y0MINUS2;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_Y0MINUS3;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_Y0MINUS4;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_Y0MINUS5P;
    /**
     * Output only: calculateLossCarriedForward fills it and no listener is registered on it, so
     * writing it never sets off another recalculation.
     */
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_ALL;

    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_Y0;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_Y0MINUS1_INSTANT;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_Y0MINUS2_INSTANT;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_Y0MINUS3_INSTANT;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_Y0MINUS4_INSTANT;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_Y0MINUS5P_INSTANT;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_ALL;

    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Uplift_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_ForgivenDebtNet_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Incurred_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_ConversionOfExcessFrankingOffsets_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_ExemptIncomeNet_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Forgone_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Total_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_TransferredOut_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_LaterIncomeYearsTotal_Amount;

    @FXML private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;

    public TaxReturnLS0006Controller( ErrorDisplay errorDisplay ) {
        this.errorDisplay = errorDisplay;
    }

    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        }
        catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        calculateLossCarriedForwardInit();
        calculateCapitalCarriedForwardInit();
        calculateRecCarriedForwardInit();
    }

    /**
     * Every field is cleared before loading. A null model, or one whose buildDocument returns
     * null, leaves the form empty instead of showing the previous values. Loading goes through the
     * inherited loadZalrotroXBRL, starting at the document's root element.
     */
    public void setModel( LS0006 ls0006 ) throws Exception {
        this.ls0006 = ls0006;
        clearZalrotroXBRL();
        if (ls0006 != null) {
            Document doc = ls0006.buildDocument();
            if (doc != null)
                loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
    }

    /**
     * Treats an empty field (null from getDouble) as 0.0, unlike the fold helpers below, which
     * keep "nothing entered" distinct from zero.
     */
    private Double getDouble( ZalrotroLabelText glt )
    {
        Double result = glt.getDouble();
        if (result == null) {
            return 0.0;
        }
        return result;
    }

    /**
     * Null-aware addition used to fold fields into a running total. An empty field leaves the
     * total unchanged and a null total takes the field's value, so the result stays null only
     * while every field folded so far is empty.
     */
    private Double addDouble( Double d, ZalrotroLabelText glt )
    {
        Double result = glt.getDouble();
        if (result == null) {
            return d;
        }
        if (d == null)
            return result;
        return d + result;
    }

    /**
     * Same null rules as the add fold, except that a field entered while the total is still null
     * starts the total at its negation, e.g. a first value of 300 gives -300.
     */
    private Double subtractDouble( Double d, ZalrotroLabelText glt )
    {
        Double result = glt.getDouble();
        if (result == null) {
            return d;
        }
        if (d == null)
            return -result;
        return d - result;
    }

    /**
     * Adds two nullable values with the same rule: the result is null only when both are null.
     */
    private Double addDouble( Double d, Double dd )
    {
        if (dd == null) {
            return d;
        }
        if (d == null)
            return dd;
        return d + dd;
    }

    /**
     * Registers the same recalculation on all six year buckets, so editing any one of them
     * refreshes the overall total.
     */
    public void calculateLossCarriedForwardInit()
    {
        Tax_Losses_CarriedForward_Total_Amount_Y0.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateLossCarriedForward()
        );
        Tax_Losses_CarriedForward_Total_Amount_Y0MINUS1.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateLossCarriedForward()
        );
        Tax_Losses_CarriedForward_Total_Amount_Y0MINUS2.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateLossCarriedForward()
        );
        Tax_Losses_CarriedForward_Total_Amount_Y0MINUS3.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateLossCarriedForward()
        );
        Tax_Losses_CarriedForward_Total_Amount_Y0MINUS4.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateLossCarriedForward()
        );
        Tax_Losses_CarriedForward_Total_Amount_Y0MINUS5P.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateLossCarriedForward()
        );
    }

    /**
     * Sums the six buckets. If all are empty the ALL field is cleared instead of being shown as 0.
     * Example: Y0 empty, Y0MINUS1 1200.7 and Y0MINUS2 300 give 1500.7, which is written as "1500"
     * because intValue truncates.
     */
    private void calculateLossCarriedForward() {
        Double total = null;
        total = addDouble(total, Tax_Losses_CarriedForward_Total_Amount_Y0);
        total = addDouble(total, Tax_Losses_CarriedForward_Total_Amount_Y0MINUS1);
        total = addDouble(total, Tax_Losses_CarriedForward_Total_Amount_Y0MINUS2);
        total = addDouble(total, Tax_Losses_CarriedForward_Total_Amount_Y0MINUS3);
        total = addDouble(total, Tax_Losses_CarriedForward_Total_Amount_Y0MINUS4);
        total = addDouble(total, Tax_Losses_CarriedForward_Total_Amount_Y0MINUS5P);
        if (total == null) {
            Tax_Losses_CarriedForward_Total_Amount_ALL.setZalrotroElementValue(null);
        }
        else {
            // A negative sum is written as 0.
            if (total < 0.0) {
                total = 0.0;
            }
            Tax_Losses_CarriedForward_Total_Amount_ALL.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Same wiring for the six capital-loss buckets, each feeding calculateCapitalCarriedForward.
     */
    public void calculateCapitalCarriedForwardInit()
    {
        Capital_Losses_CarriedForward_Net_Amount_Y0.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateCapitalCarriedForward()
        );
        Capital_Losses_CarriedForward_Net_Amount_Y0MINUS1_INSTANT.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateCapitalCarriedForward()
        );
        Capital_Losses_CarriedForward_Net_Amount_Y0MINUS2_INSTANT.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateCapitalCarriedForward()
        );
        Capital_Losses_CarriedForward_Net_Amount_Y0MINUS3_INSTANT.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateCapitalCarriedForward()
        );
        Capital_Losses_CarriedForward_Net_Amount_Y0MINUS4_INSTANT.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateCapitalCarriedForward()
        );
        Capital_Losses_CarriedForward_Net_Amount_Y0MINUS5P_INSTANT.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateCapitalCarriedForward()
        );
    }

    /**
     * Same fold as calculateLossCarriedForward over the capital-loss buckets: null when all are
     * empty, otherwise clamped at zero and truncated to a whole number for the ALL field.
     */
    private void calculateCapitalCarriedForward() {
        Double total = null;
        total = addDouble(total, Capital_Losses_CarriedForward_Net_Amount_Y0);
        total = addDouble(total, Capital_Losses_CarriedForward_Net_Amount_Y0MINUS1_INSTANT);
        total = addDouble(total, Capital_Losses_CarriedForward_Net_Amount_Y0MINUS2_INSTANT);
        total = addDouble(total, Capital_Losses_CarriedForward_Net_Amount_Y0MINUS3_INSTANT);
        total = addDouble(total, Capital_Losses_CarriedForward_Net_Amount_Y0MINUS4_INSTANT);
        total = addDouble(total, Capital_Losses_CarriedForward_Net_Amount_Y0MINUS5P_INSTANT);
        if (total == null) {
            Capital_Losses_CarriedForward_Net_Amount_ALL.setZalrotroElementValue(null);
        }
        else {
            if (total < 0.0) {
                total = 0.0;
            }
            Capital_Losses_CarriedForward_Net_Amount_ALL.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * Wires the nine reconciliation inputs. The output field LaterIncomeYearsTotal is not among
     * them, so writing it does not loop back into this calculation.
     */
    public void calculateRecCarriedForwardInit()
    {
        Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_Uplift_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_ForgivenDebtNet_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_Incurred_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_ConversionOfExcessFrankingOffsets_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_ExemptIncomeNet_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_Forgone_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_Total_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
        Tax_Losses_TransferredOut_Amount.setSingleChangeListener(
                (observable, oldValue, newValue) -> calculateRecCarriedForward()
        );
    }

    /**
     * Adds brought forward, uplift, incurred and franking-offset conversion, and subtracts
     * forgiven debt, exempt income, forgone, total and transferred out. Example: 5000 brought
     * forward, 1000 forgiven, 2000 incurred and 800 total, with the rest empty, give 5000 - 1000 +
     * 2000 - 800 = 5200. With only subtracted fields filled, e.g. 300 forgone, the running value
     * is -300 and 0 is written.
     */
    private void calculateRecCarriedForward() {
        Double total = null;
        total = addDouble(total, Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount);
        total = addDouble(total, Tax_Losses_Uplift_Amount);
        total = subtractDouble(total, Tax_Losses_ForgivenDebtNet_Amount);
        total = addDouble(total, Tax_Losses_Incurred_Amount);
        total = addDouble(total, Tax_Losses_ConversionOfExcessFrankingOffsets_Amount);
        total = subtractDouble(total, Tax_Losses_ExemptIncomeNet_Amount);
        total = subtractDouble(total, Tax_Losses_Forgone_Amount);
        total = subtractDouble(total, Tax_Losses_Total_Amount);
        total = subtractDouble(total, Tax_Losses_TransferredOut_Amount);
        if (total == null) {
            Tax_Losses_CarriedForward_LaterIncomeYearsTotal_Amount.setZalrotroElementValue(null);
        }
        else {
            if (total < 0.0) {
                total = 0.0;
            }
            Tax_Losses_CarriedForward_LaterIncomeYearsTotal_Amount.setZalrotroElementValue(""+total.intValue());
        }
    }

    /**
     * A null business master file clears both identifiers. The TFN goes through
     * setZalrotroElementValue, while the ABN is set as plain label text.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        if (businessMasterFile == null) {
            Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(null);
            Identifiers_AustralianBusinessNumber_Identifier.setText(null);
        }
        else {
            Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
            Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
        }
    }

    public void setProfileDetails(Profile profileXBRL) {

    }
}
