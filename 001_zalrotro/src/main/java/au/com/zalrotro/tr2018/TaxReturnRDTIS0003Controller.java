/*
 * Backs a JavaFX form for the RDTIS0003 schedule. It moves the schedule's XBRL data into labelled
 * fields and keeps several derived totals in step with what the user types. initialize builds an
 * XML document builder and registers change listeners on the input fields; each listener reruns
 * one calculate method that writes a total field. setModel clears the form, loads the model's own
 * document, and rebuilds a variable list of TaxReturnRDTIS0003GM rows, one per rdtis0003GM child
 * element, each loaded from its own fresh document. The turnover total reads those rows' gross
 * values, so adding, deleting or editing a row reruns it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RDTIS0003;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnRDTIS0003Controller extends ZalrotroBranchController {

    /**
     * Namespace-aware builder created once in initialize and reused by setModel to make one empty
     * Document per GM child element; it stays null if factory setup failed, so initialize must run
     * before setModel loads any GM rows.
     */
    private DocumentBuilder dBuilder;

    /**
     * Model last passed to setModel; may be null, in which case the form is cleared and left
     * without loaded data.
     */
    private RDTIS0003 rdtis0003;
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML
    private ZalrotroVBox rdtis0003VBox;

    /**
     * Holds the GM rows, each followed directly by its own delete button, so the children
     * alternate between TaxReturnRDTIS0003GM nodes and Buttons.
     */
    @FXML
    private VBox gmvbox;
    /**
     * Count of GM rows currently shown: set to 0 when setModel empties the box, raised by addGM
     * and lowered by each row's delete button.
     */
    private int gmcount = 0;

    @FXML
    private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

    /**
     * Entity turnover, additional entities turnover and turnover exclusion are the parent inputs
     * to calculateAggregatedTurnover; the turnover total declared next is its output.
     */
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount;

    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_ResearchAndDevelopment_TaxOffsetAdditionalEntitiesTurnover_Amount;

    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_ResearchAndDevelopment_TaxOffsetTurnoverExclusion_Amount;

    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_ResearchAndDevelopment_TaxOffsetTurnoverTotal_Amount;

    /**
     * Nine inputs with the CTAUS suffix, summed by calculateExpenditureAUS into the CTAUS
     * allocated total declared after them.
     */
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_ContractedExpenditureResearchServiceProvider_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_ContractedExpenditureNonResearchServiceProvider_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Remuneration_WagesAndSalaries_Salary_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_OtherExpenditureRegisteredResearchAgency_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_Feedstock_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesExpenditure_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_DeclineInValuePlantAndDepreciatingAssets_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_BalancingLosses_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_CooperativeResearchCentreContributions_Amount_CTAUS;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTAUS;
    /**
     * The same nine inputs with the CTFOR suffix, summed by calculateExpenditureFOR into the CTFOR
     * allocated total.
     */
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_ContractedExpenditureResearchServiceProvider_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_ContractedExpenditureNonResearchServiceProvider_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Remuneration_WagesAndSalaries_Salary_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_OtherExpenditureRegisteredResearchAgency_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_Feedstock_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesExpenditure_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_DeclineInValuePlantAndDepreciatingAssets_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_BalancingLosses_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_CooperativeResearchCentreContributions_Amount_CTFOR;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTFOR;
    /**
     * Sum of the CTAUS and CTFOR allocated totals, written by calculateExpenditureTotal.
     */
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AllocatedTotal_Amount;
    /**
     * Previous-year carried forward, unpaid, claimed and not-claimed amounts feed
     * calculateAssociatedFwd, which writes the carried forward amount declared last.
     */
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesCarriedForward_Amount_YPrevious;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesUnpaid_Amount;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesClaimed_Amount;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesNotClaimed_Amount;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Expense_ResearchAndDevelopment_AssociatesCarriedForward_Amount;


    /**
     * Receives the message of any exception caught in initialize or addGM, shown to the user
     * alongside the printed stack trace.
     */
    private ErrorDisplay errorDisplay;

    /**
     * The error display must be supplied here because initialize and addGM report their failures
     * through it.
     */
    public TaxReturnRDTIS0003Controller(ErrorDisplay errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    /**
     * A failure to create the builder is reported but does not stop listener registration, so the
     * totals still recalculate; within this class dBuilder is used only when setModel loads GM
     * rows.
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

        // Wires each derived total to its inputs. The listeners from calculateExpenditureTotalInit
        // sit on the two allocated subtotals, so a change to any CTAUS or CTFOR input can flow on
        // into the combined total when its subtotal is rewritten.
        calculateAssociatedFwdInit();
        calculateExpenditureTotalInit();
        calculateExpenditureAUSInit();
        calculateExpenditureFORInit();
        calculateAggregatedTurnoverInit();

    }


    /**
     * Replaces the form contents with the given model. Fields are cleared before loading so values
     * from a previous model do not survive when the new one lacks them. The GM box is emptied
     * before rows are re-added so rows are not duplicated.
     */
    public void setModel(RDTIS0003 rdtis0003) throws Exception {
        this.rdtis0003 = rdtis0003;

        clearZalrotroXBRL();

        // if there is a valid RDTIS0003
        if (rdtis0003 != null) {
            // retrieve the XBRLDOM version of the XBRL in this RDTIS0003
            Document doc = rdtis0003.buildDocument();

            // if the XBRLDOM version is valid
            if (doc != null) {

                // The whole document is passed along with its root element as the starting point
                // for filling the fields.
                loadZalrotroXBRL(doc, doc.getDocumentElement());

            }

        }

        // Resetting the count and the children together keeps gmcount equal to the number of rows.
        // The turnover total is recomputed at once so rows from an earlier model stop counting.
        gmcount = 0;
        gmvbox.getChildren().clear();
        calculateAggregatedTurnover();
        if (rdtis0003 != null) {
            // Each rdtis0003GM child becomes one row: the element is appended into a new empty
            // Document so the row's controller can load it the same way the parent loads the whole
            // schedule.
            List<ZalrotroElement> ges = rdtis0003.getChildElementSet("rdtis0003GM");
            for (ZalrotroElement ge : ges) {
                TaxReturnRDTIS0003GM sw = addGM();

                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

    }

    /**
     * Reads a field as a number and turns an empty field (null) into 0.0. The addDouble and
     * subtractDouble helpers differ: they keep null, so a total whose inputs are all empty stays
     * empty.
     */
    private Double getDouble(ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result == null)
            return 0.0;
        return result;
    }


    /**
     * Null-preserving addition of a field's value to a running total. An empty field leaves the
     * total unchanged, and a null total takes the field's value. Totals therefore start at null
     * and become a number only once one input has a value: empty, 100 and 50 give 150, while three
     * empty fields give null.
     */
    private Double addDouble(Double d, ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result == null)
            return d;
        if (d == null)
            return result;
        return d + result;
    }

    /**
     * Null-preserving subtraction. An empty field leaves the total unchanged, and a null total
     * becomes the field's value negated. For example, with nothing added and 30 to subtract, the
     * result is -30, which the callers then floor to 0.
     */
    private Double subtractDouble(Double d, ZalrotroLabelText glt) {
        Double result = glt.getDouble();
        if (result == null)
            return d;
        if (d == null)
            return -result;
        return d - result;
    }

    /**
     * Same null rule as the field version, applied to values already read, such as a GM row's
     * gross.
     */
    private Double addDouble(Double d, Double dd) {
        if (dd == null)
            return d;
        if (d == null)
            return dd;
        return d + dd;
    }

    /**
     * Creates one GM row, initializes its controller with no location or resources, and appends
     * the row and then its delete button to gmvbox. Returns the row so setModel can load data into
     * it, or null after reporting an error if construction fails.
     */
    @FXML
    private TaxReturnRDTIS0003GM addGM() {
        try {
            TaxReturnRDTIS0003GM sw = new TaxReturnRDTIS0003GM();
            sw.getZalrotroController().initialize(null, null);
            gmvbox.getChildren().add(sw);

            // Declared final so the handler below can remove this button along with its row.
            final Button b = new Button();
            b.setText("Delete transfer");
            gmvbox.getChildren().add(b);
            gmcount++;

            // Deleting removes exactly this row and this button, keeps gmcount in step, and
            // recomputes the turnover total so the row's gross no longer counts.
            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    gmvbox.getChildren().remove(sw);
                    gmvbox.getChildren().remove(b);
                    gmcount--;
                    calculateAggregatedTurnover();

                }
            });

            // Any change in the row reruns the turnover total, since the row's gross is one of
            // that sum's terms.
            sw.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    calculateAggregatedTurnover();
                }
            });

            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }

        return null;
    }


    /**
     * Makes each of the three parent turnover fields rerun calculateAggregatedTurnover on change;
     * GM rows get their own listener in addGM.
     */
    public void calculateAggregatedTurnoverInit() {
        this.TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateAggregatedTurnover());
        this.TaxConcession_ResearchAndDevelopment_TaxOffsetAdditionalEntitiesTurnover_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateAggregatedTurnover());
        this.TaxConcession_ResearchAndDevelopment_TaxOffsetTurnoverExclusion_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateAggregatedTurnover());
    }

    /**
     * Turnover total = entity turnover + gross of every GM row + additional entities turnover -
     * exclusion, floored at 0 and written as a whole number. For example, 500000 + 120000 + 30000
     * - 50000 gives "600000". An exclusion larger than the sum gives "0", and if every term is
     * empty the total field is set to null rather than 0.
     */
    private void calculateAggregatedTurnover() {
        Double total = null;
        total = addDouble(total, this.TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount);
        // Only TaxReturnRDTIS0003GM children are counted; the delete buttons in the same box are
        // skipped.
        for (Node n : gmvbox.getChildren()) {
            if (n instanceof TaxReturnRDTIS0003GM) {
                total = addDouble(total, ((TaxReturnRDTIS0003GM) n).getGross());
            }
        }
        total = addDouble(total, this.TaxConcession_ResearchAndDevelopment_TaxOffsetAdditionalEntitiesTurnover_Amount);
        total = subtractDouble(total, this.TaxConcession_ResearchAndDevelopment_TaxOffsetTurnoverExclusion_Amount);
        if (total == null)
            TaxConcession_ResearchAndDevelopment_TaxOffsetTurnoverTotal_Amount.setZalrotroElementValue(null);
        else {
            // A negative result is shown as 0.
            if (total < 0)
                total = 0.0;
            // intValue drops any fraction, so 1234.9 is written as "1234".
            TaxConcession_ResearchAndDevelopment_TaxOffsetTurnoverTotal_Amount.setZalrotroElementValue("" + total.intValue());
        }

    }

    /**
     * Registers calculateExpenditureAUS on all nine CTAUS inputs; the allocated total it writes is
     * not one of them.
     */
    public void calculateExpenditureAUSInit() {
        this.Expense_ResearchAndDevelopment_ContractedExpenditureResearchServiceProvider_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_ContractedExpenditureNonResearchServiceProvider_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Remuneration_WagesAndSalaries_Salary_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_OtherExpenditureRegisteredResearchAgency_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_Feedstock_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_AssociatesExpenditure_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_DeclineInValuePlantAndDepreciatingAssets_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_BalancingLosses_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
        this.Expense_ResearchAndDevelopment_CooperativeResearchCentreContributions_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureAUS());
    }


    /**
     * Sums the nine CTAUS inputs into the CTAUS allocated total, with the same null, floor-at-0
     * and truncation rules as the turnover total. For example, salary 80000 and feedstock 2000
     * with everything else empty give "82000".
     */
    private void calculateExpenditureAUS() {
        Double total = null;
        total = addDouble(total, Expense_ResearchAndDevelopment_ContractedExpenditureResearchServiceProvider_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_ContractedExpenditureNonResearchServiceProvider_Amount_CTAUS);
        total = addDouble(total, Remuneration_WagesAndSalaries_Salary_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_OtherExpenditureRegisteredResearchAgency_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_Feedstock_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_AssociatesExpenditure_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_DeclineInValuePlantAndDepreciatingAssets_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_BalancingLosses_Amount_CTAUS);
        total = addDouble(total, Expense_ResearchAndDevelopment_CooperativeResearchCentreContributions_Amount_CTAUS);
        if (total == null)
            Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTAUS.setZalrotroElementValue(null);
        else {
            if (total < 0)
                total = 0.0;
            Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTAUS.setZalrotroElementValue("" + total.intValue());
        }

    }


    /**
     * Mirrors calculateExpenditureAUSInit for the CTFOR inputs.
     */
    public void calculateExpenditureFORInit() {
        this.Expense_ResearchAndDevelopment_ContractedExpenditureResearchServiceProvider_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_ContractedExpenditureNonResearchServiceProvider_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Remuneration_WagesAndSalaries_Salary_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_OtherExpenditureRegisteredResearchAgency_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_Feedstock_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_AssociatesExpenditure_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_DeclineInValuePlantAndDepreciatingAssets_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_BalancingLosses_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
        this.Expense_ResearchAndDevelopment_CooperativeResearchCentreContributions_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureFOR());
    }

    /**
     * Same sum as calculateExpenditureAUS, taken over the CTFOR inputs and written to the CTFOR
     * allocated total.
     */
    private void calculateExpenditureFOR() {
        Double total = null;
        total = addDouble(total, Expense_ResearchAndDevelopment_ContractedExpenditureResearchServiceProvider_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_ContractedExpenditureNonResearchServiceProvider_Amount_CTFOR);
        total = addDouble(total, Remuneration_WagesAndSalaries_Salary_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_OtherExpenditureRegisteredResearchAgency_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_Feedstock_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_AssociatesExpenditure_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_DeclineInValuePlantAndDepreciatingAssets_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_BalancingLosses_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_CooperativeResearchCentreContributions_Amount_CTFOR);
        if (total == null)
            Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTFOR.setZalrotroElementValue(null);
        else {
            if (total < 0)
                total = 0.0;
            Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTFOR.setZalrotroElementValue("" + total.intValue());
        }

    }


    /**
     * Listens on the two computed subtotals rather than on their inputs, so the combined total
     * follows whichever subtotal was rewritten.
     */
    public void calculateExpenditureTotalInit() {
        this.Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTFOR.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureTotal());
        this.Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTAUS.setSingleChangeListener((observable, oldValue, newValue) -> calculateExpenditureTotal());
    }

    /**
     * Combined total = CTFOR subtotal + CTAUS subtotal. For example, 82000 + 15000 gives "97000",
     * and one empty subtotal gives the other's value. Subtotals produced by their calculate
     * methods are already whole and non-negative, so the floor and truncation here matter only for
     * values set another way.
     */
    private void calculateExpenditureTotal() {
        Double total = null;
        total = addDouble(total, Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTFOR);
        total = addDouble(total, Expense_ResearchAndDevelopment_AllocatedTotal_Amount_CTAUS);
        if (total == null)
            Expense_ResearchAndDevelopment_AllocatedTotal_Amount.setZalrotroElementValue(null);
        else {
            if (total < 0)
                total = 0.0;
            Expense_ResearchAndDevelopment_AllocatedTotal_Amount.setZalrotroElementValue("" + total.intValue());
        }

    }


    /**
     * Makes the four associates inputs rerun calculateAssociatedFwd on change.
     */
    public void calculateAssociatedFwdInit() {
        this.Expense_ResearchAndDevelopment_AssociatesCarriedForward_Amount_YPrevious.setSingleChangeListener((observable, oldValue, newValue) -> calculateAssociatedFwd());
        this.Expense_ResearchAndDevelopment_AssociatesUnpaid_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateAssociatedFwd());
        this.Expense_ResearchAndDevelopment_AssociatesClaimed_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateAssociatedFwd());
        this.Expense_ResearchAndDevelopment_AssociatesNotClaimed_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateAssociatedFwd());
    }


    /**
     * Carried forward = previous-year carried forward + unpaid - claimed - not claimed, floored at
     * 0 and truncated. For example, 10000 + 2000 - 7000 - 3000 gives "2000", while 1000 + 200 -
     * 700 - 600 would be -100 and shows "0".
     */
    private void calculateAssociatedFwd() {
        Double total = null;
        total = addDouble(total, Expense_ResearchAndDevelopment_AssociatesCarriedForward_Amount_YPrevious);
        total = addDouble(total, Expense_ResearchAndDevelopment_AssociatesUnpaid_Amount);
        total = subtractDouble(total, Expense_ResearchAndDevelopment_AssociatesClaimed_Amount);
        total = subtractDouble(total, Expense_ResearchAndDevelopment_AssociatesNotClaimed_Amount);
        if (total == null)
            Expense_ResearchAndDevelopment_AssociatesCarriedForward_Amount.setZalrotroElementValue(null);
        else {
            if (total < 0)
                total = 0.0;
            Expense_ResearchAndDevelopment_AssociatesCarriedForward_Amount.setZalrotroElementValue("" + total.intValue());
        }
    }

    // Use details from BusinessMasterFile to initialise company details fields
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        // A null master file leaves the tax file number field as it was.
        if (businessMasterFile != null) {
            this.Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
        }
    }

    public void setProfileDetails(Profile profileXBRL) {
    }


}
