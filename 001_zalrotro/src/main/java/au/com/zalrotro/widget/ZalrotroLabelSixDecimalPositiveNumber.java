package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

/**
 * Same as the six-decimal number, but the patterns allow no leading minus sign, so negative values
 * cannot be typed.
 */
public class ZalrotroLabelSixDecimalPositiveNumber extends
		ZalrotroLabelSixDecimalNumber {

	public ZalrotroLabelSixDecimalPositiveNumber() throws Exception {
	}

	@Override
	public String getEditRegexPattern() {  
		return "^[0-9]*(\\.[0-9]{0,6})?$";
	}

	/**
	 * Pattern to use to perform final validation of text input while not
	 * editing.
	 * 
	 * @return
	 */
	public String getFinalRegexPattern() {
		return "^[0-9]*(\\.[0-9]{1,6})?$";
	}

	/**
	 * This is responsible for validating the text value once this component has
	 * lost focus.
	 */
	@Override
	protected void validateFinal(ObservableValue<? extends Boolean> observable,
			Boolean oldValue, Boolean newValue) {
		if (newValue != true) {
			String pattern = getFinalRegexPattern();
			if (pattern == null || pattern.isEmpty())
				return;
			String textValue = zalrotroText.getText();
			// Text such as "-1" fails this pattern but has no dot to remove, so the format step
			// still receives it.
			if (textValue != null && !textValue.matches("^[0-9]*(\\.[0-9]{1,6})?$"))
				textValue = textValue.replace(".", "");
			zalrotroText.setText(formatSixDp(textValue));
		}
	}
}
