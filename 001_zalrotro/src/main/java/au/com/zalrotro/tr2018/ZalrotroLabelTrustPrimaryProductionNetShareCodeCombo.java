/*
 * Fills an inherited labelled combo with a blank entry followed by ten trust type descriptions,
 * and each pair repeats the same text as both its code and its wording. The list is built in
 * insertion order, wrapped as an observable list and passed to the inherited setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTrustPrimaryProductionNetShareCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelTrustPrimaryProductionNetShareCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The empty pair comes first, giving an empty code and empty wording ahead of the trust
        // types.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("Cash management unit trust", "Cash management unit trust"));
        pairs.add(new Pair<>("Deceased estate", "Deceased estate"));
        pairs.add(new Pair<>("Discretionary trust main income investment activities", "Discretionary trust main income investment activities"));
        pairs.add(new Pair<>("Discretionary trust main income source service management activities", "Discretionary trust main income source service management activities"));
        pairs.add(new Pair<>("Discretionary trust main income source trading activities", "Discretionary trust main income source trading activities"));
        pairs.add(new Pair<>("Fixed trust", "Fixed trust"));
        pairs.add(new Pair<>("Fixed unit trust", "Fixed unit trust"));
        pairs.add(new Pair<>("Hybrid trust", "Hybrid trust"));
        pairs.add(new Pair<>("Public unit trust listed", "Public unit trust listed"));
        pairs.add(new Pair<>("Public unit trust unlisted", "Public unit trust unlisted"));

        // FXCollections.observableArrayList copies the ArrayList, so later changes to pairs would
        // not reach the items.
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
