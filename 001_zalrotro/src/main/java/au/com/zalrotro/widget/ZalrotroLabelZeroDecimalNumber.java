/*
 * Integer field built on the two-decimal number field: the default constructor passes the format
 * pattern "0", editing allows an optional minus and digits, and when the flag goes false any text
 * that is not at least one digit after an optional minus is cleared. PDF output formats the number
 * with the inherited numberFormat.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

public class ZalrotroLabelZeroDecimalNumber extends ZalrotroLabelTwoDecimalNumber {

    public ZalrotroLabelZeroDecimalNumber(String decfmt) throws Exception {
        super(decfmt);
    }

    public ZalrotroLabelZeroDecimalNumber() throws Exception {
        this("0");
    }

    @Override
    public String getPDFValue(){
        Double d = getDouble();
        if (d == null) return null;
        return numberFormat.format(d);
    }

    @Override
    public String getEditRegexPattern() { return "^-?[0-9]*$"; }

    @Override
    public String getFinalRegexPattern() { return "^-?[0-9]*$"; }

    @Override
    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if (!newValue) {
            String pattern = getFinalRegexPattern();
            // A null or empty final pattern switches the check off, which is how a subclass
            // returning null disables it.
            if (pattern == null || pattern.isEmpty()) return;
            String textValue = zalrotroText.getText();
            if (textValue != null && !textValue.equals("")) {
                // Stricter than the returned pattern: a lone "-" passes editing but is set to null
                // here.
                if (!textValue.matches("^-?[0-9]+$")) {
                    zalrotroText.setText(null);
                }
            }
        }
    }

}
