/*
 * Supplies fuel type choices for a blank/no/yes style combo by overriding setDefaultItems.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelFuelTaxCreditFuelTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelFuelTaxCreditFuelTypeCombo () throws Exception {
        super();
    }

    @Override
    public void setDefaultItems () {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // A pair with empty key and label comes first.
        pairs.add(new Pair<>("", ""));

        // Keys are lower-case codes and labels are the display text; the list keeps this order,
        // ending with "other".
        pairs.add(new Pair<>("liquid", "Liquid"));
        pairs.add(new Pair<>("blended_b5_b20_e10", "Blended B5, B20, E10"));
        pairs.add(new Pair<>("blended_e85", "Blended E85"));
        pairs.add(new Pair<>("lpg", "LPG"));
        pairs.add(new Pair<>("lng", "LNG"));
        pairs.add(new Pair<>("other", "Other"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);

        setItems(ol);
    }

}
