/*
 * Replaces the inherited items with a blank entry and two account status codes, Open and Closed,
 * whose values add a sentence on whether payments are accepted.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelMemberAccountStatusCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelMemberAccountStatusCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // These values contain a typographic apostrophe, a non-ASCII character, so the source must
        // be compiled with its matching encoding to keep the text intact.
        valueList.add(new Pair<>("Open","Open = The member’s account is open and the fund will accept payments from the ATO"));
        valueList.add(new Pair<>("Closed","Closed = The member’s account is closed and will not accept payments from the ATO"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
