/*
 * Label that shows its element value reprinted with two decimals, dropping points from values that
 * are not plain decimals.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ZalrotroLabelLabelTwoDecimalNumber extends ZalrotroLabelLabel
{
	protected NumberFormat format2dp = new DecimalFormat("#0.00");

	public ZalrotroLabelLabelTwoDecimalNumber() throws Exception
	{
		super();
	}

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue)
	{
    	// immutable option
    	String im = getZalrotroElementImmutableValue();
    	if (im != null)
    		return;

    	// A value like "4." fails the decimal pattern, so the point is removed before parsing.
    	if (zalrotroElementValue != null && !zalrotroElementValue.matches("^-?[0-9]*(\\.[0-9]+)?$"))
			zalrotroElementValue = zalrotroElementValue.replace(".", "");
		// Example: "1.2.3" loses both points, so "123.00" is shown.
		setText(formatTwoDp(zalrotroElementValue));
	}
	
    /**
     * Reprints parsed text with two places, "3.1" giving "3.10"; null, empty or unparseable text
     * gives null, and the dollar subclass overrides this.
     */
    protected String formatTwoDp(String text)
    {
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			Number number = format2dp.parse(text);
    			return format2dp.format(number);
    		}
    		catch (Exception e)
    		{
    			return null;
    		}
    	}
    	else
    	{
    		return null;
    	}
    }

}
