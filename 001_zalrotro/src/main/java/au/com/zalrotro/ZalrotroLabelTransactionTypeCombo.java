/*
 * Offers six transaction types as code and description pairs, with no blank entry, unlike the
 * termination and theme combos. It also adds a setItems overload for a plain ArrayList of pairs,
 * which wraps the list in an ObservableList before handing it to the inherited setItems.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTransactionTypeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelTransactionTypeCombo() throws Exception
    {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        pairs.add(new Pair<>("sales_invoice", "Sales invoice"));
        pairs.add(new Pair<>("sales_credit", "Sales credit"));
        pairs.add(new Pair<>("cash_received", "Cash received"));
        pairs.add(new Pair<>("purchase_invoice", "Purchase invoice"));
        pairs.add(new Pair<>("purchase_credit", "Purchase credit"));
        pairs.add(new Pair<>("cash_payment", "Cash payment"));
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

    /**
     * Each call wraps the pairs in a new ObservableList, so later changes to the ArrayList are not
     * seen by the combo.
     */
    public void setItems(ArrayList<Pair<String, String>> pairs) {
        if (pairs == null) {
            // The cast picks the ObservableList overload; an uncast null would fit both setItems
            // methods and would not compile.
            setItems((ObservableList<Pair<String, String>>) null);
            return;
        }
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

}
