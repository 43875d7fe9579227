/*
 * Declares no constructor of its own, so the implicit no-argument one applies; setDefaultItems
 * yields only a blank entry and the key Short.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelReturnTypeCombo extends ZalrotroLabelBlankNoYesCombo
{
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// With one real choice, the list holds two pairs in all.
		pairs.add(new Pair<String, String>("Short","Short = Franking credit refund"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
