/*
 * Child list type for other-income branches; unlike the other list types it passes the name
 * OtherIncome.
 */
package au.com.zalrotro.trn;

public class IITR0006OtherIncomeList extends ZalrotroElementChildList {

	public IITR0006OtherIncomeList () {
	    super(IITR0006OtherIncome.class, "http://www.zalrotro.com.au/", "OtherIncome", null, null, null , -1, false);
	}
}
