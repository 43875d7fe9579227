/*
 * Fills the inherited combo with theme choices: a blank entry followed by three theme codes, each
 * paired with a longer description. It overrides setDefaultItems and passes the pairs, wrapped as
 * an ObservableList, to the inherited setItems.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelThemeSelection extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelThemeSelection() throws Exception
    {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        // A blank pair first lets the theme be left unset.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("FAS", "FAS blue"));
        pairs.add(new Pair<>("reverse", "Reverse colours (black background)"));
        pairs.add(new Pair<>("default", "BAS Off default (pink like a BAS)"));
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
