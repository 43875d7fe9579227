/*
 * FXML controller for the vertical checkbox, following the same rule as the pane checkbox: ticked
 * means the default value and unticked means null. Values set while an immutable value exists are
 * ignored. Tick changes reach one optional listener as the derived value.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;

public class ZalrotroLabelCheckboxController extends ZalrotroLabelAbstractController {

    /**
     * The checkbox is injected by FXMLLoader, so it is null until loading completes. Every method
     * here needs loading to be done first.
     */
    @FXML protected CheckBox zalrotroCheckbox;
    protected ChangeListener<String> changeListener = null;

    public ZalrotroLabelCheckboxController() {
        super();
    }

    /**
     * zalrotroCheckbox is injected by FXML, so this listener can only be attached here and not in
     * the constructor.
     */
    public void initialize(URL url, ResourceBundle rb) {
        zalrotroCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (changeListener != null) {
                    // The observable and old value are passed as null; only the new derived value
                    // is meaningful.
                    changeListener.changed(null, null, getZalrotroElementValue());
                }
            }
        });
    }

    public String getZalrotroElementValue() {
        if (zalrotroCheckbox.isSelected()) {
            return getZalrotroElementDefaultValue();
        }
        return null;
    }

    /**
     * In this instance, a value == the default value
     * @param zalrotroElementValue
     */
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String immutableValue = this.getZalrotroElementImmutableValue();
        if (immutableValue != null) {
            return;
        }
        if (zalrotroElementValue == null) {
            zalrotroCheckbox.setSelected(false);
            return;
        }
        // For example, with default "true", the value "true" ticks the box, while "false" or null
        // unticks it.
        if (zalrotroElementValue.equals(getZalrotroElementDefaultValue())) {
            zalrotroCheckbox.setSelected(true);
        } else {
            zalrotroCheckbox.setSelected(false);
        }
    }

    public void disableZalrotroXBRL() {
        zalrotroCheckbox.disableProperty().set(true);
    }

    public void enableZalrotroXBRL() {
        zalrotroCheckbox.disableProperty().set(false);
    }


    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        // This replaces any earlier listener; only one is kept.
        this.changeListener = changeListener;
    }

}
