/*
 * Pair combo offering only a blank entry and a Yes entry, so its value is "", "true", or null when
 * nothing is selected.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBlankYesCombo extends ZalrotroLabelBlankNoYesCombo{

    public ZalrotroLabelBlankYesCombo() throws Exception  {
        super();
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair("",""));
        pairs.add(new Pair("true","Yes"));

        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        // This replaces the blank/No/Yes items set by the parent constructor.
        setItems(ol);
    }

}
