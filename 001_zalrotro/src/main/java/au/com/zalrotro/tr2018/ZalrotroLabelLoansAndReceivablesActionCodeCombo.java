/*
 * Replaces the inherited items with a blank entry and three one-letter loan action codes, A, B and
 * M, whose values say which side of a single cut-off the loans fall on.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelLoansAndReceivablesActionCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelLoansAndReceivablesActionCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("A","A  - All loans were made on or after 4 December 1997"));
        valueList.add(new Pair<>("B","B -  All loans were made before 4 December 1997"));
        // M is the mixed case, where some loans fall on each side of the cut-off.
        valueList.add(new Pair<>("M","M - Some loans were made before 4 December 1997 and some loans were made on or after 4 December 1997"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
