/*
 * Replaces the inherited items with just a blank entry and the single code C, so the choice is
 * between no code and C.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelMedicareLevyExemptionFullDaysCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelMedicareLevyExemptionFullDaysCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // Key and value are both the letter C, with no longer description attached.
        valueList.add(new Pair<>("C","C"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
