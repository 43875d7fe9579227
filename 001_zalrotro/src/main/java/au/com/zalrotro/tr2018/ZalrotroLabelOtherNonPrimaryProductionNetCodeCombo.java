/*
 * Overrides setDefaultItems so the inherited combo offers a blank entry followed by Entire and
 * Part, with identical key and value text in each pair.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelOtherNonPrimaryProductionNetCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelOtherNonPrimaryProductionNetCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("Entire","Entire"));
		pairs.add(new Pair<String, String>("Part","Part"));
		
		// observableArrayList copies the pairs into a new observable list, which is then passed to
		// the inherited setItems.
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
