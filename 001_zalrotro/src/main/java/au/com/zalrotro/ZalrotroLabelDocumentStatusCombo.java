/*
 * Supplies the document status choices for a blank/no/yes style combo by overriding
 * setDefaultItems, so the parent's version of that method does not run here.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelDocumentStatusCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelDocumentStatusCombo () throws Exception {
        super();
    }

    @Override
    public void setDefaultItems () {

        // Each pair couples a lower-case status code with the text shown for it. Some labels
        // differ from their codes, such as "prelodge_complete" shown as "Validated". The list
        // keeps this insertion order.
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // A pair with empty key and label comes first, ahead of every status.
        pairs.add(new Pair<>("", ""));

        pairs.add(new Pair<>("created", "Created"));
        pairs.add(new Pair<>("deleted", "Deleted"));
        pairs.add(new Pair<>("prelodge_in_progress", "Validate in progress"));
        pairs.add(new Pair<>("prelodge_complete", "Validated"));
        pairs.add(new Pair<>("lodge_in_progress", "Lodge in progress"));
        pairs.add(new Pair<>("lodge_complete", "Lodged"));
        pairs.add(new Pair<>("prefill_in_progress", "Prefill in progress"));
        pairs.add(new Pair<>("prefill_complete", "Prefill complete"));
        pairs.add(new Pair<>("list_in_progress", "List in progress"));
        pairs.add(new Pair<>("list_complete", "List complete"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);

        setItems(ol);
    }

}
