/*
 * Overrides setDefaultItems so the inherited combo holds two pairs: a blank one, and the key "R"
 * with the value "R - Revocation".
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelRevocationCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelRevocationCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		// The blank goes first, at index 0, ahead of the single code.
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("R","R - Revocation"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
