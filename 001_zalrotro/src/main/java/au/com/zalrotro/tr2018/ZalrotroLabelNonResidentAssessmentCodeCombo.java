/*
 * Replaces the inherited items with a blank entry and three non-resident assessment codes,
 * Comprehensive, Overseas and Simple, each used as both key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelNonResidentAssessmentCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelNonResidentAssessmentCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // The three codes are added in alphabetical order, and the list keeps that order after the
        // blank.
        valueList.add(new Pair<>("Comprehensive","Comprehensive"));
        valueList.add(new Pair<>("Overseas","Overseas"));
        valueList.add(new Pair<>("Simple","Simple"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
