/*
 * A child list holding at most one leaf ZalrotroPureElementCountDecimals in the zalrotro
 * namespace, with no name or SBR details set.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureElementCountDecimalsList extends ZalrotroElementChildList
{

    public ZalrotroPureElementCountDecimalsList() {
      super(ZalrotroPureElementCountDecimals.class, "http://www.zalrotro.com.au/", null, null, null, null, 1, true);
    }
    
}
