/*
 * Labelled combo box whose items are key/label pairs, starting as blank, No and Yes. The combo
 * shows each pair's label, but the element value read and written through it is the pair's key:
 * loading "true" selects Yes, and reading back returns "true". Subclasses swap the item list
 * through setItems after this constructor runs. Value changes reach one optional relayed listener
 * plus any listener added directly. XBRL loading sets the value and can hide or disable the
 * control.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.text.Font;
import javafx.util.Callback;
import javafx.util.Pair;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelBlankNoYesCombo extends ZalrotroLabelAbstractPane {

    protected ComboBox zalrotroCombo;

    private ChangeListener<Pair<String,String>> comboChangeListener = null;
    private ObservableList<Pair<String,String>> itemKeyValues = null;

    public ZalrotroLabelBlankNoYesCombo() {
        zalrotroCombo = new ComboBox();
        // setItems needs zalrotroCombo, so the combo must exist before the default items are
        // installed.
        setDefaultItems();
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");
        getChildren().add(zalrotroCombo);

        // One factory renders both the dropdown rows and the closed button. It shows the pair's
        // label, e.g. "Yes" for ("true","Yes"), rather than Pair's own toString.
        Callback<ListView<Pair<String,String>>, ListCell<Pair<String,String>>> cellFactory = new Callback<ListView<Pair<String,String>>, ListCell<Pair<String,String>>>() {
            @Override public ListCell<Pair<String,String>> call(ListView<Pair<String,String>> listView) {
                ListCell<Pair<String,String>> cell = new ListCell<Pair<String,String>>() {
                    @Override protected void updateItem(Pair<String,String> item, boolean empty) {
                        super.updateItem(item, empty);
                        if (item != null) {
                            setText(item.getValue());
                        } else {
                            setText(null);
                        }
                    } // end of override
                };
                return cell;
            } // end of override
        };
        // The button cell is built by calling the factory directly, because the factory never uses
        // its ListView argument.
        zalrotroCombo.setButtonCell(cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);

        // This relay is registered once and forwards to whichever single listener is currently
        // set, so replacing that listener needs no add or remove on the property.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<Pair<String,String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String,String>> observable, Pair<String,String> oldValue, Pair<String,String> newValue) {
                if (comboChangeListener != null) {
                    comboChangeListener.changed(observable, oldValue, newValue);
                }
            }
        });

    }

    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair("",""));
        pairs.add(new Pair("false","No"));
        pairs.add(new Pair("true","Yes"));

        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    public void setSingleComboChangeListener(ChangeListener<Pair<String,String>> changeListener) {
        comboChangeListener = changeListener;
    }

    public Control getControl() {
        return zalrotroCombo;
    }

    /**
     * This is the key for the combo
     * @param id
     */
    public void setComboId(String id) {
        // Null clears the value. An id that matches no key leaves the current selection unchanged.
        if (id == null) {
            zalrotroCombo.valueProperty().set((Pair)null);
            return;
        }
        ObservableList ol = zalrotroCombo.getItems();
        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (o == null || !(o instanceof Pair)) {
                continue;
            }
            Pair<String,String> t = (Pair<String,String>)o;
            // Every match is selected in turn, so with duplicate keys the last one wins. With the
            // default items, "false" selects index 1.
            if (id.equals(t.getKey())) {
                zalrotroCombo.getSelectionModel().clearAndSelect(i);
            }
        }
    }

    public String getZalrotroElementValue() {
        // The blank row yields "" rather than null. Null means nothing is selected.
        int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0) {
            Pair<String,String> t = (Pair<String,String>)zalrotroCombo.getItems().get(index);
            if (t != null) {
                return t.getKey();
            }
        }
        return null;
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        // A non-null immutable value freezes the selection, and the call is ignored.
        String immutableValue = getZalrotroElementImmutableValue();
        if (immutableValue == null) {
            setComboId(zalrotroElementValue);
        }
    }

    public void setItems(ObservableList<Pair<String,String>> ol) {
        // The list is kept separately so getDisplayValue can map keys to labels. The null check
        // lets this run before the combo is created.
        itemKeyValues = ol;
        if (zalrotroCombo != null) {
            zalrotroCombo.setItems(ol);
        }
    }
    public String getDisplayValue(String key) {
        if (itemKeyValues == null || key == null) {
            return null;
        }
        // A linear search returns the first matching label, e.g. "false" gives "No". An unknown
        // key gives null.
        for (Pair<String, String> p : itemKeyValues) {
            if (key.equals(p.getKey())) {
                return p.getValue();
            }
        }
        return null;
    }

    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener (changeListener);
    }

    public void disableZalrotroXBRL() {
        zalrotroCombo.disableProperty().set(true);
    }

    public void enableZalrotroXBRL() {
        zalrotroCombo.disableProperty().set(false);
    }

    @Override
    public Double getPDFValueWidthRatio() {
        // A text width from 0 to 100 is read as a percentage, e.g. 40 gives 0.4. Any other value
        // falls back to the measured widths.
        int tw = getTextWidth();

        if (tw >= 0 && tw <= 100) {
            return tw/100.0;
        }

        if (zalrotroLabel == null) {
            return 1.0;
        }
        // The ratio is the share of the combo width not taken by the label, e.g. label 60 and
        // combo 200 give 1 - 0.3 = 0.7. The result is then clamped to 0..1.
        Double result = 1 - (zalrotroLabel.getWidth() / (double) zalrotroCombo.getWidth());
        if (result < 0.0) {
            return 0.0;
        }
        if (result > 1.0) {
            return 1.0;
        }
        return result;
    }

    @Override
    public Double getFontSize() {

        if (zalrotroCombo != null) {
            // The button cell's font is preferred because that cell renders the selected label.
            // Without it, the label's font size is used.
            ListCell lc = (ListCell) zalrotroCombo.getButtonCell();
            if (lc != null) {
                Font f = (Font)lc.fontProperty().get();
                if (f != null) {
                    return f.getSize();
                }
            }
        }
        return zalrotroLabel.getFont().getSize();

    }

    /**
         * For a combo having these labels, its value can be set via XBRL.
         * @param loadDoc
         * @param loadElement
         * @throws Exception
         */
        public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
            // The element is applied only when both its namespace and its local name match this
            // widget's; any other element is ignored.
            if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) &&
                    loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
                setZalrotroElementValue(loadElement.getTextContent());

                // getAttributeNS returns an empty string for a missing attribute, so visibility
                // changes only when the attribute has text. "false" also unmanages the node so it
                // takes no layout space.
                String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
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
                // The same rule applies here: "false" disables the combo, any other text enables
                // it, and no text leaves it as it is.
                if (isEditable != null && !isEditable.isEmpty()) {
                    if (isEditable.equals("false")) {
                        zalrotroCombo.disableProperty().set(true);
                    } else {
                        zalrotroCombo.disableProperty().set(false);
                    }
                }
            }

        }

}
