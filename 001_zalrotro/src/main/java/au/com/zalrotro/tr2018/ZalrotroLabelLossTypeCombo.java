/*
 * Replaces the inherited items with a blank entry and nine single-digit loss type codes, each
 * using the digit as both key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelLossTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelLossTypeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("1","1"));
        valueList.add(new Pair<>("2","2"));
        valueList.add(new Pair<>("3","3"));
        valueList.add(new Pair<>("4","4"));
        valueList.add(new Pair<>("5","5"));
        valueList.add(new Pair<>("6","6"));
        valueList.add(new Pair<>("7","7"));
        valueList.add(new Pair<>("8","8"));
        // 0 is added last, after 8, so it ends the list. The list follows add order rather than
        // numeric order, and the keys are strings, not numbers.
        valueList.add(new Pair<>("0","0"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
