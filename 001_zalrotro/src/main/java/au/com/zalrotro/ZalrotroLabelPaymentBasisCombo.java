/*
 * Supplies payment basis choices to the combo instead of the base blank/no/yes items, as
 * single-letter codes paired with readable labels.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPaymentBasisCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelPaymentBasisCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));

        // Each code is one letter: F, P, C and L are the first letters of their labels, while S is
        // paired with Pension/Annuity payees.
        pairs.add(new Pair<>("F", "Full time payees"));
        pairs.add(new Pair<>("P", "Part time payees"));
        pairs.add(new Pair<>("C", "Casual payees"));
        pairs.add(new Pair<>("L", "Labour hire payees"));
        pairs.add(new Pair<>("S", "Pension/Annuity payees"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);
    }

}
