/*
 * Lists a business's transactions in a table so a super product can be opened for editing, and
 * reads and writes the view's XML state. setModel stores the model, reloads the fields from a
 * document the model builds, then wraps the business's transaction list in a FilteredList that the
 * table shows. refreshTable narrows that list to transactions that have a super product USI. A
 * double-click on a filled row opens the edit page for that row's counterparty, and a double-click
 * on an empty row opens the same page with no counterparty. Failures on these paths are printed
 * and shown in error_message.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SuperProductDetailsListController extends ZalrotroBranchController {

    @FXML
    private TableView superProductTable;

    @FXML
    private Label error_message;

    private ObservableList<Transaction> transactionObservableList;

    /**
     * Null until setModel finds a business; refreshTable tests it before filtering.
     */
    private FilteredList<Transaction> filteredItems;

    /**
     * Set once by the constructor; every page change from this list goes through it.
     */
    private ApplicationController xbrlFileController = null;

    /**
     * Last model given to setModel; setCounterpartyObservableList reads the business from it, so
     * setModel must run before the table has rows.
     */
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;

    public SuperProductDetailsListController(ApplicationController xbrlFileController) {
        super();
        this.xbrlFileController = xbrlFileController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Each row gets its own click handler, which reads the row's item at click time, so it
        // stays correct as rows are reused while the table scrolls.
        superProductTable.setRowFactory(tv ->
        {
            TableRow<Transaction> row = new TableRow<>();
            row.setOnMouseClicked(mouseEvent -> {
                MouseEvent event = (MouseEvent) mouseEvent;
                // Only double-clicks act. On a filled row the checks below report the first
                // missing link, first the row item and then its counterparty.
                if (event.getClickCount() == 2) {
                    if (!row.isEmpty()) {
                        Transaction transaction = row.getItem();
                        if (transaction != null) {
                            Counterparty c = transaction.getCounterparty();
                            if (c != null) {
                                try {
                                    xbrlFileController.gotoSuperProductDetailsEdit(c);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error_message.setText("Error, could not go to counterparty page.");
                                }
                            } else {
                                error_message.setText("Error, could not get counterparty.");
                            }
                        } else {
                            error_message.setText("Error, could not get counterparty transaction.");
                        }
                    } else {
                        // add new counterparty page
                        addSuperProduct();
                    }
                }
            });
            return row;
        });
    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // Wraps this controller's output in a gx:zalrotro element so loadZalrotroXBRL can recognise it
        // when reading it back.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro");
        // A null resultElement means the wrapper becomes the document's root.
        if (resultElement == null) {
            resultDoc.appendChild(xbrlEl);
        } else {
            resultElement.appendChild(xbrlEl);
        }
        // The superclass writes its content inside the new wrapper, not directly inside
        // resultElement.
        super.buildZalrotroXBRL(resultDoc, xbrlEl);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // Anything other than a gx:zalrotro element in this namespace is ignored without error,
        // leaving fields unchanged.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
            NodeList nodeList = loadElement.getChildNodes();
            // Each child element is passed to the superclass on its own; text and whitespace nodes
            // are skipped.
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) node;
                    super.loadZalrotroXBRL(loadDoc, el);
                }
            }
        }
    }

    @FXML
    private void addSuperProduct() {
        try {
            // Passing null, as the empty-row double-click also does, is how the add path reaches
            // the edit page.
            xbrlFileController.gotoSuperProductDetailsEdit((Counterparty)null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText("Error, could not load super product edit page.");
        }
    }

    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        this.zalrotroTrnXBRL = zalrotroTrnXBRL;
        // A null model leaves the earlier fields and table contents in place, although the stored
        // model becomes null.
        if (zalrotroTrnXBRL != null) {
            Document doc = zalrotroTrnXBRL.buildDocument();
            if (doc != null) {
                // Fields are loaded before the table is rebuilt.
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
            setCounterpartyObservableList();
        }
    }

    private void setCounterpartyObservableList() {
        Business business = zalrotroTrnXBRL.getBusiness();
        // Without a business there is nothing to list; filteredItems stays as before, which is
        // null on first use, so refreshTable skips the filter.
        if (business == null) {
            System.out.println("business counterparty ol is null in super product list");
            return ;
        }
        ArrayList<Transaction> transactionArrayList = business.getTransactionArrayList();
        // The observable list is backed by the business's ArrayList, so changes made through it
        // reach the business's list and the table.
        transactionObservableList = FXCollections.observableList(transactionArrayList);
        // Every transaction is shown until refreshTable applies the USI filter.
        filteredItems = new FilteredList<Transaction>(transactionObservableList, p -> true);
        superProductTable.setItems(filteredItems);
    }

    // Shows only transactions that have a super product USI.
    public void updateFilter(String newValue) {
        // Setting a new predicate makes the FilteredList re-check every item. The predicate
        // captures newValue, but only whether it is null matters; its text is never compared.
        filteredItems.setPredicate(transaction -> {
            // If there is no filter text, display all.
            if (newValue == null) {
                return true;
            }
            if (transaction == null) {
                return false;
            }

            // For example, a transaction whose USI is null is hidden, and one with any non-null
            // USI, even an empty one, is shown.
            String usi = transaction.getCounterpartySuperProductUSI();
            if (usi == null) {
                return false;
            }
            return true;
        });
    }

    @FXML
    public void refreshTable() {
        if (filteredItems != null) {
            // Any non-null string turns the USI filter on.
            updateFilter("A value required to make it work");
        }
        // Redraws the cells so that rows whose items changed in place show current values.
        superProductTable.refresh();
    }

}
