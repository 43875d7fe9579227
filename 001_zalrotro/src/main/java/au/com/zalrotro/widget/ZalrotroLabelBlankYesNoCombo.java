/*
 * Pair combo with Yes listed before No. The parent's blank/No/Yes items are replaced after its
 * constructor runs, and the keys stay the same.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBlankYesNoCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelBlankYesNoCombo()  throws Exception {
        super();
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair("",""));
        pairs.add(new Pair("true","Yes"));
        pairs.add(new Pair("false","No"));

        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        // Only the order changes: "true" is now at index 1 and "false" at index 2.
        setItems(ol);
    }

}
