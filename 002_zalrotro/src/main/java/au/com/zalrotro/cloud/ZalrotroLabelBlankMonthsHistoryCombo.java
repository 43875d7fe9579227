/*
 * Offers history lengths as choices, each keyed by its month count as text.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBlankMonthsHistoryCombo  extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelBlankMonthsHistoryCombo()  throws Exception {
        super();
    }
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<Pair<String,String>>();
        // The blank key means no history period, only outstanding amounts. The other keys are
        // month counts, so "12" is shown as 1 year.
        pairs.add(new Pair("" ,"Just outstanding amounts"));
        pairs.add(new Pair("1" ,"1 month"));
        pairs.add(new Pair("2" ,"2 months"));
        pairs.add(new Pair("3" ,"3 months"));
        pairs.add(new Pair("6" ,"6 months"));
        pairs.add(new Pair("12","1 year"));        
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
