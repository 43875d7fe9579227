/*
 * Signed number widget with eight decimal places that supplies its PDF label, value and right
 * alignment. Typed text may carry up to eight decimals. When validateFinal receives a false value,
 * it tidies the text and reprints it through formatEightDp, an eight-place DecimalFormat held by
 * this class.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelEightDecimalNumber extends ZalrotroLabelTwoDecimalNumber
{
	private NumberFormat format8dp = new DecimalFormat("#0.00000000");

	public ZalrotroLabelEightDecimalNumber() throws Exception
	{
		super("#0.00000000");
	}

	@Override
	public String getPDFLabelLetter()
	{
		return getZalrotroElementTRLabel();
	}

	@Override
	public String getPDFValueAlignment()
	{
		return "right";
	}

	@Override
	public String getPDFValue()
	{
		// A null value gives a null PDF value, not text.
		Double d = getDouble();
		if (d == null)
			return null;
		else
		{
			return numberFormat.format(d);
		}
	}

	@Override
	public String getPDFLabel()
	{
		return getZalrotroElementDescription();
	}

	@Override
	public String getEditRegexPattern()
	{
		return "^-?[0-9]*(\\.[0-9]{0,8})?$";
	}
	
	@Override
	public String getFinalRegexPattern()
	{
		return "^-?[0-9]*(\\.[0-9]{1,8})?$";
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
			// Example: "12." fails, becomes "12", and shows "12.00000000"; "." becomes "" and then
			// null.
			if (textValue != null && !textValue.matches("^-?[0-9]*(\\.[0-9]{1,8})?$"))
				textValue = textValue.replace(".","");
			zalrotroText.setText(formatEightDp(textValue));
		}
	}

    /**
     * Reprints the parsed number with exactly eight places, e.g. "3.5" gives "3.50000000"; null,
     * empty or unparseable text gives null.
     */
    protected String formatEightDp(String text)
    {
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			Number number = format8dp.parse(text);
    			return format8dp.format(number);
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
