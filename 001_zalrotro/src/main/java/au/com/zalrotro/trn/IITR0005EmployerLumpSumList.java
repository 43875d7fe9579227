/*
 * Child list whose elements are IITR0005EmployerLumpSum, with no element name or SBR values, plus
 * -1 and false.
 */
package au.com.zalrotro.trn;

public class IITR0005EmployerLumpSumList extends ZalrotroElementChildList {
    public IITR0005EmployerLumpSumList() {
        super(IITR0005EmployerLumpSum.class,"http://www.taxforms.example/", 
        		null, null, null, null, -1, false);
    }
}
