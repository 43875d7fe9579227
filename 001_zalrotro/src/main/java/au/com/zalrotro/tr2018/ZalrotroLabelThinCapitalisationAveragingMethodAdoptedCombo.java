/*
 * Supplies a labelled combo with four averaging method codes, 1 to 4, each a String key paired
 * with a description naming the section or subsection it comes under. setDefaultItems builds the
 * pairs, wraps them in an observable list and replaces the inherited items.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelThinCapitalisationAveragingMethodAdoptedCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelThinCapitalisationAveragingMethodAdoptedCombo() throws Exception {
        super();
    }
    

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // The blank pair comes first, then the codes in ascending order.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("1", "1 = Opening/closing balances method under section 820-635"));
        pairs.add(new Pair<>("2", "2 = Three measurement days method under section 820-640"));
        pairs.add(new Pair<>("3", "3 = Frequent measurement (quarterly) method under subsection 820-645(2)"));
        pairs.add(new Pair<>("4", "4 = Frequent measurement (regular intervals) method under subsection 820-645(4)"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
