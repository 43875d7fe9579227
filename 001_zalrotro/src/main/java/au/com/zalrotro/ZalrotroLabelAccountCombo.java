/*
 * Editable combo of Transaction items shown by account name, whose value travels as an account
 * identifier string and is written to and read from XBRL DOM elements. setComboId runs at once and
 * tolerates a missing filtered list; an id that matches no item is kept in cachedId and retried
 * when setItems supplies a list. buildZalrotroXBRL writes the current identifier as a
 * gx:accountIdentifier child under the configured element, and loadZalrotroXBRL reads it back
 * through setZalrotroElementValue, so both share the same element name and namespace.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelAbstractPane;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.Pane;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ZalrotroLabelAccountCombo extends ZalrotroLabelAbstractPane {

    private FilteredList<Transaction> filteredItems;
    private ChangeListener<Transaction> changeListener = null;
    /**
     * Last id that setComboId could not match; setItems replays it once and then clears it.
     */
    private String cachedId = null;

    protected ComboBox zalrotroCombo = new ComboBox();

    public ZalrotroLabelAccountCombo() throws Exception {
        super();
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");
        getChildren().add(zalrotroCombo);

        Callback<ListView<Transaction>, ListCell<Transaction>> cellFactory =
            new Callback<ListView<Transaction>, ListCell<Transaction>>() {
                @Override
                public ListCell<Transaction> call(
                        ListView<Transaction> p) {
                    ListCell<Transaction> cell =
                        new ListCell<Transaction>() {
                            @Override
                            protected void updateItem(
                                    Transaction t, boolean bln) {
                                super.updateItem(t, bln);
                                if (t != null) {
                                    // Rows and the button cell show getAccountName rather than
                                    // toString.
                                    setText(t.getAccountName());
                                } else {
                                    setText(null);
                                }
                            }
                    };
                    return cell;
                }
        };

        zalrotroCombo.setConverter(new StringConverter<Transaction>() {

            // Cache held by this converter and keyed by account name; two transactions with the
            // same name map to whichever was rendered last.
            private Map<String, Transaction> map = new HashMap();

            @Override
            public String toString(Transaction t) {
                if (t != null) {
                    String str = t.getAccountName();
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Transaction fromString(String string) {
                return map.get(string);
            }
        });

        zalrotroCombo.setButtonCell(cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);

        zalrotroCombo.setEditable(true);

        // Forwards value changes to the callback from setSingleTransactionChangeListener, which
        // can be swapped without adding listeners.
        zalrotroCombo.valueProperty().addListener(
                new ChangeListener<Transaction>() {
            @Override
            public void changed(
                    ObservableValue<? extends Transaction> observable,
                    Transaction oldValue, Transaction newValue) {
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

    public void setSingleTransactionChangeListener(
            ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Any earlier cached id is forgotten first, so only the latest unmatched id waits. For
     * example, setComboId("A1") before any items finds nothing and caches "A1"; a later setItems
     * whose list holds a transaction whose account has identifier "A1" then selects it.
     */
    public void setComboId(String id) {
        cachedId = null;
        if (id == null) {
            if (filteredItems != null) {
                filteredItems.setPredicate(p -> true);
            }
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
            return;
        }
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        // Stops at the first match; since the predicate now shows all items, i is a valid index
        // for clearAndSelect.
        ObservableList ol = zalrotroCombo.getItems();
        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (o != null &&
                    o instanceof Transaction) {
                Transaction t = (Transaction)o;
                Account c = t.getAccount();
                // Matches on the account's identifier, while getZalrotroElementValue reads the
                // transaction's own identifier.
                if (c != null &&
                        id.equals(c.getAccountIdentifier())) {
                    zalrotroCombo.valueProperty().set(t);
                    zalrotroCombo.getSelectionModel().clearAndSelect(i);
                    return;
                }
            }
        }
        // No item matched, so the id is kept for setItems and the combo is cleared.
        cachedId = id;
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();
    }

    @Override
    public String getZalrotroElementValue() {
        // Selection first, then value; either way the result comes from the transaction's own
        // getAccountIdentifier.
        Transaction t =
            (Transaction)zalrotroCombo.getSelectionModel()
                .getSelectedItem();
        if (t != null) {
            return t.getAccountIdentifier();
        }
        t = (Transaction)zalrotroCombo.valueProperty().getValue();
        if (t != null) {
            return t.getAccountIdentifier();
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
     * Each call wraps the list in a new FilteredList that starts with every item shown, then
     * retries any cached id against it.
     */
    public void setItems(ObservableList<Transaction> ol) {
        filteredItems = new FilteredList(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        if (cachedId != null) {
            // setComboId may store the id in cachedId again when the new list also lacks it; the
            // next line drops it, so the id is tried only once per setItems.
            setComboId(cachedId);
            cachedId = null;
        }
        zalrotroCombo.getEditor().textProperty().addListener(
                (observable, oldValue, newValue) -> {
                    if (zalrotroCombo.focusedProperty().get()) {
                        zalrotroCombo.show();
                    }
                    Transaction selected =
                        (Transaction)zalrotroCombo.getSelectionModel()
                            .getSelectedItem();
                    if (selected == null ||
                            ! selected.getAccountName().equals(newValue)) {
                        // Unlike the credential combo, the predicate is applied at once inside the
                        // listener. It is a case-insensitive substring test on account names:
                        // "cash" keeps "Petty Cash"; empty text keeps every item.
                        filteredItems.setPredicate(transaction -> {
                            if (newValue != null) {
                                // Compare the account name of every item with filter text.
                                String accountName = transaction.getAccountName();
                                if (accountName != null) {
                                    String lowerCaseFilter = 
                                            newValue.toLowerCase();
                                    if (accountName.toLowerCase().
                                            contains(lowerCaseFilter)) {
                                        return true; // Filter matches data.
                                    }
                                }
                                return false;
                            }
                            // No filter text -- display all data.
                            return true;
                        });
                    }
                });
    }

    /**
     * Walks nested panes depth-first and lets each ZalrotroController child write its own XML.
     */
    private void buildZalrotroXBRLSub(
            Pane pane, Document resultDoc, Element resultElement)
            throws Exception {
        // A child that implements ZalrotroController writes its own XML and is not searched
        // further; other panes are searched recursively, and any other node is skipped.
        for (Node c : pane.getChildren()) {
            if (c instanceof ZalrotroController) {
                ((ZalrotroController)c).buildZalrotroXBRL(resultDoc, resultElement);
            } else if (c instanceof Pane) {
                buildZalrotroXBRLSub((Pane)c, resultDoc, resultElement);
            }
        }
    }

    @Override
    public void buildZalrotroXBRL(
            Document resultDoc, Element resultElement) throws Exception {
        // For a prefix p and name n the result is
        // <p:n><gx:accountIdentifier>id</gx:accountIdentifier></p:n>, appended under
        // resultElement.
        String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
        Element el =
            resultDoc.createElementNS(
                    getZalrotroElementNamespace(),
                    nsp + ":" + getZalrotroElementName());
        resultElement.appendChild(el);
        Element idel =
                resultDoc.createElementNS(
                        "http://www.zalrotro.com.au/", "gx:accountIdentifier");
        // When nothing is chosen the value is null, and the DOM then leaves the identifier element
        // with no text.
        idel.setTextContent(getZalrotroElementValue());
        el.appendChild(idel);
    }

    @Override
    public void loadZalrotroXBRL(
            org.w3c.dom.Document loadDoc,
            org.w3c.dom.Element loadElement) throws Exception {
        // Acts only when both namespace and local name match; getLocalName is null on nodes built
        // without namespace awareness, so such input is ignored.
        if (loadElement.getNamespaceURI() != null &&
                loadElement.getNamespaceURI().equals(
                    getZalrotroElementNamespace()) &&
                loadElement.getLocalName() != null &&
                loadElement.getLocalName().equals(getZalrotroElementName())) {
            NodeList nodeList = loadElement.getChildNodes();
            // Scans direct child elements only; each accountIdentifier child is passed to
            // setZalrotroElementValue, so the last one wins, and a non-null immutable value blocks
            // them all.
            for (int i = 0; i < nodeList.getLength(); i++) {
                org.w3c.dom.Node node = nodeList.item(i);
                if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    Element idElement = (Element)node;
                    if (idElement.getNamespaceURI() != null &&
                            idElement.getNamespaceURI().equals(
                                "http://www.zalrotro.com.au/") &&
                            idElement.getLocalName() != null &&
                            idElement.getLocalName().equals(
                                "accountIdentifier")) {
                        setZalrotroElementValue(idElement.getTextContent());
                    }
                }
            }
        }
    }

    /**
     * These listeners accumulate on the value property alongside the single forwarding one; none
     * is removed here.
     */
    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

    /**
     * Reads only the selection model, whereas getZalrotroElementValue also falls back to the value
     * property.
     */
    public Transaction getSelectedAccountTransaction() {
        return (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
    }

}
