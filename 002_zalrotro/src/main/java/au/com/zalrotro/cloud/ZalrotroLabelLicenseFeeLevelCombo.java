/*
 * Fills a label combo with a blank choice followed by five license fee levels. Each level pairs a
 * stored code such as "0to5" with display text giving the employee range and the yearly price.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * The License fee level combo.
 */
public class ZalrotroLabelLicenseFeeLevelCombo extends ZalrotroLabelBlankNoYesCombo {

    /**
     * Constructor
     * @throws Exception if error
     */
    public ZalrotroLabelLicenseFeeLevelCombo() throws Exception {
        // The constructor only runs the implicit superclass constructor; these items appear only
        // when setDefaultItems is called.
        ;
    }

    /**
     * Set the default codes
     */
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The blank pair comes first so the combo can show no level chosen. The first value of
        // each pair is the stored code and the second is what the user sees.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("0to5", "up to 5 employees, $100 p.a."));
        pairs.add(new Pair<>("6to10", "6 to 10 employees $300 p.a."));
        pairs.add(new Pair<>("11to20", "11 to 20 employees $600 p.a."));
        pairs.add(new Pair<>("21to50", "21 to 50 employees $900 p.a."));
        pairs.add(new Pair<>("51to100", "51 to 100 employees $1,200 p.a."));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }

}
