/*
 * Lists the two PAYGW deduction type codes in the combo after a leading blank pair, instead of the
 * base blank/no/yes items.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPAYGWDeductionTypeCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelPAYGWDeductionTypeCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));

        pairs.add(new Pair("Fees", "Fees"));
        // This code contains a space and is spelled exactly like the matching key in the codes map
        // of the deduction type label classes.
        pairs.add(new Pair("Workplace Giving", "Workplace Giving"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
