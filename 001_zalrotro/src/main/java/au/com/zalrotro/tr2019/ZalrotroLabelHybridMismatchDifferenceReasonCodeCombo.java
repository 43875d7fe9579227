/*
 * Provides the difference reason codes as default items: an empty pair, then keys 1 to 4 whose
 * labels restate the digit with its reason, ending with 4 = Other. Only the labels carry the
 * descriptive text.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelHybridMismatchDifferenceReasonCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelHybridMismatchDifferenceReasonCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		// The empty pair is added first, so it is the top entry in the list.
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("1", "1 = Timing deferral - term of the arrangement is less than three years"));
		pairList.add(new Pair<String,String>("2", "2 = Reduced by dual inclusion income"));
		pairList.add(new Pair<String,String>("3", "3 = Neutralised by equivalent foreign hybrid mismatch rules"));
		pairList.add(new Pair<String,String>("4", "4 = Other"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
