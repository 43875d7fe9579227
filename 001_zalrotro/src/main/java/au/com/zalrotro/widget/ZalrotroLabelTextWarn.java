package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

/**
 * Flags a mismatch with the error style on every edit instead of rejecting the keystroke.
 */
public class ZalrotroLabelTextWarn extends ZalrotroLabelText {

	/**
	 * Validate the result of the edit supplied matches the supplied regex pattern.
	 * <ul><li>If true, clear any error indication
	 * <li>Otherwise set the error display 
	 * </ul>
	 */
	@Override
	protected void validateEdit( 
							ObservableValue<? extends String> observable,
							String oldValue, 
							String newValue) {
		
		String pattern = getEditRegexPattern();
		if ( pattern == null || pattern.isEmpty() ) {
			return;
		}
		// The check reads the current text rather than newValue; empty text clears the error
		// style.
		String textValue = zalrotroText.getText();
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
