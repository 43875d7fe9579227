/*
 * Restricts the combo to two provision classifications, asset and liability, after a blank pair,
 * by overriding the base blank/no/yes items.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionClassificationReferenceCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelProvisionClassificationReferenceCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair("", ""));
        pairs.add(new Pair("asset","Asset"));
        pairs.add(new Pair("liability","Liability"));

        // The three pairs become the combo's items in the order added, blank first.
        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
