/*
 * Vertical two-decimal field that loads the vertical text FXML with the sign-reversing controller,
 * so shown amounts are the negation of stored ones.
 */
package au.com.zalrotro.widget;

import javafx.fxml.FXMLLoader;

public class ZalrotroLabelTwoDecimalNumberReverseVertical extends ZalrotroLabelTwoDecimalNumberVertical {
	
    public ZalrotroLabelTwoDecimalNumberReverseVertical() throws Exception {
		super();
	}

	@Override
	public ZalrotroController getZalrotroController () {
		// Overrides the parent's factory; being a subclass of the parent's controller keeps the
		// parent's getDouble cast valid.
		if (controller != null) {
			return controller;
		}
		controller = new ZalrotroLabelTwoDecimalNumberReverseController();
		return controller; 
	}
    
	@Override
	protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelTextVertical.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
