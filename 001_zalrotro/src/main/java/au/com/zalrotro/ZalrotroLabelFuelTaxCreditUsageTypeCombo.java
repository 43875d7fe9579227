/*
 * Replaces the blank/no/yes choices of the base combo with fuel tax credit usage types, by
 * overriding setDefaultItems to build a new item list.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelFuelTaxCreditUsageTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelFuelTaxCreditUsageTypeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // The empty pair comes first, giving a blank choice ahead of the three usage codes.
        pairs.add(new Pair("", ""));
        pairs.add(new Pair("heavy_emergency_vehicles", "Heavy emergency vehicles"));
        pairs.add(new Pair("not_public_roads", "Not on public roads"));
        pairs.add(new Pair("other", "Other"));

        // The observable list keeps the order the pairs were added in, so the blank entry stays at
        // index zero.
        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
