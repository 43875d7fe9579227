package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelDateInterface;
import au.com.zalrotro.widget.ZalrotroLabelTimeInterface;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Form controller for a start date, start and end times and a break; the quantity is worked time,
 * end minus start minus break, and an end time not after the start time is read as falling on the
 * next day.
 */
public class ZalrotroStartEndDateTimeController extends ZalrotroBranchController
{
    @FXML
    private ZalrotroLabelDateInterface startDate;
    @FXML
    private ZalrotroLabelTimeInterface startTime;
    @FXML
    private ZalrotroLabelTimeInterface endTime;
    @FXML
    private ZalrotroLabelTimeInterface breakTime;

    // Notification changeListener
    private ChangeListener<Integer> changeListener = null;
    /**
     * Quantity in seconds last passed to the listener; null until a full set of fields first gives
     * a value, so repeated null results send nothing.
     */
    private Integer lastNotifiedQuantity = null;
    private DateTimeFormatter outputDateTimeFormatter;
    private DateTimeFormatter inputDateTimeFormatter;
    private DateTimeFormatter breakTimeFormatter;

    /**
     * Called as soon as the FXMLLoader has loaded
     * the label and the text field. Use this method
     * to perform any text field initializations.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
    	outputDateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
    	inputDateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
    	breakTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME;

		// Single change listener for text field.
      	ChangeListener<String> cl = new ChangeListener<String>() {
			@Override
			public void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
				// Any of the three time fields changing recomputes the quantity and notifies only
				// if it differs from the last notified value.
				updateListener();
			}
		};
		startTime.setSingleChangeListener(cl);
		endTime.setSingleChangeListener(cl);
		breakTime.setSingleChangeListener(cl);

		startDate.setSingleDateChangeListener(new ChangeListener<LocalDate>() {
			@Override
			public void changed(final ObservableValue<? extends LocalDate> observable, final LocalDate oldValue, final LocalDate newValue) {
	    		updateListener();
			}
		});

		// Also react to changes of the break time text.
		breakTime.addTextChangeListener(cl);
    }

    public LocalDate getStartDate() {
    	return startDate.getLocalDate();
    }

    public LocalTime getStartTime() {
    	return startTime.getLocalTime();
    }

    public LocalTime getEndTime() {
    	return endTime.getLocalTime();
    }

    public LocalDateTime getStartDateTime() {
    	LocalDate sd = getStartDate();
    	if (sd == null)
    		return null;
    	LocalTime st = getStartTime();
    	if (st == null)
    		return null;
    	return LocalDateTime.of(sd, st);
    }


    /**
     * Needs start date, start time and end time; if the end time equals or precedes the start
     * time, the end lands on the following day, e.g. start 22:00, end 06:00 gives 06:00 the next
     * day.
     */
    public LocalDateTime getEndDateTime() {
    	LocalTime st = getStartTime();
    	if (st == null)
    		return null;
    	LocalTime et = getEndTime();
    	if (et == null)
    		return null;

    	/*
    	 * If the end time is after the start time, then we have a return datetime on the same day as the start day.
    	 * If the end time is before the start time, then we have a return datetime on the next day as the start day.
    	 */
    	LocalDate sd = getStartDate();
    	if (sd == null)
    		return null;

    	if (et.isAfter(st))
    		return LocalDateTime.of(sd, et);
    	else {
    		LocalDate ed = getStartDate().plusDays(1);
    		return LocalDateTime.of(ed, et);
    	}
    }

    /**
     * Returns worked seconds, or null unless all four fields are set. Example: 09:00 to 17:30 with
     * a 00:30 break gives 30600 - 1800 = 28800. Equal start and end times count as a full 24
     * hours; a break longer than the span gives a negative result.
     */
    public Integer calculateQuantitySeconds() {
    	LocalDate sd = startDate.getLocalDate();
    	LocalTime st = startTime.getLocalTime();
    	LocalTime et = endTime.getLocalTime();
    	LocalTime bt = breakTime.getLocalTime();
    	if (sd == null || st == null || et == null || bt == null)
    		return null;

		// End time on the same day as the start time.
		if (et.compareTo(st) > 0)
			return  (3600*(et.getHour()-st.getHour()) + 60*(et.getMinute()-st.getMinute()) + et.getSecond()-st.getSecond()) - bt.getHour()*3600 - bt.getMinute()*60 - bt.getSecond();
		else {
			// End time falls on the next day.
			return (24*3600+3600*(et.getHour()-st.getHour()) + 60*(et.getMinute()-st.getMinute()) + et.getSecond()-st.getSecond()) - bt.getHour()*3600 - bt.getMinute()*60 - bt.getSecond();
		}
    }

    /**
     * Hours as a fraction, e.g. 28800 seconds gives 8.0; null when any field is missing.
     */
    public Double calculateQuantity() {
		Integer secs = calculateQuantitySeconds();
		if (secs == null)
			return null;
		else
			return ((double) secs)/3600.0;
    }

    /*
     * Accepts any quantity (in hours) between 0 and 24; anything else clears the fields.
     * Needs a start date and start time.
     *  - Without an end time, the end time is set from the quantity plus the break time.
     *  - With an end time, the break time absorbs the difference; if the quantity exceeds
     *    the period, the break is set to 0 and the end time is moved.
     */
    public void setQuantity(Double newQuantity) {
		// Clear everything if newQuantity is null.
		if (newQuantity == null) {
			startDate.setLocalDate(null);
			startTime.setText(null);
			endTime.setText(null);
			breakTime.setText(null);
			return;
		}

		// Out-of-range quantities clear all fields just like null, which in turn fires the change
		// listener.
		if (newQuantity < 0 || newQuantity > 24.00) {
			startDate.setLocalDate(null);
			startTime.setText(null);
			endTime.setText(null);
			breakTime.setText(null);
			return;
		}

		LocalDate sd = startDate.getLocalDate();
		LocalTime st = startTime.getLocalTime();
		LocalTime et = endTime.getLocalTime();
		// Without a start point there is nothing to anchor the quantity to, so the fields are left
		// as they are.
		if (sd == null || st == null )
			return;

		int break_seconds = 0;
		LocalTime bt = breakTime.getLocalTime();
		if (bt != null)
			break_seconds = bt.getHour()*3600 + bt.getMinute()*60 + bt.getSecond();

		// Truncates toward zero, so fractions of a second in the quantity are dropped, e.g. 7.5
		// hours gives 27000.
		int newQuantitySeconds = Double.valueOf(newQuantity*3600.0).intValue();

		// Special case for et==null -- just set the fields.
		if (et == null) {
			// Check we don't go past the end of the day
	
			if (break_seconds + newQuantitySeconds > 24*3600)
				break_seconds = 24*3600 - newQuantitySeconds;
			// LocalTime.plusSeconds wraps past midnight, so an end before the start here means the
			// next day, matching how the getters read it.
			et = st.plusSeconds(newQuantitySeconds + break_seconds);
			endTime.setLocalTime(et);
			breakTime.setTimeBySeconds(break_seconds);
			return;
		}
		int duration = 0;
		if (et.compareTo(st) > 0)
		{
			duration = (3600*(et.getHour()-st.getHour()) + 60*(et.getMinute()-st.getMinute()) + et.getSecond()-st.getSecond());
		}
		else {
			duration = (24*3600+3600*(et.getHour()-st.getHour()) + 60*(et.getMinute()-st.getMinute()) + et.getSecond()-st.getSecond());
		}
		// The span minus the wanted quantity becomes the break, e.g. 09:00 to 17:30 (30600 s) for
		// 8 hours leaves a 1800 s break.
		break_seconds = duration - newQuantitySeconds;
		if (break_seconds < 0) {

			// No break left - the end time moves instead.
			break_seconds = 0;
			// Adding to a date-time and keeping only the time lets the new end wrap past midnight,
			// where the getters treat it as next day.
			LocalDateTime edt = LocalDateTime.of(sd, st);
			edt = edt.plusSeconds(newQuantitySeconds);
			endTime.setLocalTime(edt.toLocalTime());
			breakTime.setTimeBySeconds(break_seconds);
			return;
		} else {
			breakTime.setTimeBySeconds(break_seconds);
			return;
		}
    }

	public void setStartDateTime(LocalDateTime ldt) {
		startDate.setLocalDate(ldt.toLocalDate());
		startTime.setLocalTime(ldt.toLocalTime());
		return;
	}

	public void setEndDateTime(LocalDateTime ldt) {
		endTime.setLocalTime(ldt.toLocalTime());
		return;
	}

	/*
	 * Triggers
	 */
	private void updateListener() {
		// Notifies when the quantity changes between values or to or from null, and also whenever
		// every field is empty.
		Integer quantity = calculateQuantitySeconds();
		if (quantity == null && lastNotifiedQuantity == null)
			return;
		LocalDate sd = startDate.getLocalDate();
		if ((sd == null && startTime.zalrotroTextIsEmpty() && endTime.zalrotroTextIsEmpty() && breakTime.zalrotroTextIsEmpty())
				|| (quantity != null && !quantity.equals(lastNotifiedQuantity)) || (lastNotifiedQuantity != null && !lastNotifiedQuantity.equals(quantity))) {
			ObservableValue<Integer> observableInteger = new ReadOnlyObjectWrapper<Integer>(quantity);
			// Nothing is sent if no listener has been set through setSingleChangeListener yet.
			if (changeListener != null)
				changeListener.changed(observableInteger, lastNotifiedQuantity, quantity);
			lastNotifiedQuantity = quantity;
		}
		return;
	}

	// Listener notified when the quantity (in seconds) changes.
	public void setSingleChangeListener(ChangeListener<Integer> changeListener) {
		this.changeListener = changeListener;
		return;
	}

	/*
	 * XML
	 */
    public LocalDateTime getStartLocalDateTime()
    {
    	LocalDate sd = startDate.getLocalDate();
    	LocalTime st = startTime.getLocalTime();
    	if (sd == null || st == null)
    		return null;
    	return LocalDateTime.of(sd, st);
    }

    public LocalDateTime getEndLocalDateTime()
    {
    	LocalDate sd = startDate.getLocalDate();
    	LocalTime st = startTime.getLocalTime();
    	LocalTime et = endTime.getLocalTime();
    	if (sd == null || st == null || et == null)
    		return null;

    	// Same next-day rule as getEndDateTime, so an end equal to the start is written as the
    	// following day.
    	if (et.compareTo(st) > 0)
    		return LocalDateTime.of(sd, et);
    	else
    		return LocalDateTime.of(sd.plusDays(1), et);
    }

    public LocalTime getBreakLocalTime()
    {
    	return breakTime.getLocalTime();
    }

    /**
     * Build a XBRLish document out of the contents, appending to the given element.
     *
     * @param resultDoc the current XBRL document
     * @param resultElement the element within the XBRL document representing the initial context.
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement)
    {
    	String namespace = "http://www.zalrotro.com.au/";
		String nsp = ZalrotroController.getNSP(namespace);

    	// Each element is always appended, left empty when its value cannot be built, so the
    	// output always has all three.
    	Element el = resultDoc.createElementNS(namespace, nsp+":startDateTime");
        LocalDateTime sdt = getStartLocalDateTime();
        if (sdt != null)
        	el.setTextContent(sdt.format(outputDateTimeFormatter));
        resultElement.appendChild(el);

    	el =  resultDoc.createElementNS(namespace, nsp+":endDateTime");
        LocalDateTime edt = getEndLocalDateTime();
        if (edt != null)
        	el.setTextContent(edt.format(outputDateTimeFormatter));
        resultElement.appendChild(el);

        el =  resultDoc.createElementNS(namespace, nsp+":breakTime");
        LocalTime bt = getBreakLocalTime();
        if (bt != null)
        	el.setTextContent(bt.format(breakTimeFormatter));
        resultElement.appendChild(el);
    }


    /**
     * Load element from the XBRL DOM.
     *
     * Handles the startDateTime, endDateTime and breakTime elements; unparsable values are ignored.
     *
     * @param loadDoc the XBRL document
     * @param loadElement the element to load
     */
    @Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
	{
		// Handles one element per call; elements in other namespaces or with other names are
		// passed over.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) {
			if (loadElement.getLocalName() != null && loadElement.getLocalName().equals("startDateTime"))
			{
				try {
					LocalDateTime startDateTime = LocalDateTime.parse(loadElement.getTextContent(), inputDateTimeFormatter);
					if (startDateTime != null) {
						startDate.setLocalDate(startDateTime.toLocalDate());
						startTime.setLocalTime(startDateTime.toLocalTime());
					}
				}
				catch (Exception e) {
					// Ignore
				}
			} else
		    if (loadElement.getLocalName() != null && loadElement.getLocalName().equals("endDateTime"))
		    {
		        try {
					LocalDateTime endDateTime = LocalDateTime.parse(loadElement.getTextContent(), inputDateTimeFormatter);
					if (endDateTime != null) {
						// Only the time part of the end is kept; its date is derived again from
						// the start date and times when read.
						endTime.setLocalTime(endDateTime.toLocalTime());
					}
				}
				catch (Exception e) {
					// Ignore
				}
		    } else
		    if (loadElement.getLocalName() != null && loadElement.getLocalName().equals("breakTime"))
		    {
		        try {
					LocalTime breakLocalTime = LocalTime.parse(loadElement.getTextContent(), breakTimeFormatter);
					if (breakLocalTime != null) {
						breakTime.setLocalTime(breakLocalTime);
					}
				}
				catch (Exception e) {
					// Ignore
				}
		    }
    	}
	}
}
