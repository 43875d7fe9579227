/*
 * Drives an FXML-defined combo that lists transactions by provision name and reports the chosen
 * transaction's provision identifier as its element value. initialize runs after the combo is
 * injected. It installs name-showing cells, a name-to-transaction converter, and a value listener
 * that forwards to one replaceable listener. setItems supplies the data as a FilteredList that
 * narrows as the user types. setComboId, reached through setZalrotroElementValue, clears that
 * filter and selects by provision identifier. getZalrotroElementValue reads the identifier from
 * the selection, or else from the combo's value.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelComboAbstractController;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class ZalrotroLabelDefaultProvisionComboController extends ZalrotroLabelComboAbstractController {

    /**
     * Injected by FXMLLoader before initialize runs, so it is null in the constructor.
     */
    @FXML
    protected ComboBox zalrotroCombo;

    /**
     * Null until setItems runs; setComboId checks before using it.
     */
    protected FilteredList<Transaction> filteredItems;

    /**
     * Holds at most one forwarded listener; null means value changes go nowhere.
     */
    private ChangeListener<Transaction> changeListener = null;

    public ZalrotroLabelDefaultProvisionComboController () {
        super();
    }

    /**
     * Called by FXMLLoader once the fields are injected; every combo setup lives here rather than
     * in the constructor.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Cells show the provision name and no text when empty; the factory serves both the popup
        // cells and the button cell.
        Callback<ListView<Transaction>, ListCell<Transaction>> cellFactory = new Callback<ListView<Transaction>, ListCell<Transaction>>() {
            @Override
            public ListCell<Transaction> call(ListView<Transaction> p) {

                ListCell<Transaction> cell = new ListCell<Transaction>() {
                    @Override
                    protected void updateItem(Transaction t, boolean bln) {
                        super.updateItem(t, bln);
                        if (t != null) {
                            setText(t.getProvisionName());
                        } else {
                            setText(null);
                        }
                    }
                };

                return cell;
            }
        };

        zalrotroCombo.setConverter(new StringConverter<Transaction>() {
            // Filled by toString so that fromString can map typed or committed text back to a
            // transaction. Unknown text gives null, and for duplicate names the transaction shown
            // last wins.
            private Map<String, Transaction> map = new HashMap<>();

            @Override
            public String toString(Transaction t) {
                if (t != null) {
                    String name = t.getProvisionName();
                    map.put(name, t);
                    return name;
                }
                return "";
            }

            @Override
            public Transaction fromString(String string) {
                return map.get(string);
            }
        });

        // The ListView argument is unused, so null suffices for the button cell.
        zalrotroCombo.setButtonCell(cellFactory.call(null));

        zalrotroCombo.setCellFactory(cellFactory);

        zalrotroCombo.setEditable(true);

        // Registered once; swapping changeListener changes the target without touching the
        // property's listeners.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<Transaction>() {
            @Override
            public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
                if (changeListener != null) {
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        });
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setSingleChangeListener (ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void setComboId(final String id) {
        // Null clears the filter, the value and the selection.
        if (id == null) {
            if (filteredItems != null) {
                filteredItems.setPredicate(p -> true);
            }
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
            return;
        }

        // The filter is reset first, so a match hidden by typed text is still found.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        // The items list is the filtered one, so i is a valid selection index.
        ObservableList ol = zalrotroCombo.getItems();
        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (o != null && o instanceof Transaction) {
                Transaction t = (Transaction)o;
                Provision provision = t.getProvision();
                // Exact, case-sensitive match; the first hit in list order is used.
                if (provision != null && id.equals(provision.getProvisionIdentifier())) {
                    zalrotroCombo.valueProperty().set(t);
                    zalrotroCombo.getSelectionModel().clearAndSelect(i);
                    return;
                }
            }
        }

        // Nothing matched: the filter is cleared and the combo is emptied.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();
    }

    @Override
    public String getZalrotroElementValue () {
        // Prefers the selected item and falls back to the value, which can hold a transaction
        // without a matching selection.
        Transaction t = (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
        if (t != null) {
            return t.getProvisionIdentifier();
        }
        t = (Transaction)zalrotroCombo.valueProperty().getValue();
        if (t != null) {
            return t.getProvisionIdentifier();
        }
        return null;
    }

    @Override
    public void setZalrotroElementValue (String zalrotroElementValue) {
        // A non-null immutable value freezes the combo against incoming values.
        String immutableValue = getZalrotroElementImmutableValue();
        if (immutableValue != null) {
            return;
        }
        setComboId(zalrotroElementValue);
    }

    public void setItems(ObservableList<Transaction> ol) {
        // All items are visible until text is typed.
        filteredItems = new FilteredList<>(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            if (zalrotroCombo.focusedProperty().get()) {
                zalrotroCombo.show();
            }
            Transaction selected = (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
            // Typing text equal to the selected provision name leaves the list unfiltered, so a
            // choice does not narrow it.
            if (selected == null || !selected.getProvisionName().equals(newValue)) {
                // Runs at once rather than on a later FX pulse. It keeps transactions whose
                // provision name contains the text, ignoring case; "tax" matches "Income Tax", for
                // example. Null text shows all, while null items or names are hidden whenever text
                // is present.
                filteredItems.setPredicate(transaction -> {
                    if (newValue != null) {
                        if (transaction == null) {
                            return false;
                        }
                        String provisionName = transaction.getProvisionName();
                        if (provisionName != null) {
                            if (provisionName.toLowerCase().contains(newValue.toLowerCase())) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                });
            }
        });
    }

    /**
     * Adds to the value property directly and can be called many times, unlike
     * setSingleChangeListener.
     */
    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

    /**
     * Selection only; null when nothing is selected, even if the value is set.
     */
    public Transaction getSelectedProvisionTransaction() {
        return (Transaction) this.zalrotroCombo.getSelectionModel().getSelectedItem();
    }

}
