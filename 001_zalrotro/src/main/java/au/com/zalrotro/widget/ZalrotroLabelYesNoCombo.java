/*
 * Combo offering exactly two choices, Yes and No, mapped to the strings true and false, replacing
 * whatever items the parent's setDefaultItems would supply.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelYesNoCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelYesNoCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems(){
        ArrayList<Pair<String,String>> pairs = new ArrayList<Pair<String,String>>();
        pairs.add(new Pair("true","Yes"));
        pairs.add(new Pair("false","No"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        this.setItems(ol);
    }

}
