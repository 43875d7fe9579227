/*
 * Replaces the inherited items with a blank entry and two one-letter codes, E and R, whose values
 * put the letter in front of the full word.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelInterposedEntityElectionOrRevocationCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelInterposedEntityElectionOrRevocationCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // The key is only the letter, e.g. E, while the value spells it out as E - Election.
        valueList.add(new Pair<>("E","E - Election"));
        valueList.add(new Pair<>("R","R - Revocation"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
