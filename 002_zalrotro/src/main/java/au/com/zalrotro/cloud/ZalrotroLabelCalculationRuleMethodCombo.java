/*
 * Offers the calculation rule methods as choices: a blank entry, then fifo, balance and standard,
 * each key paired with its display label.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelCalculationRuleMethodCombo  extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelCalculationRuleMethodCombo()  throws Exception {
        super();
    }
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<Pair<String,String>>();
        // A blank key and label give an empty first choice, so a rule can be left without a
        // method.
        pairs.add(new Pair("" ,""));
        pairs.add(new Pair("fifo" ,"First in first out"));
        pairs.add(new Pair("balance" ,"Balance the calculated journal to zero"));
        pairs.add(new Pair("standard" ,"Standard rate"));           
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
