/*
 * Two-decimal field that forbids a minus sign: the edit pattern rejects "-" as it is typed, and
 * the final check strips stray dots before reformatting.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelTwoDecimalPositiveNumber 
    extends ZalrotroLabelTwoDecimalNumber {

    public ZalrotroLabelTwoDecimalPositiveNumber() throws Exception {
        super();
    }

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
        // Only a call with false runs the repair; newValue must be non-null.
        if (newValue == false) { // loosing focus
            String pattern = getFinalRegexPattern();
            if (pattern == null || pattern.isEmpty()) {
                return;
            }
            String textValue = zalrotroText.getText();
            // Any text failing the final pattern loses its dots, e.g. "8." becomes "8" and then
            // "8.00".
            if (textValue != null && !textValue.matches("^[0-9]*(\\.[0-9]{1,2})?$")) {
                textValue = textValue.replace(".", ""); // remove decimal point - assume user put it in inadvertently
            }
            zalrotroText.setText(formatTwoDp(textValue));
        }
    }
    
}
