/*
 * Overrides setDefaultItems to give the inherited combo a blank choice and three calculation
 * methods, where short keys such as Segregated map to longer lowercase values.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPensionIncomeExemptCalculationMethodCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelPensionIncomeExemptCalculationMethodCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		pairs.add(new Pair<String, String>("Segregated","segregated assets method"));
		pairs.add(new Pair<String, String>("Unsegregated","unsegregated assets method"));
		// Both is its own key rather than a mix of the two entries above, so a caller gets the
		// single string "Both".
		pairs.add(new Pair<String, String>("Both","segregated and unsegregated asset methods"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
