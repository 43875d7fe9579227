/*
 * Gives the combo a blank entry and the two amendment type codes, 3 and 4, built as an ArrayList
 * of pairs and then wrapped as an observable list for setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelAmendmentTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelAmendmentTypeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("3", "3 = Agency error"));
        pairs.add(new Pair<>("4", "4 = Lodger error"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
