/*
 * Fills an inherited labelled combo with an empty entry and eleven kinds of evidence or
 * calculation, each pairing a short code with longer wording. The list is copied into an
 * observable list and handed to the inherited setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelWRE0003StandardEvidenceCalculationCombo extends ZalrotroLabelBlankNoYesCombo {
    public ZalrotroLabelWRE0003StandardEvidenceCalculationCombo() throws Exception {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The empty pair leads, so the list holds twelve entries in all.
        pairs.add(new Pair<>("", ""));
        // Codes and wordings differ for several entries, for example the code Invoice receipt
        // pairs with Invoice or receipt, so code and text are not interchangeable.
        pairs.add(new Pair<>("Invoice receipt", "Invoice or receipt"));
        pairs.add(new Pair<>("PAYG summary", "PAYG payment summary"));
        pairs.add(new Pair<>("Diary evidence", "Diary evidence"));
        pairs.add(new Pair<>("Allowance", "Allowance received"));
        pairs.add(new Pair<>("No Substantiation", "Substantiation not required"));
        pairs.add(new Pair<>("ATO ruling", "ATO ruling or guidelines (reasonable allowances ruling, laundry rates)"));
        pairs.add(new Pair<>("Diary calculation", "Diary calculation"));
        pairs.add(new Pair<>("Actual recorded cost", "Actual recorded cost"));
        pairs.add(new Pair<>("Log book", "Log book"));
        pairs.add(new Pair<>("Other evidence", "Other evidence"));
        pairs.add(new Pair<>("Other calculation", "Other calculation"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
