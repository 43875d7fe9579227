/*
 * Wraps a labelled text field whose text, listener, pattern, error and PDF calls are all cast to a
 * ZalrotroLabelTextController and passed on. The constructor runs setFXMLLoader, which gets the
 * controller through getZalrotroController and hands it to the loader before load. The FXML fields
 * are therefore injected into the same instance that the forwarding methods later cast from the
 * controller field.
 */
package au.com.zalrotro.widget;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;

/**
 * Pane built from zalrotroLabelText.fxml whose text methods forward to a ZalrotroLabelTextController.
 */
public class ZalrotroLabelTextOld extends ZalrotroLabelAbstract {

	public ZalrotroLabelTextOld() throws Exception {
		super();

		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		// The controller is created once and then reused, so the loader and every forwarding
		// method share one instance.
		if (controller != null) {
			return controller;
		}

		// The field is assigned before setFXMLLoader passes it to the loader, so the casts in the
		// forwarding methods find it set.
		return controller = new ZalrotroLabelTextController();
	}

	@Override 
	protected void setFXMLLoader()  throws Exception {

		// The resource is looked up relative to ZalrotroLabelBlankNoYesCombo, so the fxml must be in
		// that class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelText.fxml")); 
		// setRoot makes this pane the FXML root, so the file must use fx:root rather than create a
		// new node.
		fxmlLoader.setRoot(this); 
		fxmlLoader.setController(getZalrotroController());
		// load throws when the resource is not found or the FXML is invalid, and the constructor
		// passes that exception on.
		fxmlLoader.load();
	}

	///////////////

	public String getText() {
		// Each cast assumes the controller is a ZalrotroLabelTextController, which
		// getZalrotroController guarantees unless a subclass replaces it.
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

	/**
	 * The controller returns null for empty text or text that is not a number.
	 */
	public Double getDouble() {
		return ((ZalrotroLabelTextController) controller).getDouble();
	}
	

	@FXML
	public String getEditRegexPattern() {
		return ((ZalrotroLabelTextController) controller).getEditRegexPattern();
	}
	@FXML
	public void setEditRegexPattern(String value) {
		((ZalrotroLabelTextController) controller).setEditRegexPattern(value);
	}
	
	@FXML
	public String getFinalRegexPattern() {
		return ((ZalrotroLabelTextController) controller).getFinalRegexPattern();
	}
	@FXML
	public void setFinalRegexPattern(String value) {
		((ZalrotroLabelTextController) controller).setFinalRegexPattern(value);
	}
	
	@Override
	public Double getPDFFontSize() {
		return ((ZalrotroLabelTextController) controller).getFontSize() ;
	}
	
	@Override
	public Double getPDFValueWidthRatio() {
		// The ratio is left to the controller, whereas the vertical variant fixes it at 0.25.
		return ((ZalrotroLabelTextController) controller).getPDFValueWidthRatio();
	}

	
}
