package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelAbstractPane;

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

import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Pane holding a counterparty combo. Type of the underlying items
 * are Transaction.
 *
 */
public class ZalrotroLabelCounterpartyCombo extends ZalrotroLabelAbstractPane {

    //The items wrapped in a filtered list so that the editor text can narrow them down.
    protected FilteredList<Transaction> filteredItems;

    //Single listener that changes to the value property are forwarded to.
    private ChangeListener<Transaction> changeListener = null;
    
    //The widget used
    protected ComboBox zalrotroCombo = new ComboBox();

    //Constructor needs to set up the cell factory, the string converter (similar to the cell factory), the ChangeListener
    //and the appearance of the editor.
    public ZalrotroLabelCounterpartyCombo() throws Exception {
        // The style class is added before the combo joins the pane so the first layout already
        // uses the pane's combo styling.
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");
        getChildren().add(zalrotroCombo);
        // One factory serves both the drop-down cells and the button cell, so the list and the
        // closed combo show the same legal name text.
        Callback<ListView<Transaction>, ListCell<Transaction>> cellFactory = new Callback<ListView<Transaction>, ListCell<Transaction>>() {
            @Override
            public ListCell<Transaction> call(ListView<Transaction> p) {
                ListCell<Transaction> cell = new ListCell<Transaction>() {
                    @Override
                    protected void updateItem(Transaction t, boolean bln) {
                        // super.updateItem must run first so the cell's empty and item state are
                        // current before the text is set.
                        super.updateItem(t, bln);
                        if (t != null) {
                            setText(t.getCounterpartyLegalName());
                        } else {
                            // Cells are reused, so a null item must clear the text or a previous
                            // counterparty's name would stay visible.
                            setText(null);
                        }
                    }
                };
                return cell;
            }
        };
        zalrotroCombo.setConverter(new StringConverter<Transaction>() {
            @Override
            public String toString(Transaction t) {
                if (t != null) {
                    String str = t.getCounterpartyLegalName();
                    return str;
                } else {
                    // A null value shows as an empty editor rather than the text "null".
                    return "";
                }
            }
            @Override
            public Transaction fromString(String string) {
                // Only the currently filtered items are searched, so typed text that names a
                // counterparty hidden by the filter resolves to null.
                for (Transaction t : filteredItems) {
                    String legalName = t.getCounterpartyLegalName();
                    // The first exact, case-sensitive legal name match wins; with duplicate legal
                    // names the earlier item is always returned.
                    if (legalName != null && legalName.equals(string)) {
                        return t;
                    }
                }
                //If this happens its a coding error
                System.out.println("Error, returning null from fromString counterparty select.");
                return null;
            }
        });
        // The factory is called with a null ListView because the button cell has no list of its
        // own.
        zalrotroCombo.setButtonCell(cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);
        // Editable mode gives the combo a text editor, which the filter listener in setItems
        // depends on.
        zalrotroCombo.setEditable(true);
        //Handle change to selected value and forward it on to any listener.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<Transaction>() {
            @Override
            public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
                // The forward is skipped while no single listener is set, and replacing the
                // listener needs no re-registration on the combo.
                if (changeListener != null) {
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        });
    }

    //Required by the base class - simply return the zalrotroCombo.
    @Override
    public Control getControl() {
        return zalrotroCombo;
    }

    //Set the single listener that value changes are forwarded to.
    public void setSingleTransactionChangeListener(ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }

    //Set the passed identifier - find item with matching identifier and select it.
    public void setComboId(String id) {
        // Before setItems has run there is nothing to search, so the value is only cleared.
        if (filteredItems != null) {
            if (id == null) {
                //If id is null, reset the filter to show everything and clear the value.
                filteredItems.setPredicate((p) -> {
                    return true;
                });
                zalrotroCombo.valueProperty().set(null);
                zalrotroCombo.getSelectionModel().clearSelection();
                return;
            }
            //Iterate through items and set the value
            filteredItems.setPredicate((p) -> {
                return true;
            });
            ObservableList ol = zalrotroCombo.getItems();
            // The filter is reset first, so the loop walks every item and any item can be
            // selected by id.
            for (int i = 0; i < ol.size(); i++) {
                Object o = ol.get(i);
                if (o != null && (o instanceof Transaction)) {
                    Transaction t = (Transaction) o;
                    Counterparty c = t.getCounterparty();
                    // Counterparties are compared on identifier with a case-sensitive equals; a
                    // transaction without a counterparty never matches.
                    if (c != null && id.equals(c.getCounterpartyIdentifier())) {
                        //We need to ensure that the item is actually selected and displayed.
                        zalrotroCombo.valueProperty().set(t);
                        // Setting only the value leaves the selection model stale, and
                        // getZalrotroElementValue reads the selection first, so both are updated.
                        zalrotroCombo.getSelectionModel().clearAndSelect(i);
                        return;
                    }
                }
            }
            //No match - reset the filter to show everything.
            filteredItems.setPredicate((p) -> {
                return true;
            });
        }
        //Set the displayed value to null
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();
    }

    //Return the identifier if it can be found.
    @Override
    public String getZalrotroElementValue() {
        // Try to get the selected transaction - if quasi selected from combo use that.
        Transaction t = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
        // The selection model is preferred over the value property because it holds an item picked
        // from the list even while the editor text has not yet been committed.
        if (t != null) {
            return t.getCounterpartyIdentifier();
        }
        //If the value property has a value, use that
        t = (Transaction) zalrotroCombo.valueProperty().getValue();
        if (t != null) {
            return t.getCounterpartyIdentifier();
        }
        // return null - indicate that we got no value.
        return null;
    }

    //Not required by interface - return the transaction that is associated with this selected value.
    public Transaction getCounterpartyTransaction() {
        // Try to get the selected transaction - if quasi selected from combo use that.
        Transaction t = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
        if (t != null) {
            return t;
        }
        //If the value property has a value, use that
        return (Transaction) zalrotroCombo.valueProperty().getValue();
    }

    //Try to set the counterparty identifier - to do this, we look in the items
    //and set it if it can be found.
    //If the immutable value is set we ignore this update.
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        // A non-null immutable value locks the combo, so any incoming identifier, including null,
        // is ignored.
        if (im == null) {
            setComboId(zalrotroElementValue);
        }
    }

    //Set the items used by the combo box - this is wrapped in a FilteredList
    //and the predicate on the filtered list controls how items are selected.
    public void setItems(ObservableList<Transaction> ol) {
        // Each call builds a new filtered list and adds another editor listener, so calling
        // setItems twice leaves the older listener filtering the discarded list.
        filteredItems = new FilteredList<>(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        //The filteredList has a predicate that is controlled by the text in the box so we
        //can quickly see a subset of possible values (The ones that match the entered text).
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            // The popup opens only for focused edits, so text changes made by code do not pop the
            // list open.
            if (zalrotroCombo.focusedProperty().get()) {
                zalrotroCombo.show();
            }
            //We have to check if the edit actually results from a click on a new item. Seems
            //that there are a number of spurious events.
            Transaction selected = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
            // When the editor text equals the selected item's legal name the change came from a
            // pick, and filtering on it would narrow the list to that one name. A selected item
            // with a null legal name is compared safely.
            if (selected == null || !Objects.equals(selected.getCounterpartyLegalName(), newValue)) {
                filteredItems.setPredicate(transaction -> {
                    // If filter text is null, display all counterparties.
                    if (newValue != null) {
                        String counterpartyLegalName = transaction.getCounterpartyLegalName();
                        if (counterpartyLegalName != null) {
                            // Compare the legal name with the filter text, ignoring case.
                            String lowerCaseFilter = newValue.toLowerCase();

                            // The match is a case-insensitive substring, so "smi" keeps "John
                            // Smith Pty Ltd".
                            if (counterpartyLegalName.toLowerCase().contains(lowerCaseFilter)) {
                                return true; // Filter matches name
                            }
                        }
                        return false; // Does not match.
                    } else {
                        return true; // newValue null
                    }
                });

            }
        });

    }

    //Save the identifier as gx:counterpartyIdentifier, wrapped in the named element if a name is set.
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {
        Element el = resultElement;
        String name = getZalrotroElementName();
        // With no name the identifier element goes straight into resultElement; with a name it is
        // nested, for example b:name containing gx:counterpartyIdentifier.
        if (name != null && !name.isEmpty()) {
            String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
            el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + name);
            resultElement.appendChild(el);
        }
        Element idel = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:counterpartyIdentifier");
        // A null value still writes an empty gx:counterpartyIdentifier element.
        idel.setTextContent(getZalrotroElementValue());
        el.appendChild(idel);
    }

    //Load the identifier from gx:counterpartyIdentifier, inside the named element if a name is set.
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        String name = getZalrotroElementName();
        if (name != null && !name.isEmpty()) {
            // The named element must match both namespace and local name, otherwise nothing is
            // loaded.
            if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) {
                if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(this.getZalrotroElementName())) {
                    NodeList nodeList = loadElement.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element idElement = (Element) node;
                            if (idElement.getNamespaceURI() != null && idElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) {
                                if (idElement.getLocalName() != null && idElement.getLocalName().equals("counterpartyIdentifier")) {
                                    // Each matching child applies in turn, so with several
                                    // identifiers the last one wins.
                                    setZalrotroElementValue(idElement.getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        } else if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) {
            if (loadElement.getLocalName() != null && loadElement.getLocalName().equals("counterpartyIdentifier")) {
                setZalrotroElementValue(loadElement.getTextContent());
            }
        }
    }

    //Add a value change listener directly to the combo's value property.
    public void addValueChangeListener(ChangeListener<Transaction> changeListener) {
        // Unlike the single listener, these listeners are added to the combo and are never removed
        // here.
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

}
