/*
 * Fills the combo with hybrid mismatch arrangement codes: an empty pair, then keys 1 to 5, each
 * paired with a label that repeats the digit and adds its description, such as 1 with 1 = Hybrid
 * financial instrument mismatch. The list is made observable and handed to setItems in place of
 * the parent's defaults.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelHybridMismatchArrangementCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelHybridMismatchArrangementCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("1", "1 = Hybrid financial instrument mismatch"));
		pairList.add(new Pair<String,String>("2", "2 = Hybrid payer mismatch"));
		pairList.add(new Pair<String,String>("3", "3 = Reverse hybrid mismatch"));
		pairList.add(new Pair<String,String>("4", "4 = Branch hybrid mismatch"));
		pairList.add(new Pair<String,String>("5", "5 = Deducting hybrid mismatch"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
