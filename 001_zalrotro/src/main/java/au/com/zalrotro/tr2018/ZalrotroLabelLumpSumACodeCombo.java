/*
 * Replaces the inherited items with a blank entry and the bare letters R and T, each used as both
 * key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelLumpSumACodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelLumpSumACodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        // With a blank first there are three items, so index 0 is the empty choice and R sits at
        // index 1.
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("R","R"));
        valueList.add(new Pair<>("T","T"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
