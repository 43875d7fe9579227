/*
 * Supplies a labelled combo with a fixed list of sex codes. It overrides the inherited default
 * items with five code and description pairs, wraps them in an observable list and hands that list
 * to setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSexCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelSexCodeCombo() throws Exception {
        super();
    }    

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // A pair of empty strings comes first, giving a choice with no code. The four numbered
        // codes follow in ascending order, each value beginning with its code.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("0", "0 - not stated or inadequately described"));
        pairs.add(new Pair<>("1", "1 - male"));
        pairs.add(new Pair<>("2", "2 - female"));
        pairs.add(new Pair<>("3", "3 intersex or indeterminate"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
