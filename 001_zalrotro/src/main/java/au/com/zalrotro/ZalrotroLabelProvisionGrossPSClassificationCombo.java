/*
 * Supplies the 49 key/label pairs this combo offers, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo. Entries are grouped by subject: allowance and expense keys,
 * lettered lump sums, and gross amounts by payment kind. Then come employment-termination tax free
 * and taxable components, superannuation components and lump sums in arrears, and a single
 * annual-report gross entry. Insertion order is list order, so "NA" is at index 0 and
 * "Taxable_Payments_Annual_Report_Gross" is last at index 48.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionGrossPSClassificationCombo extends ZalrotroLabelBlankNoYesCombo {

    /**
     * Declares the checked Exception, so callers that construct this combo must handle or
     * propagate it.
     */
    public ZalrotroLabelProvisionGrossPSClassificationCombo() throws Exception {
        super();
    }

    /**
     * Creates a new ArrayList on every call, so the result never includes entries left over from
     * an earlier call.
     */
    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        // "NA" is the only entry here whose label differs from a code-style string, and it sits at
        // index 0.
        al.add(new Pair<>("NA", "Not applicable"));
        // From here on most labels repeat the key verbatim, so the user sees the underscore form.
        // The only exceptions are the sixteen employment-termination component entries further
        // down.
        al.add(new Pair<>("Individual_Non_Business_Gross", "Individual_Non_Business_Gross"));
        al.add(new Pair<>("Individual_Non_Business_Employment_Allowances_Car", "Individual_Non_Business_Employment_Allowances_Car"));
        al.add(new Pair<>("Individual_Non_Business_Employment_Allowances_Transport", "Individual_Non_Business_Employment_Allowances_Transport"));
        al.add(new Pair<>("Individual_Non_Business_Employment_Allowances_Laundry", "Individual_Non_Business_Employment_Allowances_Laundry"));
        al.add(new Pair<>("Individual_Non_Business_Employment_Allowances_Meals", "Individual_Non_Business_Employment_Allowances_Meals"));
        al.add(new Pair<>("Individual_Non_Business_Employment_Allowances_Travel", "Individual_Non_Business_Employment_Allowances_Travel"));
        al.add(new Pair<>("Individual_Non_Business_Employment_Allowances_Other", "Individual_Non_Business_Employment_Allowances_Other"));
        al.add(new Pair<>("Expense_Workplace_Giving", "Expense_Workplace_Giving"));
        al.add(new Pair<>("Expense_Union_Or_Professional_Association_Fee", "Expense_Union_Or_Professional_Association_Fee"));

        // The lump sum keys run A, B, D, E with no C entry, so a stored "Lump_Sum_C" would match
        // no item. These five entries occupy indexes 10 to 14.
        al.add(new Pair<>("Lump_Sum_A", "Lump_Sum_A"));
        al.add(new Pair<>("Lump_Sum_B", "Lump_Sum_B"));
        al.add(new Pair<>("Lump_Sum_D", "Lump_Sum_D"));
        al.add(new Pair<>("Lump_Sum_E", "Lump_Sum_E"));
        al.add(new Pair<>("Community_Development_Employment_Project", "Community_Development_Employment_Project"));

        al.add(new Pair<>("Fringe_Benefits_Reportable", "Fringe_Benefits_Reportable"));
        al.add(new Pair<>("Exempt_Foreign_Employment_Income", "Exempt_Foreign_Employment_Income"));
        al.add(new Pair<>("Deduction_Pension_Or_Annuity_Purchase_Price_Undeducted", "Deduction_Pension_Or_Annuity_Purchase_Price_Undeducted"));

        al.add(new Pair<>("Labour_Hire_Arrangement_Payment_Gross", "Labour_Hire_Arrangement_Payment_Gross"));
        al.add(new Pair<>("Specified_By_Regulation_Payment_Gross", "Specified_By_Regulation_Payment_Gross"));
        al.add(new Pair<>("Personal_Services_Income_Alienated_Attributed_Gross", "Personal_Services_Income_Alienated_Attributed_Gross"));
        al.add(new Pair<>("Voluntary_Agreement_Gross", "Voluntary_Agreement_Gross"));
        al.add(new Pair<>("Foreign_Resident_Gross", "Foreign_Resident_Gross"));
        al.add(new Pair<>("JPDA_Gross", "JPDA_Gross"));
        al.add(new Pair<>("Working_Holiday_Maker_Gross", "Working_Holiday_Maker_Gross"));

        // Eight tax free component entries follow, for the letters B, D, N, O, P, R, S and T, at
        // indexes 25 to 32. The key's last segment is the letter, and the label ends with "type"
        // and the same letter. For example, the key ending "_B" is labelled "ETP Tax Free
        // Component - type B".
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_B", "ETP Tax Free Component - type B"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_D", "ETP Tax Free Component - type D"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_N", "ETP Tax Free Component - type N"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_O", "ETP Tax Free Component - type O"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_P", "ETP Tax Free Component - type P"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_R", "ETP Tax Free Component - type R"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_S", "ETP Tax Free Component - type S"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Tax_Free_Component_T", "ETP Tax Free Component - type T"));

        // The taxable component group repeats the same eight letters in the same order. Each entry
        // therefore sits exactly 8 places after its tax free twin: type B moves from index 25 to
        // index 33, and type T from 32 to 40.
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_B", "ETP Taxable Component - type B"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_D", "ETP Taxable Component - type D"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_N", "ETP Taxable Component - type N"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_O", "ETP Taxable Component - type O"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_P", "ETP Taxable Component - type P"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_R", "ETP Taxable Component - type R"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_S", "ETP Taxable Component - type S"));
        al.add(new Pair<>("Superannuation_Employment_Termination_Taxable_Component_T", "ETP Taxable Component - type T"));

        // These three superannuation component keys have no termination prefix, and they occupy
        // indexes 41 to 43.
        al.add(new Pair<>("Superannuation_Taxable_Component_Taxed_Element", "Superannuation_Taxable_Component_Taxed_Element"));
        al.add(new Pair<>("Superannuation_Taxable_Component_Untaxed_Element", "Superannuation_Taxable_Component_Untaxed_Element"));
        al.add(new Pair<>("Superannuation_Tax_Free_Component", "Superannuation_Tax_Free_Component"));

        // One tax offset entry comes first. It is followed by three "Lump_Sum_In_Arrears_" keys
        // that mirror the taxed, untaxed and tax free components above, filling indexes 44 to 47.
        al.add(new Pair<>("Tax_Offset_Claim_Superannuation_Income_Stream", "Tax_Offset_Claim_Superannuation_Income_Stream"));
        al.add(new Pair<>("Lump_Sum_In_Arrears_Superannuation_Taxable_Component_Taxed", "Lump_Sum_In_Arrears_Superannuation_Taxable_Component_Taxed"));
        al.add(new Pair<>("Lump_Sum_In_Arrears_Superannuation_Taxable_Component_Untaxed", "Lump_Sum_In_Arrears_Superannuation_Taxable_Component_Untaxed"));
        al.add(new Pair<>("Lump_Sum_In_Arrears_Superannuation_Tax_Free_Component", "Lump_Sum_In_Arrears_Superannuation_Tax_Free_Component"));

        // This is the final entry, at index 48, which brings the total to 49 items.
        al.add(new Pair<>("Taxable_Payments_Annual_Report_Gross", "Taxable_Payments_Annual_Report_Gross"));

        // Copies al into a new observable list before passing it to the inherited setItems.
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        setItems(ol);
    }

}
