/*
 * Sets up a combo of party types by passing the inherited setItems a list of code and label pairs
 * in display order, once the parent constructor has run.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelDIS0003PartyTypeCombo  extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelDIS0003PartyTypeCombo() throws Exception {
        super();
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // The leading empty pair gives a blank first choice for no party type.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("117", "Individual"));
        pairs.add(new Pair<>("051", "Company"));
        pairs.add(new Pair<>("161", "Partnership"));
        pairs.add(new Pair<>("212", "Trust"));
        pairs.add(new Pair<>("210", "Superannuation Fund"));
        pairs.add(new Pair<>("060", "Deceased Indivdual"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

}
