/*
 * Child list whose entries are BusinessEventItems, built with no element name.
 */
package au.com.zalrotro.trn;

public class BusinessEventItemsList extends ZalrotroElementChildList {

	public BusinessEventItemsList() {
		super(BusinessEventItems.class, "http://www.zalrotro.com.au/", null, null, null, null, -1, false);
	}

}
