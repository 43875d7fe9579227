/*
 * Controller form of the credential combo: initialize configures the inherited zalrotroCombo with
 * row rendering, a text-to-element cache, editable mode and one forwarding value listener. The
 * other methods select an item by credential id, read the id back, filter the list by typed text
 * and toggle an error style. setItems has to be called before setComboId or any typing, since
 * filteredItems is created only there. Selection by id is deferred with Platform.runLater, so it
 * takes effect after setComboId returns.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.AUSKeyCredential;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.widget.ZalrotroLabelComboAbstractController;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

/**
 * Controller with the same credential combo behaviour as ZalrotroLabelAUSKeyCombo, set up in
 * initialize against the inherited zalrotroCombo.
 */
public class ZalrotroLabelAUSKeyComboController
        extends ZalrotroLabelComboAbstractController {

    /**
     * Null until setItems wraps the supplied list.
     */
    private FilteredList<ZalrotroElement> filteredItems;
    private ChangeListener<ZalrotroElement> changeListener = null;

    /**
     * Maps each displayed text to its element, so the converter can resolve text it has rendered
     * before; unseen text resolves to null.
     */
    private Map<String, ZalrotroElement> map = new HashMap();

    /**
     * Every step dereferences the inherited zalrotroCombo, so that field has to be set before
     * initialize runs.
     */
    @Override
    public void initialize(
			URL url,
			ResourceBundle rb) {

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

        // Reusing the factory for the button cell makes the closed combo render the selection
        // exactly like a popup row.
        zalrotroCombo.setButtonCell(cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);

        zalrotroCombo.setEditable(true);

        // Only this listener is registered on the value property; setSingleChangeListener replaces
        // its target, and null silences it.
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

    public void setSingleChangeListener(
            ChangeListener<ZalrotroElement> changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void setComboId(String id) {
        // Deferred to the FX thread; a null id, or one not found among the AUSKeyCredential items,
        // shows every item and clears value and selection.
        Platform.runLater(() -> {
            if (id == null) {
                filteredItems.setPredicate(p -> true);
                zalrotroCombo.valueProperty().set(null);
                zalrotroCombo.getSelectionModel().clearSelection();
                return;
            }
            // The filter is cleared first so every item is searched.
            filteredItems.setPredicate(p -> true);
            ObservableList ol = zalrotroCombo.getItems();
            // Stops at the first credential whose getId equals id; with all items shown again, i
            // is a valid index for clearAndSelect.
            for (int i = 0; i < ol.size(); i++) {
                Object o = ol.get(i);
                if (o != null &&
                        o instanceof AUSKeyCredential) {
                    AUSKeyCredential t = (AUSKeyCredential)o;
                    if (t != null &&
                            id.equals(t.getId())) {
                        // Recording the text keeps fromString able to return this credential.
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
        // Selection first, then value; anything not an AUSKeyCredential yields null.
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
        // setComboId runs only while getZalrotroElementImmutableValue returns null.
        String im = getZalrotroElementImmutableValue();
        if (im == null) {
            setComboId(zalrotroElementValue);
        }
    }
    
    /**
     * Creates the filter with every item shown and attaches a listener to the editor text that
     * drives it.
     */
    public void setItems(ObservableList<ZalrotroElement> ol) {
        filteredItems = new FilteredList(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        zalrotroCombo.getEditor().textProperty().addListener(
                (observable, oldValue, newValue) -> {
                    // Focused typing opens the popup so the filtered rows can be seen.
                    if (zalrotroCombo.focusedProperty().get()) {
                        zalrotroCombo.show();
                    }
                    ZalrotroElement selected =
                        (ZalrotroElement)zalrotroCombo.getSelectionModel()
                            .getSelectedItem();
                    // Text equal to the selected item's text leaves the filter alone, so choosing
                    // an item keeps the full list.
                    if (selected == null ||
                            ! selected.toString().equals(newValue)) {
                        Platform.runLater(() -> {
                            // Case-insensitive substring match: "smi" keeps "J Smith" and drops
                            // "Jones"; empty text matches every item.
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
     * These listeners stack on the value property in addition to the single forwarding one.
     */
    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

    public void setErrorDisplay(String status) {
        // Any status other than null or "ok" adds the class; removeAll clears every added copy at
        // once.
        if (status != null && ! status.equals("ok")) {
            zalrotroCombo.getStyleClass().add("error_background");
        } else {
            zalrotroCombo.getStyleClass().removeAll("error_background");
        }
    }
}
