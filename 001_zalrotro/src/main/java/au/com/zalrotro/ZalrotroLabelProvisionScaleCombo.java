/*
 * Supplies twelve key/label pairs for this combo, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo. The list starts with an empty entry, then has eight numbered scale
 * entries and three entries for seniors and pensioners. Each label starts with the scale number
 * where there is one, so the user can pick by number.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionScaleCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelProvisionScaleCombo() throws Exception {
        super();
    }

    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        // Unlike the "NA" first entry in the classification combos, this list opens with an empty
        // key and an empty label. As a result, no scale is chosen while index 0 is selected.
        al.add(new Pair<>("", ""));
        al.add(new Pair<>("ato_taxscale1", "1 - Tax scale 1"));
        al.add(new Pair<>("ato_taxscale2", "2 - Tax scale 2"));
        al.add(new Pair<>("ato_taxscale3", "3 - Tax scale 3"));
        // Scale 4 has two entries with separate keys, for resident and foreign resident, so scale
        // 4 alone does not identify a key.
        al.add(new Pair<>("ato_taxscale4_res", "4 Res - Tax scale 4 - resident"));
        al.add(new Pair<>("ato_taxscale4_forres", "4 For - Tax scale 4 - foreign resident"));
        al.add(new Pair<>("ato_taxscale5", "5- Tax scale 5"));
        al.add(new Pair<>("ato_taxscale6", "6 - Tax scale 6"));
        al.add(new Pair<>("ato_taxscale7", "7 - Tax scale 7 (replaced by 2)"));
        al.add(new Pair<>("ato_seniors_single", "Seniors and pensions - single"));
        al.add(new Pair<>("ato_seniors_couple", "Seniors and pensions - couple"));
        al.add(new Pair<>("ato_seniors_illness_separated", "Seniors and pensions - illness separated couple"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        setItems(ol);
    }

}
