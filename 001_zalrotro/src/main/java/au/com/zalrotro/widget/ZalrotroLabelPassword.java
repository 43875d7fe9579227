/*
 * Label pane whose input is a password field created in code, not by FXML, and added to the pane's
 * children in the constructor. The element value is the field's text, and getPDFValueWidthRatio
 * decides what share of the PDF row the value takes.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.scene.control.Control;
import javafx.scene.control.PasswordField;

public class ZalrotroLabelPassword extends ZalrotroLabelAbstractPane {

	protected PasswordField zalrotroPassword = new PasswordField();
	
	public ZalrotroLabelPassword(){
		zalrotroPassword.getStyleClass().add("zalrotroPanePassword");
		getChildren().add(zalrotroPassword);
	}
	
	@Override
	public Control getControl() {
		return zalrotroPassword;
	}

	/**
	 * Empty because the field exists before any FXML load.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
	}

	public String getText() {
		return zalrotroPassword.getText();
	}
	
	public void setText(String value) {
		zalrotroPassword.setText(value);
	}
	
	public StringProperty textProperty() {
		return zalrotroPassword.textProperty();
	}
	
	@Override
	public String getZalrotroElementValue() {
		return getText();
	}
	
	@Override
	public void setZalrotroElementValue(String zalrotroElementValue) {
		setText(zalrotroElementValue);
	}

	public boolean zalrotroTextIsFocused() {
		return zalrotroPassword.isFocused();
	}
	
	@Override
	public Double getPDFValueWidthRatio() {
		int tw = getTextWidth();
		// A text width from 0 to 100 is a percentage, e.g. 40 gives 0.4. Any other value falls
		// back to the label and field widths: label 30 and field 120 give 1 - 0.25 = 0.75, clamped
		// to the range 0 to 1.
		if (tw >= 0 && tw <=100)
			return ((double)tw)/100d;
		if (zalrotroLabel == null)
			return 1d;
		Double result = 1d - (zalrotroLabel.getWidth()/zalrotroPassword.getWidth());
		if (result < 0)
			return 0d;
		if (result > 1)
			return 1d;
		return result;
	}

}
