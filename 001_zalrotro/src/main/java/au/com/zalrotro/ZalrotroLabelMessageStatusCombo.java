/*
 * Offers message statuses in a combo in place of the base blank/no/yes items; setDefaultItems
 * builds them as code and label pairs.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelMessageStatusCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelMessageStatusCombo() throws Exception {
        super();
    }

        @Override
    public void setDefaultItems() {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // After the blank pair, closed is the only status that names no party; each of the other
        // five names who must act next, such as support or client.
        pairs.add(new Pair("", ""));
        pairs.add(new Pair("closed","Closed"));
        pairs.add(new Pair("support","Support action required"));
        pairs.add(new Pair("user","User action required"));
        pairs.add(new Pair("accountant","Accountant action required"));
        pairs.add(new Pair("client","Client action required"));
        pairs.add(new Pair("reviewer","Reviewer action required"));

        ObservableList<Pair<String, String>> ol = FXCollections.<javafx.util.Pair<String, String>>observableArrayList(pairs);

        setItems(ol);

    }

}
