/*
 * Wraps the gift or donation deduction element, loaded from ddctns0001giftsordonations.fxml, and
 * reads its single amount as a Double.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;

import javafx.fxml.FXMLLoader;

/**
 * Encapsulates all the Gifts/donations.
 */
public class DDCTNS0001GiftsOrDonations extends ZalrotroAbstractFXMLBranchElement {

    public DDCTNS0001GiftsOrDonations() throws Exception {
	this.name = "DDCTNS0001GiftsOrDonations";
	this.namespace = "http://www.zalrotro.com.au/";
	this.sbrNamespace = "http://www.xbrl.org/2003/instance";
	this.sbrName = null;
	this.sbrContext = null;
	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("ddctns0001giftsordonations.fxml"));
	fxmlLoader.setRoot(this);
	fxmlLoader.setController(this);
	fxmlLoader.load();
	// Each child list is keyed by its own name so getChildValue can locate the amount element.
	Iterator<ZalrotroElementChildList> iter = children.iterator();
	while (iter.hasNext()) {
	    ZalrotroElementChildList gecl = iter.next();
	    childrenAndMeta.put(gecl.getName(), gecl);
	}
    }

    /**
     * Gets the gift or donation amount.
     * <p>If the value is not present, returns null.</p>
     */
    public Double getAmountDouble() {
	// Missing and empty amounts both give null; text such as "50" parses to 50.0, while
	// unparseable text throws NumberFormatException.
	String value = getChildValue("IncomeTax.Deduction.GiftDonation.Amount");
	if (value != null && !value.isEmpty()) {
	    return Double.parseDouble(value);
	}
	// value not present
	return null;

    }

}
