/*
 * Supplies this combo's items: setDefaultItems builds nine code and description pairs, a blank one
 * followed by codes 1 to 8, and hands them to setItems as an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelAcquisitionsAndDisposalsPricingMethodCombo extends ZalrotroLabelBlankYesNoCombo {

    public ZalrotroLabelAcquisitionsAndDisposalsPricingMethodCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // The blank pair goes in first so it sits at index 0; each later key is the bare digit,
        // such as "5", while its text repeats that digit before the description.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("1", "1 = Nil consideration"));
        pairs.add(new Pair<>("2", "2 = Cost price"));
        pairs.add(new Pair<>("3", "3 = Written-down value"));
        pairs.add(new Pair<>("4", "4 = Discounted cash flow"));
        pairs.add(new Pair<>("5", "5 = Director's valuation"));
        pairs.add(new Pair<>("6", "6 = Independent valuation"));
        pairs.add(new Pair<>("7", "7 = Quoted market price"));
        pairs.add(new Pair<>("8", "8 = Other methods"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
