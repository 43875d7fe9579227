/*
 * Overrides the default items of a labelled combo with name suffix codes, each an upper-case
 * abbreviation paired with its spelled-out form. The pairs are gathered in an ArrayList, wrapped
 * by FXCollections into an observable list and passed to setItems. The constructor only calls
 * super and passes on any Exception it declares.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSuffixCombo extends ZalrotroLabelBlankNoYesCombo {
    
    public ZalrotroLabelSuffixCombo() throws Exception {
        super();
    }
    

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // After the blank pair the codes run in alphabetical order of key, from ESQ through SNR,
        // and a new code belongs in its alphabetical place to keep that order.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("ESQ", "Esquire"));
        pairs.add(new Pair<>("II", "The Second"));
        pairs.add(new Pair<>("III", "The Third"));
        pairs.add(new Pair<>("IV", "The Fourth"));
        pairs.add(new Pair<>("JNR", "Junior"));
        pairs.add(new Pair<>("JP", "Justice of the Peace"));
        pairs.add(new Pair<>("MHA", "Member House of Assembly"));
        pairs.add(new Pair<>("MHR", "Member House of Representatives"));
        pairs.add(new Pair<>("MLA", "Member Legislative Assembly"));
        pairs.add(new Pair<>("MLC", "Member Legislative Council"));
        pairs.add(new Pair<>("MP", "Member of Parliament"));
        pairs.add(new Pair<>("QC", "Queens Council"));
        pairs.add(new Pair<>("SNR", "Senior"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
