/*
 * Turns a text field into a time entry. A text listener undoes keystrokes that can't grow into an
 * H:M:S shape and passes accepted changes to one optional listener, and a focus listener pads,
 * checks and reformats the text when focus is lost. Parsing and formatting use the ISO local time
 * formatter, which needs two-digit hours and minutes and is assigned only in initialize, so the
 * parsing getters and setters must run after the FXML load has called it. The string and LocalTime
 * setters truncate to whole minutes, while setTimeBySeconds keeps seconds.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.util.converter.LocalTimeStringConverter;

public class ZalrotroLabelTimeController extends ZalrotroLabelTextController {
    /**
     * Only one outside listener is held, and it hears only changes that pass the edit pattern and
     * differ from lastValidatedValue.
     */
    private ChangeListener<String> changeListener = null;
    private String lastValidatedValue = null;
    private LocalTimeStringConverter localTimeStringConverter = new LocalTimeStringConverter();
    private DateTimeFormatter inputTimeFormatter;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        inputTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME;
        // A keystroke like "12:3a" fails the pattern and is undone by restoring oldValue; that
        // setText re-enters this listener, and the revert is reported only if it differs from the
        // last reported text.
        zalrotroText.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // first check for valid time input
                if (newValue != null && !newValue.matches("^[0-9]{0,2}(:[0-9]{0,2}(:[0-9]{0,2})?)?$")) {
                    zalrotroText.setText(oldValue);
                } else if ((lastValidatedValue == null && newValue != null) || 
                           (lastValidatedValue != null && !lastValidatedValue.equals(newValue))) {
                    lastValidatedValue = newValue;
                    if (changeListener != null) {
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            }
        });
        zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue == false) { // loosing focus
                    String textValue = zalrotroText.getText();
                    // "9:30" gets a leading zero to become "09:30" and the method returns, so that
                    // text is not parsed or restyled in this pass.
                    if (textValue != null && textValue.matches("^[0-9]{1}:[0-9]{2}(:[0-9]{2})?$")) {
                        textValue = "0" + textValue;
                        zalrotroText.setText(textValue);
                        return;
                    }
                    // "12:" fails here and is marked with textFieldError; "12" passes here but
                    // fails parsing below, since minutes are required.
                    if (textValue != null && !textValue.matches("^[0-9]{1,2}(:[0-9]{1,2}(:[0-9]{1,2})?)?$")) {
                        zalrotroText.getStyleClass().add("textFieldError");
                    } else {
                        try {
                            LocalTime lt = LocalTime.parse(textValue, inputTimeFormatter);
                            if (lt != null) {
                                zalrotroText.setText(lt.format(inputTimeFormatter));
                                // removeAll clears every stacked entry, since each failed focus
                                // loss adds another one.
                                zalrotroText.getStyleClass().removeAll("textFieldError");
                            } else {
                                zalrotroText.getStyleClass().add("textFieldError");
                            }
                        } catch (Exception e) {
                            zalrotroText.getStyleClass().add("textFieldError");
                        }
                    }
                }
            }
        });
    }
    
    public boolean zalrotroTextIsEmpty() {
        String textValue = zalrotroText.getText();
        if (textValue == null || textValue.equals("")) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns null for empty or unparsable text, e.g. "9:30" before focus loss has padded it.
     */
    public LocalTime getLocalTime() {
        LocalTime result;
        String textValue = zalrotroText.getText();
        if (textValue == null || textValue.equals("")) {
            return null;            
        }
        try {
            result = LocalTime.parse(textValue, inputTimeFormatter);
        } catch (Exception e){
            result = null;
        }
        return result;
    }
    
    @Override
    public String getZalrotroElementValue () {
        LocalTime lt = getLocalTime();
        if (lt == null) {
            return null;
        }
        return lt.format(inputTimeFormatter);
    }
    
    @Override
    public void setZalrotroElementValue (String zalrotroElementValue) { 
        String im = getZalrotroElementImmutableValue();
        if (im != null) {
            return;        
        }
        // Null, empty or unparsable input clears the field rather than throwing; a valid
        // "10:45:30" is truncated to 10:45 before display.
        if (zalrotroElementValue == null || zalrotroElementValue.equals("")) {
            zalrotroText.setText(null);
            return;
        }
        LocalTime lt = null;
        try {
            lt = LocalTime.parse(zalrotroElementValue, inputTimeFormatter);
        } catch (Exception e) {
            lt = null;                
        }
        if (lt == null) {
            zalrotroText.setText(null);
            return;
        } 
        // make sure we truncate to minutes
        LocalTime uset = lt.truncatedTo(ChronoUnit.MINUTES);
        // set the text on the text field 
        zalrotroText.setText(uset.format(inputTimeFormatter));
    }
    
    /**
     * Same minute truncation, but without the immutability check; lt must be non-null.
     */
    public void setLocalTime(LocalTime lt) {
        // make sure we truncate to minutes
        LocalTime uset = lt.truncatedTo(ChronoUnit.MINUTES);
        // set the text on the text field 
        zalrotroText.setText(uset.format(inputTimeFormatter));
    }
    
    /**
     * Adds the seconds to midnight, e.g. 3725 gives 01:02:05; LocalTime wraps past a day, so 90000
     * gives 01:00. seconds must be non-null, since it is unboxed.
     */
    public void setTimeBySeconds(Integer seconds) {
        LocalTime lt = null;
        try {
            lt = LocalTime.parse("00:00:00", inputTimeFormatter);
        } catch (Exception e) {
            lt = null;                
        }
        if (lt == null) {
            zalrotroText.setText(null);
        } 
        lt = lt.plusSeconds(seconds);
        //here we don't truncate to minutes as this makes no sense
        // set the text on the text field 
        zalrotroText.setText(lt.format(inputTimeFormatter));
    }
    
    @Override
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

}
