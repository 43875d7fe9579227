/*
 * Overrides setDefaultItems to give the inherited combo a blank entry and ten income types. Each
 * is keyed by a three-digit, zero-padded string, with a lowercase description as its value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSalaryOrWagesIncomeType extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelSalaryOrWagesIncomeType() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();

		pairs.add(new Pair<String, String>("",""));
		// 005 and 009 are added before 001, so the list opens with blank, 005 and 009, then runs
		// 001 to 004, 006 to 008 and 010.
		pairs.add(new Pair<String, String>("005","salary and wages"));
		pairs.add(new Pair<String, String>("009","working holiday makers employed under the relevant visa"));
		// Keys are strings, so the leading zeros in "001" are kept and "1" would not match.
		pairs.add(new Pair<String, String>("001","labour hire"));
		pairs.add(new Pair<String, String>("002","other specified payments"));
		pairs.add(new Pair<String, String>("003","voluntary agreement"));
		pairs.add(new Pair<String, String>("004","personal services attributed income"));
		pairs.add(new Pair<String, String>("006","non-superannuation pension or annuity payments"));
		pairs.add(new Pair<String, String>("007","foreign employment income"));
		pairs.add(new Pair<String, String>("008","joint petroleum development area (JPDA) income"));
		pairs.add(new Pair<String, String>("010","seasonal workers programme payments"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
