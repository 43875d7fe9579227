/*
 * Loads a labelled combo with organisation type codes. Each key is a three-digit code held as a
 * String, so leading zeros such as those in 059 survive, and each value is the type's name.
 * setDefaultItems builds the list and hands it to setItems, replacing the inherited defaults.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTRT0007OrganisationTypeCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelTRT0007OrganisationTypeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // Entries follow the order written here, not numeric order of code, so 112 comes before
        // 072 and 039. Keys must stay three-character strings to keep their leading zeros.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("059", "Deceased Estate"));
        pairs.add(new Pair<>("090", "Fixed Trust"));
        pairs.add(new Pair<>("112", "Hybrid Trust"));
        pairs.add(new Pair<>("072", "Discretionary Trust Services Management"));
        pairs.add(new Pair<>("077", "Discretionary Trust Trading"));
        pairs.add(new Pair<>("071", "Discretionary Trust Investment"));
        pairs.add(new Pair<>("039", "Cash Management Trust"));
        pairs.add(new Pair<>("089", "Fixed Unit Trust"));
        pairs.add(new Pair<>("179", "Public Unit Trust Listed"));
        pairs.add(new Pair<>("184", "Public Unit Trust Unlisted"));
        pairs.add(new Pair<>("203", "Special Disability Trust"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
