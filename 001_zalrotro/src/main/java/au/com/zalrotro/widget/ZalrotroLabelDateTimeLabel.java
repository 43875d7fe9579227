/*
 * Date-and-time label that reuses ZalrotroLabelDateLabel's fields but replaces its display
 * formatter with dd MMM yyyy HH:mm. Each setter that changes the shown value passes through
 * setDateTime. setDateTime stores the ISO offset form as the element value and shows that instant
 * converted to the system time zone. setDateTimeToNow stamps the current time.
 */
package au.com.zalrotro.widget;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class ZalrotroLabelDateTimeLabel extends ZalrotroLabelDateLabel {

    private String pattern = "dd MMM yyyy HH:mm";

    public ZalrotroLabelDateTimeLabel() throws Exception {
        super();
        // Replaces the dd MMM yyyy formatter the parent constructor built, so each later display
        // includes hours and minutes.
        inputDateFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im!=null) return;

        if (zalrotroElementValue != null && !zalrotroElementValue.equals("")) {
            try {
                // Strings with an offset or zone parse first. A string without an offset falls
                // back to LocalDateTime and is read as UTC. If both fail, both stack traces are
                // printed and nothing changes.
                ZonedDateTime zdt = ZonedDateTime.parse(zalrotroElementValue);
                setDateTime(zdt);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    LocalDateTime ldt = LocalDateTime.parse(zalrotroElementValue);
                    if (ldt!=null) {
                        ZoneId zoneIdUTC = ZoneId.of("UTC");
                        setDateTime(ldt.atZone(zoneIdUTC));
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } else {
            // The text and the stored value are cleared; localDate remains.
            setDateTime(null);
        }
    }

    /**
     * A plain date has no time of day for the "HH:mm" pattern, so it is shown and stored as the
     * start of that day here.
     */
    @Override
    public void setLocalDate(LocalDate date) {
        localDate = date;
        if (date!=null) {
            setDateTime(date.atStartOfDay(ZoneId.systemDefault()));
        }
    }

    public void setDateTime(ZonedDateTime zdt) {
        if (zdt!=null) {
            // Stored with its original offset, so +10:00 stays +10:00; only the shown text is
            // converted to the local zone.
            zalrotroElementValue = zdt.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            ZoneId zoneIdDefault = ZoneId.systemDefault();
            ZonedDateTime hereTime = ZonedDateTime.ofInstant( zdt.toInstant(), zoneIdDefault );
            String formattedDateTime = hereTime.format(inputDateFormatter);
            zalrotroText.setText(formattedDateTime);
        } else {
            zalrotroElementValue = null;
            zalrotroText.setText(null);
        }
    }

    public void setDateTimeToNow() {
        // Taking now in UTC makes the stored value end in Z, while the text still shows local
        // time.
        ZoneId zoneIdUTC = ZoneId.of("UTC");
        ZonedDateTime now = ZonedDateTime.now(zoneIdUTC);
        setDateTime(now);
    }
}
