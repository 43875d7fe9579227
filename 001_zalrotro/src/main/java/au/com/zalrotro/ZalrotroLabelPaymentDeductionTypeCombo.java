/*
 * Fills the combo with payment deduction types in place of the base blank/no/yes items;
 * setDefaultItems builds a blank pair and seven code and label pairs and passes them to setItems.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPaymentDeductionTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelPaymentDeductionTypeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair("",""));
        pairs.add(new Pair("earnings","Earnings"));
        pairs.add(new Pair("receivable","Receivable"));
        pairs.add(new Pair("payable","Payable"));
        pairs.add(new Pair("deduction","Deduction"));
        pairs.add(new Pair("tax","Tax"));
        pairs.add(new Pair("time","Time"));
        // The list ends with other, after the six named types; each code is the lowercase form of
        // its label.
        pairs.add(new Pair("other","Other"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
