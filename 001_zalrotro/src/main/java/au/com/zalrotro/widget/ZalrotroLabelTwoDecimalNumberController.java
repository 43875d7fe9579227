/*
 * Controller form of the two-decimal field: it supplies the edit and final patterns and, on focus
 * loss, repairs the text and reformats it through formatCorrectDp. Subclasses change the sign or
 * precision rules by overriding those patterns and that method.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelTwoDecimalNumberController extends ZalrotroLabelTextController {
    private String lastValidatedValue = null;
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    /* 
     * The default is the ZalrotroLabelTwoDecimalNumber
     * Most of the other classes are differentiated by these property patterns.
     */
    @Override
    public String getEditRegexPattern() {
        return "^-?[0-9]*(\\.[0-9]{0,2})?$";
    }
    
    @Override
    public String getFinalRegexPattern() {
        return "^-?[0-9]*(\\.[0-9]{1,2})?$";
    }
    
    @Override
    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // A null newValue also counts as focus lost, so a direct call with null forces the final
        // formatting.
        if (newValue == null || newValue == false) { // loosing focus
            String pattern = getFinalRegexPattern();
            if (pattern == null || pattern.isEmpty()) {
                return;
            }
            String textValue = zalrotroText.getText();
            // Dots are stripped only from text that passes edit but fails final, e.g. "7." becomes
            // "7" and then "7.00".
            if (textValue != null && !textValue.matches(pattern) && textValue.matches(getEditRegexPattern())) {
                textValue = textValue.replace(".", ""); // remove decimal point - assume user put it in inadvertently
            }
            zalrotroText.setText(formatCorrectDp(textValue));
        }
    }
    
    /**
     * Hook for the displayed precision; here it is two places.
     */
    protected String formatCorrectDp(String text) {
        return formatTwoDp(text);
    }

    protected String formatTwoDp(String text)  {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            Number number = format2dp.parse(text);
            return format2dp.format(number);
        } catch (Exception e){
            return null;
        }
    }

}
