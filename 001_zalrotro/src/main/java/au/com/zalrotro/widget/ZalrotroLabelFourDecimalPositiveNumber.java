/*
 * Non-negative number widget with four decimal places. Typed text may carry up to four decimals.
 * When validateFinal receives a false value, it removes the point from incomplete values and
 * reprints the result through a four-place DecimalFormat held by this class.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelFourDecimalPositiveNumber extends ZalrotroLabelTwoDecimalNumber
{
	private NumberFormat format4dp = new DecimalFormat("#0.0000");

	public ZalrotroLabelFourDecimalPositiveNumber() throws Exception
	{
		super("#0.0000");
	}

	@Override
	public String getEditRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{0,4})?$";
	}
	
	@Override
	public String getFinalRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{1,4})?$";
	}

	@Override
	protected void validateFinal(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue)
	{
		if (!newValue)
		{
			String pattern = getFinalRegexPattern();
			if (pattern == null || pattern.isEmpty())
				return;
			String textValue = zalrotroText.getText();
			// Example: "7." fails, becomes "7", and shows "7.0000"; "." becomes "" and then null.
			if (textValue != null && !textValue.matches("^[0-9]*(\\.[0-9]{1,4})?$"))
				textValue = textValue.replace(".","");
			zalrotroText.setText(formatFourDp(textValue));
		}
	}

    /**
     * Reprints with four places, "2.5" giving "2.5000"; null, empty or unparseable text gives
     * null.
     */
    protected String formatFourDp(String text)
    {
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			Number number = format4dp.parse(text);
    			return format4dp.format(number);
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
