/*
 * Blank/True/False variant of the pair combo. The parent builds the combo with blank/No/Yes, and
 * then this constructor replaces the items.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBlankTrueFalseCombo  extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelBlankTrueFalseCombo() throws Exception {
        super();

        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair("",""));
        pairs.add(new Pair("true","True"));
        pairs.add(new Pair("false","False"));

        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        // This replaces the parent's defaults. The keys stay "true" and "false"; only the order
        // and labels differ.
        setItems(ol);

    }


}
