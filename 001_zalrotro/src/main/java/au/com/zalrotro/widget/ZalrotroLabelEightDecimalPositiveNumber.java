/*
 * Eight-decimal number widget limited to non-negative values. Its patterns omit the minus sign,
 * and validateFinal tidies incomplete input before the inherited formatEightDp pads it to eight
 * places.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelEightDecimalPositiveNumber extends ZalrotroLabelEightDecimalNumber
{
	public ZalrotroLabelEightDecimalPositiveNumber() throws Exception
	{
		super();
	}

	@Override
	public String getEditRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{0,8})?$";
	}
	
	@Override
	public String getFinalRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{1,8})?$";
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
			// Example: "5." fails, becomes "5", then shows "5.00000000".
			if (textValue != null && !textValue.matches("^[0-9]*(\\.[0-9]{1,8})?$"))
				textValue = textValue.replace(".","");
			zalrotroText.setText(formatEightDp(textValue));
		}
	}

}
