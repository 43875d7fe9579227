/*
 * Supplies 21 key/label pairs for this combo, by overriding setDefaultItems from
 * ZalrotroLabelBlankNoYesCombo. "NA" is first, and every other label repeats its key verbatim.
 * Several keys also appear in ZalrotroLabelProvisionGrossBASClassificationCombo but with readable
 * labels there, such as "PAYG_Withholding_Payable". A stored key is therefore shared between the
 * two lists, while its display text is not.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionTaxBASClassificationCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelProvisionTaxBASClassificationCombo() throws Exception {
        super();
    }

    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        // "NA" sits at index 0 and is the only entry whose label differs from its key.
        al.add(new Pair<>("NA", "Not applicable"));

        // The payable and receivable keys at indexes 1 and 2 do not appear in the gross
        // classification list.
        al.add(new Pair<>("GST_Payable", "GST_Payable"));
        al.add(new Pair<>("GST_Receivable", "GST_Receivable"));
        al.add(new Pair<>("PAYG_Withholding_Payable", "PAYG_Withholding_Payable"));
        al.add(new Pair<>("No_ABN_Withholding", "No_ABN_Withholding"));
        al.add(new Pair<>("Other_PAYG_Withholding", "Other_PAYG_Withholding"));
        al.add(new Pair<>("GST_Paid_to_ATO", "GST_Paid_to_ATO"));
        al.add(new Pair<>("GST_Received_from_ATO", "GST_Received_from_ATO"));
        al.add(new Pair<>("PAYG_Withheld_Paid_to_ATO", "PAYG_Withheld_Paid_to_ATO"));
        al.add(new Pair<>("PAYG_Instalment_Accrued", "PAYG_Instalment_Accrued"));
        al.add(new Pair<>("PAYG_Instalment_Paid_to_ATO", "PAYG_Instalment_Paid_to_ATO"));
        al.add(new Pair<>("Wine_Equalisation_Tax_Claimable_Credits", "Wine_Equalisation_Tax_Claimable_Credits"));
        al.add(new Pair<>("Wine_Equalisation_Tax_Liability", "Wine_Equalisation_Tax_Liability"));
        al.add(new Pair<>("Wine_Equalisation_Paid_to_ATO", "Wine_Equalisation_Paid_to_ATO"));
        al.add(new Pair<>("Luxury_Car_Tax_Claimable_Credits", "Luxury_Car_Tax_Claimable_Credits"));
        al.add(new Pair<>("Luxury_Car_Tax_Liability", "Luxury_Car_Tax_Liability"));
        al.add(new Pair<>("Luxury_Car_Tax_Paid_to_ATO", "Luxury_Car_Tax_Paid_to_ATO"));
        // The fuel tax overclaimed entry is added before the claimable one here, which reverses
        // their order in the gross list. The "_Tax_Amount" fuel keys from that list are not
        // offered here.
        al.add(new Pair<>("Fuel_Tax_Overclaimed_Credits", "Fuel_Tax_Overclaimed_Credits"));
        al.add(new Pair<>("Fuel_Tax_Claimable_Credits", "Fuel_Tax_Claimable_Credits"));
        al.add(new Pair<>("Fuel_Tax_Credits_Refunded_from_ATO", "Fuel_Tax_Credits_Refunded_from_ATO"));
        al.add(new Pair<>("GST_Deferred_Liability_On_Import_Duty", "GST_Deferred_Liability_On_Import_Duty"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        // Passes all 21 entries to the inherited setItems; the entry at the last index, 20, is the
        // import-duty key.
        setItems(ol);
    }
}
