/*
 * Fills the inherited combo with four pairs: a blank, then the keys "0" to "2", each mapped to a
 * readable value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelPaymentRefundOrNilCodeCombo extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelPaymentRefundOrNilCodeCombo() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// Keys are text, not numbers, so "0" pairs with Nil; the list keeps the order added:
		// blank, Nil, Payment, Refund.
		pairs.add(new Pair<String, String>("0","Nil"));
		pairs.add(new Pair<String, String>("1","Payment"));
		pairs.add(new Pair<String, String>("2","Refund"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
