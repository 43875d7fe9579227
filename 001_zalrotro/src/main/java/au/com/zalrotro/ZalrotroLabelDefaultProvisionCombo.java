/*
 * Builds an editable combo pane that lists transactions by provision name and reports the chosen
 * transaction's provision identifier as its element value. The constructor creates the combo, adds
 * it to the pane, and installs cells and a converter that both show the provision name. It also
 * forwards value changes to one replaceable listener. setItems wraps the supplied list in a
 * FilteredList that narrows as the user types. setComboId, reached through
 * setZalrotroElementValue, widens that filter and selects the transaction with the matching
 * provision identifier. getZalrotroElementValue reads the identifier back from the selection, or
 * else from the combo's value.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelAbstractPane;

import java.util.HashMap;
import java.util.Map;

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

public class ZalrotroLabelDefaultProvisionCombo extends ZalrotroLabelAbstractPane {

    /**
     * A raw ComboBox whose items are Transactions; each cast in this class relies on that.
     */
    protected ComboBox zalrotroCombo;

    /**
     * Stays null until setItems is called; setComboId checks for null before touching it.
     */
    protected FilteredList<Transaction> filteredItems;

    /**
     * A single slot: setting a new listener replaces the old one, and null means changes are not
     * forwarded.
     */
    private ChangeListener<Transaction> changeListener = null;

    public ZalrotroLabelDefaultProvisionCombo () throws Exception {
        super();

        zalrotroCombo = new ComboBox();
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");
        getChildren().add(zalrotroCombo);

        // Shows the provision name, or no text for an empty cell. The same factory builds both the
        // dropdown cells and the button cell.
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
            // Maps each name shown by toString back to its transaction, so fromString can turn
            // editor text into a transaction. Text never shown before yields null. When two
            // transactions share a name, the last one shown wins.
            private Map<String, Transaction> map = new HashMap<>();

            @Override
            public String toString(Transaction t) {
                if (t != null) {
                    String name = t.getProvisionName();
                    map.put(name, t);
                    return name;
                }
                // A null value shows as empty text instead of "null".
                return "";
            }

            @Override
            public Transaction fromString(String string) {
                return map.get(string);
            }
        });

        // The factory ignores its ListView argument, so passing null is enough to build the button
        // cell.
        zalrotroCombo.setButtonCell(cellFactory.call(null));

        zalrotroCombo.setCellFactory(cellFactory);

        // Editable, so typing into the editor drives the filter that setItems installs.
        zalrotroCombo.setEditable(true);

        // One permanent value listener delegates to the changeListener field, so the target can be
        // swapped without removing listeners from the property.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<Transaction>() {
            @Override
            public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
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

    public void setSingleTransactionChangeListener (ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }

    public void setComboId(final String id) {
        // A null id restores the full list and clears both the value and the selection.
        if (id == null) {
            if (filteredItems != null) {
                filteredItems.setPredicate(p -> true);
            }
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
            return;
        }

        // The filter is reset first, so a provision hidden by typed text is still found.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        // Items are the filtered list, so index i matches what the selection model expects.
        ObservableList ol = zalrotroCombo.getItems();
        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (o != null && o instanceof Transaction) {
                Transaction t = (Transaction)o;
                Provision provision = t.getProvision();
                // The first transaction whose provision identifier equals id exactly is selected,
                // and the search stops there.
                if (provision != null && id.equals(provision.getProvisionIdentifier())) {
                    zalrotroCombo.valueProperty().set(t);
                    zalrotroCombo.getSelectionModel().clearAndSelect(i);
                    return;
                }
            }
        }

        // No match: the full list is restored and the combo is left empty.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();
    }

    @Override
    public String getZalrotroElementValue () {
        // The selected item is tried first. The value is the fallback, because the combo's value
        // can hold a transaction that is not selected in the list.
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
        // When an immutable value is set, incoming values are ignored and the current selection
        // stays.
        String immutableValue = getZalrotroElementImmutableValue();
        if (immutableValue != null) {
            return;
        }
        setComboId(zalrotroElementValue);
    }

    public void setItems(ObservableList<Transaction> ol) {
        // Every item is visible at first.
        filteredItems = new FilteredList<>(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            if (zalrotroCombo.focusedProperty().get()) {
                zalrotroCombo.show();
            }
            Transaction selected = (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
            // Text equal to the selected item's provision name does not refilter, so choosing an
            // item leaves the whole list available.
            if (selected == null || !selected.getProvisionName().equals(newValue)) {
                // Applied immediately on the listener's thread. The filter keeps names that
                // contain the typed text, ignoring case; for example, "gen" keeps "General
                // provision". While text is present, null transactions and null names are hidden;
                // null text shows everything.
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
     * Adds an extra listener directly to the value property; unlike
     * setSingleTransactionChangeListener, several can accumulate.
     */
    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

    /**
     * Reads only the selection, with no fallback to the value, so it returns null when nothing is
     * selected.
     */
    public Transaction getSelectedProvisionTransaction() {
        return (Transaction) this.zalrotroCombo.getSelectionModel().getSelectedItem();
    }

}
