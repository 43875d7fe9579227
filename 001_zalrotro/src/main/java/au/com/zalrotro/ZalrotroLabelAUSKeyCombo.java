/*
 * Wraps an editable combo box of ZalrotroElement items in the inherited labelled pane and
 * exchanges its value as a credential id string. Items are shown by their toString text, and the
 * converter caches each text it renders so that edited text can map back to an element. setItems
 * must run before setComboId or any typing, because it creates the FilteredList that both rely on.
 * setComboId and the text filter are queued with Platform.runLater, so reading the value straight
 * after setting it can still give the old id.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.AUSKeyCredential;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.widget.ZalrotroLabelAbstractPane;

import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class ZalrotroLabelAUSKeyCombo extends ZalrotroLabelAbstractPane {

    /**
     * Filled by the converter's toString and by setComboId; fromString finds only text recorded
     * here, so an item shown as "Trust A" resolves while a partly typed "Tru" gives null.
     */
    private Map<String, ZalrotroElement> map = new HashMap();
    private FilteredList<ZalrotroElement> filteredItems;
    /**
     * Target of the forwarding listener added in the constructor; null means value changes go
     * nowhere.
     */
    private ChangeListener<ZalrotroElement> changeListener = null;

    protected ComboBox zalrotroCombo = new ComboBox();

    public ZalrotroLabelAUSKeyCombo() throws Exception {
        super();
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");
        getChildren().add(zalrotroCombo);

        Callback<ListView<ZalrotroElement>, ListCell<ZalrotroElement>> cellFactory =
            new Callback<ListView<ZalrotroElement>, ListCell<ZalrotroElement>>() {
                @Override
                public ListCell<ZalrotroElement> call(
                        ListView<ZalrotroElement> p) {
                    ListCell<ZalrotroElement> cell =
                        new ListCell<ZalrotroElement>() {
                            @Override
                            protected void updateItem(
                                    ZalrotroElement t, boolean bln) {
                                super.updateItem(t, bln);
                                if (t != null) {
                                    setText(t.toString());
                                } else {
                                    setText(null);
                                }
                            }
                    };
                    return cell;
                }
        };

        zalrotroCombo.setConverter(new StringConverter<ZalrotroElement>() {
            @Override
            public String toString(ZalrotroElement t) {
                if (t != null) {
                    String str = t.toString();
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public ZalrotroElement fromString(String string) {
                return map.get(string);
            }
        });

        // The button cell comes from the same factory with no list view, so the closed combo shows
        // the chosen item's text the same way as the popup rows.
        zalrotroCombo.setButtonCell(cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);

        zalrotroCombo.setEditable(true);

        // A single forwarding listener, so setSingleZalrotroElementChangeListener can replace the
        // callback without stacking listeners.
        zalrotroCombo.valueProperty().addListener(
                new ChangeListener<ZalrotroElement>() {
            @Override
            public void changed(
                    ObservableValue<? extends ZalrotroElement> observable,
                    ZalrotroElement oldValue, ZalrotroElement newValue) {
                if (changeListener != null) {
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        });
    }

    @Override
    public Control getControl() {
        return zalrotroCombo;
    }

    public void setSingleZalrotroElementChangeListener(
            ChangeListener<ZalrotroElement> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * The body runs later on the FX application thread, and it needs filteredItems from setItems.
     * An id of null, or one that no AUSKeyCredential in the items carries, leaves every item shown
     * and clears both value and selection.
     */
    public void setComboId(String id) {
        Platform.runLater(() -> {
            if (id == null) {
                filteredItems.setPredicate(p -> true);
                zalrotroCombo.valueProperty().set(null);
                zalrotroCombo.getSelectionModel().clearSelection();
                return;
            }
            // Clears the filter first so every item is searched.
            filteredItems.setPredicate(p -> true);
            ObservableList ol = zalrotroCombo.getItems();
            // The first credential whose getId equals id wins; because the predicate was just
            // reset, index i in the filtered list is the same position clearAndSelect expects.
            for (int i = 0; i < ol.size(); i++) {
                Object o = ol.get(i);
                if (o != null &&
                        o instanceof AUSKeyCredential) {
                    AUSKeyCredential t = (AUSKeyCredential)o;
                    if (t != null &&
                            id.equals(t.getId())) {
                        // Caching the text lets the converter turn the shown name back into this
                        // credential.
                        map.put(t.toString(), t);
                        zalrotroCombo.getSelectionModel().clearAndSelect(i);
                        zalrotroCombo.valueProperty().setValue(t);
                        return;
                    }
                }
            }
            filteredItems.setPredicate(p -> true);
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
        });
    }

    @Override
    public String getZalrotroElementValue() {
        // Prefers the selection, then falls back to the value; elements that are not
        // AUSKeyCredential give null, just as an empty combo does.
        ZalrotroElement t =
            (ZalrotroElement)zalrotroCombo.getSelectionModel()
                .getSelectedItem();
        if (t != null &&
                t instanceof AUSKeyCredential) {
            return ((AUSKeyCredential)t).getId();
        }
        t = (ZalrotroElement)zalrotroCombo.valueProperty().getValue();
        if (t != null &&
                t instanceof AUSKeyCredential) {
            return ((AUSKeyCredential)t).getId();
        }
        return null;
    }
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        // An immutable value, when present, blocks changes from setZalrotroElementValue.
        String im = getZalrotroElementImmutableValue();
        if (im == null) {
            setComboId(zalrotroElementValue);
        }
    }
    
    /**
     * Each call wraps the given list in a new FilteredList that starts with every item shown, and
     * adds a listener on the editor text.
     */
    public void setItems(ObservableList<ZalrotroElement> ol) {
        filteredItems = new FilteredList(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        zalrotroCombo.getEditor().textProperty().addListener(
                (observable, oldValue, newValue) -> {
                    // Typing in the focused combo opens the popup so the narrowed list is visible
                    // as the user types.
                    if (zalrotroCombo.focusedProperty().get()) {
                        zalrotroCombo.show();
                    }
                    ZalrotroElement selected =
                        (ZalrotroElement)zalrotroCombo.getSelectionModel()
                            .getSelectedItem();
                    // When the editor text equals the selected item's text, filtering is skipped,
                    // so picking an item does not shrink the list to that item alone.
                    if (selected == null ||
                            ! selected.toString().equals(newValue)) {
                        Platform.runLater(() -> {
                            // Matching is a case-insensitive substring test: "smi" keeps "J Smith"
                            // and drops "Jones", while empty text keeps every item because any
                            // string contains it.
                            filteredItems.setPredicate(ge -> {
                                if (newValue != null) {
                                    // Compare the name of every item with filter text.
                                    String name = ge.toString();
                                    if (name != null) {
                                        String lowerCaseFilter = 
                                                newValue.toLowerCase();
                                        if (name.toLowerCase().
                                                contains(lowerCaseFilter)) {
                                            return true; // Filter matches data.
                                        }
                                    }
                                    return false;
                                }
                                // No filter text -- display all data.
                                return true;
                            });
                        });
                    }
                });
    }

    /**
     * Unlike the single forwarding callback, listeners added here are attached straight to the
     * value property and accumulate; this class removes none of them.
     */
    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

    @Override
    public void setErrorDisplay(String status) {
        // Any status other than null or "ok" marks the combo; removeAll drops every copy of the
        // class, so several error marks are cleared by one "ok".
        if (status != null && ! status.equals("ok")) {
            zalrotroCombo.getStyleClass().add("error_background");
        } else {
            zalrotroCombo.getStyleClass().removeAll("error_background");
        }
    }

}
