/*
 * Offers three payment methods in the combo in place of the base blank/no/yes items, each code
 * paired with a longer label.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPaymentMethodCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelPaymentMethodCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair("", ""));
        // Code and label differ, as BPAY does from BPay, so the two strings of a pair are not
        // interchangeable.
        pairs.add(new Pair("DirectCredit", "Direct credit (transfer to their bank)"));
        pairs.add(new Pair("DirectDebit", "Direct debit (they debit your account)"));
        pairs.add(new Pair("BPAY", "BPay"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);
    }

}
