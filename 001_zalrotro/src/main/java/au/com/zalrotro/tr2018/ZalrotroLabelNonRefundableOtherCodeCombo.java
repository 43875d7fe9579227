/*
 * Replaces the inherited items with a blank entry and two further non-refundable codes, each
 * spelled out in full as both key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelNonRefundableOtherCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelNonRefundableOtherCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // Key and value match here, so keep them equal when editing to keep the code and its text
        // in step.
        valueList.add(new Pair<>("Infrastructure Borrowings","Infrastructure Borrowings"));
        valueList.add(new Pair<>("Joint Petroleum Development Area","Joint Petroleum Development Area"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
