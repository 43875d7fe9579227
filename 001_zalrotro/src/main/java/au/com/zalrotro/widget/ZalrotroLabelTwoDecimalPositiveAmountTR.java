/*
 * Non-negative two-decimal field with a "$" label shown alongside the text and a dollar-formatted
 * PDF value.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;

import javafx.scene.control.Label;
import javafx.scene.layout.Region;

public class ZalrotroLabelTwoDecimalPositiveAmountTR 	
     extends 	ZalrotroLabelTwoDecimalPositiveNumber
{
	
	protected Label dollarSign;
	
	public ZalrotroLabelTwoDecimalPositiveAmountTR () throws Exception {
		super();
		// add the dollar sign label
		dollarSign = new Label();
		dollarSign.setText("$");
		// The label goes after the existing children and is the region returned by
		// getIndicatorDollar.
		this.getChildren().add(dollarSign);
		// The zalrotroTwoCents style class lets stylesheets lay out the extra dollar label.
		this.getStyleClass().add("zalrotroTwoCents");
	}
    
	@Override
	protected Region getIndicatorDollar() {
		return dollarSign;
	}
		
    
    /**
     * PDF text, e.g. 1234.5 gives $1,234.50.
     */
    DecimalFormat amountFormat = new DecimalFormat("$#,##0.00");
    
    @Override
    public String getPDFValue () {
        Double d = getDouble();
        if (d == null) {
        	return null;
        }
    	return amountFormat.format(d);
    }
}
