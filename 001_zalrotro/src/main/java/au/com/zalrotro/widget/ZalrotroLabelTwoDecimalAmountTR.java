/*
 * Two-decimal number field built from the amount FXML whose PDF text adds a dollar sign and
 * thousands grouping, e.g. 1234.5 prints as $1,234.50; a null value gives null.
 */
package au.com.zalrotro.widget;

import java.text.DecimalFormat;

import javafx.fxml.FXMLLoader;

public class ZalrotroLabelTwoDecimalAmountTR 	extends ZalrotroLabelTwoDecimalNumber {

	public ZalrotroLabelTwoDecimalAmountTR () throws Exception {
		super();
	}
	
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelAmountTwoDP.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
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
