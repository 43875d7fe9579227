/*
 * Controller that flips the sign between stored and shown values: getZalrotroElementValue negates
 * the displayed amount, so "12.50" returns "-12.5", and setZalrotroElementValue shows the negated
 * input.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelTwoDecimalNumberReverseController extends ZalrotroLabelTwoDecimalNumberController {

    @Override
    public String getZalrotroElementValue() {
        String displayAmount = super.getZalrotroElementValue();
        // A lone minus sign or empty text means no value yet, so null is returned instead of a
        // parse error.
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
        Double amount = (double) 0;
        try {
            amount = Double.parseDouble(zalrotroElementValue);
        } catch (Exception e) {
            amount = (double) 0;
        }
        amount = -amount;
        super.setText(amount.toString());
    }
}
