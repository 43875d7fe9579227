/*
 * Builds a two-entry list of string pairs, "false" with "No" and "true" with "Yes", and hands it
 * to setItems as the combo's items.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelNoYesCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelNoYesCombo() throws Exception {
    }

    /**
     * Set the default items in the combo list
     */
    public void setDefaultItems() {
        ArrayList<Pair <String, String>> pairs = new ArrayList<>();
        // Entries keep the order they are added, so "No" comes before "Yes" in the list.
        pairs.add(new Pair("false", "No"));
        pairs.add(new Pair("true", "Yes"));
        ObservableList<Pair <String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

}
