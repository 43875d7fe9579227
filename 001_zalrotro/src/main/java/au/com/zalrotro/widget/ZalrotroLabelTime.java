/*
 * Turns the labelled text field into a time entry. A text listener reverts any typing that cannot
 * grow into HH, HH:MM or HH:MM:SS. When the field is left, a focus listener pads, normalises or
 * marks the text with textFieldError. Values go in and out as ISO local time strings through
 * LocalTime parsing, so text that does not parse reads as null. A separate single change listener
 * is told only of accepted text that differs from the last value passed on.
 */
package au.com.zalrotro.widget;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.util.converter.LocalTimeStringConverter;

public class ZalrotroLabelTime extends ZalrotroLabelText implements ZalrotroLabelTimeInterface {
	private ChangeListener<String> changeListener = null;

	private String lastValidatedValue = null;

	private LocalTimeStringConverter localTimeStringConverter = new LocalTimeStringConverter();
	/**
	 * ISO_LOCAL_TIME needs two-digit hours and minutes, with seconds optional on input. Formatting
	 * always writes the seconds, so '09:30' becomes '09:30:00'.
	 */
	private DateTimeFormatter inputTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME;


	public ZalrotroLabelTime() throws Exception {
		super();


		// add a listener to feed through actual changes to the text field
		this.textProperty().addListener(new ChangeListener<String>() {
			@Override public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// This accepts partly typed times of up to two digits per part, including empty
				// text and a trailing colon such as '12:'. Anything else is set back to the
				// previous text.
				if (newValue != null  && ! newValue.matches( "^[0-9]{0,2}(:[0-9]{0,2}(:[0-9]{0,2})?)?$" )) {
					setText( oldValue );
				} else if (lastValidatedValue == null && newValue != null
				         || (lastValidatedValue != null && !lastValidatedValue.equals(newValue))) {
					
						// The value is recorded so that the restore after a rejected edit, which
						// repeats the last value, does not call the listener twice.
						lastValidatedValue = newValue;
						if ( changeListener != null ) {
							changeListener.changed(observable, oldValue, newValue);
						}
				}
			}});

		
		this.focusedProperty().addListener(new ChangeListener<Boolean>(){
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue){
            	// newValue is the new focus state, so this runs only when the field loses focus.
            	if ( !newValue )
            	{
					String textValue = getText();
					// A one-digit hour such as '9:30' gets a leading zero and becomes '09:30',
					// which ISO parsing needs. That text is neither parsed nor restyled in this
					// pass.
					if ( textValue != null && textValue.matches( "^[0-9]{1}:[0-9]{2}(:[0-9]{2})?$" ))
					{
						textValue = "0" + textValue;
						setText( textValue );
					} else if ( textValue != null && !textValue.matches( "^[0-9]{1,2}(:[0-9]{1,2}(:[0-9]{1,2})?)?$"  )) {
						ZalrotroLabelTime.this.getStyleClass().add( "textFieldError" );
					} else {
						try {
						// A single-digit part such as '12:5', or a bare hour such as '12', fails
						// ISO parsing and is marked as an error. '12:05' is rewritten as
						// '12:05:00' and its error mark is cleared.
						LocalTime lt = LocalTime.parse(textValue, inputTimeFormatter);
						if (lt != null) {
							setText( lt.format( inputTimeFormatter ) );
							ZalrotroLabelTime.this.getStyleClass().removeAll(new String[] {"textFieldError"});
						} else {
							ZalrotroLabelTime.this.getStyleClass().add( "textFieldError" );							
						}
						}catch (Exception e) {
							ZalrotroLabelTime.this.getStyleClass().add( "textFieldError" );		
						}
					}
				}
			}
        });

	}

	
	@Override
	public boolean zalrotroTextIsEmpty() {
		// Only null and empty text count as empty; the text is not parsed, so invalid text is not
		// empty.
		String textValue = getText();
		if (textValue != null && ! textValue.equals("")) {
			return false;
		} else {
			return true;
		}

		
	}

	@Override
	public LocalTime getLocalTime() {
		// This returns null for empty text and for text that ISO_LOCAL_TIME cannot parse.
		String textValue = getText();
		if (textValue != null && ! textValue.equals("")) {
			LocalTime lt = null;
			try {
				lt = LocalTime.parse(textValue, inputTimeFormatter);
			} catch (Exception e) {
				lt = null;
			}
			return lt;
		} else {
			return null;
		}
	}

	@Override
	public String getZalrotroElementValue() {
		// Because the value is parsed first, it is normalised ISO text or null, never partly typed
		// text.
		LocalTime lt = getLocalTime();
		if (lt == null) {
			return null;
		} else {
			return lt.format( inputTimeFormatter );
		}
	}
	

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue) {
		

		// Null, empty and unparsable input all clear the field; valid input is written back in
		// normalised form.
		if (zalrotroElementValue == null || zalrotroElementValue.equals("")) {
			setText(null);
		} else {
			LocalTime lt = null;
			try {
				lt = LocalTime.parse(zalrotroElementValue, inputTimeFormatter);
			} catch (Exception e) {
				lt = null;
			}
			if (lt == null)	setText(null);
			else setText(lt.format(inputTimeFormatter));
		}
	}


	@Override
	public void setLocalTime(LocalTime lt) {
		// A null time throws NullPointerException from format.
		setText(lt.format(inputTimeFormatter));
	}


	@Override
	public void setTimeBySeconds(Integer seconds) {
		LocalTime lt = null;
		try {
			// The count starts from midnight, and plusSeconds wraps past a day: 90000 seconds
			// gives '01:00:00'.
			lt = LocalTime.parse("00:00:00", inputTimeFormatter);
		} catch (Exception e) {
			lt = null;
		}
		if (lt == null)	setText(null);

		lt = lt.plusSeconds(seconds);

		setText(lt.format(inputTimeFormatter));
	}


	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		// This stores the listener that this class's own text listener calls for accepted, changed
		// text.
		this.changeListener = changeListener;
	}


}
