/*
 * The constructor loads the vertical FXML with this pane as the root and a
 * ZalrotroLabelTextController created on demand. After that, text, listener, error and font calls
 * are cast to that controller and passed on. This class has no regex pattern or getDouble
 * accessors of its own. It reports a fixed PDF value width instead of asking the controller.
 */
package au.com.zalrotro.widget;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

/**
 * Vertical variant of the labelled text field, loaded from zalrotroLabelTextVertical.fxml with the
 * same controller type.
 */
public class ZalrotroLabelTextVertical extends ZalrotroLabelAbstractVertical {

	public ZalrotroLabelTextVertical() throws Exception {
		super();

		// setFXMLLoader calls getZalrotroController, so the controller is created before the FXML
		// fields are injected into it.
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		// The controller is reused once created, so each cast below sees the instance the loader
		// injected its fields into.
		if (controller != null) {
			return controller;
		}

		return controller = new ZalrotroLabelTextController();
	}

	@Override 
	protected void setFXMLLoader()  throws Exception {

		FXMLLoader fxmlLoader = 
				new FXMLLoader( ZalrotroLabelBlankNoYesCombo.class.getResource( "zalrotroLabelTextVertical.fxml" )); 
		// setRoot requires the FXML file to declare fx:root, so its children are added to this
		// pane.
		fxmlLoader.setRoot( this ); 
		fxmlLoader.setController( getZalrotroController() );
		fxmlLoader.load();
	}

	///////////////

	public String getText() {
		return ((ZalrotroLabelTextController) controller).getText();
	}

	public void setText(String value) {
		((ZalrotroLabelTextController) controller).setText(value);
	}

	public StringProperty textProperty() {
		return ((ZalrotroLabelTextController) controller).textProperty();
	}

	public String getZalrotroElementValue() {
		return ((ZalrotroLabelTextController) controller).getZalrotroElementValue();
	}
	/**
	 * The controller drops the value while an immutable value is set.
	 */
	public void setZalrotroElementValue(String zalrotroElementValue) {
		((ZalrotroLabelTextController) controller).setZalrotroElementValue(zalrotroElementValue);
	}

	public void addTextChangeListener(ChangeListener<String> changeListener) {
		((ZalrotroLabelTextController) controller).addTextChangeListener(changeListener);
	}
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((ZalrotroLabelTextController) controller).setSingleChangeListener(changeListener);
	}
	public void setErrorDisplay(String status) {
		((ZalrotroLabelTextController) controller).setErrorDisplay(status);
	}
	public boolean zalrotroTextIsFocused() {
		return ((ZalrotroLabelTextController) controller).zalrotroTextIsFocused();
	}

	@Override
	public Double getPDFFontSize() {
		return ((ZalrotroLabelTextController) controller).getFontSize() ;
	}
	/**
	 * Vertical text fields always take up one quarter; hard code
	 */
	@Override
	public Double getPDFValueWidthRatio() {
		return 0.25;
	}
}
