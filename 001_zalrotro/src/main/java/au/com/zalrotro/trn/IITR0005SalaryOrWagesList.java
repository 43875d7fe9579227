/*
 * Child list type whose elements are salary-or-wages branches, with no name or SBR details.
 */
package au.com.zalrotro.trn;

public class IITR0005SalaryOrWagesList extends ZalrotroElementChildList {

	public IITR0005SalaryOrWagesList () {
	    super(IITR0005SalaryOrWages.class, "http://www.zalrotro.com.au/", null, null, null, null , -1, false);
	}
}
