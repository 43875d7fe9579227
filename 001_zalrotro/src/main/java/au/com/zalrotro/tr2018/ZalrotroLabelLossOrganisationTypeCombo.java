/*
 * Replaces the inherited items with a blank entry and two organisation types for losses, keyed by
 * three-digit string codes.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelLossOrganisationTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelLossOrganisationTypeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("161","Partnership"));
        // The list keeps add order, not code order, so 161 comes before 006. The keys stay
        // strings, so 006 keeps its zeros.
        valueList.add(new Pair<>("006","Sole Trader"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }

}
