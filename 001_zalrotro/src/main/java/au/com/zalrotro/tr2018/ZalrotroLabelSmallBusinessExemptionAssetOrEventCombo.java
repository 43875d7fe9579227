/*
 * Replaces the inherited default items of a labelled combo with single-letter asset or event
 * codes. Each code is paired with a description that repeats the letter, and the pairs are
 * collected in an ArrayList and wrapped as an observable list before setItems is called.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSmallBusinessExemptionAssetOrEventCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelSmallBusinessExemptionAssetOrEventCombo() throws Exception { 
        super();
    }
    

    @Override
    public void setDefaultItems() {   
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // The empty pair sits first, ahead of the five letter codes S, U, R, G and O, which keep
        // this order rather than an alphabetical one.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("S", "S = shares"));
        pairs.add(new Pair<>("U", "U = units in unit trusts"));
        pairs.add(new Pair<>("R", "R = real estate"));
        pairs.add(new Pair<>("G", "G = goodwill"));
        pairs.add(new Pair<>("O", "O = other CGT assets or CGT events not listed above"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
