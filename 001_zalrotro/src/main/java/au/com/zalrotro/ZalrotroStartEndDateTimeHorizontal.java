/*
 * Lays out a start date, start and end times and a break time in a row from
 * startEndDateTimeHorizontal.fxml and forwards every setter, getter and listener call to one
 * ZalrotroStartEndDateTimeController. The forwarding methods read the inherited controller field
 * directly, so getZalrotroController must have run before any of them is called.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelNCHorizontal;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class ZalrotroStartEndDateTimeHorizontal extends ZalrotroLabelNCHorizontal
{
	@Override
    public ZalrotroController getZalrotroController()
    {
		// Creates the controller only on the first call and reuses it afterwards, so the FXML
		// loader and the forwarding methods work on one shared instance.
		if (controller != null)
			return controller;
		else
			return controller = new ZalrotroStartEndDateTimeController();
    }

    @Override
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("startEndDateTimeHorizontal.fxml"));
        fxmlLoader.setRoot(this);
        // Handing over the controller lets the loader inject its @FXML fields and call initialize,
        // which wires up the change listeners.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

	public void setStartDateTime(LocalDateTime localDateTime) {
		((ZalrotroStartEndDateTimeController) controller).setStartDateTime(localDateTime);
		return;
	}

	public void setEndDateTime(LocalDateTime localDateTime) {
		((ZalrotroStartEndDateTimeController) controller).setEndDateTime(localDateTime);
		return;
	}

	/**
	 * Takes hours; a null value or one outside 0 to 24 clears every field.
	 */
	public void setQuantity(Double newQuantity) {
		((ZalrotroStartEndDateTimeController) controller).setQuantity(newQuantity);
		return;
	}

	public ZalrotroStartEndDateTimeHorizontal() throws Exception
    {
		super();
    }

    public LocalDate getStartDate() {
        return ((ZalrotroStartEndDateTimeController) controller).getStartDate();
    }

    public LocalTime getStartTime() {
        return ((ZalrotroStartEndDateTimeController) controller).getStartTime();
    }

    public LocalTime getEndTime() {
        return ((ZalrotroStartEndDateTimeController) controller).getEndTime();
    }

    public LocalDateTime getStartDateTime() {
    	return ((ZalrotroStartEndDateTimeController) controller).getStartDateTime();
    }

    public LocalDateTime getEndDateTime() {
    	return ((ZalrotroStartEndDateTimeController) controller).getEndDateTime();
    }

	/**
	 * The listener receives seconds: for example, 09:00 to 17:30 with a 00:30 break gives 28800.
	 */
	public void setSingleChangeListener(ChangeListener<Integer> changeListener) {
		((ZalrotroStartEndDateTimeController) controller).setSingleChangeListener(changeListener);
		return;
	}
}
