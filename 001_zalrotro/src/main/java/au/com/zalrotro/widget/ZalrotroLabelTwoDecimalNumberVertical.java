/*
 * Vertical text widget whose controller applies the two-decimal rules, loaded from the shared
 * vertical text FXML.
 */
package au.com.zalrotro.widget;

import javafx.fxml.FXMLLoader;

/**
 * Vertical two-decimal field; getDouble relies on controller being a
 * ZalrotroLabelTwoDecimalNumberController.
 */
public class ZalrotroLabelTwoDecimalNumberVertical  extends ZalrotroLabelTextVertical {

    public ZalrotroLabelTwoDecimalNumberVertical() throws Exception {
		super();
	}

	@Override
	public ZalrotroController getZalrotroController () {
		// The controller is made once on first call; subclasses override this method to supply a
		// different controller before the FXML load sets it.
		if (controller != null) {
			return controller;
		}
		controller = new ZalrotroLabelTwoDecimalNumberController();
		return controller; 
	}
    
	@Override
	protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelTextVertical.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
	   
    public Double getDouble() {
        return ((ZalrotroLabelTwoDecimalNumberController) controller).getDouble();
    }
}
