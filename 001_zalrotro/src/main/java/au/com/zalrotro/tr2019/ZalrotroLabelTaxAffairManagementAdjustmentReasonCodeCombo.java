/*
 * Replaces the parent's default items with three adjustment reason categories for managing tax
 * affairs, after an empty leading pair. Each category uses the same text as key and label, and the
 * list is built in order, made observable and passed to setItems.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTaxAffairManagementAdjustmentReasonCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelTaxAffairManagementAdjustmentReasonCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("Interest charged by the ATO", "Interest charged by the ATO"));
		pairList.add(new Pair<String,String>("Litigation costs", "Litigation costs"));
		pairList.add(new Pair<String,String>("Other expenses incurred in managing your tax affairs", "Other expenses incurred in managing your tax affairs"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
