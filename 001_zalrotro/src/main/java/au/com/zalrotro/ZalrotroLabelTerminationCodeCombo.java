/*
 * Supplies the choices for a termination code: a blank entry and a single "T" code, each a pair of
 * a short code and a longer text, replacing the inherited default items.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTerminationCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelTerminationCodeCombo() throws Exception
    {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        // The empty pair comes first so a blank value is offered ahead of the real code.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("T", "T - Terminated"));
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
