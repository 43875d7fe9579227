/*
 * Controller for non-negative two-decimal input; it narrows the parent's patterns by dropping the
 * optional minus and repeats its focus-loss repair.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelTwoDecimalPositiveNumberController 
    extends ZalrotroLabelTwoDecimalNumberController {
    private String lastValidatedValue = null;

    @Override
    public String getEditRegexPattern() {
        return "^[0-9]*(\\.[0-9]{0,2})?$";
    }
    
    @Override
    public String getFinalRegexPattern() {
        return "^[0-9]*(\\.[0-9]{1,2})?$";
    }
    
    @Override
    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // Unlike the parent, only false runs the repair here, and newValue must be non-null.
        if (newValue == false) { // loosing focus
            String pattern = getFinalRegexPattern();
            if (pattern == null || pattern.isEmpty()) {
                return;
            }
            String textValue = zalrotroText.getText();
            // "3." passes edit but not final, so it becomes "3" and formatCorrectDp gives "3.00".
            if (textValue != null && !textValue.matches(pattern) && textValue.matches(getEditRegexPattern())) {
                textValue = textValue.replace(".", ""); // remove decimal point - assume user put it in inadvertently
            }
            zalrotroText.setText(formatCorrectDp(textValue));
        }
    }
    
}
