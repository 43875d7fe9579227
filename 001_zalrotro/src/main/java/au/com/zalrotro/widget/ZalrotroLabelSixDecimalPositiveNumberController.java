/*
 * Restricts a text field to non-negative decimals with at most six fraction digits, using two
 * listeners attached in initialize. The text listener reverts any edit that breaks that shape. It
 * forwards accepted changes to changeListener only when they differ from the last accepted value.
 * The focus listener tidies a number left with a bare point when the field loses focus.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class ZalrotroLabelSixDecimalPositiveNumberController
        extends ZalrotroLabelSixDecimalNumberController {
    /**
     * Last text passed on to changeListener; it starts null, so the first non-null accepted value
     * is forwarded.
     */
    private String lastValidatedValue = null;

    public String getEditRegexPattern() {
        return "^-?[0-9]*(\\.[0-9]{0,6})?$";
    }

    public String getFinalRegexPattern() {
        return "^-?[0-9]*(\\.[0-9]{1,6})?$";
    }

    public void initialize(URL url, ResourceBundle rb) {
        this.zalrotroText.textProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if ((newValue != null) && (!newValue.matches("^[0-9]*(\\.[0-9]{0,6})?$"))) {
                    // Restoring oldValue fires this listener again with the old text, which
                    // normally matches and equals lastValidatedValue, so it is not reported a
                    // second time. Example: typing a seventh decimal after 1.123456 puts the text
                    // back to 1.123456.
                    ZalrotroLabelSixDecimalPositiveNumberController.this.zalrotroText.setText(oldValue);
                } else if (((ZalrotroLabelSixDecimalPositiveNumberController.this.lastValidatedValue == null) && (newValue != null)) || ((ZalrotroLabelSixDecimalPositiveNumberController.this.lastValidatedValue != null) && (!ZalrotroLabelSixDecimalPositiveNumberController.this.lastValidatedValue.equals(newValue)))) {
                    ZalrotroLabelSixDecimalPositiveNumberController.this.lastValidatedValue = newValue;
                    if (ZalrotroLabelSixDecimalPositiveNumberController.this.changeListener != null) {
                        ZalrotroLabelSixDecimalPositiveNumberController.this.changeListener.changed(observable, oldValue, newValue);
                    }
                }
            }
        });
        this.zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>() {
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (!newValue.booleanValue()) {
                    String textValue = ZalrotroLabelSixDecimalPositiveNumberController.this.zalrotroText.getText();
                    if ((textValue != null) && (!textValue.matches("^[0-9]*(\\.[0-9]{1,6})?$"))) {
                        // Text that reaches here can hold only digits and at most one point, so it
                        // fails only when it ends in a bare point, such as 12. or a lone point.
                        // Dropping the point turns 12. into 12 and a lone point into empty text.
                        ZalrotroLabelSixDecimalPositiveNumberController.this.zalrotroText.setText(textValue.replace(".", ""));
                    }
                }
            }
        });
    }
}
