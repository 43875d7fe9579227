package au.com.zalrotro.trn;

import java.util.Iterator;

import javafx.fxml.FXMLLoader;

/**
 * Encapsulates all the Car expenses.
 */
public class DDCTNS0001Car extends ZalrotroAbstractFXMLBranchElement {

    /**
     * The FXML must be loaded before its child lists are indexed by name in childrenAndMeta.
     */
    public DDCTNS0001Car() throws Exception {
	this.name = "DDCTNS0001Car";
	this.namespace = "http://www.zalrotro.com.au/";
	this.sbrNamespace = "http://www.xbrl.org/2003/instance";
	this.sbrName = null;
	this.sbrContext = null;
	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("ddctns0001car.fxml"));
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
     * Gets the log book method amount, or else the cents per km amount.
     * <p>If neither value is present, returns null.</p>
     */
    public Double getAmountDouble() {
	String value = getChildValue("IncomeTax.Deduction.CarLogBookMethodClaimable.Amount");
	System.out.println("car val = " + value + ".");
	if (value != null && !value.isEmpty()) {
	    return Double.parseDouble(value);
	}
	// log book value not present, try the cents per km tag.
	value = getChildValue("IncomeTax.Deduction.CarCentsPerKmClaimable.Amount");
	System.out.println("car val 2 = " + value + ".");
	if (value != null && !value.isEmpty()) {
	    return Double.parseDouble(value);
	}
	return null;

    }

}
