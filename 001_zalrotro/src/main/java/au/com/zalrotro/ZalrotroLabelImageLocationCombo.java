/*
 * Gives the combo nine page positions for an image in place of the base class's blank/no/yes
 * items; setDefaultItems builds code and label pairs and hands them to setItems.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelImageLocationCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelImageLocationCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // A blank pair sits first, ahead of the nine positions.
        pairs.add(new Pair("", ""));
        // Each code begins with all_ and each label with All pages; the centre position has the
        // code all_mid_centre but the label All pages centre, without the word middle.
        pairs.add(new Pair("all_top_right","All pages top right"));
        pairs.add(new Pair("all_top_left","All pages top left"));
        pairs.add(new Pair("all_bottom_right","All pages bottom right"));
        pairs.add(new Pair("all_bottom_left","All pages bottom left"));
        pairs.add(new Pair("all_mid_right","All pages middle right"));
        pairs.add(new Pair("all_mid_left","All pages middle left"));
        pairs.add(new Pair("all_top_centre","All pages top centre"));
        pairs.add(new Pair("all_bottom_centre","All pages bottom centre"));
        pairs.add(new Pair("all_mid_centre","All pages centre"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
