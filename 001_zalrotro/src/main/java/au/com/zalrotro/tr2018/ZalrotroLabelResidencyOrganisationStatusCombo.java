/*
 * Overrides setDefaultItems so the inherited combo offers a blank entry and three residency
 * statuses. The two non-resident keys are compact camel-case tokens, and their values spell the
 * status out.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelResidencyOrganisationStatusCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelResidencyOrganisationStatusCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		
		pairs.add(new Pair<String, String>("Resident","Resident"));
		// The NoPermEstab and PermEstab keys differ only by "No", so each must be compared as a
		// whole string.
		pairs.add(new Pair<String, String>("NonResidentNoPermEstab","Non resident with no permanent establishment"));
		pairs.add(new Pair<String, String>("NonResidentPermEstab","Non resident with permanent establishment"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
