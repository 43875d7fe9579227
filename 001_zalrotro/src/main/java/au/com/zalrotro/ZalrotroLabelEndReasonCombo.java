/*
 * Supplies end reason choices for a blank/no/yes style combo by overriding setDefaultItems.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelEndReasonCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelEndReasonCombo () throws Exception {
        super();
    }

    @Override
    public void setDefaultItems () {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // A pair with empty key and label heads the list.
        pairs.add(new Pair<>("", ""));

        // Key and label are the same upper-case word for each reason, and the list keeps this
        // order, with OTHER last.
        pairs.add(new Pair<>("RESIGNED", "RESIGNED"));
        pairs.add(new Pair<>("RETIREMENT", "RETIREMENT"));
        pairs.add(new Pair<>("DEATH", "DEATH"));
        pairs.add(new Pair<>("DISABLEMENT", "DISABLEMENT"));
        pairs.add(new Pair<>("LWOP", "LWOP"));
        pairs.add(new Pair<>("PARENTAL", "PARENTAL"));
        pairs.add(new Pair<>("TRANSFER", "TRANSFER"));
        pairs.add(new Pair<>("OTHER", "OTHER"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);

        setItems(ol);
    }

}
