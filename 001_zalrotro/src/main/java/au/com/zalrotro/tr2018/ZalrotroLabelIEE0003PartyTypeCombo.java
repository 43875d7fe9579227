/*
 * Replaces the inherited items with a blank entry and four party types keyed by three-digit codes.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelIEE0003PartyTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelIEE0003PartyTypeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // The codes are Strings, so leading zeros such as the one in 051 survive; treating them as
        // numbers would turn 051 into 51, which would no longer match.
        valueList.add(new Pair<>("051","Company"));
        valueList.add(new Pair<>("161","Partnership"));        
        valueList.add(new Pair<>("212","Trust"));        
        valueList.add(new Pair<>("217","Fund"));        
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
