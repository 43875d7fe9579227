/*
 * Widget form of a digit-only field that accepts up to eleven digits while typing and, when the
 * observed boolean goes false, requires exactly eleven digits that pass checkWPN. validateEdit
 * undoes rejected input and passes changed values to the inherited changeListener, using the
 * inherited lastValidatedValue to drop repeats. validateFinal blanks text of the wrong length,
 * while validateFriendly only flags it. After loading XBRL data, validateFriendly runs with nulls
 * to mark bad loaded values.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelWPNLeadingZeros extends ZalrotroLabelText {

    public ZalrotroLabelWPNLeadingZeros() throws Exception {
        super();
    }

    @Override
    protected void validateEdit(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        // Anything beyond eleven digits, or any non-digit, is undone by putting back the previous
        // text.
        if (newValue != null && !newValue.matches("^[0-9]{0,11}$")){
            setText(oldValue);
        } else {
            // Null to text and text to null both count as changes; identical text is not forwarded
            // again.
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
        if (newValue == null || !newValue) {
            String textValue = getText();
            if (textValue == null || textValue.isEmpty()) {
                setErrorDisplay(null);
            } else {
                // Ten digits, say, becomes empty text with the error cleared rather than shown.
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
                // Wrong length or a failed sum is shown as an error, and the text is left as
                // typed.
                if (!(textValue.matches("^[0-9]{11}$")) || !checkWPN(textValue)) {
                    setErrorDisplay("error");
                } else {
                    setErrorDisplay(null);
                }
            }
        }
    }

    /**
     * Requires eleven characters, the first two being '0', then weights positions 2 to 10 by
     * 10,7,8,4,6,3,5,2,1 and accepts a total divisible by 11. Example: 00100000001 gives 10+1=11,
     * valid; 01100000001 fails on its second character.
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
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement)  throws Exception{
        super.loadZalrotroXBRL(loadDoc,loadElement);
        // Null arguments pass the flag guard so validation runs on the loaded text at once.
        validateFriendly(null,null,null);
    }

}
