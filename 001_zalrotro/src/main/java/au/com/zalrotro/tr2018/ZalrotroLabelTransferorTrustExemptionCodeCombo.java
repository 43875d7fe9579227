/*
 * Fills a labelled combo with six transferor trust exemption codes, numbered 1 to 6, after the
 * usual empty pair, with each key and value the identical string. The pairs are built in an
 * ArrayList, wrapped into an observable list and set in place of the inherited defaults.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTransferorTrustExemptionCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelTransferorTrustExemptionCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("", ""));
        // The number is part of each key's text, not a separate field, and the codes follow in
        // ascending order of that number.
        pairs.add(new Pair<>("TransferorTrustExemption1", "TransferorTrustExemption1"));
        pairs.add(new Pair<>("TransferorTrustExemption2", "TransferorTrustExemption2"));
        pairs.add(new Pair<>("TransferorTrustExemption3", "TransferorTrustExemption3"));
        pairs.add(new Pair<>("TransferorTrustExemption4", "TransferorTrustExemption4"));
        pairs.add(new Pair<>("TransferorTrustExemption5", "TransferorTrustExemption5"));
        pairs.add(new Pair<>("TransferorTrustExemption6", "TransferorTrustExemption6"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
