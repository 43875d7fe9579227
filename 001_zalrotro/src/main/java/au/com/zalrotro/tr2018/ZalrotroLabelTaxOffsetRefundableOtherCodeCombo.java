/*
 * Fills a labelled combo with codes for other refundable tax offsets, where each key is a
 * CamelCase identifier and its value is the very same string, so no separate label text exists.
 * The list starts with the empty pair and is passed to setItems as an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTaxOffsetRefundableOtherCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    

    public ZalrotroLabelTaxOffsetRefundableOtherCodeCombo() throws Exception {
        super();
    }
    

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("", ""));
        // Five identifiers follow the blank pair. A new one should use the same string for key and
        // value, as these do.
        pairs.add(new Pair<>("ConservationTillageRefundableTaxOffset", "ConservationTillageRefundableTaxOffset"));
        pairs.add(new Pair<>("BeneficiarySpecialDisabilityTrust", "BeneficiarySpecialDisabilityTrust"));
        pairs.add(new Pair<>("MultipleTaxOffsets", "MultipleTaxOffsets"));
        pairs.add(new Pair<>("ExplorationCreditRefundableTaxOffset", "ExplorationCreditRefundableTaxOffset"));
        pairs.add(new Pair<>("NonExplorationCreditRefundableTaxOffset", "NonExplorationCreditRefundableTaxOffset"));
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
