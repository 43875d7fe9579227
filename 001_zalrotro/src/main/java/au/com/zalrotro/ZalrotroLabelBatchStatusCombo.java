/*
 * Provides the batch status choices for a combo as pairs of a stored key and a shown label,
 * replacing the defaults of ZalrotroLabelBlankNoYesCombo.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelBatchStatusCombo extends ZalrotroLabelBlankNoYesCombo {
    
    public ZalrotroLabelBatchStatusCombo() throws Exception {
        super();
    }
    
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The blank first pair lets the combo show no status. The other keys are what gets stored
        // and written instead of their labels, for example "sent" for "Sent for lodge".
        pairs.add(new Pair<>("",""));
        pairs.add(new Pair<>("created","Created"));
        pairs.add(new Pair<>("authorised","Authorised"));        
        pairs.add(new Pair<>("sent","Sent for lodge"));        
        pairs.add(new Pair<>("authorised_sent","Authorised and sent"));        
        pairs.add(new Pair<>("retrieving","Retrieving messages"));        
        pairs.add(new Pair<>("authorised_retrieving","Authorised and retrieving messages"));        
        pairs.add(new Pair<>("lodge_complete","Lodge complete (STP)"));        
        pairs.add(new Pair<>("amended","Amended"));        
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    } 
   
}
