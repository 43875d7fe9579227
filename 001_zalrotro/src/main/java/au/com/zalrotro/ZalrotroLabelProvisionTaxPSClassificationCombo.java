/*
 * Supplies 32 key/label pairs for this combo, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo. "NA" comes first. It is followed by withholding keys by payment
 * kind, eight lettered termination-payment keys, two fringe benefit keys, eight superannuation
 * contribution keys, two expense keys and two annual-report keys. Some groups keep the key as the
 * label, while the fringe benefit and superannuation groups show rewritten text.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionTaxPSClassificationCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelProvisionTaxPSClassificationCombo() throws Exception {
        super();
    }

    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        al.add(new Pair<>("NA", "Not applicable"));

        al.add(new Pair<>("PAYG_Individual_Non_Business", "PAYG_Individual_Non_Business"));
        al.add(new Pair<>("PAYG_Voluntary_Agreement", "PAYG_Voluntary_Agreement"));
        al.add(new Pair<>("PAYG_Labour_Hire", "PAYG_Labour_Hire"));
        al.add(new Pair<>("PAYG_Specified", "PAYG_Specified"));
        al.add(new Pair<>("PAYG_JPDA", "PAYG_JPDA"));
        al.add(new Pair<>("PAYG_JPDA_Foreign_Withholding", "PAYG_JPDA_Foreign_Withholding"));
        al.add(new Pair<>("PAYG_Working_Holiday", "PAYG_Working_Holiday"));
        al.add(new Pair<>("PAYG_Foreign_Resident", "PAYG_Foreign_Resident"));
        al.add(new Pair<>("Foreign_Tax_Withheld", "Foreign_Tax_Withheld"));
        // The eight termination-payment keys use the same letters B, D, N, O, P, R, S and T as the
        // component keys in ZalrotroLabelProvisionGrossPSClassificationCombo. Each label ends with
        // "type" and its letter, and they sit at indexes 10 to 17.
        al.add(new Pair<>("PAYG_ETP_B", "PAYG_ETP - type B"));
        al.add(new Pair<>("PAYG_ETP_D", "PAYG_ETP - type D"));
        al.add(new Pair<>("PAYG_ETP_N", "PAYG_ETP - type N"));
        al.add(new Pair<>("PAYG_ETP_O", "PAYG_ETP - type O"));
        al.add(new Pair<>("PAYG_ETP_P", "PAYG_ETP - type P"));
        al.add(new Pair<>("PAYG_ETP_R", "PAYG_ETP - type R"));
        al.add(new Pair<>("PAYG_ETP_S", "PAYG_ETP - type S"));
        al.add(new Pair<>("PAYG_ETP_T", "PAYG_ETP - type T"));

        // Two keys share a prefix and differ only by the "_Exempt" suffix. Their labels spell out
        // whether the employer is tax exempt, at indexes 18 and 19.
        al.add(new Pair<>("Fringe_Benefits_Reportable", "Fringe benefits - employer not tax exempt"));
        al.add(new Pair<>("Fringe_Benefits_Reportable_Exempt", "Fringe benefits - employer is tax exempt"));

        // These are eight superannuation keys. The first four are employer contributions and the
        // last four are employee contributions, at indexes 20 to 27, and each label reads as plain
        // text rather than the key.
        al.add(new Pair<>("Superannuation_SGC_Contributions", "Employer super compulsory contributions (SGC)"));
        al.add(new Pair<>("Superannuation_Award_Contributions", "Employer super award contributions (rarely used)"));
        al.add(new Pair<>("Superannuation_Additional_Employer_Contributions", "Employer super additional contributions (salary sacrifice)"));
        al.add(new Pair<>("Superannuation_Voluntary_Employer_Contributions", "Employer voluntary additional super contributions"));
        al.add(new Pair<>("Superannuation_Employee_Personal_Contribution", "Employee personal super contributions"));
        al.add(new Pair<>("Superannuation_Employee_Spouse_Contribution", "Employee spouse super contributions"));
        al.add(new Pair<>("Superannuation_Employee_Child_Contribution", "Employee child super contributions"));
        al.add(new Pair<>("Superannuation_Employee_Other_Contribution", "Employee other third party super contributions"));

        // These two expense keys also appear, with the same labels, in
        // ZalrotroLabelProvisionGrossPSClassificationCombo.
        al.add(new Pair<>("Expense_Workplace_Giving", "Expense_Workplace_Giving"));
        al.add(new Pair<>("Expense_Union_Or_Professional_Association_Fee", "Expense_Union_Or_Professional_Association_Fee"));

        // These two annual-report keys close the list at indexes 30 and 31.
        al.add(new Pair<>("Taxable_Payments_Annual_Report_GST", "Taxable_Payments_Annual_Report_GST"));
        al.add(new Pair<>("Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN", "Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        // Hands the 32-entry observable copy of al to the inherited setItems.
        setItems(ol);
    }

}
