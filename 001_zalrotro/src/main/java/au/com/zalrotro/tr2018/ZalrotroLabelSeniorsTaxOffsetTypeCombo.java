/*
 * Overrides setDefaultItems so the inherited combo offers a blank entry and three statuses, keyed
 * by lowercase hyphenated tokens, while the values use capitalised words.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSeniorsTaxOffsetTypeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelSeniorsTaxOffsetTypeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("single","Single"));
		// For example, the key "illness-separated" pairs with the value "Illness separated", so
		// key and value differ in case and punctuation.
		pairs.add(new Pair<String, String>("illness-separated","Illness separated"));
		pairs.add(new Pair<String, String>("member-of-a-couple","Member of a couple"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
