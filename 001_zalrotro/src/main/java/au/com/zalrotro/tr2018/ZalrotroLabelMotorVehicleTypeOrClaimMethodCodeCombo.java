/*
 * Replaces the inherited items with a blank entry and three bare one-letter codes, B, N and S,
 * each used as both key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelMotorVehicleTypeOrClaimMethodCodeCombo extends ZalrotroLabelBlankNoYesCombo{

    public ZalrotroLabelMotorVehicleTypeOrClaimMethodCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        // The blank pair at index 0 gives the list an empty choice ahead of the three codes.
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("B","B"));
        valueList.add(new Pair<>("N","N"));
        valueList.add(new Pair<>("S","S"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
