/*
 * Labelled checkbox whose value is the element's default value when ticked, or null when unticked.
 * Setting a value ticks the box only when that value equals the default, so the default doubles as
 * the on-value. Tick changes go to one optional change listener. XBRL loading applies the value
 * and can hide or disable the box.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Control;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelCheckbox extends ZalrotroLabelAbstractPane {

    protected CheckBox zalrotroCheckbox;

    public ZalrotroLabelCheckbox() throws Exception {
        super();
        zalrotroCheckbox = new CheckBox();
        zalrotroCheckbox.getStyleClass().add("zalrotroPaneCheckbox");

        getChildren().add(zalrotroCheckbox);
        // The listener gets the derived element value, not the Boolean. It receives null for the
        // observable and for the old value.
        zalrotroCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (changeListener != null) {
                    changeListener.changed(null, null, getZalrotroElementValue());
                }
            }
        });
    }

    public Control getControl() {
        return zalrotroCheckbox;
    }

    public String getZalrotroElementValue() {
        if (zalrotroCheckbox.isSelected()) {
            // For example, with default value "true", a ticked box returns "true" and an unticked
            // one returns null.
            return getZalrotroElementDefaultValue();
        }
        return null;
    }

    /**
     * In this instance, a value == the default value
     * @param zalrotroElementValue
     */
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String immutableValue = getZalrotroElementImmutableValue();
        // A non-null immutable value locks the box, and the call changes nothing.
        if (immutableValue != null) {
            return;
        }
        if (zalrotroElementValue == null) {
            zalrotroCheckbox.setSelected(false);
            return;
        }
        // Any value other than the default unticks the box. For example, "false" and "" both clear
        // it when the default is "true".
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
        // This replaces the inherited listener field read by the selection relay; only one
        // listener is kept.
        this.changeListener = changeListener;
    }



    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // The element is applied only when both its namespace and its local name match this
        // widget. Its text follows the default-value rule of setZalrotroElementValue.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) &&
                loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
            setZalrotroElementValue(loadElement.getTextContent());

            String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
            // A missing attribute comes back empty from getAttributeNS and leaves visibility or
            // editability unchanged. "false" hides and unmanages the box, or disables it; any
            // other text reverses that.
            if (isVisible != null && !isVisible.isEmpty()) {
                if (isVisible.equals("false")) {
                    setManaged(false);
                    setVisible(false);
                } else {
                    setManaged(true);
                    setVisible(true);
                }
            }
            String isEditable = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
            if (isEditable != null && !isEditable.isEmpty()) {
                if (isEditable.equals("false")) {
                    zalrotroCheckbox.disableProperty().set(true);
                } else {
                    zalrotroCheckbox.disableProperty().set(false);
                }
            }
        }

    }

}
