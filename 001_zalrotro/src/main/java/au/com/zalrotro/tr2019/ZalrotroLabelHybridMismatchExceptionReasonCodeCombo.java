/*
 * Overrides the default items with the three exception reason codes, keyed 1 to 3, after a leading
 * empty pair. Each label restates its digit followed by the reason, and the pairs go through an
 * observable list into setItems.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelHybridMismatchExceptionReasonCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelHybridMismatchExceptionReasonCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("1", "1 = Principal purpose test is not satisfied"));
		pairList.add(new Pair<String,String>("2", "2 = CFC inclusion"));
		pairList.add(new Pair<String,String>("3", "3 = Same country tax"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
