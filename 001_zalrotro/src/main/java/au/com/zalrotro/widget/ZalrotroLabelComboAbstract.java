/*
 * Base for FXML-injected combos that match and report values through each item's toString. Setting
 * a value selects the item whose text equals it. Reading returns the current value's text, or null
 * when there is no combo or no value.
 */
package au.com.zalrotro.widget;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;

abstract public class ZalrotroLabelComboAbstract extends ZalrotroLabelAbstractPane {

    @FXML protected ComboBox zalrotroCombo;

    public void setComboId(String id) {
        if (id == null) {
            zalrotroCombo.valueProperty().set(null);
            return;
        }
        ObservableList ol = zalrotroCombo.getItems();
        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (id.toString().equals(o.toString())) {
                zalrotroCombo.getSelectionModel().clearAndSelect(i);
            }
        }
    }

    public String getZalrotroElementValue() {
        if (zalrotroCombo == null) {
            return null;
        }
        Object o = zalrotroCombo.getValue();
        if (o == null) {
            return null;
        }
        return o.toString();
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        // There is no immutable-value check here; the selection changes directly.
        setComboId(zalrotroElementValue);
    }

}
