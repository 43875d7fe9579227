/*
 * Sets the combo's default items to the reportable tax position categories: an empty pair, then
 * keys A, B and the combined A and B, each with a label that expands the key. The combined option
 * is its own single key, A and B, not two separate selections.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelReportableTaxPositionCategoryCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelReportableTaxPositionCategoryCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("A", "A = Tax uncertainty in the income tax return"));
		pairList.add(new Pair<String,String>("B", "B = Tax uncertainty in financial statements"));
		pairList.add(new Pair<String,String>("A and B", "A and B = Tax uncertainty in the income tax return and financial statements"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
