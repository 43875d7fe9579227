/*
 * FXML controller form of ZalrotroLabelDateLabel. An injected Label shows the date as dd MMM yyyy,
 * while the ISO yyyy-MM-dd element value and the parsed LocalDate are kept in fields. initialize
 * creates the formatters, so the setters need the FXML load to have run. Disabling and enabling
 * act on the label. The pattern and formatters are protected for the date-time subclass, which
 * replaces the display formatter in its own initialize.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

public class ZalrotroLabelDateLabelController extends ZalrotroLabelAbstractController {

    @FXML
    protected Label zalrotroText;

    protected String pattern = "dd MMM yyyy";
    protected DateTimeFormatter inputDateFormatter;
    protected DateTimeFormatter outputDateFormatter;

    private ChangeListener<LocalDate> changeListener = null;

    protected LocalDate localDate;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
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
        // A non-null immutable value blocks the update.
        if (im!=null) return;

        if (zalrotroElementValue != null && !zalrotroElementValue.equals("")) {
            // Text not in yyyy-MM-dd throws a DateTimeParseException before anything is assigned,
            // leaving the fields and the text unchanged.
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
            // keeps its previous date, so the two getters can disagree.
            this.zalrotroElementValue = zalrotroElementValue;
            zalrotroText.setText(null);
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

    public LocalDate getLocalDate() {
        return localDate;
    }
    public void setLocalDate(LocalDate date) {
        localDate = date;
        // A null date leaves the text and zalrotroElementValue unchanged.
        if (date!=null) {
            zalrotroElementValue = date.format(outputDateFormatter);
            String formattedDate = date.format(inputDateFormatter);
            zalrotroText.setText(formattedDate);
        }
    }
    public void setSingleChangeListener(ChangeListener<LocalDate> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Returns the shown text, not the ISO element value.
     */
    public String getDisplayValue() {
        return zalrotroText.getText();
    }
}
