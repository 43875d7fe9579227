/*
 * Replaces the inherited items with a blank entry and two income types, Business and Personal
 * Services Income, each using identical text for key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelIncomeTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelIncomeTypeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        // valueList is local and built fresh on each call, so each call produces the same three
        // items.
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("Business","Business"));
        valueList.add(new Pair<>("Personal Services Income","Personal Services Income"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
