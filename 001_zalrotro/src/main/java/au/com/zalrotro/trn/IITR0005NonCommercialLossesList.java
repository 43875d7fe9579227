/*
 * Child list whose elements are IITR0005NonCommercialLosses, named NonCommercialLosses, with null
 * SBR values and -1 and false.
 */
package au.com.zalrotro.trn;

public class IITR0005NonCommercialLossesList extends ZalrotroElementChildList {
    public IITR0005NonCommercialLossesList() {
        super(IITR0005NonCommercialLosses.class,"http://www.taxforms.example/", 
        		"NonCommercialLosses", null, null, null, -1, false);
    }
}
