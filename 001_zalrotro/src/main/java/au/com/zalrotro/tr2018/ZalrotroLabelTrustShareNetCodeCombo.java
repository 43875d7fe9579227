/*
 * Fills an inherited labelled combo with a blank entry and ten trust types. Each type is keyed by
 * a single letter, and its wording starts with that same letter and a dash. Entries stay in the
 * order they are added, which is not alphabetical by code.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTrustShareNetCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelTrustShareNetCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The empty code comes first, ahead of the lettered codes.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("M", "M - Cash management unit trust"));
        pairs.add(new Pair<>("D", "D - Deceased estate"));
        pairs.add(new Pair<>("I", "I - Discretionary trust - income from investment activities"));
        pairs.add(new Pair<>("S", "S - Discretionary trust - income from service and management services"));
        pairs.add(new Pair<>("T", "T - Discretionary trust - income is from trading activities"));
        // The U, F, P and Q wordings refer to one another by letter, so changing a letter means
        // updating those texts too.
        pairs.add(new Pair<>("U", "U - Fixed unit trust - other than a public unit trust described in P or Q"));
        pairs.add(new Pair<>("F", "F - Fixed trust - other than fixed unit trust or public unit trust described in U, P or Q."));
        pairs.add(new Pair<>("H", "H - Hybrid trust"));
        pairs.add(new Pair<>("P", "P - Public unit trust (listed) - other than a cash management unit trust"));
        pairs.add(new Pair<>("Q", "Q - Public unit trust (unlisted) - other than a cash management unit trust"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
