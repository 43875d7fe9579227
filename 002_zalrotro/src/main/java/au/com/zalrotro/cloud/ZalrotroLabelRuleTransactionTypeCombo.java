/*
 * Fills a label combo with a blank choice and four general journal transaction types. Their codes
 * run from general_journal to general_journal3 and are shown with ordinal labels.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * The rule transaction type combo.
 */
public class ZalrotroLabelRuleTransactionTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    /**
     * Constructor
     * @throws Exception if error
     */
    public ZalrotroLabelRuleTransactionTypeCombo() throws Exception {
        // The constructor only runs the implicit superclass constructor; the list is filled by
        // setDefaultItems.
        ;
    }

    /**
     * Set the default codes
     */
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The blank entry first lets no transaction type be selected. The numbered codes map to
        // "Second" through "Fourth", one ordinal above the code's digit.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("general_journal", "General journal"));
        pairs.add(new Pair<>("general_journal1", "Second general journal"));
        pairs.add(new Pair<>("general_journal2", "Third general journal"));
        pairs.add(new Pair<>("general_journal3", "Fourth general journal"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

}
