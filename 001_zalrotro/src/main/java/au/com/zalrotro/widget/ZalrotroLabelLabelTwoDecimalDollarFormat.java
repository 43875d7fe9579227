/*
 * Two-decimal label that shows amounts in dollar form with grouping. formatTwoDp keeps the parsed
 * number in a field, so the label shows "$1,234.50" while getZalrotroElementValue hands back the
 * plain "1234.50".
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ZalrotroLabelLabelTwoDecimalDollarFormat extends ZalrotroLabelLabelTwoDecimalNumber
{
	protected NumberFormat dollarFormat2dp = new DecimalFormat("$#,##0.00");
	/**
	 * Set only by formatTwoDp, so the getter reflects the last formatted value rather than the
	 * label text.
	 */
	private Number number = null;

	public ZalrotroLabelLabelTwoDecimalDollarFormat() throws Exception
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

    	// Drops a single trailing point, so "10." is formatted as 10.
    	if (zalrotroElementValue != null && zalrotroElementValue.endsWith("."))
			zalrotroElementValue = zalrotroElementValue.substring(0, zalrotroElementValue.length() - 1);
		setText(formatTwoDp(zalrotroElementValue));
	}
	
    @Override
    protected String formatTwoDp(String text)
    {
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			try
    			{
	    			number = dollarFormat2dp.parse(text);
	    			return dollarFormat2dp.format(number);
    			}
    			catch (Exception ee)
    			{
    				// Text without the dollar prefix, such as "1234.5", fails the first parse and
    				// is read with the plain format, still shown as "$1,234.50".
    				number = format2dp.parse(text);
    				return dollarFormat2dp.format(number);
    			}
    		}
    		catch (Exception e)
    		{
    			// A failed parse clears the number, so getZalrotroElementValue returns null instead
    			// of a stale value.
    			number = null;
    			return null;
    		}
    	}
    	else
    	{
    		number = null;
    		return null;
    	}
    }

	@Override
	public String getZalrotroElementValue()
	{
    	// immutable option
    	String im = getZalrotroElementImmutableValue();
    	if (im != null)
    		return im;

		if (number == null)
			return null;
		return format2dp.format(number);
	}

}
