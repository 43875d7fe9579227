/*
 * Supplies the document type choices for a blank/no/yes style combo by overriding setDefaultItems.
 * Each form code is paired with a label that names the form and, where relevant, its year.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelDocumentTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelDocumentTypeCombo () throws Exception {
        super();
    }

    @Override
    public void setDefaultItems () {

        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        // A pair with empty key and label comes first.
        pairs.add(new Pair<>("", ""));

        // The order is kept as written, not sorted by year: the 2019 individual return precedes
        // 2018 here, and the company entries list 2018 first. Each key is distinct. The 2019
        // partnership and trust entries reuse their 2018 key with a "_2019" suffix.
        pairs.add(new Pair<>("iitr0006", "Individual tax return 2019"));
        pairs.add(new Pair<>("iitr0005", "Individual tax return 2018"));
        pairs.add(new Pair<>("ctr0009", "Company tax return 2018"));
        pairs.add(new Pair<>("ctr0010", "Company tax return 2019"));
        pairs.add(new Pair<>("ptr0007", "Partnership tax return 2018"));
        pairs.add(new Pair<>("ptr0007_2019", "Partnership tax return 2019"));
        pairs.add(new Pair<>("trt0007", "Trust tax return 2018"));
        pairs.add(new Pair<>("trt0007_2019", "Trust tax return 2019"));
        pairs.add(new Pair<>("smsf0008", "Self-managed superannuation fund annual return 2018"));
        pairs.add(new Pair<>("smsf0009", "Self-managed superannuation fund annual return 2019"));
        // The remaining four entries carry no year in their labels.
        pairs.add(new Pair<>("dis0003", "Dividend and interest schedule"));
        pairs.add(new Pair<>("iee0003", "Interposed entity election or revocation"));
        pairs.add(new Pair<>("cgnft0002", "Consolidated groups notification"));
        pairs.add(new Pair<>("fter0002", "Family trust election, revocation or variation"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);

        setItems(ol);
    }

}
