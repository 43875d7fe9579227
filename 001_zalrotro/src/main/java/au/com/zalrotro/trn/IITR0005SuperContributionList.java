/*
 * Child list type for superannuation contribution branches; its name, SBR namespace, SBR name and
 * context are left null.
 */
package au.com.zalrotro.trn;

public class IITR0005SuperContributionList extends ZalrotroElementChildList {

	public IITR0005SuperContributionList () {
	    super(IITR0005SuperContribution.class, "http://www.zalrotro.com.au/", null, null, null, null , -1, false);
	}
}
