/*
 * Supplies three key/label pairs for this combo, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo: an empty entry, then the one-letter keys "P" and "G".
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTPARPayeePaymentTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelTPARPayeePaymentTypeCombo() throws Exception {
        super();
    }

    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        // The empty first entry, at index 0, means neither payment type is chosen.
        al.add(new Pair<>("", ""));
        // The stored key is a single letter, "P" or "G", while the user sees "Payment" or "Grant".
        al.add(new Pair<>("P", "Payment"));
        al.add(new Pair<>("G", "Grant"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        setItems(ol);
    }

}
