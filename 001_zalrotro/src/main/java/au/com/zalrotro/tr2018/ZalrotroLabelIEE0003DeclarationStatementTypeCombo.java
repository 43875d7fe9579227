/*
 * Replaces the inherited items with a blank entry and two declaration statement types, where each
 * key is a single run-together word and the value spaces it out.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelIEE0003DeclarationStatementTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelIEE0003DeclarationStatementTypeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("HardCopy","Hard Copy"));
        valueList.add(new Pair<>("TrueAndCorrect","True And Correct"));        
        // observableArrayList builds a new observable list from valueList's elements, so later
        // changes to valueList would not reach the widget.
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
