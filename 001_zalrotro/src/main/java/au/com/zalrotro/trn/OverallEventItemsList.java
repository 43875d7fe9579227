/*
 * A child list whose entries are OverallEventItems, with no local or SBR element name.
 */
package au.com.zalrotro.trn;

public class OverallEventItemsList extends ZalrotroElementChildList {
	
	public OverallEventItemsList() {
		super(OverallEventItems.class, "http://www.zalrotro.com.au/",
				null, null, null, null, -1, false);
	}
	
}
