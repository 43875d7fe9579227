package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javafx.beans.value.ObservableValue;

/**
 * Number field that keeps up to six decimal places and, on losing focus, reformats to exactly six.
 */
public class ZalrotroLabelSixDecimalNumber extends ZalrotroLabelTwoDecimalNumber {

	protected NumberFormat format6dp = new DecimalFormat("#0.000000");


	public ZalrotroLabelSixDecimalNumber() throws Exception{
		super("#0.000000");
	}

	/**
	 * Pattern to use to perform real time validation of text input while editing.   
	 * 
	 * @return
	 */
	public String getEditRegexPattern() {
		return "^-?[0-9]*(\\.[0-9]{0,6})?$";  
	}
	
	/**
	 * Pattern to use to perform final validation of text input while not editing.
	 *   
	 * @return
	 */
	public String getFinalRegexPattern() {
		return "^-?[0-9]*(\\.[0-9]{1,6})?$";   
	}

	
	
	
	/**
	 * This is responsible for validating the text value once
	 * this component has lost focus. 
	 */
	@Override
	protected void validateFinal(ObservableValue<? extends Boolean> observable,
			Boolean oldValue, Boolean newValue) {
		// Runs only when focus is lost.
		if (newValue!=true) { 
			String pattern = getFinalRegexPattern();
			if (pattern == null || pattern.isEmpty())
				return;
			String textValue = zalrotroText.getText();
			// A value that fails the final pattern, such as "12.", has its dots removed, so "12."
			// becomes "12.000000".
			if (textValue != null && !textValue.matches("^-?[0-9]*(\\.[0-9]{1,6})?$"))
				textValue = textValue.replace(".", "");
			zalrotroText.setText(formatSixDp(textValue));
		}
	}
	
	/**
	 * Returns null for empty or unparseable text, which clears the field; for example "3.5"
	 * becomes "3.500000".
	 */
	protected String formatSixDp(String text) {
		if (text == null || text.isEmpty())
			return null;
		try {
			Number number = format6dp.parse(text);
			return format6dp.format(number);
		} catch (Exception e) {
			return null;
		}
	}
}
