/*
 * FXML controller form of the date field. initialize builds the formatters, a converter that reads
 * and writes only dd/MM/yyyy, and a permanent listener that forwards value changes to one
 * replaceable listener. The element value goes in and out as ISO yyyy-MM-dd. Because the
 * formatters and converter are created in initialize, the value methods need the FXML load to have
 * run. ZalrotroLabelDateVertical forwards its calls to this class.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.DatePicker;
import javafx.util.StringConverter;

public class ZalrotroLabelDateController extends ZalrotroLabelAbstractController {

    @FXML
    protected DatePicker zalrotroDate;
    /**
     * Used for parsing, for display, and, lower-cased, as the prompt text dd/mm/yyyy.
     */
    private String pattern = "dd/MM/yyyy";
    private DateTimeFormatter inputDateFormatter;
    private DateTimeFormatter outputDateFormatter;

    /**
     * Target of the permanent forwarding listener; while null, changes are ignored.
     */
    private ChangeListener<LocalDate> changeListener = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        inputDateFormatter = DateTimeFormatter.ofPattern(pattern);
        outputDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        StringConverter converter = new StringConverter<LocalDate>() {
            @Override
            public String toString(LocalDate date) {
                if (date != null) {
                    return inputDateFormatter.format(date);
                } else {
                    return "";
                }
            }

            @Override
            public LocalDate fromString(String string) {
                if (string != null && !string.isEmpty()) {
                    // Text not in dd/MM/yyyy makes parse throw. Unlike ZalrotroLabelDate, there
                    // are no fallback patterns.
                    return LocalDate.parse(string, inputDateFormatter);
                } else {
                    return null;
                }
            }
        };
        zalrotroDate.setConverter(converter);
        zalrotroDate.setPromptText(pattern.toLowerCase());
        zalrotroDate.valueProperty().addListener(new ChangeListener<LocalDate>() {
            @Override
            public void changed(
                    ObservableValue<? extends LocalDate> observable,
                    LocalDate oldValue,
                    LocalDate newValue
            ) {
                if (changeListener!=null)
                    changeListener.changed(observable, oldValue, newValue);
            }
        });
    }

    @Override
    public String getZalrotroElementValue() {
        LocalDate ld = zalrotroDate.getValue();
        if (ld==null) return null;
        return outputDateFormatter.format(ld);
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        // A non-null immutable value blocks the update.
        if (im!=null) return;

        if (zalrotroElementValue != null && !zalrotroElementValue.equals("")) {
            // Only yyyy-MM-dd is accepted here; other text throws a DateTimeParseException to the
            // caller. Null or empty input clears the picker.
            LocalDate localDate = LocalDate.parse(zalrotroElementValue, outputDateFormatter);
            if (localDate!=null) {
                zalrotroDate.setValue(localDate);
            }
        } else {
            zalrotroDate.setValue(null);
        }
    }

    public LocalDate getLocalDate() {
        return zalrotroDate.getValue();
    }
    public void setLocalDate(LocalDate date) {
        zalrotroDate.valueProperty().setValue(date);
    }

    public void setSingleDateChangeListener(ChangeListener<LocalDate> changeListener) {
        this.changeListener = changeListener;
    }
    public void fireSingleChangeListener() {
        LocalDate ld = getLocalDate();
        // A listener must be set first, since it is called without a null check. It receives the
        // current date as both old and new value, with a null observable.
        changeListener.changed(null, ld, ld);
    }

    @Override
    public void disableZalrotroXBRL() {
        zalrotroDate.disableProperty().set(true);
    }

    @Override
    public void enableZalrotroXBRL() {
        zalrotroDate.disableProperty().set(false);
    }

    /**
     * These pass-throughs let the vertical pane focus the picker, open its popup and check whether
     * the popup is showing.
     */
    public void requestFocus() {
        zalrotroDate.requestFocus();
    }

    public void show() {
        zalrotroDate.show();
    }

    public boolean isShowing() {
        return zalrotroDate.isShowing();
    }

}
