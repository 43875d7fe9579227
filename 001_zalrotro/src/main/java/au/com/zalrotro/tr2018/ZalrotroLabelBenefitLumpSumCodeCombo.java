/*
 * Gives the combo a blank entry and eight lump sum benefit types lettered A to H, and passes them
 * to setItems as an observable list; each key is a full readable phrase rather than just the
 * letter.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBenefitLumpSumCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelBenefitLumpSumCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // For most entries the key and the text are identical, so the stored key is the whole
        // string, such as "E - Terminal medical condition benefit", not "E".
        pairs.add(new Pair<>("A - Life benefit for member >60 years of age", "A - Life benefit for member >60 years of age"));
        pairs.add(new Pair<>("B - Life benefit for member <60 years of age", "B - Life benefit for member <60 years of age"));
        pairs.add(new Pair<>("C - Death benefit (to a dependant)", "C - Death benefit (to a dependant)"));
        pairs.add(new Pair<>("D - Death benefit  (to a non-dependant)", "D - Death benefit  (to a non-dependant)"));
        pairs.add(new Pair<>("E - Terminal medical condition benefit", "E - Terminal medical condition benefit"));
        // Here and for H the text runs past the key: this key stops at "Other lump sum benefit
        // type" while the text adds examples in brackets, so key and text cannot be treated as
        // equal.
        pairs.add(new Pair<>("F - Other lump sum benefit type", "F - Other lump sum benefit type (for example, Permanent incapacity, Severe financial hardship, Approved compassionate payment)"));
        pairs.add(new Pair<>("G - Release authority payment (for example, ECT)", "G - Release authority payment (for example, ECT)"));
        pairs.add(new Pair<>("H - Lump sum benefit paid to a KiwiSaver scheme", "H - Lump sum benefit paid to a KiwiSaver scheme under Trans-Tasman Retirement Savings Portability arrangements"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
