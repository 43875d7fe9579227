/*
 * Supplies the inherited combo with a blank pair and eight derivative types. Each is keyed by a
 * short uppercase abbreviation, and its value restates the abbreviation followed by its meaning.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelRelatedPartyTransactionTypeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelRelatedPartyTransactionTypeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// Entries keep the order added here, not alphabetical order, so CCIRS comes before AS.
		pairs.add(new Pair<String, String>("CCIRS","CCIRS = Cross currency interest rate swap"));
		pairs.add(new Pair<String, String>("CDCSFFO","CDCSFFO = Currency derivative (not cross currency interest rate swap), including currency swap, forward, future or option"));
		pairs.add(new Pair<String, String>("FFIRS","FFIRS = Fixed for floating interest rate swap (not cross currency)"));
		pairs.add(new Pair<String, String>("OIRD","OIRD = Other interest rate derivative (not cross currency)"));
		pairs.add(new Pair<String, String>("CDS","CDS = Credit default swap"));
		// CDCS and CDCSFFO share a prefix but are distinct keys, so a prefix match would treat
		// them as one; only exact string equality tells them apart.
		pairs.add(new Pair<String, String>("CDCS","CDCS = Commodity derivative, including commodity swap, forward, future or option"));
		pairs.add(new Pair<String, String>("AS","AS = Asset swap"));
		pairs.add(new Pair<String, String>("OD","OD = Other derivative"));

		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
