/*
 * Gives the combo a blank entry and fourteen arm's length pricing method codes, 01 to 14, each
 * paired with a text naming the method. The pairs are built in an ArrayList and passed to setItems
 * as an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelArmsLengthPricingMethodCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelArmsLengthPricingMethodCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // Keys are two-digit and zero-padded while texts use the plain number: this entry has key
        // "01" and text "1 = Apportionment of costs", so a lookup by "1" matches no key.
        pairs.add(new Pair<>("01", "1 = Apportionment of costs"));
        pairs.add(new Pair<>("02", "2 = Apportionment of income"));
        pairs.add(new Pair<>("03", "3 = Comparable uncontrolled price method"));
        pairs.add(new Pair<>("04", "4 = Cost-contribution arrangement"));
        pairs.add(new Pair<>("05", "5 = Cost-plus method"));
        pairs.add(new Pair<>("06", "6 = Fixed mark-up applied to cost"));
        pairs.add(new Pair<>("07", "7 = Fixed percentage of resale price"));
        pairs.add(new Pair<>("08", "8 = Marginal costing"));
        pairs.add(new Pair<>("09", "9 = Profit split method"));
        pairs.add(new Pair<>("10", "10 = Resale price method"));
        pairs.add(new Pair<>("11", "11 = Transactional net margin method"));
        pairs.add(new Pair<>("12", "12 = Transactional net margin method (whole-of-entity)"));
        pairs.add(new Pair<>("13", "13 = Other arm's length methods"));
        pairs.add(new Pair<>("14", "14 = No transfer pricing method used"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
