/*
 * Supplies the fixed list of 34 key/label pairs that this combo offers, by overriding
 * setDefaultItems from ZalrotroLabelBlankNoYesCombo. Each Pair carries an underscore-style key
 * first and a readable label second. The list keeps insertion order, so "NA" is at index 0 and the
 * import-duty entry is last at index 33. The constructor only delegates to the parent, and nothing
 * here decides when setDefaultItems runs.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelProvisionGrossBASClassificationCombo extends ZalrotroLabelBlankNoYesCombo {

    /**
     * Declares the checked Exception, so any code that creates this combo must catch or rethrow
     * it.
     */
    public ZalrotroLabelProvisionGrossBASClassificationCombo() throws Exception {
        super();
    }

    /**
     * Builds a brand-new list on every call, so no entries carry over from a list made by an
     * earlier call.
     */
    @Override public void setDefaultItems() {
        ArrayList<Pair<String, String>> al = new ArrayList<>();

        // The key "NA" is what a caller compares against, while the user reads "Not applicable".
        // Because it is added first it holds index 0.
        al.add(new Pair<>("NA", "Not applicable"));
        al.add(new Pair<>("GST_Taxable_Sales", "GST taxable sales"));
        al.add(new Pair<>("Export_Sales", "Export sales"));
        al.add(new Pair<>("GST_Free_Sales", "GST free sales"));
        al.add(new Pair<>("Input_Taxed_Sales", "Input taxed sales"));
        al.add(new Pair<>("Sales_Adjustments", "Sales adjustments"));
        al.add(new Pair<>("Capital_Purchases", "Capital purchases"));
        al.add(new Pair<>("Non_Capital_Purchases", "Non capital purchases"));
        al.add(new Pair<>("Purchases_for_Input_Taxed_Sales", "Purchases for input taxed sales"));
        al.add(new Pair<>("Purchases_for_Input_Taxed_Sales_Capital", "Purchases for input taxed sales capital"));
        al.add(new Pair<>("GST_Free_Purchases", "GST free purchases"));
        al.add(new Pair<>("GST_Free_Purchases_Capital", "GST free purchases capital"));
        al.add(new Pair<>("Purchase_Adjustments", "Purchase adjustments"));
        al.add(new Pair<>("Salaries_and_Wages", "Salaries and wages"));
        al.add(new Pair<>("PAYG_Withholding_Payable", "PAYG withholding payable"));
        al.add(new Pair<>("No_ABN_Withholding", "No ABN withholding"));
        al.add(new Pair<>("Other_PAYG_Withholding", "Other PAYG withholding"));
        al.add(new Pair<>("GST_Paid_to_ATO", "GST paid to ATO"));
        al.add(new Pair<>("GST_Received_from_ATO", "GST received from ATO"));
        al.add(new Pair<>("PAYG_Withheld_Paid_to_ATO", "PAYG withheld paid to ATO"));
        al.add(new Pair<>("PAYG_Instalment_Accrued", "PAYG instalment accrued"));
        al.add(new Pair<>("PAYG_Instalment_Paid_to_ATO", "PAYG instalment paid to ATO"));
        al.add(new Pair<>("Wine_Equalisation_Tax_Claimable_Credits", "Wine equalisation tax claimable credits"));
        al.add(new Pair<>("Wine_Equalisation_Tax_Liability", "Wine equalisation tax liability"));
        al.add(new Pair<>("Wine_Equalisation_Paid_to_ATO", "Wine equalisation paid to ATO"));
        al.add(new Pair<>("Luxury_Car_Tax_Claimable_Credits", "Luxury car tax claimable credits"));
        al.add(new Pair<>("Luxury_Car_Tax_Liability", "Luxury car tax liability"));
        al.add(new Pair<>("Luxury_Car_Tax_Paid_to_ATO", "Luxury car tax paid to ATO"));
        // There are two pairs of fuel tax credit entries with distinct keys. Keys ending
        // "_Tax_Amount" are labelled "(recommended)", and the plain keys on the next two lines are
        // labelled "(use other FTC option)". Both keys stay in the list, so a stored value using
        // either one still matches an item.
        al.add(new Pair<>("Fuel_Tax_Claimable_Credits_Tax_Amount", "Fuel tax claimable credits - tax amount (recommended)"));
        al.add(new Pair<>("Fuel_Tax_Overclaimed_Credits_Tax_Amount", "Fuel tax overclaimed credits - tax amount (recommended)"));
        al.add(new Pair<>("Fuel_Tax_Claimable_Credits", "Fuel tax claimable credits (use other FTC option)"));
        al.add(new Pair<>("Fuel_Tax_Overclaimed_Credits", "Fuel tax overclaimed credits (use other FTC option)"));
        al.add(new Pair<>("Fuel_Tax_Credits_Refunded_from_ATO", "Fuel tax credits refunded from ATO"));
        al.add(new Pair<>("GST_Deferred_Liability_On_Import_Duty", "GST deferred liability on import duty"));

        // FXCollections.observableArrayList copies the elements of al into a new observable list,
        // so later changes to al would not reach the items.
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(al);
        // Hands over the full set of choices to the inherited setItems.
        setItems(ol);
    }
}
