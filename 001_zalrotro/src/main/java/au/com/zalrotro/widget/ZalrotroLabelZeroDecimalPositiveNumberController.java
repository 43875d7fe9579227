/*
 * Supplies a digits-only edit pattern and a null final pattern to the inherited text controller.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelZeroDecimalPositiveNumberController extends ZalrotroLabelTextController {

    private String lastValidatedValue = null;

    @Override
    public String getEditRegexPattern() { return "^[0-9]*$"; }

    @Override
    public String getFinalRegexPattern() { return null; }
}
