package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelComboAbstractController;

import java.net.URL;
import java.util.Objects;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This controller holds the same counterparty combo logic as ZalrotroLabelCounterpartyCombo, applied
 * to the combo supplied by the FXML-based base controller.
 */
public class ZalrotroLabelCounterpartyComboController extends ZalrotroLabelComboAbstractController {

    //The items wrapped in a filtered list so that the editor text can narrow them down.
    protected FilteredList<Transaction> filteredItems;
    
    //Only allow a single change listener that we can call manually when required
    private ChangeListener<Transaction> changeListener = null;

    //Set up the cell factory, the handling of the value property
    //and the behaviour of the filtered items.
    //Type of the items is Transaction if this matters to you.
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        Callback<ListView<Transaction>, ListCell<Transaction>> cellFactory = new Callback<ListView<Transaction>, ListCell<Transaction>>() {
            @Override
            public ListCell<Transaction> call(ListView<Transaction> p) {
                ListCell<Transaction> cell = new ListCell<Transaction>() {
                    @Override
                    protected void updateItem(Transaction t, boolean bln) {
                        // super.updateItem must run first so the empty and item state are current
                        // before the text is set.
                        super.updateItem(t, bln);
                        if (t != null) {
                            setText(t.getCounterpartyLegalName());
                        } else {
                            // Reused cells must clear their text, or the previous name stays
                            // visible.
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
                // Only filtered items are searched, so a name hidden by the current filter
                // converts to null.
                for (Transaction t : filteredItems) {
                    String legalName = t.getCounterpartyLegalName();
                    // The match is exact and case-sensitive, and with duplicate legal names the
                    // first item wins.
                    if (legalName != null && legalName.equals(string)) {
                        return t;
                    }
                }
                //If this happens its a coding error
                System.out.println("Error, returning null from fromString counterparty select.");
                return null;
            }
        });
        // The button cell uses the same factory, called with a null list, so the closed combo
        // shows the legal name.
        zalrotroCombo.setButtonCell(cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);
        // Editable mode provides the editor whose text drives the filter in setItems.
        zalrotroCombo.setEditable(true);
        //Handle change to selected value and forward it on to any listener.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<Transaction>() {
            @Override
            public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
                // The single forwarded listener can be swapped through setSingleChangeListener
                // without touching the combo's own listeners.
                if (changeListener != null) {
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        });
    }

    //For this select - only support a single listener, saved away so that we
    //can forward changes on to it.
    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }

    //Seek the identifier in our items and select the transaction whose counterparty has it.
    @Override
    public void setComboId(String id) {
        // Before setItems there is no list to search, so only the value is cleared.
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
            // The filter is reset first, so items hidden by typed text can still be selected by id.
            for (int i = 0; i < ol.size(); i++) {
                Object o = ol.get(i);
                if (o != null && (o instanceof Transaction)) {
                    Transaction t = (Transaction) o;
                    Counterparty c = t.getCounterparty();
                    // Identifiers use a case-sensitive equals, and a transaction without a
                    // counterparty is skipped.
                    if (c != null && id.equals(c.getCounterpartyIdentifier())) {
                        //We need to ensure that the item is actually selected and displayed.
                        zalrotroCombo.valueProperty().set(t);
                        // Value and selection are both set because getZalrotroElementValue reads the
                        // selection first.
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

    /**
     * The selection is preferred over the value, and the result is null when neither is set.
     */
    @Override
    public String getZalrotroElementValue() {

        // Try to get the selected transaction - if quasi selected from combo use that.
        Transaction t = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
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

    //Try to get the counterparty Transaction object from the combo... If we can't just return null.
    public Transaction getCounterpartyTransaction() {
        // Try to get the selected transaction - if quasi selected from combo use that.
        Transaction t = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
        if (t != null) {
            return t;
        }
        //If the value property has a value, use that
        return (Transaction) zalrotroCombo.valueProperty().getValue();
    }

    //Set the identifier - cant be done if immutable.
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        // A non-null immutable value blocks every update, including a null one.
        if (im == null) {
            setComboId(zalrotroElementValue);
        }

    }

    //Set the items that will show up in our combo box.
    public void setItems(ObservableList<Transaction> ol) {
        //Wrap the items in a filtered list whose predicate is changed to narrow down the shown items.
        filteredItems = new FilteredList<>(ol, p -> true);
        // Each call adds another editor listener, and earlier listeners keep acting on their old
        // filtered lists.
        zalrotroCombo.setItems(filteredItems);
        //The filteredList has a predicate that is controlled by the text in the box so we
        //can quickly see a subset of possible values (The ones that match the entered text).
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            // The popup opens only when the user is typing in the focused combo.
            if (zalrotroCombo.focusedProperty().get()) {
                zalrotroCombo.show();
            }
            //We have to check if the edit actually results from a click on a new item. Seems
            //that there are a number of spurious events.
            Transaction selected = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
            // Text equal to the selected item's legal name comes from a pick and is not used as a
            // filter. A null legal name is compared safely.
            if (selected == null || !Objects.equals(selected.getCounterpartyLegalName(), newValue)) {
                filteredItems.setPredicate(transaction -> {
                    // If filter text is null, display all counterparties.
                    if (newValue != null) {
                        String counterpartyLegalName = transaction.getCounterpartyLegalName();
                        if (counterpartyLegalName != null) {
                            // Compare the legal name with the filter text, ignoring case.
                            String lowerCaseFilter = newValue.toLowerCase();

                            // The match is a case-insensitive substring, so "acme" keeps "ACME
                            // Holdings".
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

    //Custom handling of saved xbrl
    // <b:glixxxx>
    //    <gx:counterpartyIdentifier>SOMETHING</gx:counterpartyIdentifier>
    // </b:glixxxx>
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {
        Element el = resultElement;
        String name = getZalrotroElementName();
        if (name != null && !name.isEmpty()) {
            String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
            el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + name);
            resultElement.appendChild(el);
        }
        Element idel = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:counterpartyIdentifier");
        // A null value still produces an empty identifier element.
        idel.setTextContent(getZalrotroElementValue());
        el.appendChild(idel);
    }

    //Custom handling of load - if a name is set, read gx:counterpartyIdentifier inside the named
    //element, else loadElement itself must be gx:counterpartyIdentifier.
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        String name = getZalrotroElementName();
        if (name != null && !name.isEmpty()) {
            if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) {
                if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(this.getZalrotroElementName())) {
                    NodeList nodeList = loadElement.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element idElement = (Element) node;
                            if (idElement.getNamespaceURI() != null && idElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) {
                                if (idElement.getLocalName() != null && idElement.getLocalName().equals("counterpartyIdentifier")) {
                                    // Every matching child is applied, so the last identifier
                                    // wins.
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

    //Add a value change listener. Our combo box is a control so can handle this easily.
    public void addValueChangeListener(ChangeListener<Transaction> changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

}
