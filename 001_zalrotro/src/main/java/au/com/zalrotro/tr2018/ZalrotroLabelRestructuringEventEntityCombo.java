/*
 * Gives the inherited combo a blank entry and two choices whose key and value are both the full
 * labelled text, such as "B = Branch", rather than a single letter.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelRestructuringEventEntityCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelRestructuringEventEntityCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("B = Branch","B = Branch"));
		// Insertion order puts Branch before Entity, after the blank.
		pairs.add(new Pair<String, String>("E = Entity","E = Entity"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
