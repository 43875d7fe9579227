/*
 * Gives the inherited combo a blank choice and three party types, each keyed by a three-digit
 * numeric string rather than by its name.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelRS0002PartyTypeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelRS0002PartyTypeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// Keys stay strings, so a lookup must use the text "117", not the integer 117.
		pairs.add(new Pair<String, String>("117","Individual"));
		pairs.add(new Pair<String, String>("161","Partnership"));
		pairs.add(new Pair<String, String>("212","Trust"));

		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
