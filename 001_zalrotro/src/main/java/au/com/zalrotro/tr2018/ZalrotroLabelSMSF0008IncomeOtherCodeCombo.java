/*
 * Supplies the inherited combo with a blank entry and seven income codes, each keyed by one
 * letter, with a value of the form "letter - description".
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSMSF0008IncomeOtherCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelSMSF0008IncomeOtherCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		
		// The letters follow the order added (F, C, B, R, W, O, T), not the alphabet, so O sits
		// before T.
		pairs.add(new Pair<String, String>("F", "F - Forex gains"));
		pairs.add(new Pair<String, String>("C", "C - LIC capital gain amount"));
		pairs.add(new Pair<String, String>("B", "B - Assessable balancing adjustment amount"));
		pairs.add(new Pair<String, String>("R", "R - Rebate or refund of premium paid to provide death or disability benefits"));
		// Each key is a one-character String, so "W" is compared as text, not as a char.
		pairs.add(new Pair<String, String>("W", "W - Gross payments subject to foreign resident withholding"));
		pairs.add(new Pair<String, String>("O", "O - Other income received not listed above"));
		pairs.add(new Pair<String, String>("T", "T - TOFA gains"));

		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
