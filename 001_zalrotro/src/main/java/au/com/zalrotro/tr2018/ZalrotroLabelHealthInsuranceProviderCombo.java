/*
 * Loads a fixed table of three-letter provider codes into a labelled combo widget. setDefaultItems
 * builds key/label pairs: an empty pair first, then 40 providers in ascending code order. It then
 * turns them into a JavaFX observable list and passes that list to the inherited setItems. The key
 * is the code that identifies a choice, and the label is the code, a spaced hyphen and a name.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Displays a combo box of health insurance providers, with a blank option first.
 *
 */
public class ZalrotroLabelHealthInsuranceProviderCombo extends ZalrotroLabelBlankNoYesCombo {
	/**
	 * Construct the combo box with default items.
	 */
	public ZalrotroLabelHealthInsuranceProviderCombo() throws Exception {
	}
	
	/**
	 * Set the default list of items in the combo box.
	 */	 
	public void setDefaultItems() {
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		// The blank pair at index 0 stands for no provider; its key is the empty string, not null.
		pairs.add(new Pair<String, String>("", ""));
		// Codes run from ACA to WFD in sorted order, so each code's index is its sorted rank plus
		// one for the blank: ACA is at index 1 and WFD at index 40. The code in a key does not
		// always echo the name in its label, so find providers by key.
		pairs.add(new Pair<String, String>("ACA","ACA - ACA Health Benefits Fund"));
		pairs.add(new Pair<String, String>("AHB","AHB - Defence Health Ltd"));
		pairs.add(new Pair<String, String>("AHM","AHM - Australian Health Management Group"));
		pairs.add(new Pair<String, String>("AMA","AMA - The Doctors' Health Fund Pty Ltd"));
		pairs.add(new Pair<String, String>("AUF","AUF - Australian Unity Health Limited"));
		pairs.add(new Pair<String, String>("BUP","BUP - BUPA"));
		pairs.add(new Pair<String, String>("CBC","CBC - CBHS Corporate Health Pty Ltd"));
		pairs.add(new Pair<String, String>("CBH","CBH - CBHS Health Fund Limited"));
		pairs.add(new Pair<String, String>("CDH","CDH - Cessnock District Health Benefits Fund Limited"));
		pairs.add(new Pair<String, String>("CPS","CPS - CUA Health Limited"));
		pairs.add(new Pair<String, String>("ESH","ESH - Emergency Services Health"));
		// This label ends with a space after the name, so a comparison on label text must include
		// that space; the key "FAI" has none.
		pairs.add(new Pair<String, String>("FAI","FAI - GU Health "));
		pairs.add(new Pair<String, String>("GMH","GMH - GMHBA"));
		pairs.add(new Pair<String, String>("HBF","HBF - HBF Health Limited"));
		pairs.add(new Pair<String, String>("HCF","HCF - The Hospitals Contribution Fund of Australia Limited"));
		pairs.add(new Pair<String, String>("HCI","HCI - Health Care Insurance Ltd"));
		pairs.add(new Pair<String, String>("HEA","HEA - health.com.au Pty Ltd"));
		pairs.add(new Pair<String, String>("HHB","HHB - Healthguard Health Benefits Fund Ltd"));
		pairs.add(new Pair<String, String>("HIF","HIF - Health Insurance Fund of Australia Ltd"));
		pairs.add(new Pair<String, String>("LHM","LHM - Peoplecare"));
		pairs.add(new Pair<String, String>("LHS","LHS - Latrobe Health Services"));
		pairs.add(new Pair<String, String>("MBP","MBP - Medibank Private Limited"));
		pairs.add(new Pair<String, String>("MDH","MDH - Mildura District Hospital Fund"));
		pairs.add(new Pair<String, String>("MYO","MYO - myOwn Health"));
		pairs.add(new Pair<String, String>("NHB","NHB - Navy Health"));
		pairs.add(new Pair<String, String>("NIB","NIB - NIB Health Funds Ltd"));
		pairs.add(new Pair<String, String>("NMW","NMW - Nurses & Midwives Health Pty Ltd"));
		pairs.add(new Pair<String, String>("NTF","NTF - Teachers Health Fund"));
		pairs.add(new Pair<String, String>("OMF","OMF - onemedifund"));
		// OTH sits in sorted order like every other entry; only its label text, not any code here,
		// marks it as reserved.
		pairs.add(new Pair<String, String>("OTH","OTH - Other - ATO use only"));
		pairs.add(new Pair<String, String>("PWA","PWA - Phoenix Health Fund Limited"));
		pairs.add(new Pair<String, String>("QCH","QCH - Queensland Country Health Fund"));
		pairs.add(new Pair<String, String>("QTU","QTU - Teachers Union Health"));
		pairs.add(new Pair<String, String>("RBH","RBH - Reserve Bank Health Society"));
		pairs.add(new Pair<String, String>("RTE","RTE - rt health fund"));
		pairs.add(new Pair<String, String>("SLM","SLM - St Lukes Medical and Hospital Benefits Assoc"));
		pairs.add(new Pair<String, String>("SPE","SPE - Police Health Limited"));
		pairs.add(new Pair<String, String>("SPS","SPS - Health Partners Ltd"));
		pairs.add(new Pair<String, String>("TFS","TFS - Transport Health Pty Ltd"));
		pairs.add(new Pair<String, String>("WFD","WFD - Westfund Limited"));
		// The wrap happens after all 41 pairs are in place, so the observable list is built
		// complete in a single step.
		ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
		setItems(ol);
	}
}
