/*
 * Gives the combo four items, a blank entry followed by Yes, No and Both, with each pair using the
 * same string as key and text, and passes them to setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelActiveIncomeTestSatisfiedCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelActiveIncomeTestSatisfiedCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("Yes", "Yes"));
        pairs.add(new Pair<>("No", "No"));
        pairs.add(new Pair<>("Both", "Both"));

        // Wrapping the ArrayList with FXCollections gives setItems the ObservableList type it
        // takes, and keeps the insertion order.
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
