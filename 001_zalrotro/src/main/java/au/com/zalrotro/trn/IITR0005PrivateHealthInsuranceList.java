/*
 * Child list of IITR0005PrivateHealthInsurance elements with no element name or SBR values, plus
 * -1 and false.
 */
package au.com.zalrotro.trn;

public class IITR0005PrivateHealthInsuranceList extends ZalrotroElementChildList {
    public IITR0005PrivateHealthInsuranceList() {
        super(IITR0005PrivateHealthInsurance.class,"http://www.taxforms.example/", 
        		null, null, null, null, -1, false);
    }
}
