/*
 * Overrides the default items with the ETP type codes as single-letter pairs whose key and label
 * match, preceded by an empty pair that sits first in the list.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelETP2019TypeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelETP2019TypeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("B", "B"));
		pairList.add(new Pair<String,String>("D", "D"));
		pairList.add(new Pair<String,String>("N", "N"));
		pairList.add(new Pair<String,String>("O", "O"));
		pairList.add(new Pair<String,String>("P", "P"));
		pairList.add(new Pair<String,String>("R", "R"));
		pairList.add(new Pair<String,String>("S", "S"));
		pairList.add(new Pair<String,String>("T", "T"));
		// M is added last, after T, so the list is not alphabetical; items keep the order in which
		// they are added.
		pairList.add(new Pair<String,String>("M", "M"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
