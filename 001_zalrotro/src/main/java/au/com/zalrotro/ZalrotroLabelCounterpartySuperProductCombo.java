package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;

import java.util.Objects;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This subclass offers only counterparties with a super product USI and stores the identifier as
 * the text of the named element itself.
 */
public class ZalrotroLabelCounterpartySuperProductCombo extends ZalrotroLabelCounterpartyCombo {

    public ZalrotroLabelCounterpartySuperProductCombo() throws Exception {
    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {
        String name = getZalrotroElementName();
        if (name == null) {
            // With no name nothing is written. An empty name is not caught here and would produce
            // an element named with only a prefix.
            return; //Nothing to add - counterparty value is not stored.
        }
        String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
        Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + name);
        el.setTextContent(getZalrotroElementValue());
        resultElement.appendChild(el);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        // The loaded element must match the namespace and name exactly; with a null name, nothing
        // ever matches.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) {
            if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(this.getZalrotroElementName())) {
                setZalrotroElementValue(loadElement.getTextContent());
            }

        }
    }

    @Override
    public void setComboId(String id) {
        // The update is deferred to the FX thread, so the value changes after this method returns
        // and a getZalrotroElementValue call straight after still sees the old value.
        Platform.runLater(() -> {
            if (filteredItems != null) {
                //Reset the filter to all super products, so the search sees every candidate.
                filteredItems.setPredicate((transaction) -> {
                    if (transaction != null) {
                        String sp = transaction.getCounterpartySuperProductUSI();
                        if (sp != null) {
                            return true;
                        }
                    }
                    return false;
                });
                if (id == null) {
                    //If id is null, clear the value.
                    zalrotroCombo.valueProperty().set(null);
                    zalrotroCombo.getSelectionModel().clearSelection();
                    return;
                }
                //Iterate through items and set the value
                ObservableList ol = zalrotroCombo.getItems();
                for (int i = 0; i < ol.size(); i++) {
                    Object o = ol.get(i);
                    if (o != null && (o instanceof Transaction)) {
                        Transaction t = (Transaction) o;
                        Counterparty c = t.getCounterparty();
                        // The search covers all super product counterparties, as the filter was
                        // reset above.
                        if (c != null && id.equals(c.getCounterpartyIdentifier())) {
                            //We need to ensure that the item is actually selected and displayed.
                            zalrotroCombo.valueProperty().set(t);
                            zalrotroCombo.getSelectionModel().clearAndSelect(i);
                            return;
                        }
                    }
                }
                //No match - reset the filter to all super products.
                filteredItems.setPredicate((transaction) -> {
                    if (transaction != null) {
                        String sp = transaction.getCounterpartySuperProductUSI();
                        if (sp != null) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            //Set the displayed value to null
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
        });
    }

    @Override
    public void setItems(ObservableList<Transaction> ol) {
        //Filter counterparties as follows:
        //Must have a super product USI set
        filteredItems = new FilteredList<>(ol, transaction -> {
            if (transaction != null) {
                String sp = transaction.getCounterpartySuperProductUSI();
                if (sp != null) {
                    return true;
                }
            }
            return false;
        });
        zalrotroCombo.setItems(filteredItems);
        //The filteredList has a predicate that is controlled by the text in the box so we
        //can quickly see a subset of possible values (The ones that match the entered text).
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) -> {
            if (zalrotroCombo.focusedProperty().get()) {
                zalrotroCombo.show();
            }
            //We have to check if the edit actually results from a click on a new item. Seems
            //that there are a number of spurious events.
            Transaction selected = (Transaction) zalrotroCombo.getSelectionModel().getSelectedItem();
            // A pick's own name is not used as a filter. A selected item with a null legal name
            // is compared safely.
            if (selected == null || !Objects.equals(selected.getCounterpartyLegalName(), newValue)) {
                //Queue the predicate change on the FX thread.
                Platform.runLater(() -> {
                    // Every predicate keeps the super product condition, otherwise typing would
                    // bring back non-super counterparties.
                    filteredItems.setPredicate(transaction -> {
                        if (transaction != null) {
                            String sp = transaction.getCounterpartySuperProductUSI();
                            if (sp != null) {
                                // If filter text is null, display all super products.
                                if (newValue != null) {
                                    String counterpartyLegalName = transaction.getCounterpartyLegalName();
                                    if (counterpartyLegalName != null) {
                                        // Compare the legal name with the filter text, ignoring case.
                                        String lowerCaseFilter = newValue.toLowerCase();

                                        if (counterpartyLegalName.toLowerCase().contains(lowerCaseFilter)) {
                                            return true; // Filter matches name
                                        }
                                    }
                                    return false; // Does not match.
                                } else {
                                    return true; // newValue null
                                }
                            }
                        }
                        return false;
                    });
                });
            }
        });

    }

}
