/*
 * Pane holding a DatePicker that handles three text forms of a date: typed input in day/month/year
 * styles, display text in dd MMM yyyy, and the element value in ISO yyyy-MM-dd. The constructor
 * builds the picker, its converter and one permanent value listener that forwards each change to a
 * single replaceable listener. getZalrotroElementValue and setZalrotroElementValue use the ISO
 * form, while getPDFValue returns the display form.
 */
package au.com.zalrotro.widget;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Control;
import javafx.scene.control.DatePicker;
import javafx.util.StringConverter;

public class ZalrotroLabelDate extends ZalrotroLabelAbstractPane {

    protected DatePicker zalrotroDate;
    private DateTimeFormatter inputDateFormatter;
    private DateTimeFormatter inputDateFormatter2;
    private DateTimeFormatter inputDateFormatter3;
    private DateTimeFormatter displayDateFormatter;
    private DateTimeFormatter outputDateFormatter;

    /**
     * Target of the permanent forwarding listener; it stays null until setSingleDateChangeListener
     * is called.
     */
    private ChangeListener<LocalDate> dateChangeListener = null;

    public ZalrotroLabelDate() {
        super();
        zalrotroDate = new DatePicker();
        zalrotroDate.getStyleClass().add("zalrotroPaneDate");
        this.getChildren().add(zalrotroDate);

        inputDateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        inputDateFormatter2 = DateTimeFormatter.ofPattern("d/MM/yyyy");
        // With the yy pattern, DateTimeFormatter reads two-digit years as falling in 2000 to 2099.
        inputDateFormatter3 = DateTimeFormatter.ofPattern("d/MM/yy");
        displayDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
        outputDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        StringConverter converter = new StringConverter<LocalDate>() {
            @Override
            public String toString(LocalDate date) {
                // The display pattern is what the picker shows, and null becomes an empty string.
                if (date != null) {
                    return displayDateFormatter.format(date);
                } else {
                    return "";
                }
            }

            @Override
            public LocalDate fromString(String string) {
                // Patterns are tried in order: dd/MM/yyyy, the display pattern, d/MM/yyyy, then
                // d/MM/yy, and the first that parses wins. If all fail, only the first exception
                // is printed and null is returned, so unreadable text gives no date instead of an
                // error.
                if (string != null && !string.isEmpty()) {
                    try {
                        return LocalDate.parse(string, inputDateFormatter);
                    } catch (Exception e) {
                        try {
                            return LocalDate.parse(string, displayDateFormatter);
                        } catch (Exception ee) {
                            try {
                                return LocalDate.parse(string, inputDateFormatter2);
                            } catch (Exception eee) {
                                try {
                                    return LocalDate.parse(string, inputDateFormatter3);
                                } catch (Exception eeee) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }
                    }
                } else {
                    return null;
                }
            }
        };
        zalrotroDate.setConverter(converter);
        zalrotroDate.setPromptText("dd/mm/yyyy");
        zalrotroDate.valueProperty().addListener(new ChangeListener<LocalDate>() {
            @Override
            public void changed(
                    ObservableValue<? extends LocalDate> observable,
                    LocalDate oldValue,
                    LocalDate newValue
            ) {
                if (dateChangeListener!=null)
                    dateChangeListener.changed(observable, oldValue, newValue);
            }
        });
    }

    @Override
    public Control getControl() {
        return zalrotroDate;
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
            // Only the ISO yyyy-MM-dd form is accepted here. Any other text makes LocalDate.parse
            // throw a DateTimeParseException, which reaches the caller.
            LocalDate localDate = LocalDate.parse(zalrotroElementValue, outputDateFormatter);
            if (localDate!=null) {
                zalrotroDate.setValue(localDate);
            }
        } else {
            // Null or empty input clears the picker.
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
        this.dateChangeListener = changeListener;
    }
    public void fireSingleChangeListener() {
        LocalDate ld = getLocalDate();
        // A listener must be set first, since it is called without a null check. Old and new
        // values are both the current date, and the observable is null.
        dateChangeListener.changed(null, ld, ld);
    }
    public boolean zalrotroTextIsFocused() {
        return zalrotroDate.isFocused();
    }

    @Override
    public String getPDFValue() {
        LocalDate ld = getLocalDate();
        if (ld==null) return null;
        return this.displayDateFormatter.format(ld);
    }

}
