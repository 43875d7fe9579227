/*
 * Fills the inherited combo with a blank entry and five spouse or single statuses, each pair using
 * one phrase as both key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelSeniorAndPensionerCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelSeniorAndPensionerCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();

		pairs.add(new Pair<String, String>("",""));
		// The four spouse entries cover every pairing of eligible or non eligible with lived apart
		// or together, in that order, before Single.
		pairs.add(new Pair<String, String>("Eligible spouse lived apart","Eligible spouse lived apart"));
		pairs.add(new Pair<String, String>("Eligible spouse lived together","Eligible spouse lived together"));
		pairs.add(new Pair<String, String>("Non eligible spouse lived apart","Non eligible spouse lived apart"));
		pairs.add(new Pair<String, String>("Non eligible spouse lived together","Non eligible spouse lived together"));
		pairs.add(new Pair<String, String>("Single","Single"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
