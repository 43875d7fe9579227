/*
 * Gives the inherited combo a blank entry plus the single-letter keys R and V; each value repeats
 * its letter, then a dash and a word.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelRevocationOrVariationCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelRevocationOrVariationCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// This is the same R pair as in the revocation-only list, with V added after it.
		pairs.add(new Pair<String, String>("R","R - Revocation"));
		pairs.add(new Pair<String, String>("V","V - Variation"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
