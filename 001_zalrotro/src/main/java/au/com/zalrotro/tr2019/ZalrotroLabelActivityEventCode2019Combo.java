/*
 * Overrides the parent's default items with a fixed list of key and label pairs for activity event
 * codes. The list starts with an empty pair, followed by three numbered codes and a
 * continuing-business entry, and is wrapped in an observable list before setItems.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelActivityEventCode2019Combo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelActivityEventCode2019Combo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("MultipleBusiness", "01 - Multiple Business"));
		pairList.add(new Pair<String,String>("CeasedBusiness", "02 - Ceased Business"));
		pairList.add(new Pair<String,String>("CommencedBusiness", "03 - Commenced Business"));
		pairList.add(new Pair<String,String>("ContinuingBusiness", "Continuing business"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
