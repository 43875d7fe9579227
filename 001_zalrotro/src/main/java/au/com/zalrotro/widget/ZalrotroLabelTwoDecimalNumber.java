/*
 * Signed number text field limited to two decimals: edits are held to the edit pattern, and on
 * focus loss the text is repaired and reformatted to exactly two places. The PDF value uses the
 * format passed to the constructor, while the on-screen text always uses #0.00.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;

public class ZalrotroLabelTwoDecimalNumber extends ZalrotroLabelText {
    protected String lastValidatedValue = null;
    private NumberFormat format2dp = new DecimalFormat("#0.00");
    /**
     * PDF output format; the no-argument constructor passes #0.00.
     */
    DecimalFormat numberFormat;
    
    public ZalrotroLabelTwoDecimalNumber(String decfmt) throws Exception {
        super();
        numberFormat = new DecimalFormat(decfmt);
        zalrotroText.setAlignment(Pos.CENTER_RIGHT);
    }

    public ZalrotroLabelTwoDecimalNumber() throws Exception {
        this("#0.00");
    }
    
    @Override
    public String getPDFLabelLetter() {
        return getZalrotroElementTRLabel();
    }
    
    @Override
    public String getPDFValueAlignment() {
        return "right";
    }
    
    @Override
    public String getPDFValue () {
        Double d = getDouble();
        if (d == null) {
        	return null;
        }
    	return numberFormat.format(d);
    }
    
    @Override
    public String getPDFLabel() {
        return getZalrotroElementDescription();
    }
    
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
        // On focus loss, text failing the final pattern has its dots stripped, e.g. "12." becomes
        // "12" and then "12.00"; newValue must be non-null.
        if (newValue == false) { // loosing focus
            String pattern = getFinalRegexPattern();
            if (pattern == null || pattern.isEmpty()) {
                return;
            }
            String textValue = zalrotroText.getText();
            if (textValue != null && !textValue.matches("^-?[0-9]*(\\.[0-9]{1,2})?$")) {
                textValue = textValue.replace(".", ""); // remove decimal point - assume user put it in inadvertently
            }
            zalrotroText.setText(formatTwoDp(textValue));
        }
    }

    /**
     * Parses and re-prints with #0.00, e.g. "5" gives "5.00"; empty text and unparsable text such
     * as a lone "-" give null, which clears the field.
     */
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
