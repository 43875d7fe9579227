package au.com.zalrotro.widget;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Label and label control whose displayed text is always kept to two decimal places, for example
 * "1.5" shows as "1.50".
 */
public class ZalrotroLabelLabelTwoDecimalNumberController extends ZalrotroLabelLabelController {

    // ** Format for parsing strings to two decimal places
    protected NumberFormat format2dp = new DecimalFormat("#0.00");


    public ZalrotroLabelLabelTwoDecimalNumberController() {
    }

    /**
     * Set this object to contain the passed value if not immutable
     * @param zalrotroElementValue Value to set
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im != null) return;

        // ** PROC - clear out invalid values
        if (zalrotroElementValue != null && !zalrotroElementValue.matches("^-?[0-9]*(\\.[0-9]+)?$")) {
            // A value failing the pattern has every dot removed, so
            // "1.2.3" becomes "123" before formatting. Any other stray characters are left for the
            // parse to reject.
            zalrotroElementValue = zalrotroElementValue.replace(".","");
        }

        // ** PROC - set the value formatted to two decimal places
        setText(formatTwoDp(zalrotroElementValue));
    }

    /**
     * Format passed string to have two decimal places
     * @param text Text to format, returns null on problems
     * @return New formatted text
     */
    protected String formatTwoDp(String text) {
        // Null or empty input gives null, which clears the displayed text.
        if (text == null || text.isEmpty()) return null;
        try {
            // DecimalFormat.parse reads only the leading numeric part and ignores trailing
            // characters, so "12abc" formats as "12.00".
            Number number = format2dp.parse(text);
            return format2dp.format(number);
        } catch (Exception e) {
            // ** Ignore errors parsing string
        }
        // Unparseable text such as "abc" returns null, so the caller blanks the display instead of
        // showing the bad input.
        return null;
    }

}
