/*
 * FXML controller for a date-and-time label built on ZalrotroLabelDateLabelController. initialize
 * puts in a dd MMM yyyy HH:mm display formatter. setDateTime stores the ISO offset form as the
 * element value and shows that instant converted to the system time zone.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

public class ZalrotroLabelDateTimeLabelController extends ZalrotroLabelDateLabelController {

    private String pattern = "dd MMM yyyy HH:mm";

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        inputDateFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im!=null) return;

        if (zalrotroElementValue != null && !zalrotroElementValue.equals("")) {
            try {
                // Only strings with an offset or zone parse. Any other text, including a local
                // date-time without an offset, is just printed and leaves the value unchanged.
                // Unlike ZalrotroLabelDateTimeLabel, there is no UTC fallback.
                ZonedDateTime zdt = ZonedDateTime.parse(zalrotroElementValue);
                setDateTime(zdt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Both the text and the stored value are cleared.
            this.zalrotroElementValue = null;
            zalrotroText.setText(null);
        }
    }

    public void setDateTime(ZonedDateTime zdt) {
        if (zdt!=null) {
            // The original offset is kept in the stored value; only the shown text is moved to the
            // local zone.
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
        // Taking now in UTC makes the stored value end in Z, while the label shows local time.
        ZoneId zoneIdUTC = ZoneId.of("UTC");
        ZonedDateTime now = ZonedDateTime.now(zoneIdUTC);
        setDateTime(now);
    }
}
