/*
 * Overrides the inherited default items with a blank pair and two consolidation status codes, 1
 * and 2, each paired with a description that starts with the same digit. The list is wrapped as an
 * observable list and set on the combo.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTaxConsolidationStatusCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    
   
    public ZalrotroLabelTaxConsolidationStatusCodeCombo() throws Exception {
        super();
    }
    
    
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("1", "1 - Consolidated head company"));
        pairs.add(new Pair<>("2", "2 - Consolidated subsidiary member"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
