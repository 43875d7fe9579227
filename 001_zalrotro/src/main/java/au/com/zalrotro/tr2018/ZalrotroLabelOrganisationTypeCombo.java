/*
 * Replaces the inherited items with a blank entry and ten organisation types, each keyed by a
 * three-digit string code with a readable name as the value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelOrganisationTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelOrganisationTypeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // Entries are not in code order: 045 comes before 027, and the list keeps this add order.
        valueList.add(new Pair<>("045","Co Operative"));
        // The codes are Strings, so leading zeros stay. For example, 027 would become 27 if parsed
        // as an int and would stop matching.
        valueList.add(new Pair<>("027","Australian Private Company"));
        valueList.add(new Pair<>("032","Australian Public Company"));
        valueList.add(new Pair<>("054","Corporate Unit Trust"));
        valueList.add(new Pair<>("088","First Home Save Accounts Trust"));
        valueList.add(new Pair<>("120","Limited Partnership"));
        valueList.add(new Pair<>("139","Non-profit Company"));
        valueList.add(new Pair<>("163","Pooled Development Fund"));
        valueList.add(new Pair<>("174","Public Trading Trust"));
        valueList.add(new Pair<>("205","Strata Title"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
