/*
 * Non-negative whole-number field: typing allows digits only, and a null final pattern makes the
 * inherited final check return without clearing text.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelZeroDecimalPositiveNumber extends ZalrotroLabelZeroDecimalNumber {

    public ZalrotroLabelZeroDecimalPositiveNumber(String decfmt) throws Exception {
        super(decfmt);
    }

    public ZalrotroLabelZeroDecimalPositiveNumber() throws Exception {
        this("0");
    }

    @Override
    public String getEditRegexPattern() { return "^[0-9]*$"; }

    @Override
    public String getFinalRegexPattern() { return null; }
}
