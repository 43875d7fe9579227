/*
 * Common date contract: get or set a LocalDate and register a single change listener.
 */
package au.com.zalrotro.widget;

import java.time.LocalDate;

import javafx.beans.value.ChangeListener;

public interface ZalrotroLabelDateInterface {
    public void setSingleDateChangeListener(ChangeListener<LocalDate> changeListener);
    public LocalDate getLocalDate();
    public void setLocalDate(LocalDate date);
}
