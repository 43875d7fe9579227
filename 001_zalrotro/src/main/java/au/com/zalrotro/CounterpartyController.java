/*
 * Lists counterparties in a multi-select table and drives navigation, deletion and PDF export for
 * them. The table rows are the business's Transaction objects, each giving access to one
 * Counterparty. setModel loads the model's built document into the inherited branch fields, and
 * both setModel and refreshTable sort the transaction list in place before wrapping it as the
 * table items. Double-clicking a filled row opens that counterparty's editor, and double-clicking
 * an empty row starts a new one. buildPDF reuses the sorted list and registers itself as the page
 * callback, so each new PDF page repeats the column headings.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CounterpartyController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {

    @FXML
    private TableView counterpartyTable;
    @FXML
    private TableColumn counterpartyName;
    @FXML
    private TableColumn counterpartyTradingName;
    @FXML
    private TableColumn counterpartyABN;
    @FXML
    private TableColumn counterpartyDescription;
    @FXML
    private Label error_message;
    @FXML
    private Label page_heading;

    /**
     * Application-level controller used for navigation, saving and status messages; set once in
     * the constructor.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * The current counterparty model; setModel may set it to null, and refreshTable replaces it
     * with the application's copy.
     */
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;

    /**
     * The table's items, backed by the ArrayList from getTransactionArrayList after it is sorted
     * in place; buildPDF iterates it, so setModel or refreshTable must have filled it first.
     */
    private ObservableList<Transaction> transactionObservableList;

    public CounterpartyController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Each row gets its own click handler; only a click count of 2 acts, so single clicks fall
        // through to normal selection.
        counterpartyTable.setRowFactory( tv -> {
            TableRow<Transaction> row = new TableRow();
            row.setOnMouseClicked((MouseEvent event) -> {
                if (event.getClickCount() == 2) {
                    // An empty row is one of the table's filler rows below the data, so a
                    // double-click there means add a new counterparty.
                    if (!row.isEmpty()) {
                        Transaction transaction = row.getItem();
                        // Each missing step (no transaction, no counterparty, a navigation
                        // failure) ends with its own message in error_message; nothing is thrown
                        // out of the handler.
                        if (transaction != null) {
                            Counterparty c = transaction.getCounterparty();
                            if (c != null) {
                                try {
                                    xbrlFileController.gotoCounterpartyEdit(c);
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
                        addCounterparty();
                    }
                }
            });
            return row ;
        });

        // Multiple selection lets deleteSelectedCounterparties act on several rows at once.
        counterpartyTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // Output is nested as zalrotro > business > transaction, the same path loadZalrotroXBRL walks,
        // so the branch content sits under transaction.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // A null parent makes zalrotro the document root; otherwise it nests under the caller's
        // element.
        if (resultElement == null)
            resultDoc.appendChild(xbrlEl);
        else
            resultElement.appendChild(xbrlEl);
        Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);
        Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        businessEl.appendChild(transactionEl);
        super.buildZalrotroXBRL(resultDoc, transactionEl);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // Only a gx:zalrotro root is read; any other root is ignored without error. Only element
        // children of zalrotro/business/transaction go to the base loader, and text or whitespace
        // nodes are skipped.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
            NodeList nodeList = loadElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element businessElement = (Element) node;
                    if (businessElement.getNamespaceURI() != null && businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                            businessElement.getLocalName() != null && businessElement.getLocalName().equals("business")) {
                        NodeList nodeList2 = businessElement.getChildNodes();
                        for (int j = 0; j < nodeList2.getLength(); j++) {
                            Node node2 = nodeList2.item(j);
                            if (node2.getNodeType() == Node.ELEMENT_NODE) {
                                Element transactionElement = (Element) node2;
                                if (transactionElement.getNamespaceURI() != null && transactionElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                                        transactionElement.getLocalName() != null && transactionElement.getLocalName().equals("transaction")) {
                                    NodeList nodeList3 = transactionElement.getChildNodes();
                                    for (int k = 0; k < nodeList3.getLength(); k++) {
                                        Node node3 = nodeList3.item(k);
                                        if (node3.getNodeType() == Node.ELEMENT_NODE) {
                                            Element el = (Element) node3;
                                            // Called once per element under transaction, so
                                            // several child elements are loaded one after another,
                                            // each with the whole document.
                                            super.loadZalrotroXBRL(loadDoc, el);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @FXML
    private void saveCounterparty() {
        try {
            xbrlFileController.saveCounterpartyList();
        } catch (Exception e) {
            // Save errors show the exception's own message rather than a fixed text.
            error_message.setText(e.getMessage());
            e.printStackTrace();
        }
    }

    @FXML
    private void addCounterparty() {
        try {
            // The cast selects the Counterparty overload of gotoCounterpartyEdit for the null
            // argument.
            xbrlFileController.gotoCounterpartyEdit((Counterparty) null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText("Error, could not load counterparty edit page.");
        }
    }

    /**
     * A null model is stored but leaves the table unchanged. Note that
     * setCounterpartyObservableList dereferences zalrotroTrnXBRL, so refreshTable needs a non-null
     * model.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        this.zalrotroTrnXBRL = zalrotroTrnXBRL;
        if (zalrotroTrnXBRL != null) {
            // The model is first turned into a DOM so the same path-walking loader fills the
            // inherited fields; a null document skips that step, but the table is still rebuilt.
            Document doc = zalrotroTrnXBRL.buildDocument();
            if (doc != null)
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            setCounterpartyObservableList();
        }
    }

    private void setCounterpartyObservableList() {
        // Without a business nothing changes, and the table keeps its previous items.
        Business business = zalrotroTrnXBRL.getBusiness();
        if (business == null)
            return;
        ArrayList<Transaction> transactionArrayList = business.getTransactionArrayList();
        // Missing counterparties, names and identifiers sort first; then by name, then by identifier
        transactionArrayList.sort(new Comparator<Transaction>() {
            @Override
            public int compare(Transaction t1, Transaction t2) {
                Counterparty a1 = t1.getCounterparty();
                Counterparty a2 = t2.getCounterparty();
                // Example: legal names "beta" and "Alpha" sort as Alpha then beta because names
                // compare ignoring case; a counterparty with no name sorts before both, and equal
                // names fall back to the identifiers.
                if (a1 == null && a2 != null)
                    return -1;
                if (a2 == null && a1 != null)
                    return 1;
                if (a2 == null && a1 == null) {
                    return 0;
                }
                String name1 = a1.getCounterpartyLegalName();
                String name2 = a2.getCounterpartyLegalName();
                if ((name1 == null || name1.isEmpty()) && name2 != null && !name2.isEmpty())
                    return -1;
                if ((name2 == null || name2.isEmpty()) && name1 != null && !name1.isEmpty())
                    return 1;
                // Empty and null names are treated alike and fall through to the identifier
                // comparison.
                if (name1 != null && name2 != null) {
                    int res = name1.compareToIgnoreCase(name2);
                    if (res != 0)
                        return res;
                }
                String id1 = a1.getCounterpartyIdentifier();
                String id2 = a2.getCounterpartyIdentifier();
                if ((id1 == null || id1.isEmpty()) && id2 != null && !id2.isEmpty())
                    return -1;
                if ((id2 == null || id2.isEmpty()) && id1 != null && !id1.isEmpty())
                    return 1;
                if (id1 != null && id2 != null) {
                    // Identifiers compare case-sensitively, unlike names; equal or both-missing
                    // identifiers give 0, which leaves those rows in their existing order because
                    // List.sort is stable.
                    int res = id1.compareTo(id2);
                    if (res != 0)
                        return res;
                }
                return 0;
            }
        });

        transactionObservableList = FXCollections.observableList(transactionArrayList);
        counterpartyTable.setItems(transactionObservableList);
    }

    public void refreshTable() {
        // The list is a copy of the business file's counterparties: read it again after a delete.
        zalrotroTrnXBRL = xbrlFileController.getZalrotroTrnXBRLCounterparty();
        setCounterpartyObservableList();
        counterpartyTable.refresh();
    }

    @FXML
    private void deleteSelectedCounterparties() {
        try {
            // Delete, save and refresh run in that order, so the table is rebuilt from the saved
            // state; an empty selection only sets an error message.
            ObservableList<Transaction> selectedCounterpartyTransactions = counterpartyTable.getSelectionModel().getSelectedItems();
            if (selectedCounterpartyTransactions != null && selectedCounterpartyTransactions.size() > 0) {
                xbrlFileController.deleteSelectedCounterparties(selectedCounterpartyTransactions);
                xbrlFileController.saveCounterpartyList();
                refreshTable();
                error_message.setText("Deleted");
                xbrlFileController.setStatusBarMessage("Deleted");
            }
            else {
                String message = "Error, there are no selected counterparties to delete.";
                xbrlFileController.setStatusBarMessage(message);
                error_message.setText(message);
            }
            // Runs on both branches, so even with nothing selected the table is reloaded from
            // getZalrotroTrnXBRLCounterparty.
            refreshTable();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // Six columns: 0 and 1 span 20 to 200 mm, while 2 to 5 hold name, trading name, ABN and
        // description side by side; for example column 2 ends at 70 mm and column 3 starts at 72
        // mm, leaving a 2 mm gap.
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPage();
        gpw.setColumns(6);
        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 50.0);
        gpw.setColumnLeftPosAndWidthMM(3, 72.0, 50.0);
        gpw.setColumnLeftPosAndWidthMM(4, 124.0, 24.0);
        gpw.setColumnLeftPosAndWidthMM(5, 150.0, 50.0);

        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);

        // The heading keeps its on-screen font size, converted by convertFontSize.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(Double.valueOf(10.0));

        // fontSize is reassigned so the data rows use the application's current size rather than
        // the heading's.
        fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));

        drawPDFColumnHeadings(gpw);
        // The callback is set after the first headings are drawn, so page one gets its headings
        // here and each later page gets them from newPDFPageAdded.
        gpw.setAddPageCallback(this);

        // Each transaction becomes one line of four values, drawn in the light font that
        // drawPDFColumnHeadings leaves in place.
        for (Transaction t : transactionObservableList) {
            gpw.prepareString(2, t.getAnyCounterpartyName(), true, fontSize);
            gpw.prepareString(3, t.getCounterpartyTradingName(), true, fontSize);
            gpw.prepareString(4, t.getCounterpartyABN(), true, fontSize);
            gpw.prepareString(5, t.getCounterpartyDescription(), true, fontSize);
            gpw.drawStrings(Double.valueOf(5.0));
        }

        gpw.addFooter();

        return gpw;
    }

    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        // Columns 2 to 5 switch to bold for the headings and back to light afterwards, so rows
        // drawn next, on this page or a new one, stay light.
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);

        Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        // The heading texts come from the table's column headers, so renaming a column in the FXML
        // changes the PDF too.
        gpw.prepareString(2, counterpartyName.getText(), true, fontSize);
        gpw.prepareString(3, counterpartyTradingName.getText(), true, fontSize);
        gpw.prepareString(4, counterpartyABN.getText(), true, fontSize);
        gpw.prepareString(5, counterpartyDescription.getText(), true, fontSize);
        gpw.drawStrings(Double.valueOf(5.0));

        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
    }

    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }
}
