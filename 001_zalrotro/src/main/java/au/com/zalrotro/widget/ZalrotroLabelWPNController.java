/*
 * Restricts a text field to at most nine digits while typing and, when the observed boolean goes
 * false, checks an eight- or nine-digit value against a weighted sum that must divide by 11.
 * validateEdit undoes rejected input and passes only changed accepted values on to the inherited
 * changeListener. validateFinal and validateFriendly both read the current text and set or clear
 * the error display, but only validateFinal blanks text of the wrong length. Loading XBRL data
 * runs validateFriendly afterwards, so a loaded value is flagged without being erased.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelWPNController extends ZalrotroLabelTextController {

    /**
     * Last accepted text handed to changeListener; it starts null so the first non-null accepted
     * value counts as a change, and later repeats of the same text are not passed on.
     */
    private String lastValidatedValue = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url,rb);
    }

    @Override
    protected void validateEdit(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        // Anything other than zero to nine digits is undone by restoring the previous text, e.g.
        // typing a tenth digit or a letter; a null new value passes through.
        if (newValue != null && !newValue.matches("^[0-9]{0,9}$")){
            setText(oldValue);
        } else {
            // Forward only a real change: null to text counts, and text back to null also counts
            // because equals(null) is false.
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
        // Runs only when the observed flag is false or null; a true value leaves text and error
        // display untouched.
        if (newValue == null || !newValue) {
            String textValue = getText();
            if (textValue == null || textValue.isEmpty()) {
                setErrorDisplay(null);
            } else {
                // A wrong length is discarded rather than flagged, e.g. seven digits becomes empty
                // text with no error shown.
                if (!textValue.matches("^[0-9]{8,9}$")) {
                    setText("");
                    setErrorDisplay(null);
                } else {
                    if (!checkWPN9(textValue)) {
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
                // Unlike validateFinal, a wrong-length value is kept and shown as an error instead
                // of being cleared.
                if (!(textValue.matches("^[0-9]{8,9}$")) || !checkWPN9(textValue)) {
                    setErrorDisplay("error");
                } else {
                    setErrorDisplay(null);
                }
            }
        }
    }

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
    /**
     * Multiplies each digit by its position weight and accepts when the total divides by 11; eight
     * digits drop the 2 so the last digit still weighs 1. Example: 100000001 gives 10+1=11, valid,
     * while 100000002 gives 12, invalid. Any other length, or a character with no numeric value,
     * returns false.
     */
    private boolean checkWPN9(String value)
    {
            if (value.length() == 9) {
                int[] weights = {10, 7, 8, 4, 6, 3, 5, 2, 1};
                int total = 0;
                char c;
                int ci;
                for (int i = 0; i < 9; i++) {
                    c = value.charAt(i);
                    ci = Character.getNumericValue(c);
                    if (ci < 0) return false;
                    total += weights[i] * ci;
                }
                if(total % 11 == 0) return true;
            } else if (value.length() == 8) {
                int[] weights = {10, 7, 8, 4, 6, 3, 5, 1};
                int total = 0;
                char c;
                int ci;
                for (int i = 0; i < 8; i++) {
                    c = value.charAt(i);
                    ci = Character.getNumericValue(c);
                    if (ci < 0) return false;
                    total += weights[i] * ci;
                }
                if(total % 11 == 0) return true;
            }
            return false;
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        super.loadZalrotroXBRL(loadDoc, loadElement);
        // Passing nulls satisfies the newValue == null guard, so the check runs straight after
        // loading with no flag change needed.
        validateFriendly(null,null,null);

    }
}
