/*
 * Binds a combo of transactions to one XML element whose text is a counterparty identifier, and
 * shows only transactions that carry a counterparty super product USI. setItems wraps the given
 * list in a FilteredList that enforces that USI rule and further narrows it by the text typed into
 * the editor. setComboId later widens the filter back to the USI rule and selects the first listed
 * transaction whose counterparty identifier matches. buildZalrotroXBRL and loadZalrotroXBRL move
 * the element text in and out through the inherited value getter and setter. setComboId finds
 * nothing to select until setItems has run; before that it only clears the combo.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;

import java.util.Objects;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Counterparty combo limited to transactions that carry a counterparty super product USI.
 */
public class ZalrotroLabelCounterpartySuperProductComboController extends ZalrotroLabelCounterpartyComboController {

    public ZalrotroLabelCounterpartySuperProductComboController() {
    }

    /**
     * Writes one child element holding the current value under the result element; nothing is
     * added when no element name is configured.
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {
        String name = getZalrotroElementName();
        if (name == null) {
            return;
        }
        // The prefix comes from the combo's namespace, so the element is created in that namespace
        // with the qualified name "prefix:name".
        String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
        Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + name);
        el.setTextContent(getZalrotroElementValue());
        resultElement.appendChild(el);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        // Only an element whose namespace and local name both match this combo is read; for any
        // other element the current value is left unchanged.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) {
            if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
                setZalrotroElementValue(loadElement.getTextContent());
            }
        }
    }

    @Override
    public void setComboId(String id) {
        // The whole update is queued on the JavaFX application thread. It therefore runs after the
        // caller returns, and after any filter change the editor listener queued earlier.
        Platform.runLater(() -> {
            if (filteredItems != null) {
                // The filter is reset to every transaction that has a super product USI, so a
                // transaction hidden by a text filter can still be matched; a null id then clears
                // the selection.
                filteredItems.setPredicate(t -> {
                    if (t != null) {
                        if (t.getCounterpartySuperProductUSI() != null) {
                            return true;
                        }
                    }
                    return false;
                });
                if (id == null) {
                    zalrotroCombo.valueProperty().set(null);
                    zalrotroCombo.getSelectionModel().clearSelection();
                    return;
                }

                // The combo's items are the filtered list, so i is a position in the visible list,
                // which is the index clearAndSelect expects.
                ObservableList ol = zalrotroCombo.getItems();
                for (int i = 0; i < ol.size(); i++) {
                    Object o = ol.get(i);
                    if (o != null && o instanceof Transaction) {
                        Transaction transaction = (Transaction)o;
                        Counterparty counterparty = transaction.getCounterparty();
                        // The comparison is exact and case-sensitive, and the first matching
                        // transaction in list order is the one selected.
                        if (counterparty != null && id.equals(counterparty.getCounterpartyIdentifier())) {
                            zalrotroCombo.valueProperty().set(transaction);
                            zalrotroCombo.getSelectionModel().clearAndSelect(i);
                            return;
                        }
                    }
                }
                // No transaction matched, so the filter is widened to the USI rule again and
                // control falls through to clear the selection.
                filteredItems.setPredicate(t -> {
                    if (t != null) {
                        if (t.getCounterpartySuperProductUSI() != null) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            // Also reached when setItems has not run yet and filteredItems is still null.
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
        });
    }

    @Override
    public void setItems(ObservableList<Transaction> ol) {
        // The starting filter hides null entries and every transaction without a super product
        // USI.
        filteredItems = new FilteredList<>(ol, t -> {
            if (t != null) {
                if (t.getCounterpartySuperProductUSI() != null) {
                    return true;
                }
            }
            return false;
        });
        zalrotroCombo.setItems(filteredItems);
        // Each editor text change opens the popup while the combo has focus, then decides whether
        // to refilter.
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            if (zalrotroCombo.focusedProperty().get()) {
                zalrotroCombo.show();
            }
            Transaction selected = (Transaction)zalrotroCombo.getSelectionModel().getSelectedItem();
            // Typing that equals the selected legal name does not filter, so choosing an item
            // leaves the list whole. A null legal name is compared safely.
            if (selected == null || !Objects.equals(selected.getCounterpartyLegalName(), newValue)) {
                // The new predicate is applied later on the FX thread. It keeps the USI rule and
                // adds a case-insensitive substring match on the legal name. For example, typing
                // "acme" keeps "Acme Super Pty" but drops a transaction whose legal name is null.
                // Null text keeps every transaction that has a USI.
                Platform.runLater(() -> filteredItems.setPredicate(t -> {
                    if (t != null) {
                        if (t.getCounterpartySuperProductUSI() != null) {
                            if (newValue != null) {
                                String counterpartyLegalName = t.getCounterpartyLegalName();
                                if (counterpartyLegalName != null){
                                    if (counterpartyLegalName.toLowerCase().contains(newValue.toLowerCase())) {
                                        return true;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return true;
                        }
                    }
                    return false;
                }));
            }
        });
    }
}
