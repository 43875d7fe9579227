/*
 * Supplies the self-education expense categories as the combo's default items: an empty pair
 * followed by nine categories, from Fees to Other, where each key equals its label. The pairs are
 * collected in order into an ArrayList, wrapped as an observable list and passed to setItems in
 * place of the parent's defaults.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelDeductionSelfEducationCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelDeductionSelfEducationCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		// To add a category, add a pair here; its position in this list is its position in the
		// items.
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("Fees", "Fees"));
		pairList.add(new Pair<String,String>("Books stationery consumables", "Books stationery consumables"));
		pairList.add(new Pair<String,String>("Travel", "Travel"));
		pairList.add(new Pair<String,String>("Computer including depreciation", "Computer including depreciation"));
		pairList.add(new Pair<String,String>("Decline in value", "Decline in value"));
		pairList.add(new Pair<String,String>("Repair expenses", "Repair expenses"));
		pairList.add(new Pair<String,String>("Car expenses", "Car expenses"));
		pairList.add(new Pair<String,String>("Non-deductible expenses", "Non-deductible expenses"));
		pairList.add(new Pair<String,String>("Other", "Other"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
