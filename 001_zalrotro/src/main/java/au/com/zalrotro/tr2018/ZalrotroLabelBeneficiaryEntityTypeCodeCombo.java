/*
 * Gives the combo a blank entry and six one-letter entity type codes, I, T, C, P, F and S, each
 * paired with a text that repeats the letter before the type name, and passes them to setItems as
 * an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBeneficiaryEntityTypeCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelBeneficiaryEntityTypeCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("I", "I = Individual"));
        pairs.add(new Pair<>("T", "T = Trust"));
        pairs.add(new Pair<>("C", "C = Company"));
        pairs.add(new Pair<>("P", "P = Partnership"));
        pairs.add(new Pair<>("F", "F = Fund"));
        pairs.add(new Pair<>("S", "S = SMSF"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
