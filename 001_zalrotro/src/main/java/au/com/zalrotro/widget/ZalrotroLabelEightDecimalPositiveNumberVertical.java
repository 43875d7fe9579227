/*
 * Vertical widget for non-negative eight-decimal values, built on the two-decimal vertical layout.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelEightDecimalPositiveNumberVertical extends ZalrotroLabelTwoDecimalNumberVertical
{
	public ZalrotroLabelEightDecimalPositiveNumberVertical() throws Exception
    {
    }
    
    @Override
    public ZalrotroController getZalrotroController()
    {
    	// Created once on first call, then reused.
    	if (controller != null)
    		return controller;
    	controller = new ZalrotroLabelEightDecimalPositiveNumberController();
    	return controller;
    }
}
