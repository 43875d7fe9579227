/*
 * Fills a labelled combo with state and territory abbreviations. setDefaultItems overrides the
 * inherited list with pairs whose key and value are the same text, so either side of a pair gives
 * the same abbreviation.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelStateCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelStateCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        // set values
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // The blank pair comes first, then eight codes in alphabetical order, with AAT appended
        // after them rather than sorted in.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("ACT", "ACT"));
        pairs.add(new Pair<>("NSW", "NSW"));
        pairs.add(new Pair<>("NT", "NT"));
        pairs.add(new Pair<>("QLD", "QLD"));
        pairs.add(new Pair<>("SA", "SA"));
        pairs.add(new Pair<>("TAS", "TAS"));
        pairs.add(new Pair<>("VIC", "VIC"));
        pairs.add(new Pair<>("WA", "WA"));
        pairs.add(new Pair<>("AAT", "AAT"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
