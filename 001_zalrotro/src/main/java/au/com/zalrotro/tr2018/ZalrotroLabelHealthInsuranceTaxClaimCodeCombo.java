/*
 * Supplies a fixed list of seven code/text pairs to the inherited combo widget through
 * setDefaultItems: a blank first, then six health insurance rebate claim choices.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelHealthInsuranceTaxClaimCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelHealthInsuranceTaxClaimCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        // The blank pair comes first so the list offers an empty choice. Each pair below uses the
        // same text as both key and value, so the stored key is the full phrase.
        valueList.add(new Pair<>("",""));
        valueList.add(new Pair<>("Claiming your share of rebate","Claiming your share of rebate"));
        valueList.add(new Pair<>("Claiming your spouses share of rebate","Claiming your spouses share of rebate"));
        valueList.add(new Pair<>("Covered as dependent child","Covered as dependent child"));
        valueList.add(new Pair<>("Dependants","Dependants"));
        valueList.add(new Pair<>("No dependants","No dependants"));
        valueList.add(new Pair<>("Spouse claiming your share of rebate","Spouse claiming your share of rebate"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
