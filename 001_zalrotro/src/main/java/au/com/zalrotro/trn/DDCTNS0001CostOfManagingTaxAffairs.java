package au.com.zalrotro.trn;

import java.util.Iterator;

import javafx.fxml.FXMLLoader;

/**
 * Encapsulates the cost of managing tax affairs.
 */
public class DDCTNS0001CostOfManagingTaxAffairs extends ZalrotroAbstractFXMLBranchElement {

    /**
     * The FXML must be loaded before its child lists are indexed by name in childrenAndMeta.
     */
    public DDCTNS0001CostOfManagingTaxAffairs() throws Exception {
	this.name = "DDCTNS0001CostOfManagingTaxAffairs";
	this.namespace = "http://www.zalrotro.com.au/";
	this.sbrNamespace = "http://www.xbrl.org/2003/instance";
	this.sbrName = null;
	this.sbrContext = null;
	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("ddctns0001costofmanagingtaxaffairs.fxml"));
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
     * Gets the amount if it is coded as interest charged by the ATO.
     * <p>If the value is not present, returns null.</p>
     */
    public Double getTotalTaxInterestDouble() {
	String value = getChildValue("IncomeTax.Deduction.TaxAffairManagementAdjustmentReason.Code");
	if (value != null && !value.isEmpty() && value.equals("Interest charged by the ATO")) {
	    // if it's one of our interest values
	    // get the value.
	    value = getChildValue("IncomeTax.Deduction.TaxAffairManagement.Amount");
	    if (value != null && !value.isEmpty()) {
		return Double.parseDouble(value);
	    }
	}

	// either doesn't exist or doesn't match the "interest" code.
	return null;

    }

    /**
     * Gets the amount if it is coded as litigation costs or has no code.
     * <p>If the value is not present, returns null.</p>
     */
    public Double getTotalTaxLitigationDouble() {
	String value = getChildValue("IncomeTax.Deduction.TaxAffairManagementAdjustmentReason.Code");
	if (value == null || value.isEmpty() || value.equals("Litigation costs")) {
	    // Litigation costs can also be reported as absent code and just a value.
	    value = getChildValue("IncomeTax.Deduction.TaxAffairManagement.Amount");
	    if (value != null && !value.isEmpty()) {
		return Double.parseDouble(value);
	    }
	}
	// either doesn't exist or doesn't match the "litigation" code.
	return null;
    }

    /**
     * Gets the amount if it is coded as other expenses.
     * <p>If the value is not present, returns null.</p>
     */
    public Double getTotalTaxOtherDouble() {
	// The code must match exactly, including case.
	String value = getChildValue("IncomeTax.Deduction.TaxAffairManagementAdjustmentReason.Code");
	if (value != null && !value.isEmpty() && value.equals("Other expenses incurred in managing your tax affairs")) {
	    // OTOH Other expenses can't be reported as absent code and just a
	    // value.
	    value = getChildValue("IncomeTax.Deduction.TaxAffairManagement.Amount");
	    if (value != null && !value.isEmpty()) {
		return Double.parseDouble(value);
	    }
	}
	// either doesn't exist or doesn't match the "other" code.
	return null;
    }

    /**
     * Get the tax affair management amount, whatever its code.
     */
    public Double getAmountDouble() {
	String value = getChildValue("IncomeTax.Deduction.TaxAffairManagement.Amount");
	if (value != null && !value.isEmpty()) {
	    return Double.parseDouble(value);
	}
	// value not present
	return null;
    }

}
