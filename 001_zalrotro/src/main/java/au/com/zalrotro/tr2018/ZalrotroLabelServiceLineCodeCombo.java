/*
 * Gives the inherited combo a blank entry and four line types keyed by two-digit strings, with
 * readable names as values.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelServiceLineCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelServiceLineCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();

		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("01","Mobile"));
		pairs.add(new Pair<String, String>("02","Landline or fixed line"));
		pairs.add(new Pair<String, String>("03","Pager"));
		// The keys jump from "03" to "09", so Unknown follows Pager directly; the leading zero is
		// part of each string key.
		pairs.add(new Pair<String, String>("09","Unknown"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
