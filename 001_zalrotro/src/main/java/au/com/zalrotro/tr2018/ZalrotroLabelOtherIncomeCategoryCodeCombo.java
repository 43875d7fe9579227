/*
 * Supplies a fixed pick list of three string pairs to the inherited combo by overriding
 * setDefaultItems: a blank entry and two income categories, each using the same text as both key
 * and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelOtherIncomeCategoryCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelOtherIncomeCategoryCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		// The blank pair is added first, so index 0 of the list is an empty choice.
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("Non provisional income","Non provisional income"));
		pairs.add(new Pair<String, String>("Salary and wage income","Salary and wage income"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
