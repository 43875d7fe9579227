/*
 * Drives an editable account picker combo box whose items are Transaction rows shown by account
 * name, while the value it stores and writes is the account identifier. setItems wraps the
 * supplied list in a FilteredList and listens to the editor text, so typing narrows the rows by a
 * case-insensitive substring of the account name. setComboId selects the row whose account
 * identifier matches. If no row matches yet, it caches the identifier so the next setItems call
 * can apply it. buildZalrotroXBRL and loadZalrotroXBRL write and read that identifier as one child
 * element under the control's own namespaced element.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelComboAbstractController;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.Node;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.Pane;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ZalrotroLabelAccountComboController extends ZalrotroLabelComboAbstractController {
    /**
     * Wrapper around the list given to setItems; it stays null until then, which is why setComboId
     * checks it before resetting the predicate.
     */
    private FilteredList<Transaction> filteredItems;
    /**
     * Holds at most one forwarded listener: the value listener added in initialize calls it, and a
     * later setSingleChangeListener call replaces it.
     */
    private ChangeListener<Transaction> changeListener = null;
    /**
     * Identifier that setComboId was asked for while no item matched; setItems replays it once and
     * then clears it.
     */
    private String cachedId = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
 
        // One factory serves both the drop-down cells and the button cell, so both show only the
        // account name and clear their text for null items.
        Callback<ListView<Transaction>, ListCell<Transaction>> cellFactory = new Callback<ListView<Transaction>, ListCell<Transaction>>() {
            @Override
            public ListCell<Transaction> call(ListView<Transaction> p) {

                final ListCell<Transaction> cell = new ListCell<Transaction>() {

                    @Override
                    protected void updateItem(Transaction t, boolean empty) {
                        super.updateItem(t, empty);
                        if (t != null) {
                            setText(t.getAccountName());
                        }
                        else {
                            setText(null);
                        }
                    }

                };
                return cell;
            }
        };
        
        zalrotroCombo.setConverter(new StringConverter<Transaction>() {
            // The converter remembers every Transaction it renders, keyed by account name, so
            // fromString can turn editor text back into that Transaction; two accounts with the
            // same name keep only the last one rendered, and text never rendered gives null.
            private Map<String, Transaction> map = new HashMap();
            @Override
            public String toString(Transaction t) {
                if (t!=null) {
                    String str = t.getAccountName();
                    map.put(str,t);
                    return str;
                } else {
                    return "";
                }
            }

            @Override
            public Transaction fromString(String string) {
                return map.get(string);
            }
        });
        
        // The button cell is built by calling the factory with null, which works because the cell
        // never uses its ListView argument.
        zalrotroCombo.setButtonCell((ListCell) cellFactory.call(null));
        zalrotroCombo.setCellFactory(cellFactory);

        // Editable so the user can type in the editor, whose text changes drive the filter
        // installed by setItems.
        zalrotroCombo.setEditable(true);

        // Registered once here so that setSingleChangeListener can change the target later without
        // adding or removing listeners on the property.
        zalrotroCombo.valueProperty()
            .addListener (new ChangeListener<Transaction>() {
                @Override
                public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
                    if (changeListener != null)
                        changeListener.changed(observable, oldValue, newValue);
                }
            });

    }

    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }
    
    @Override
    public void setComboId(String id) {
        // Any earlier cached identifier is dropped first; it is set again only when this call
        // finds no match.
        cachedId = null;
        // A null id clears both the value and the selection and shows every item again.
        if (id == null) {
            if (filteredItems != null) {
                filteredItems.setPredicate(p -> true);
            }
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
            return;
        }
        // The filter is reset before searching, so rows hidden by earlier typing can still be
        // found; getItems returns the filtered view set in setItems.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        ObservableList ol = zalrotroCombo.getItems();
        // Linear scan where the first Transaction whose account identifier equals id wins, and
        // rows with a null account are skipped; for example, with rows for A1 and B2 and id B2,
        // index 1 is selected.
        for (int i=0; i<ol.size(); i++) {
            Object o = ol.get(i);
            if ((o != null) && (o instanceof Transaction)) {
                Transaction t = (Transaction)o;
                Account c = t.getAccount();
                if ((c != null) && (id.equals(c.getAccountIdentifier()))) {
                    zalrotroCombo.valueProperty().set(t);
                    // Both value and selection index are set, since getZalrotroElementValue reads
                    // the selection first.
                    zalrotroCombo.getSelectionModel().clearAndSelect(i);
                    return;
                }
            }
        }
        
        // Needs to be able to remember the identifier to be set until we get some items,
        // so caching here.
        cachedId = id;
        // No row matched, so the value and the selection are cleared and no earlier account stays
        // shown while the cached id waits for items.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();    
    }

    @Override
    public String getZalrotroElementValue() {
        // Returns the identifier of the selected row, falling back to the combo value, and null
        // when neither is set.
        Transaction t = (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
        if (t!=null)
            return t.getAccountIdentifier();
        t = (Transaction)zalrotroCombo.valueProperty().getValue();
        if (t!=null)
            return t.getAccountIdentifier();
        return null;
    }
    
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        // Writes are ignored while an immutable value is present, so neither loading nor callers
        // can replace a fixed value.
        String im = getZalrotroElementImmutableValue();
        if (im==null)
            setComboId(zalrotroElementValue);
    }    
    
 
    public void setItems(ObservableList<Transaction> ol) {
        
        // Each call builds a new filter that starts with every item shown.
        filteredItems = new FilteredList<Transaction>(ol, p -> true);
        zalrotroCombo.setItems(filteredItems);
        
        // Replays an identifier requested before matching items existed; it is cleared right after
        // even if it still matched nothing, so it is applied at most once.
        if (cachedId != null) {
            setComboId(cachedId);
            cachedId = null;
        }
        
        // Typing opens the drop-down while the combo has focus and narrows the rows. When the text
        // equals the selected row's account name, for example after choosing a row, the filter is
        // left as it is.
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            
            if (zalrotroCombo.focusedProperty().get())
                zalrotroCombo.show();
            
            Transaction selected = (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
            if (selected == null || !selected.getAccountName().equals(newValue)) 
                filteredItems.setPredicate(transaction -> {
                    // A case-insensitive substring test: typing "sav" keeps a row named "Savings
                    // Account". Null text shows every row, and rows with a null name are hidden
                    // while text is present.
                    if (newValue != null) {
                        String accountName = transaction.getAccountName();
                        if (accountName != null && accountName.toLowerCase().contains(newValue.toLowerCase())) {
                            return true;
                        }
                        return false;
                    }
                    return true;
                });
        });
    }
    
    
    /**
     * Walks nested panes depth first and lets each ZalrotroController child write its own element.
     */
    private void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {
        // A child that is itself a ZalrotroController writes its own element and is not descended
        // into; only plain panes are searched further.
        for (Node component : pane.getChildren()) {
            if (component instanceof ZalrotroController) {
                ((ZalrotroController)component).buildZalrotroXBRL(resultDoc, resultElement);
            } else {
                if (component instanceof Pane) {
                    buildZalrotroXBRLSub((Pane)component, resultDoc, resultElement);
                }
            }
        }
    }
    
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // The element takes the prefix that getNSP returns for the control's namespace, giving a
        // qualified name of the form prefix:elementName.
        String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
        Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + getZalrotroElementName());
        resultElement.appendChild(el);
        // The identifier goes in its own child element, in a fixed namespace with the gx prefix;
        // loadZalrotroXBRL looks for the same namespace and local name.
        Element idel = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:accountIdentifier");
        idel.setTextContent(getZalrotroElementValue()); 
        el.appendChild(idel);        
    }
    
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // Elements from another namespace or with another local name are ignored, so any element
        // can be passed in and only this control's own element is acted on.
        if (loadElement.getNamespaceURI() == null || !loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) {
            return;
        }
        if (loadElement.getLocalName() == null  || !loadElement.getLocalName().equals(getZalrotroElementName())) {
            return;
        }        
        NodeList nodeList = loadElement.getChildNodes();
        // Each matching accountIdentifier child is applied in document order, so if there are
        // several, the last one decides the selection.
        for (int i=0; i<nodeList.getLength(); i++) {
            org.w3c.dom.Node node = nodeList.item(i);
            if (node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
                continue;
            Element idElement = (Element)node;
            if (idElement.getNamespaceURI() == null || !idElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) {
                continue;
            }
            if (idElement.getLocalName() == null  || !idElement.getLocalName().equals("accountIdentifier")) {
                continue;
            }
            setZalrotroElementValue(idElement.getTextContent());
        }
    }
    

    /**
     * Unlike setSingleChangeListener, listeners added here build up on the value property and are
     * never replaced.
     */
    public void addValueChangeListener(ChangeListener changeListener) {
        zalrotroCombo.valueProperty()
            .addListener (changeListener);
    }
    
    /**
     * Reads only the selection, not the combo value, so this can be null while
     * getZalrotroElementValue still returns an identifier taken from the value.
     */
    public Transaction getSelectedAccountTransaction() {
        return (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
    }

}
