/*
 * A child list holding at most one leaf ZalrotroPureZeroDecimalsElement in the zalrotro namespace,
 * with no name or SBR details set.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureZeroDecimalsElementList extends ZalrotroElementChildList
{
    
    public ZalrotroPureZeroDecimalsElementList()
    {
      super(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", null, null, null, null, 1, true);
    }
    
}
