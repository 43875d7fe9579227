/*
 * Replaces the inherited items with a blank entry and three inventory valuation methods, each a
 * one-letter key whose value is the letter, a dash and the method name.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelInventoriesValuationMethodCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelInventoriesValuationMethodCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("C","C - Cost"));
        valueList.add(new Pair<>("M","M - Market selling value"));
        // This R is unrelated to the R keys of other combos, because each class builds its own
        // list.
        valueList.add(new Pair<>("R","R - Replacement value"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
