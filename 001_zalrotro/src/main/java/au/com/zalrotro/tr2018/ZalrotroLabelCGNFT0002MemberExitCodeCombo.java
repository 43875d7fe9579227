/*
 * Gives the combo a blank entry and five member exit reasons, from Deregistered to Other, with
 * each using the same word as key and text, and passes them to setItems as an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelCGNFT0002MemberExitCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelCGNFT0002MemberExitCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("Deregistered", "Deregistered"));
        pairs.add(new Pair<>("Nonresident", "Nonresident"));
        // Keys keep their hyphens and their case, so a match must use "Part-sold" exactly.
        pairs.add(new Pair<>("Part-sold", "Part-sold"));
        pairs.add(new Pair<>("Full-sold", "Full-sold"));
        pairs.add(new Pair<>("Other", "Other"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
