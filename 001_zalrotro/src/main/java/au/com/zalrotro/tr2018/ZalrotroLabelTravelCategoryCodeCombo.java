/*
 * Supplies a fixed list of seven travel categories, as code and wording pairs, to a labelled combo
 * inherited from ZalrotroLabelBlankNoYesCombo.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTravelCategoryCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelTravelCategoryCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        // Unlike the sibling lists, no empty pair is added first, so the list holds only the seven
        // categories in the order they are added.
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("Award", "Award transport"));
        pairs.add(new Pair<>("Vehicles", "Vehicles other than cars and borrowed vehicles"));
        pairs.add(new Pair<>("Domestic", "Domestic travel"));
        pairs.add(new Pair<>("Overseas", "Overseas travel"));
        pairs.add(new Pair<>("Other", "Other"));
        pairs.add(new Pair<>("Tolls", "Tolls"));
        pairs.add(new Pair<>("Parking", "Parking"));
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
