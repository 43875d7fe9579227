/*
 * Gives the combo a blank entry and six pension benefit types lettered M to R, each keyed by a
 * full descriptive string, and passes them to setItems as an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBenefitPensionsCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelBenefitPensionsCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // The keys for M and N differ only in the age comparison and in the capitalisation of
        // "transition", so any comparison of keys must match them exactly, case included.
        pairs.add(new Pair<>("M - Life benefit for Member >60 years of age (other than transition to retirement)", "M - Life benefit for Member >60 years of age (other than transition to retirement)"));
        pairs.add(new Pair<>("N - Life benefit for Member <60 years of age (other than Transition to retirement)", "N - Life benefit for Member <60 years of age (other than Transition to retirement)"));
        pairs.add(new Pair<>("O - Transition to retirement", "O - Transition to retirement"));
        // Only this entry has a key shorter than its text: the key ends at "over 60" and the text
        // adds "years of age", so here key and text are not interchangeable.
        pairs.add(new Pair<>("P - Death benefit (dependant) where the member died after age 60 or recipient is over 60", "P - Death benefit (dependant) where the member died after age 60 or recipient is over 60 years of age"));
        pairs.add(new Pair<>("Q - Death benefit (dependant) where member died before age 60 and recipient is under 60 years of age", "Q - Death benefit (dependant) where member died before age 60 and recipient is under 60 years of age"));
        pairs.add(new Pair<>("R - Other income stream type (for example, Temporary incapacity, Permanent incapacity)", "R - Other income stream type (for example, Temporary incapacity, Permanent incapacity)"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
