/*
 * Gives the inherited combo just two items: a blank entry, and key 05 with the text In
 * liquidation, so the only real choice is whether the flag is set.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelInLiquidationCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelInLiquidationCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // The key keeps its leading zero because it is a String.
        valueList.add(new Pair<>("05","In liquidation"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
