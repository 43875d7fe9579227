/*
 * Supplies the choices for an additional-months combo as pairs of a stored number and its label,
 * replacing the defaults that ZalrotroLabelBlankNoYesCombo would set.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBASAdditionalMonthsCombo extends ZalrotroLabelBlankNoYesCombo {
    
    public ZalrotroLabelBASAdditionalMonthsCombo() throws Exception {
        super();
    }
    
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // Pairs are listed in the order added, so the 18 months entry comes first and there is no
        // blank entry; the stored value is the key, such as 48 for the 4 years label.
        pairs.add(new Pair<>("18","18 months"));        
        pairs.add(new Pair<>("0","None"));
        pairs.add(new Pair<>("3","3 months"));
        pairs.add(new Pair<>("6","6 months"));
        pairs.add(new Pair<>("12","12 months"));
        pairs.add(new Pair<>("48","4 years"));
        
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }    
   
}
