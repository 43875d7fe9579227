/*
 * Fills an inherited labelled combo with an empty entry and three veteran categories, and each
 * pair uses identical text for code and wording.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelVeteranCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelVeteranCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The empty pair is first, and the other three follow in the order added, with Both ahead
        // of the two single categories.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("Both", "Both"));
        pairs.add(new Pair<>("Spouse Veteran War Widow Widower", "Spouse Veteran War Widow Widower"));
        pairs.add(new Pair<>("Veteran War Widow Widower", "Veteran War Widow Widower"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);

    }
}
