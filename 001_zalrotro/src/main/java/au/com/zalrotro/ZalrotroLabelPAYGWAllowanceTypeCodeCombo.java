/*
 * Overrides setDefaultItems so the combo lists PAYGW allowance type codes instead of the base
 * blank/no/yes items.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPAYGWAllowanceTypeCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelPAYGWAllowanceTypeCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // The blank pair comes first, giving an empty choice ahead of the six codes.
        pairs.add(new Pair<>("", ""));

        // Code and label are the same string here, and each matches a key in the codes map of the
        // allowance type label classes, so a code chosen here shows there as the same word.
        pairs.add(new Pair("Car", "Car"));
        pairs.add(new Pair("Transport", "Transport"));
        pairs.add(new Pair("Laundry", "Laundry"));
        pairs.add(new Pair("Meals", "Meals"));
        pairs.add(new Pair("Travel", "Travel"));
        pairs.add(new Pair("Other", "Other"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
