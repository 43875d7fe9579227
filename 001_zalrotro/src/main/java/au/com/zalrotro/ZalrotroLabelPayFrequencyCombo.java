/*
 * Turns the combo into a pay frequency picker by overriding setDefaultItems with four frequencies
 * after a blank pair, in place of the base blank/no/yes items.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPayFrequencyCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelPayFrequencyCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair("",""));
        // Codes are lowercase and labels are capitalised; the list runs from the shortest period,
        // weekly, to the longest, quarterly.
        pairs.add(new Pair("weekly","Weekly"));
        pairs.add(new Pair("fortnightly","Fortnightly"));
        pairs.add(new Pair("monthly","Monthly"));
        pairs.add(new Pair("quarterly","Quarterly"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
