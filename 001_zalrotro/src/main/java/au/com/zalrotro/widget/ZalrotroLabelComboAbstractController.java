/*
 * Abstract FXML controller that ties a combo box to an element value held as text. Items are
 * matched by their toString text. setComboId selects the first item whose text equals the id, or
 * clears both selection and value when there is none. getZalrotroElementValue reads the value and
 * falls back to the selected item. setZalrotroElementValue writes only while no immutable value is
 * set. Disabling and enabling act on the combo.
 */
package au.com.zalrotro.widget;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;

public abstract class ZalrotroLabelComboAbstractController extends ZalrotroLabelAbstractController {

    @FXML
    protected ComboBox zalrotroCombo;

    /**
     * A null id, or one that matches no item, leaves the combo with no selection and a null value.
     */
    public void setComboId(String id) {
        if (id==null) {
            zalrotroCombo.getSelectionModel().clearSelection();
            zalrotroCombo.valueProperty().setValue(null);
            return;
        }

        ObservableList ol = zalrotroCombo.getItems();
        for (int i=0; i<ol.size(); i++) {
            Object o = ol.get(i);
            // Both sides are compared as text, so items of any type match an id equal to their
            // toString, and the loop returns at the first match.
            if (id.toString().equals(o.toString())) {
                zalrotroCombo.getSelectionModel().clearAndSelect(i);
                zalrotroCombo.valueProperty().setValue(o);
                return;
            }
        }
        zalrotroCombo.getSelectionModel().clearSelection();
        zalrotroCombo.valueProperty().setValue(null);
    }

    @Override
    public String getZalrotroElementValue() {
        Object o = zalrotroCombo.getValue();
        if (o!=null) return o.toString();

        // The selected index is used when the value is null, so a selection made without setting
        // the value is still read.
        int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
        if (index>=0) {
            o = zalrotroCombo.getItems().get(index);
            if (o!=null) return o.toString();
        }
        return null;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        // A non-null immutable value makes this a no-op, so a fixed value can't be overwritten.
        if (im==null) {
            setComboId(zalrotroElementValue);
        }
    }

    @Override
    public void disableZalrotroXBRL() {
        zalrotroCombo.disableProperty().set(true);
    }

    @Override
    public void enableZalrotroXBRL() {
        zalrotroCombo.disableProperty().set(false);
    }

}
