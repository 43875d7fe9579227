/*
 * Child list of IITR0005OtherDeduction elements with no element name or SBR values, plus -1 and
 * false.
 */
package au.com.zalrotro.trn;

public class IITR0005OtherDeductionList extends ZalrotroElementChildList {
    public IITR0005OtherDeductionList() {
        super(IITR0005OtherDeduction.class,"http://www.taxforms.example/", 
        		null, null, null, null, -1, false);
    }
}
