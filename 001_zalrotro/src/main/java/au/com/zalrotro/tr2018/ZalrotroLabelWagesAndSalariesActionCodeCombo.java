/*
 * Fills an inherited labelled combo with an empty entry and four one-letter expense codes, each
 * worded as the letter, a dash and its meaning.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelWagesAndSalariesActionCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelWagesAndSalariesActionCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("C", "C - Cost of sales"));
        pairs.add(new Pair<>("A", "A - All other expenses"));
        pairs.add(new Pair<>("B", "B - Cost of sales and All other expenses"));
        // O is worded as everything outside C, A and B, so adding a new letter would also call for
        // rewording this entry.
        pairs.add(new Pair<>("O", "O - Other than Cost of sales and/or All other expenses"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
