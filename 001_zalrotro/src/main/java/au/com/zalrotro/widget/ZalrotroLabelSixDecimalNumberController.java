/*
 * Extends the two-decimal number controller to allow up to six decimals. While typing, text that
 * is not an optional minus, digits and at most six decimals is reverted to the previous text.
 * Accepted text reaches changeListener only when it differs from the last accepted value. On focus
 * loss, text lacking one to six digits after its point has its points removed, and formatCorrectDp
 * formats to exactly six places.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class ZalrotroLabelSixDecimalNumberController extends
		ZalrotroLabelTwoDecimalNumberController {

	private NumberFormat format6dp = new DecimalFormat("#0.000000");
	private String lastValidatedValue = null;

	public ZalrotroLabelSixDecimalNumberController() { }


	public String getEditRegexPattern() {
		return "^-?[0-9]*(\\.[0-9]{0,6})?$";
	}

	/**
	 * Pattern to use to perform final validation of text input while not
	 * editing.
	 * 
	 * @return
	 */
	public String getFinalRegexPattern() {
		return "^-?[0-9]*(\\.[0-9]{1,6})?$";
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		
		zalrotroText.textProperty().addListener(new ChangeListener<String>() {

			@Override
			public void changed(
					ObservableValue<? extends String> observable,
					String oldValue, String newValue) {
				if (newValue != null
						&& !newValue.matches("^-?[0-9]*(\\.[0-9]{0,6})?$")) {
					// This revert fires the listener again with the old text, which matches the
					// pattern and equals lastValidatedValue, so no duplicate notification follows.
					zalrotroText.setText(oldValue);
				} else {


					if ((lastValidatedValue == null && newValue != null)
							|| (lastValidatedValue != null && !lastValidatedValue
									.equals(newValue))) {
						lastValidatedValue = newValue;
						if (changeListener != null)
							changeListener.changed(observable, oldValue,
									newValue);
					}
				}
			}

		});

		zalrotroText.focusedProperty().addListener(
				new ChangeListener<Boolean>() {

					@Override
					public void changed(
							ObservableValue<? extends Boolean> observable,
							Boolean oldValue, Boolean newValue) {
						if (newValue != true) {

							String textValue = zalrotroText.getText();
							// For example "12." fails because the final pattern needs a digit
							// after the point, so it becomes "12".
							if (textValue != null
									&& !textValue
											.matches("^-?[0-9]*(\\.[0-9]{1,6})?$"))
								zalrotroText.setText(textValue.replace(".", ""));
						}
					}

				});
	}

	@Override
	protected String formatCorrectDp(String text) {
		return formatSixDp(text);
	}

	protected String formatSixDp(String text) {
		if (text == null || text.isEmpty())
			return null;
		try {
			// For example "3.5" parses and is printed as "3.500000". Empty or unparsable text
			// gives null.
			Number number = format6dp.parse(text);
			return format6dp.format(number);
		} catch (Exception e) {
			return null;
		}
	}

}
