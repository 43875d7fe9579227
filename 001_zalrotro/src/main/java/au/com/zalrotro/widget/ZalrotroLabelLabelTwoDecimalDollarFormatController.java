/*
 * Controller twin of the dollar-format label. It parses either dollar or plain input and shows the
 * amount as "$#,##0.00". It keeps the parsed number so getZalrotroElementValue returns plain
 * two-decimal text.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ZalrotroLabelLabelTwoDecimalDollarFormatController extends ZalrotroLabelLabelTwoDecimalNumberController
{
	protected NumberFormat dollarFormat2dp = new DecimalFormat("$#,##0.00");
	/**
	 * Updated only by formatTwoDp, and cleared when parsing fails or the text is empty, so the
	 * getter never returns a stale amount.
	 */
	private Number number = null;

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue)
	{
    	// immutable option
    	String im = getZalrotroElementImmutableValue();
    	if (im != null)
    		return;

    	// Turns "10." into "10" before formatting.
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
    				// Fallback for plain text: "99.9" fails the dollar parse, parses here, and
    				// shows as "$99.90".
    				number = format2dp.parse(text);
    				return dollarFormat2dp.format(number);
    			}
    		}
    		catch (Exception e)
    		{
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
