/*
 * Offers a choice between counting a matched rule by its hours or quantity and counting one unit
 * each time it triggers.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelHoursOrUnitsCombo  extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelHoursOrUnitsCombo()  throws Exception {
        super();
    }
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<Pair<String,String>>();
        // The blank pair lets the choice stay unset.
        pairs.add(new Pair("" ,""));
        pairs.add(new Pair("hours" ,"Hours/quantty of matched rule"));
        pairs.add(new Pair("units" ,"1 unit when rule triggered"));           
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
