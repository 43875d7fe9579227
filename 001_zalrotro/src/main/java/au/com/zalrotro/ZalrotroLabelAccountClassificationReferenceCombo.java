/*
 * Supplies the fixed choices for an account classification combo built on
 * ZalrotroLabelBlankNoYesCombo. setDefaultItems replaces the items with seven key-and-label pairs,
 * the first empty in both parts and each of the rest a lower-case key with a capitalised label,
 * such as income and Income.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelAccountClassificationReferenceCombo
        extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelAccountClassificationReferenceCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair("", ""));
        pairs.add(new Pair("income", "Income"));
        pairs.add(new Pair("expense", "Expense"));
        pairs.add(new Pair("distribution", "Distribution"));
        pairs.add(new Pair("asset", "Asset"));
        pairs.add(new Pair("liability", "Liability"));
        pairs.add(new Pair("equity", "Equity"));
        ObservableList<Pair<String, String>> ol =
                FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
