/*
 * Controller form of an eleven-digit field: typing is limited to up to eleven digits, and when the
 * observed boolean goes false the text must be exactly eleven digits passing checkWPN.
 * validateEdit undoes rejected input and forwards changed accepted values to the inherited
 * changeListener, tracking the last forwarded value in its own field. validateFinal blanks text of
 * the wrong length but only flags a failed sum; validateFriendly flags both and never changes the
 * text. Loading XBRL data ends with validateFriendly so loaded values are marked.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelWPNLeadingZerosController extends ZalrotroLabelTextController {

    /**
     * Last text forwarded to changeListener; starts null so the first non-null accepted text is
     * treated as a change.
     */
    private String lastValidatedValue = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url,rb);
    }

    @Override
    protected void validateEdit(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        // A twelfth digit or a non-digit is reverted to oldValue; null is let through.
        if (newValue != null && !newValue.matches("^[0-9]{0,11}$")){
            setText(oldValue);
        } else {
            // Text to null and null to text both count as changes; repeating the same text sends
            // nothing.
            if ((lastValidatedValue == null && newValue != null) || (lastValidatedValue != null && !lastValidatedValue.equals(newValue))) {
                lastValidatedValue = newValue;

                if (changeListener != null) {
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        }
    }

    @Override
    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // Acts only when the flag is false or null.
        if (newValue == null || !newValue) {
            String textValue = getText();
            if (textValue == null || textValue.isEmpty()) {
                setErrorDisplay(null);
            } else {
                // A value of the wrong length is wiped and no error is shown.
                if (!textValue.matches("^[0-9]{11}$")) {
                    setText("");
                    setErrorDisplay(null);
                } else {
                    if (!checkWPN(textValue)) {
                        setErrorDisplay("error");
                    } else {
                        setErrorDisplay(null);
                    }
                }
            }
        }
    }

    protected void validateFriendly(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if (newValue == null || !newValue) {
            String textValue = getText();
            if (textValue == null || textValue.isEmpty()) {
                setErrorDisplay(null);
            } else {
                // Both wrong length and a failed sum give an error here, and the text is kept.
                if (!(textValue.matches("^[0-9]{11}$")) || !checkWPN(textValue)) {
                    setErrorDisplay("error");
                } else {
                    setErrorDisplay(null);
                }
            }
        }
    }

    /**
     * The first two characters must be '0'; positions 2 to 10 are weighted 10,7,8,4,6,3,5,2,1 and
     * the total must divide by 11. Example: 00100000001 sums to 11 and passes; 00100000002 sums to
     * 12 and fails.
     */
    private boolean checkWPN(String value)
    {
        if (value.length() == 11) {
            int[] weights = {0, 0, 10, 7, 8, 4, 6, 3, 5, 2, 1};
            int total = 0;
            char c = value.charAt(0);
            if (c != '0') return false;
            c = value.charAt(1);
            if (c != '0') return false;
            int ci;
            for(int i=2;i<11;i++)
            {
                c = value.charAt(i);
                ci = Character.getNumericValue(c);
                if (ci < 0) return false;
                total += weights[i]*ci;
            }
            if (total % 11 == 0) return true;
        }
        return false;
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        super.loadZalrotroXBRL(loadDoc, loadElement);
        // Nulls meet the null guard, so the loaded text is checked immediately.
        validateFriendly(null,null,null);

    }
}
