/*
 * Controller that limits editing to an optional minus and digits and, when the flag goes false,
 * clears text that lacks at least one digit.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelZeroDecimalNumberController extends ZalrotroLabelTwoDecimalNumberController {

    private String lastValidatedValue = null;

    @Override
    public String getEditRegexPattern() { return "^-?[0-9]*$"; }

    @Override
    public String getFinalRegexPattern() { return "^-?[0-9]*$"; }

    @Override
    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if (!newValue) {
            String pattern = getFinalRegexPattern();
            // A subclass returning null or empty here skips the final check entirely.
            if (pattern == null || pattern.isEmpty()) return;
            String textValue = zalrotroText.getText();
            if (textValue != null && !textValue.equals("")) {
                // "-" alone matches the edit pattern but fails this one, so it is reset to null.
                if (!textValue.matches("^-?[0-9]+$")) {
                    zalrotroText.setText(null);
                }
            }
        }
    }

}
