/*
 * Applies the same nine-digit modulus-11 validation as ZalrotroLabelTFN, but as a controller that
 * attaches its own text and focus listeners in initialize. Typing is limited to nine digits, and
 * each accepted change is forwarded once to changeListener. Leaving the field clears a value of
 * the wrong length or flags one that fails the checksum. Loaded data is not checked until the
 * field next loses focus.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class ZalrotroLabelTFNController extends ZalrotroLabelTextController {
    /**
     * Last value forwarded to changeListener, used to drop repeat notifications such as the one
     * caused by reverting a rejected edit.
     */
    private String lastValidatedValue = null;

    /**
     * The listeners exist only after this runs, so text set earlier is neither filtered nor
     * checked.
     */
    public void initialize(URL url, ResourceBundle rb) {
        this.zalrotroText.textProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if ((newValue != null) && (!newValue.matches("^[0-9]{0,9}$"))) {
                    // Reverting through setText re-enters this listener with oldValue, which
                    // passes the pattern and, if it was the last value forwarded, is not reported
                    // again.
                    ZalrotroLabelTFNController.this.setText(oldValue);
                } else if (((ZalrotroLabelTFNController.this.lastValidatedValue == null) && (newValue != null)) || ((ZalrotroLabelTFNController.this.lastValidatedValue != null) && (!ZalrotroLabelTFNController.this.lastValidatedValue.equals(newValue)))) {
                    ZalrotroLabelTFNController.this.lastValidatedValue = newValue;
                    if (ZalrotroLabelTFNController.this.changeListener != null) {
                        ZalrotroLabelTFNController.this.changeListener.changed(observable, oldValue, newValue);
                    }
                }
            }
        });
        this.zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>() {
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // Only the change of focus to false is acted on; gaining focus does nothing.
                if (!newValue.booleanValue()) {
                    String textValue = ZalrotroLabelTFNController.this.getText();
                    if ((textValue == null) || (textValue.isEmpty())) {
                        ZalrotroLabelTFNController.this.setErrorDisplay(null);
                    } else if (!textValue.matches("^[0-9]{8,9}$")) {
                        ZalrotroLabelTFNController.this.setText("");
                        ZalrotroLabelTFNController.this.setErrorDisplay(null);
                    } else if (!ZalrotroLabelTFNController.this.checkTFN(textValue)) {
                        ZalrotroLabelTFNController.this.setErrorDisplay("error");
                    } else {
                        ZalrotroLabelTFNController.this.setErrorDisplay(null);
                    }
                }
            }
        });
    }

    // Weighted modulus-11 checksum for 8 or 9 digit values.
    private boolean checkTFN(String value) {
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
            // Example: 12345677 gives 1*10+2*7+3*8+4*4+5*6+6*3+7*5+7*1 = 154, which is 14*11, so
            // this eight-digit value passes.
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
}
