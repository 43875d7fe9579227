/*
 * Child list type for superannuation lump sum branches, given no name or SBR details.
 */
package au.com.zalrotro.trn;

public class IITR0005SuperLumpSumList extends ZalrotroElementChildList {

	public IITR0005SuperLumpSumList () {
	    super(IITR0005SuperLumpSum.class, "http://www.zalrotro.com.au/", null, null, null, null , -1, false);
	}
}
