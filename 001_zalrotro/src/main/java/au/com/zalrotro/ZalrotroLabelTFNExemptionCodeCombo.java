/*
 * Supplies five key/label pairs for this combo, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo. An empty entry comes first, followed by single-digit codes whose
 * labels begin with the code.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTFNExemptionCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelTFNExemptionCodeCombo() throws Exception {
        super();
    }

    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        al.add(new Pair<>("", ""));
        // List position and code differ. The code "0" is at index 1 and "1" is at index 2, and the
        // list holds no code "2", so "3" sits at index 3. Compare by key, not by index.
        al.add(new Pair<>("0", "0 - No TFN quoted - the entity chooses not to quote a TFN or fails to provide one"));
        al.add(new Pair<>("1", "1 - Payee applying for a TFN"));
        al.add(new Pair<>("3", "3 - Payee under eighteen"));
        al.add(new Pair<>("4", "4 - Payee is a pensioner"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        setItems(ol);
    }
}
