/*
 * Labelled combo of plain string items in which the selected string is itself the element value,
 * with no key/label mapping. setItems installs the list, setComboId selects by exact string match,
 * and one optional listener receives the combo's value changes. XBRL loading sets the value.
 * Unlike the pair combos, it resets visibility and editability on every matching load, defaulting
 * to shown and editable.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This object only allows a String value. Other objects of this type required a Pair<String,String>
 */
public class ZalrotroLabelCombo extends ZalrotroLabelAbstractPane {

    protected ComboBox zalrotroCombo;

    private ChangeListener<String> changeListener = null;
    private ObservableList<String> itemKeyValues = null;

    public ZalrotroLabelCombo() throws Exception {
        zalrotroCombo = new ComboBox();
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");

        getChildren().add(zalrotroCombo);

        // This relay is registered once and forwards to whichever single listener is set at the
        // time of the change.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (changeListener != null) {
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        });

    }

    public Control getControl() {
        return zalrotroCombo;
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * This is the key for the combo
     * @param id
     */
    public void setComboId(String id) {
        // Null clears the value. A string that matches no item leaves the selection as it was.
        if (id == null) {
            zalrotroCombo.valueProperty().set((String)null);
            return;
        }
        ObservableList<String> ol = zalrotroCombo.getItems();
        for (int i = 0; i < ol.size(); i++) {
            String o = ol.get(i);
            String t = o.toString();
            // Every match is selected in turn, so a repeated string ends on its last index.
            if (id.equals(t)) {
                zalrotroCombo.getSelectionModel().clearAndSelect(i);
            }
        }
    }

    public String getZalrotroElementValue() {
        int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0) {
            String t = (String) zalrotroCombo.getItems().get(index);
            return t;
        }
        return null;
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        // The call is ignored while a non-null immutable value is set.
        String immutableValue = getZalrotroElementImmutableValue();
        if (immutableValue == null) {
            setComboId(zalrotroElementValue);
        }
    }

    public void setItems(ObservableList<String> ol) {
        itemKeyValues = ol;
        if (zalrotroCombo != null) {
            zalrotroCombo.setItems(ol);
        }
    }

    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener (changeListener);
    }

    public void setErrorDisplay(String status) {
        // Null or "ok" clears the error style, and any other status adds it. removeAll drops every
        // copy, so one "ok" clears repeated error additions.
        if(status == null || status.equals("ok")) {
            zalrotroCombo.getStyleClass().removeAll(new String[] { "error_background"});
        } else {
            zalrotroCombo.getStyleClass().add("error_background");
        }
    }

    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // The element is applied only when its namespace and its local name both match this
        // widget.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) &&
                loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
            setZalrotroElementValue(loadElement.getTextContent());

            String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
            // getAttributeNS gives an empty string for a missing attribute, which is not "false",
            // so a missing attribute shows the combo.
            if (isVisible != null) {
                if (isVisible.equals("false")) {
                    setManaged(false);
                    setVisible(false);
                } else {
                    setManaged(true);
                    setVisible(true);
                }
            } else {
                setManaged(true);
                setVisible(true);
            }

            String isEditable = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
            // This toggles text editing of the combo rather than disabling it. Anything other than
            // "false", including a missing attribute, makes the combo editable.
            if (isEditable != null) {
                if (isEditable.equals("false")) {
                    zalrotroCombo.setEditable(false);
                } else {
                    zalrotroCombo.setEditable(true);
                }
            } else {
                zalrotroCombo.setEditable(true);
            }

        }

    }

}
