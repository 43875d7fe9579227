/*
 * Child list of IITR0005ETP entries with null names and mapping.
 */
package au.com.zalrotro.trn;

public class IITR0005ETPList extends ZalrotroElementChildList {
	public IITR0005ETPList() {
		super(IITR0005ETP.class, "http://www.zalrotro.com.au/", null, null, null, null, -1, false);
	}
}
