package au.com.zalrotro.trn;

import java.util.Iterator;

import javafx.fxml.FXMLLoader;

/**
 * Encapsulates the forestry managed investment scheme deductions.
 */
public class DDCTNS0001ForestryManagedInvestment extends ZalrotroAbstractFXMLBranchElement {

    /**
     * The FXML must be loaded before its child lists are indexed by name in childrenAndMeta.
     */
    public DDCTNS0001ForestryManagedInvestment() throws Exception {
	this.name = "DDCTNS0001ForestryManagedInvestment";
	this.namespace = "http://www.zalrotro.com.au/";
	this.sbrNamespace = "http://www.xbrl.org/2003/instance";
	this.sbrName = null;
	this.sbrContext = null;
	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("ddctns0001forestrymanagedinvestment.fxml"));
	fxmlLoader.setRoot(this);
	fxmlLoader.setController(this);
	fxmlLoader.load();
	Iterator<ZalrotroElementChildList> iter = children.iterator();
	while (iter.hasNext()) {
	    ZalrotroElementChildList gecl = iter.next();
	    childrenAndMeta.put(gecl.getName(), gecl);
	}
    }

    /**
     * Gets the forestry managed investment scheme deduction amount.
     * <p>If the value is not present, returns null.</p>
     */
    public Double getAmountDouble() {
	String value = getChildValue("Expense.ForestryManagedInvestmentSchemeDeduction.Amount");
	if (value != null && !value.isEmpty()) {
	    return Double.parseDouble(value);
	}
	// value not present
	return null;

    }

}
