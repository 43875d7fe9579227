/*
 * Fills an inherited labelled combo with three entries: an empty one and the codes D and X, each
 * used as both code and wording.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelUnpaidPresentEntitlementCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelUnpaidPresentEntitlementCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The empty pair sits first, so the list order is blank, D, then X.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("D", "D"));
        pairs.add(new Pair<>("X", "X"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
