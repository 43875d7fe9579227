/*
 * Fills a labelled combo with ten entity type codes, "1" to "10", each paired with a description
 * citing the subsections it falls under. setDefaultItems overrides the inherited defaults by
 * building an ArrayList of pairs, wrapping it with FXCollections.observableArrayList and passing
 * that to setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelThinCapitalisationEntityTypeCode extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelThinCapitalisationEntityTypeCode() throws Exception {
          // Only delegates to the superclass constructor, and declares Exception so whatever that
          // constructor throws reaches the caller.
          super();
    }
    

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // Keys are Strings, so "10" is a two-character key. The list keeps insertion order and
        // places it after "9", though a plain String sort would put it right after "1".
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("1", "1 = Outward investor (general) under subsections 820-85(2) and 820-583(2)"));
        pairs.add(new Pair<>("2", "2 = Outward investor (financial) under subsections 820-85(2) and 820-583(3)"));
        pairs.add(new Pair<>("3", "3 = Inward investment vehicle (general) under subsections 820-185(2) and 820-583(5)"));
        pairs.add(new Pair<>("4", "4 = Inward investment vehicle (financial) under subsections 820-185(2), 820-583(6) and 820-609(6)"));
        pairs.add(new Pair<>("5", "5 = Inward investor (general) under subsection 820-185(2)"));
        pairs.add(new Pair<>("6", "6 = Inward investor (financial) under subsection 820-185(2)"));
        pairs.add(new Pair<>("7", "7 = Outward investing entity (ADI) under subsections 820-300(2), 820-583(7), 820-587 and 820-609"));
        pairs.add(new Pair<>("8", "8 = Inward investing entity (ADI) under subsections 820-395(2) and 820-609(4)"));
        pairs.add(new Pair<>("9", "9 = Outward investor (general) under subsection 820-85(2) and inward investment vehicle (general) under subsection 820-185(2)"));
        // Codes 9 and 10 each combine an outward investor case with an inward investment vehicle
        // case, the first general and the second financial.
        pairs.add(new Pair<>("10", "10 = Outward investor (financial) under subsection 820-85(2) and inward investment vehicle (financial) under subsection 820-185(2)"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
