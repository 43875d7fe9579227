/*
 * Replaces the inherited default items with tax timing method elections. Each key here is the
 * whole line of text, letter and description together, and the value repeats it. The pairs go into
 * an ArrayList, then into an observable list passed to setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTaxTimingMethodElectionsCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelTaxTimingMethodElectionsCombo() throws Exception {
        super();
    }
    

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("", ""));
        // set values
        pairs.add(new Pair<>("B = Fair value method", "B = Fair value method"));
        // Because the key holds the whole sentence, changing the wording of a description also
        // changes the key stored for that choice.
        pairs.add(new Pair<>("C = Foreign exchange retranslation method - general election", "C = Foreign exchange retranslation method - general election"));
        pairs.add(new Pair<>("D = Foreign exchange translation method - qualifying foreign exchange account(s) election", "D = Foreign exchange translation method - qualifying foreign exchange account(s) election"));
        pairs.add(new Pair<>("E = Hedging financial arrangements method", "E = Hedging financial arrangements method"));
        pairs.add(new Pair<>("F = Reliance on financial reports method", "F = Reliance on financial reports method"));
        pairs.add(new Pair<>("G = No elections made", "G = No elections made"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
