/*
 * Two-decimal field whose stored value is the negation of what is shown, so entering 12.50 stores
 * -12.5 and a stored 30 shows as -30.0.
 */
package au.com.zalrotro.widget;

import java.math.BigDecimal;

public class ZalrotroLabelTwoDecimalNumberReverse 
    extends ZalrotroLabelTwoDecimalNumber {

    public ZalrotroLabelTwoDecimalNumberReverse() throws Exception {
        super();
    }

    @Override
    public String getZalrotroElementValue() {
        String displayAmount = super.getZalrotroElementValue();
        if (displayAmount == null 
            || displayAmount.isEmpty() 
            || displayAmount.equals("-")) {
            return null;
        } else {
            Double amount = Double.parseDouble(displayAmount);
            amount = -amount;
            return amount.toString();
        }
    }

    @Override
    public void setZalrotroElementValue (String zalrotroElementValue) { 
        String im = getZalrotroElementImmutableValue();
        if (im != null) {
            return;        
        }
        // Null or unparsable input counts as zero before negation.
        Double amount = (double) 0;
        try {
            amount = Double.parseDouble(zalrotroElementValue);
        } catch (Exception e) {
            amount = (double) 0;
        }
        amount = -amount;
        String text = amount.toString();
        // Double.toString uses exponent form for large magnitudes, e.g. -1.2E7, so BigDecimal
        // turns it back into plain digits: -12000000.
        if (text.contains("E")) {
            text = BigDecimal.valueOf(amount).toPlainString();
        }
        super.setText(text);
    }
}
