/*
 * Fills the inherited combo with a blank entry and three residency tax statuses, using the same
 * text for key and value in each pair.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelResidencyTaxStatusCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelResidencyTaxStatusCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("Resident","Resident"));
		pairs.add(new Pair<String, String>("Non-Resident","Non-Resident"));
		// These keys keep spaces and a hyphen, as in "Non-Resident", so callers must match that
		// exact text.
		pairs.add(new Pair<String, String>("Working Holiday Maker","Working Holiday Maker"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
