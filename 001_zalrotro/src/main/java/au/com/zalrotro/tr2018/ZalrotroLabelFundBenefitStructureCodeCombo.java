package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Displays a combo box of fund benefit structure codes, with a blank option first.
 *
 */
public class ZalrotroLabelFundBenefitStructureCodeCombo extends ZalrotroLabelBlankNoYesCombo {
	/**
	 * Construct the combo box with default items.
	 */
	public ZalrotroLabelFundBenefitStructureCodeCombo() throws Exception {
	}
	
	/**
	 * Set the default list of items in the combo box.
	 */	 
	public void setDefaultItems() {
		// Keys are single letters and the label repeats the letter, so the key must stay in step
		// with the text shown.
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		pairs.add(new Pair<String, String>("", ""));
		// A, D and U are followed by two spaces before the equals sign while E has one, so labels
		// do not line up exactly; only the key is stored.
		pairs.add(new Pair<String, String>("A","A  = Accumulation fund"));
		pairs.add(new Pair<String, String>("D","D  = Defined benefit fund - all members defined benefits"));
		pairs.add(new Pair<String, String>("U","U  = Unfunded defined benefit"));
		// E is listed after U and out of letter order, so the order here is the display order, not
		// a sort.
		pairs.add(new Pair<String, String>("E","E = Defined benefit funds - not all members defined benefits"));
		
		ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
		// Replaces any items already in the box.
		setItems(ol);
	}
}
