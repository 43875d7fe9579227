/*
 * Fills an inherited labelled combo with an empty entry and seventeen work-related expense
 * categories, each pair giving a short code and its wording. The list is built in the order added,
 * wrapped with FXCollections and passed to the inherited setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelWorkRelatedCategoryOtherCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelWorkRelatedCategoryOtherCodeCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The empty pair comes first, making eighteen entries in all.
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("FIDs", "FIDs"));
        pairs.add(new Pair<>("Union fees", "Union fees"));
        // Several codes shorten their wording, for example Overtime meal allowance stands for
        // Award overtime meal allowance expenses, so the two strings of a pair can differ.
        pairs.add(new Pair<>("Overtime meal allowance", "Award overtime meal allowance expenses"));
        pairs.add(new Pair<>("Seminars", "Seminars"));
        pairs.add(new Pair<>("Books and journals", "Books and journals"));
        pairs.add(new Pair<>("Home office running", "Home office running expenses"));
        pairs.add(new Pair<>("Home office occupancy", "Home office occupancy expenses"));
        pairs.add(new Pair<>("Home Telephone", "Home Telephone"));
        pairs.add(new Pair<>("Computer expenses", "Computer expenses including depreciation"));
        pairs.add(new Pair<>("Tools and equipment", "Tools and equipment"));
        pairs.add(new Pair<>("Other depreciation", "Other depreciation"));
        // Other sits mid-list rather than last, since entries keep the exact order they are added
        // in.
        pairs.add(new Pair<>("Other", "Other"));
        pairs.add(new Pair<>("Newspapers", "Newspapers"));
        pairs.add(new Pair<>("Mobile Phone", "Mobile Phone"));
        pairs.add(new Pair<>("Internet Access", "Internet Access"));
        pairs.add(new Pair<>("Subscriptions", "Subscriptions"));
        pairs.add(new Pair<>("Printing Postage and Stationery", "Printing Postage and Stationery"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
