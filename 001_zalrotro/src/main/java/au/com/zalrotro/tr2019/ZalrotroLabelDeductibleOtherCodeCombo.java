/*
 * Replaces the parent's default items with five key and label pairs: an empty pair first, then
 * four lettered deduction categories whose key and label are the same text. The items keep the
 * order in which they are added here.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelDeductibleOtherCodeCombo extends ZalrotroLabelBlankNoYesCombo {

	public ZalrotroLabelDeductibleOtherCodeCombo() throws Exception {
		super();
	}
	
	@Override
	public void setDefaultItems() {
		// Each key repeats the whole label, letter prefix included, rather than the letter alone.
		ArrayList<Pair<String,String>> pairList = new ArrayList<Pair<String,String>>();
		pairList.add(new Pair<String,String>("", ""));
		pairList.add(new Pair<String,String>("O - Other expenses not listed elsewhere", "O - Other expenses not listed elsewhere"));
		pairList.add(new Pair<String,String>("P - Income protection, sickness and accident insurance premiums", "P - Income protection, sickness and accident insurance premiums"));
		pairList.add(new Pair<String,String>("D - Deductions relating to financial investments", "D - Deductions relating to financial investments"));
		pairList.add(new Pair<String,String>("U - Debt deductions incurred in deriving foreign rental income", "U - Debt deductions incurred in deriving foreign rental income"));
		ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairList);
		setItems(ol);
	}
}
