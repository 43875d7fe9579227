/*
 * Controls a labelled text field loaded from FXML. It filters typing against an edit pattern,
 * marks the field against a final pattern when focus leaves, and loads the value and the visible
 * and editable flags from an XBRL element. Every text change goes to validateEdit first. The
 * single change listener is then reached from validateEdit when an edit pattern is set, or
 * straight from the text listener when none is set, so one change never calls it from both places.
 * Both validation paths show and clear the error style through setErrorDisplay. initialize uses
 * the injected zalrotroText, so it must run after FXML injection.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.TextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelTextController extends ZalrotroLabelAbstractController { 
	@FXML
	protected TextField zalrotroText;
	/**
	 * Set by setSingleChangeListener. Unlike listeners added through addTextChangeListener, this
	 * one is skipped for edits the edit pattern rejects, and, while an edit pattern is set, for a
	 * value equal to the last one passed on.
	 */
	protected ChangeListener<String> changeListener = null;


	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);

		// add a listener to feed through actual changes to the text field
		zalrotroText.textProperty().addListener(new ChangeListener<String>() {
			@Override public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				validateEdit(observable, oldValue, newValue);
				// with an edit pattern, validateEdit calls the single change listener itself
				String editPattern = getEditRegexPattern();
				// Without an edit pattern, validateEdit returns at once, so this is the only call.
				// With a pattern, validateEdit has already made the call, and repeating it here
				// would notify the listener twice.
				if ( changeListener != null && ( editPattern == null || editPattern.isEmpty() ) ) {
					changeListener.changed(observable, oldValue, newValue);
				}
			}});

		zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>(){
            @Override
            public void changed(ObservableValue<? extends Boolean> obs, Boolean oldVal, Boolean newVal){
            	// This fires both when the field gains focus and when it loses it; validateFinal
            	// acts only when the new focus value is false, that is when the field is left.
            	validateFinal(obs, oldVal, newVal);
            }
        });

	}

	///////////////

	public String getText() {
		return zalrotroText.getText();
	}

	public void setText(String value) {
		zalrotroText.setText(value);
		validateFinal(null, null, null);
	}

	public StringProperty textProperty() {
		return zalrotroText.textProperty();
	}

	@Override
	public String getZalrotroElementValue() {
		return getText();
	}
	
	@Override
	public void setZalrotroElementValue(String zalrotroElementValue) {
		
		// A non-null immutable value makes the field ignore every value set here, including values
		// loaded by loadZalrotroXBRL.
		String im = getZalrotroElementImmutableValue();
		if ( im != null ) {
			return;
		}
		
		setText( zalrotroElementValue );
	}

	/**
	 * Listeners added here see every text change, including a rejected edit and the change back to
	 * the old text that follows it.
	 */
	public void addTextChangeListener(ChangeListener changeListener) {
		zalrotroText.textProperty().addListener(changeListener);
	}
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}
	public boolean zalrotroTextIsFocused() {
		return zalrotroText.isFocused();
	}

	
	//	*************************************************
	//	validation routines
	//
	//	regular expression patterm used to compare result of editing test
	//
	private String lastValidatedValue = null;
	/**
	 * String.matches tests the whole text against this pattern while the user types, not just a
	 * part of it. Null or empty turns filtering off.
	 */
	private String editRegexPattern = null;
	@FXML
	public String getEditRegexPattern() {
		return editRegexPattern;
	}
	@FXML
	public void setEditRegexPattern(String value) {
		editRegexPattern = value; 
	}
	
	/**
	 * This pattern is checked only when focus leaves the field. A mismatch marks the field but
	 * keeps the text.
	 */
	private String finalRegexPattern = null;
	@FXML
	public String getFinalRegexPattern() {
		return finalRegexPattern;
	}
	@FXML
	public void setFinalRegexPattern(String value) {
		finalRegexPattern = value; 
	}
	
	/**
	 * Validate changes to this control
	 * <ul><li>Restrict the allowable characters
	 * <li>Call any provided single change listener
	 * </ul>
	 */
	protected void validateEdit( 
							ObservableValue<? extends String> observable,
							String oldValue, 
							String newValue) {
		
		String pattern = getEditRegexPattern();
		if ( pattern == null || pattern.isEmpty() ) {
			return;
		}
		// With the pattern [0-9]*, typing 'a' after '12' gives '12a', which fails, so the text is
		// set back to '12'. That setText runs this method again with '12', which matches. Because
		// lastValidatedValue is already '12', the single listener is not called a second time.
		if ( newValue != null && ! newValue.matches( pattern )) {
			zalrotroText.setText( oldValue );
		}
		else if (lastValidatedValue == null && newValue != null
				// Same as equals, but handles nulls	
	         || (lastValidatedValue != null && !lastValidatedValue.equals(newValue))) {
			
				 // The accepted value is recorded so that a value equal to the last one passed on,
				 // such as the text restored after a rejected edit, does not reach the single
				 // listener again.
				 lastValidatedValue = newValue; 
				// call the single change listener, if any
				if ( changeListener != null ) {
					changeListener.changed(observable, oldValue, newValue);
				}
		}
	}


	/**
	 * Validate the resulting string maches the supplied regex
	 * <ul>
	 * <li>If true, clear any error indication
	 * <li>Otherwise set the error display, ready for change
	 * </ul>
	 */
	protected void validateFinal(
			ObservableValue<? extends Boolean> observable,
			Boolean oldValue, 
			Boolean newValue) {
		
		// A null focus value, as passed by setText, stands for no focus event, so nothing is
		// checked.
		if (newValue == null) {
			return;
		}

		if (!newValue) {
			String pattern = getFinalRegexPattern();
			if ( pattern == null || pattern.isEmpty() ) {
				return;
			}
			String textValue = zalrotroText.getText();
			// Empty text counts as valid, so a field left blank is never marked.
			if ( textValue != null && ! textValue.isEmpty() ) {
				if ( ! textValue.matches(pattern) )
				{
					setErrorDisplay( "error" );
				}
				else {
					setErrorDisplay( null );
				}
			}
			else {
				setErrorDisplay( null );
			}
		}
	}

	
	public Double getDouble() {
		try {
			String str = getZalrotroElementValue();
			// Empty text and text that Double.parseDouble rejects, such as '1,000', both give null
			// rather than an exception.
			if ( str == null || str.isEmpty() ) {
				return null;
			}
			return Double.parseDouble( str );
		}
		catch( NumberFormatException nfe ) {
			return null;
		}
	}
	
	public boolean getDisableZalrotroXBRL() {
		return zalrotroText.disableProperty().get();
	}
	public void setDisableZalrotroXBRL( boolean value ) {
		// This goes through the overridable disable and enable methods instead of setting the
		// property directly.
		if ( value ) {
			disableZalrotroXBRL();
		}
		else {
			enableZalrotroXBRL();
		}
	}

	
	//	********************************************
	//	XBRL Routines
	//

	@Override
	public void loadZalrotroXBRL( Document loadDoc, Element loadElement ) {
		
		//
		if ( loadElement.getNamespaceURI() != null 
				&& loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())
				&& loadElement.getLocalName() != null
				&& loadElement.getLocalName().equals(getZalrotroElementName()) ) {
			
			// This runs only when both the namespace and the local name equal this element's. The
			// value passes through setZalrotroElementValue, so an immutable value still blocks the
			// load.
			setZalrotroElementValue(loadElement.getTextContent());

			String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
			// Only the exact strings 'false' and 'true' change visibility; any other value, or a
			// missing attribute, leaves the pane as it was. Clearing managed as well as visible
			// stops a hidden pane from taking layout space.
			if ( isVisible != null && isVisible.equals("false")) {
				pane.setManaged(false);
				pane.setVisible(false);
			}
			else if ( isVisible != null && isVisible.equals("true")) {
				pane.setManaged(true);
				pane.setVisible(true);
			}

			String isEditable = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
			if ( isEditable != null && isEditable.equals("false")) {
				// A read-only load also disables the field, and 'true' reverses both settings; any
				// other value leaves both unchanged.
				zalrotroText.setEditable(false);
				zalrotroText.setDisable(true);
			}
			else if ( isEditable != null && isEditable.equals("true")) {
				zalrotroText.setEditable(true);
				zalrotroText.setDisable(false);
			}

		}
	}

	@Override
	public void disableZalrotroXBRL() {
		zalrotroText.disableProperty().set(true);
	}
	
	@Override
	public void enableZalrotroXBRL() {
		zalrotroText.disableProperty().set(false);
	}

	
	//
	//	add error display to pane
	//
	public void setErrorDisplay(String status) {

		// Each error call adds another copy of the style class, and removeAll takes out every
		// copy, so one clearing call undoes any number of error calls.
		if ( status != null && ! status.equals( "ok" ) ) {
			//	any status other than "ok" shows the error style
			zalrotroText.getStyleClass().add( "error_background" );
		}
		else {
			zalrotroText.getStyleClass().removeAll(
					new String[] {"error_background"  
					});
		}
	}

}
