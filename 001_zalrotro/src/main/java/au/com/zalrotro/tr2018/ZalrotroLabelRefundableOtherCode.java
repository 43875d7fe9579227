/*
 * Overrides setDefaultItems to fill the inherited combo with a blank entry and five offset names.
 * Each pair uses one camel-case identifier as both key and value. Unlike its neighbours, this
 * class's name has no Combo suffix, but it extends the same base and works the same way.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelRefundableOtherCode extends ZalrotroLabelBlankNoYesCombo
{
	public ZalrotroLabelRefundableOtherCode() throws Exception
	{
		super();
	}
	
	@Override
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs=new ArrayList<Pair<String, String>>();
		
		pairs.add(new Pair<String, String>("",""));
		// The entries after the blank run in alphabetical order of key.
		pairs.add(new Pair<String, String>("BeneficiarySpecialDisabilityTrust","BeneficiarySpecialDisabilityTrust"));
		pairs.add(new Pair<String, String>("ConservationTillageRefundableTaxOffset","ConservationTillageRefundableTaxOffset"));
		pairs.add(new Pair<String, String>("ExplorationCreditRefundableTaxOffset","ExplorationCreditRefundableTaxOffset"));
		pairs.add(new Pair<String, String>("MultipleTaxOffsets","MultipleTaxOffsets"));
		pairs.add(new Pair<String, String>("NonExplorationCreditRefundableTaxOffset","NonExplorationCreditRefundableTaxOffset"));
		
		ObservableList<Pair<String, String>> ol=FXCollections.observableArrayList(pairs);
		
		setItems(ol);
	}
}
