/*
 * Child list of IITR0005OtherIncome elements named OtherIncome, with null SBR values and -1 and
 * false.
 */
package au.com.zalrotro.trn;

public class IITR0005OtherIncomeList extends ZalrotroElementChildList {
    public IITR0005OtherIncomeList() {
        super(IITR0005OtherIncome.class,"http://www.taxforms.example/", 
        		"OtherIncome", null, null, null, -1, false);
    }
}
