/*
 * Replaces the inherited items with a blank entry and ten trust organisation types, keyed by
 * three-digit string codes with names as values.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelOrganisationTypeTrustCombo extends ZalrotroLabelBlankNoYesCombo {

    /**
     * The empty constructor relies wholly on the superclass constructor, and its throws clause
     * passes any checked exception through to the caller.
     */
    public ZalrotroLabelOrganisationTypeTrustCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("059","Deceased Estate"));
        valueList.add(new Pair<>("090","Fixed Trust"));
        valueList.add(new Pair<>("112","Hybrid Trust"));
        // The list follows add order rather than code order, e.g. 112 sits at index 3, ahead of
        // 072 at index 4.
        valueList.add(new Pair<>("072","Discretionary Trust Services Management"));
        valueList.add(new Pair<>("077","Discretionary Trust Trading"));
        valueList.add(new Pair<>("071","Discretionary Trust Investment"));
        valueList.add(new Pair<>("039","Cash Management Trust"));
        // The key stays a String, so 089 keeps its leading zero, which a numeric type would drop.
        valueList.add(new Pair<>("089","Fixed Unit Trust"));
        valueList.add(new Pair<>("179","Public Unit Trust Listed"));
        valueList.add(new Pair<>("184","Public Unit Trust Unlisted"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
