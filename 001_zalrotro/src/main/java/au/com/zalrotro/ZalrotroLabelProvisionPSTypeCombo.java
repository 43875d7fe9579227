/*
 * Supplies seven key/label pairs for this combo, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo. "NA" is first, followed by six category keys whose labels repeat
 * the keys verbatim. The constructor only delegates to the parent and declares Exception.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionPSTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelProvisionPSTypeCombo() throws Exception {
        super();
    }

    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        // "NA" comes first, at index 0, and the six categories take indexes 1 to 6 in the order
        // added.
        al.add(new Pair<>("NA", "Not applicable"));
        al.add(new Pair<>("Individual_Non_Business", "Individual_Non_Business"));
        al.add(new Pair<>("Business_And_Personal_Services", "Business_And_Personal_Services"));
        al.add(new Pair<>("Employment_Termination_Payment", "Employment_Termination_Payment"));
        al.add(new Pair<>("Superannuation_Income_Stream", "Superannuation_Income_Stream"));
        al.add(new Pair<>("Superannuation_Lump_Sum", "Superannuation_Lump_Sum"));
        al.add(new Pair<>("Taxable_Payments_Annual_Report", "Taxable_Payments_Annual_Report"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        setItems(ol);
    }
}
