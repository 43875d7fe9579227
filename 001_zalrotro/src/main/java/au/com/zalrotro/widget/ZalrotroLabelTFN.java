/*
 * Validates a numeric field of up to nine digits with a weighted modulus-11 check, by overriding
 * the edit and focus hooks of ZalrotroLabelText. Edits that are not all digits, or are longer than
 * nine, are reverted. On losing focus, a value of the wrong length is cleared and one failing the
 * checksum is flagged. validateFriendly flags both faults without clearing anything, and it runs
 * after a value is loaded.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelTFN extends ZalrotroLabelText {
    public ZalrotroLabelTFN() throws Exception {
    }

    protected void validateEdit(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        // Zero to nine digits, including empty text, pass while typing, so partial entries are
        // allowed; length and checksum are enforced only on focus loss.
        if ((newValue != null) && (!newValue.matches("^[0-9]{0,9}$"))) {
            setText(oldValue);
        } else if (((this.lastValidatedValue == null) && (newValue != null)) || ((this.lastValidatedValue != null) && (!this.lastValidatedValue.equals(newValue)))) {
            this.lastValidatedValue = newValue;
            if (this.changeListener != null) {
                this.changeListener.changed(observable, oldValue, newValue);
            }
        }
    }

    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if (!newValue.booleanValue()) {
            String textValue = getText();
            if ((textValue == null) || (textValue.isEmpty())) {
                setErrorDisplay(null);
            } else if (!textValue.matches("^[0-9]{8,9}$")) {
                setText("");
                setErrorDisplay(null);
            } else if (!checkTFN(textValue)) {
                setErrorDisplay("error");
            } else {
                setErrorDisplay(null);
            }
        }
    }

    protected void validateFriendly(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // A null newValue counts as focus lost, which lets loadZalrotroXBRL call this with all
        // nulls; observable and oldValue are never read.
        if ((newValue == null) || (!newValue.booleanValue())) {
            String textValue = getText();
            if ((textValue == null) || (textValue.isEmpty())) {
                setErrorDisplay(null);
            } else if ((!textValue.matches("^[0-9]{8,9}$")) || (!checkTFN(textValue))) {
                setErrorDisplay("error");
            } else {
                setErrorDisplay(null);
            }
        }
    }

    // Weighted modulus-11 checksum for 8 or 9 digit values.
    private boolean checkTFN(String value) {
        // Example: 123456782 gives 1*10+2*7+3*8+4*4+5*6+6*3+7*5+8*2+2*1 = 165, which is 15*11, so
        // it passes; any length other than 8 or 9 returns false.
        if (value.length() == 9) {
            int[] weights = {10, 7, 8, 4, 6, 3, 5, 2, 1};
            int total = 0;
            for (int i = 0; i < 9; i++) {
                char c = value.charAt(i);
                int ci = Character.getNumericValue(c);
                if (ci < 0) {
                    return false;
                }
                total += weights[i] * ci;
            }
            if (total % 11 == 0) {
                return true;
            }
        } else if (value.length() == 8) {
            int[] weights = {10, 7, 8, 4, 6, 3, 5, 1};
            int total = 0;
            for (int i = 0; i < 8; i++) {
                char c = value.charAt(i);
                int ci = Character.getNumericValue(c);
                if (ci < 0) {
                    return false;
                }
                total += weights[i] * ci;
            }
            if (total % 11 == 0) {
                return true;
            }
        }
        return false;
    }

    public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
            throws Exception {
        super.loadZalrotroXBRL(loadDoc, loadElement);
        // Checks the loaded text at once, so a bad stored value shows the error state without the
        // user entering and leaving the field.
        validateFriendly(null, null, null);
    }
}
