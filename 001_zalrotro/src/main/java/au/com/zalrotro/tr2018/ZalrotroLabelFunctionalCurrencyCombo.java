/*
 * Offers a short subset of currency codes as key/label pairs behind a blank entry. setDefaultItems
 * builds the pairs, wraps them in a JavaFX observable list and passes that list to the inherited
 * setItems.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Displays a combo box of common functional currencies, with a blank option first.
 *
 */
public class ZalrotroLabelFunctionalCurrencyCombo extends ZalrotroLabelBlankNoYesCombo {
	/**
	 * Construct the combo box with default items.
	 */
	public ZalrotroLabelFunctionalCurrencyCombo() throws Exception {
	}
	
	/**
	 * Set the default list of items in the combo box.
	 */	 
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		pairs.add(new Pair<String, String>("", ""));
		// Entries follow no alphabetical order; USD comes first at index 1 and SGD last at index
		// 15, giving 16 items with the blank. The labels use an equals sign rather than a hyphen,
		// but the keys are the same codes as in the full currency list.
		pairs.add(new Pair<String, String>("USD","USD = US Dollar"));
		pairs.add(new Pair<String, String>("EUR","EUR = Euro"));
		pairs.add(new Pair<String, String>("GBP","GBP = British Pound"));
		pairs.add(new Pair<String, String>("JPY","JPY = Japanese Yen"));
		pairs.add(new Pair<String, String>("CNY","CNY = Chinese Yuan Renminbi"));
		pairs.add(new Pair<String, String>("KRW","KRW = South Korean Won"));
		pairs.add(new Pair<String, String>("NZD","NZD = New Zealand Dollar"));
		pairs.add(new Pair<String, String>("AED","AED = UAE Dirham"));
		pairs.add(new Pair<String, String>("HKD","HKD = Hong Kong Dollar"));
		pairs.add(new Pair<String, String>("CAD","CAD = Canadian Dollar"));
		pairs.add(new Pair<String, String>("MYR","MYR = Malaysian Ringgit"));
		pairs.add(new Pair<String, String>("SEK","SEK = Swedish Krona"));
		pairs.add(new Pair<String, String>("INR","INR = Indian Rupee"));
		pairs.add(new Pair<String, String>("CHF","CHF = Swiss Franc"));
		pairs.add(new Pair<String, String>("SGD","SGD = Singapore Dollar"));
		
		ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
		setItems(ol);
	}
}
