/*
 * Vertical two-decimal widget that plugs in the eight-decimal controller instead.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelEightDecimalNumberVertical extends ZalrotroLabelTwoDecimalNumberVertical
{
	public ZalrotroLabelEightDecimalNumberVertical() throws Exception
    {
    }
    
    @Override
    public ZalrotroController getZalrotroController()
    {
    	// Built on first call and reused after that.
    	if (controller != null)
    		return controller;
    	controller = new ZalrotroLabelEightDecimalNumberController();
    	return controller;
    }
}
