package au.com.zalrotro.widget;

/**
 * Shows the negated stored value, so a stored 5 displays as "-5.0", and reading it back negates it
 * again.
 */
public class ZalrotroLabelLabelTwoDecimalNumberReverseController extends ZalrotroLabelLabelTwoDecimalNumberController {


    public ZalrotroLabelLabelTwoDecimalNumberReverseController() {
    }


    /**
     * Get the value contained in this object on screen, reversing it for display
     * @return The displayed value or null
     */
    @Override
    public String getZalrotroElementValue() {
        String displayAmount = super.getZalrotroElementValue();
        // A lone "-" is treated as empty because it cannot be parsed as a number while a negative
        // value is being entered.
        if (displayAmount == null || displayAmount.isEmpty() || displayAmount.equals("-")) return null;
        // Other non-numeric display text throws NumberFormatException out of this getter.
        Double amount = Double.parseDouble(displayAmount);
        amount = -amount;
        // The result uses Double.toString, so "-12.50" on screen is returned as "12.5", not as two
        // decimal text.
        return amount.toString();
    }

    /**
     * Set this object to contain the passed value if not immutable
     * @param zalrotroElementValue Value to set
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im != null) return;

        // Unparseable or null input is stored as zero, and its negation shows as "-0.0".
        Double amount = 0.0;
        try {
            amount = Double.parseDouble(zalrotroElementValue);
        } catch (Exception e) {
            amount = 0.0;
        }
        amount = -amount;
        // This calls setText directly, skipping the parent's two decimal formatting, so the
        // display uses Double.toString form such as "-3.5".
        super.setText(amount.toString());
    }

}
