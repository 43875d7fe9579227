/*
 * Read-only date label built on ZalrotroLabelLabel and its zalrotroText. It keeps the ISO
 * yyyy-MM-dd element value and the parsed LocalDate in fields, and shows the date as dd MMM yyyy.
 * The formatters are protected so that ZalrotroLabelDateTimeLabel can replace the display
 * formatter after this constructor runs.
 */
package au.com.zalrotro.widget;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.beans.value.ChangeListener;

public class ZalrotroLabelDateLabel extends ZalrotroLabelLabel implements ZalrotroLabelDateInterface {

    protected String pattern = "dd MMM yyyy";
    protected DateTimeFormatter inputDateFormatter;
    protected DateTimeFormatter outputDateFormatter;

    private ChangeListener<LocalDate> dateChangeListener = null;

    protected LocalDate localDate;

    public ZalrotroLabelDateLabel() throws Exception {
        super();
        inputDateFormatter = DateTimeFormatter.ofPattern(pattern);
        outputDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }

    protected String zalrotroElementValue = null;

    @Override
    public String getZalrotroElementValue() {
        return zalrotroElementValue;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im!=null) return;

        if (zalrotroElementValue != null && !zalrotroElementValue.equals("")) {
            // Text not in yyyy-MM-dd throws a DateTimeParseException before anything is assigned,
            // so the fields and the text stay unchanged.
            localDate = LocalDate.parse(zalrotroElementValue, outputDateFormatter);
            if (localDate!=null) {
                this.zalrotroElementValue = zalrotroElementValue;
                String formattedDate = localDate.format(inputDateFormatter);
                zalrotroText.setText(formattedDate);
            } else {
                this.zalrotroElementValue = null;
                zalrotroText.setText(null);
            }
        } else {
            // Null or empty input clears the text and stores the input as given, but localDate
            // keeps its previous date, so getLocalDate and getZalrotroElementValue can disagree.
            this.zalrotroElementValue = zalrotroElementValue;
            zalrotroText.setText(null);
        }
    }

    public LocalDate getLocalDate() {
        return localDate;
    }
    public void setLocalDate(LocalDate date) {
        localDate = date;
        // A null date clears only localDate; the text and the element value keep their old values.
        if (date!=null) {
            zalrotroElementValue = date.format(outputDateFormatter);
            String formattedDate = date.format(inputDateFormatter);
            zalrotroText.setText(formattedDate);
        }
    }

    public void setSingleDateChangeListener(ChangeListener<LocalDate> changeListener) {
        this.dateChangeListener = changeListener;
    }

    /**
     * Returns the formatted text, not the ISO element value.
     */
    public String getDisplayValue() {
        return zalrotroText.getText();
    }

}
