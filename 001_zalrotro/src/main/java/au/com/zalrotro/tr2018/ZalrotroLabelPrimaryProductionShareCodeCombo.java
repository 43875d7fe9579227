/*
 * Overrides setDefaultItems so the inherited combo lists a blank entry, All and Part, with key and
 * value equal in every pair.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPrimaryProductionShareCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelPrimaryProductionShareCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("All","All"));
		pairs.add(new Pair<String, String>("Part","Part"));
		
		// The new observable list takes the pairs in insertion order, which fixes the item order.
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
