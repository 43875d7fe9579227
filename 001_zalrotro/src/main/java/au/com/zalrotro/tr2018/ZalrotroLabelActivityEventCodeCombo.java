/*
 * Gives the combo a blank entry and three activity codes whose keys are single words while their
 * texts carry a two-digit number; key "CeasedBusiness", for example, is paired with "02 - Ceased
 * Business".
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelActivityEventCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelActivityEventCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // The stored key is the word form, so a lookup by "02" matches no key in this list.
        pairs.add(new Pair<>("MultipleBusiness", "01 - Multiple Business"));
        pairs.add(new Pair<>("CeasedBusiness", "02 - Ceased Business"));
        pairs.add(new Pair<>("CommencedBusiness", "03 - Commenced Business"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

}
