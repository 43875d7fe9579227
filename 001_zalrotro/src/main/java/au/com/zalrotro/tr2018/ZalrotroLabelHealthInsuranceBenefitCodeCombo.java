package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Displays a combo box of health insurance benefit codes, with a blank option first.
 *
 */
public class ZalrotroLabelHealthInsuranceBenefitCodeCombo extends ZalrotroLabelBlankNoYesCombo {
	/**
	 * Construct the combo box with default items.
	 */
	public ZalrotroLabelHealthInsuranceBenefitCodeCombo() throws Exception {
	}
	
	/**
	 * Set the default list of items in the combo box.
	 */	 
	public void setDefaultItems() {
		// Each label is the code itself, so the user sees only the number with no description.
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		// The blank entry stays first so the field can be left empty.
		pairs.add(new Pair<String, String>("", ""));
		// Codes are kept as strings, not numbers, so comparisons against stored values must use
		// the text form.
		pairs.add(new Pair<String, String>("30","30"));
		pairs.add(new Pair<String, String>("31","31"));
		pairs.add(new Pair<String, String>("35","35"));
		pairs.add(new Pair<String, String>("36","36"));
		pairs.add(new Pair<String, String>("40","40"));
		pairs.add(new Pair<String, String>("41","41"));
		ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
		// Replaces any items already in the box.
		setItems(ol);
	}
}
