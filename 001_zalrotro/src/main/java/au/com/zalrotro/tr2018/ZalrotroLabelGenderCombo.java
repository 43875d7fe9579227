package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Displays a combo box of gender codes, with a blank option first.
 *
 */
public class ZalrotroLabelGenderCombo extends ZalrotroLabelBlankNoYesCombo {
	/**
	 * Construct the combo box with default items.
	 */
	public ZalrotroLabelGenderCombo() throws Exception {
	}
	
	/**
	 * Set the default list of items in the combo box.
	 */	 
	public void setDefaultItems() {
		// Keys are digit strings, not the words shown; the saved value is "1", "2", "3" or "0".
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		pairs.add(new Pair<String, String>("", ""));
		// The order shown differs from the key order: "0" comes last although it is the lowest
		// code.
		pairs.add(new Pair<String, String>("1","Male"));
		pairs.add(new Pair<String, String>("2","Female"));
		pairs.add(new Pair<String, String>("3","Intersex or Indeterminate"));
		// "0" is a real choice distinct from the blank entry; the blank means nothing was chosen,
		// while "0" records that gender was not stated.
		pairs.add(new Pair<String, String>("0","Not stated or inadequately described"));
		ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
		setItems(ol);
	}
}
