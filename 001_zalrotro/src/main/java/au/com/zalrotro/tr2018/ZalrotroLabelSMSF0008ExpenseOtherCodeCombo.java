/*
 * Overrides setDefaultItems to fill the inherited combo with a blank pair and ten expense codes.
 * Unlike most lists here, each key carries the letter, a dash and the description, while its value
 * holds the description alone.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSMSF0008ExpenseOtherCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelSMSF0008ExpenseOtherCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// The letter is the first character of each key, so "A - Deductible balancing adjustment"
		// starts with "A".
		pairs.add(new Pair<String, String>("A - Deductible balancing adjustment", "Deductible balancing adjustment"));
		pairs.add(new Pair<String, String>("B - Contribution that is a fringe benefit", "Contribution that is a fringe benefit"));
		pairs.add(new Pair<String, String>("C - Exclusion of personal contributions", "Exclusion of personal contributions"));
		pairs.add(new Pair<String, String>("E - Environment protection expenditure", "Environment protection expenditure"));
		pairs.add(new Pair<String, String>("F - Foreign exchange losses", "Foreign exchange losses"));
		pairs.add(new Pair<String, String>("I - Listed investment company capital gain amount", "Listed investment company capital gain amount"));
		// Key and value text differ here: the key writes "non-assessable non-exempt" with hyphens
		// and the value uses spaces, so one cannot stand in for the other when matching.
		pairs.add(new Pair<String, String>("N - Deduction relating to foreign non-assessable non-exempt income", "Deduction relating to foreign non assessable non exempt income"));
		pairs.add(new Pair<String, String>("R - Return of contributions by non-complying funds", "Return of contributions by non complying funds"));
		pairs.add(new Pair<String, String>("T - TOFA losses ", "TOFA losses "));
		// O is added last, after T, so the list is not in alphabetical order.
		pairs.add(new Pair<String, String>("O - Other expenses not listed elsewhere", "Other expenses not listed elsewhere"));

		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
