/*
 * Provides an eight-entry list for the inherited combo: a blank pair, then the keys "1" to "7",
 * each value repeating its key before a description.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPercentageWithDocumentationCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelPercentageWithDocumentationCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("1","1 = 0%"));
		// Each band includes its lower bound and excludes its upper bound, so 25% falls under key
		// "3", not "2"; keys "1" and "6" hold the exact 0% and 100% ends.
		pairs.add(new Pair<String, String>("2","2 = 1% to less than 25%"));
		pairs.add(new Pair<String, String>("3","3 = 25% to less than 50%"));
		pairs.add(new Pair<String, String>("4","4 = 50% to less than 75%"));
		pairs.add(new Pair<String, String>("5","5 = 75% to less than 100%"));
		pairs.add(new Pair<String, String>("6","6 = 100%"));
		pairs.add(new Pair<String, String>("7","7 = Application of Simplified Record Keeping Method"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
