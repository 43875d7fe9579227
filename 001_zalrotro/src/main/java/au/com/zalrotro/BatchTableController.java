/*
 * Backs the batch list screen: a table of transactions sorted newest payment date first, where a
 * double-click opens a batch, several rows can be deleted at once, and the same rows can be
 * exported to PDF. setModel builds a DOM document from the model and passes it through
 * loadZalrotroXBRL, which accepts only a gx:zalrotro element in the zalrotro namespace and hands
 * each element child to the superclass. setModel then fills the table from the model's business
 * transactions. Navigation, deletion and saving are handed to the application controller, and the
 * stpEntryPoint flag chooses between the STP lodge screen and the batch edit screen. buildPDF
 * writes a heading and one line per listed transaction, and newPDFPageAdded redraws the column
 * headings whenever the wrapper starts a new page.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BatchTableController extends ZalrotroBranchController  implements ZalrotroPDFWrapperNewPageCallback {
    
    private DocumentBuilder dBuilder;
    /**
     * The model set by setModel; setBatchObservableList reads the business and its transactions
     * from it, so that method needs a non-null model.
     */
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;
    private Business business = null;
    @FXML
    private ZalrotroFlowPane fp1;     
    
    @FXML
    private Label page_heading;

    @FXML
    private Label error_message;

    @FXML
    private TableView batchTable;

    @FXML
    private TableColumn<Transaction, String> actionColumn;

    @FXML
    private TableColumn batchPaymentDateAsDateColumn;
    
    @FXML
    private TableColumn batchPeriodStartAsDateColumn;
    
    @FXML
    private TableColumn batchPeriodEndAsDateColumn;
    
    @FXML
    private TableColumn batchCommentColumn;
    
    @FXML
    private TableColumn batchStatusColumn;
    
    /**
     * When true, opening a batch goes to STP lodgement instead of batch editing; set through
     * setSTPEntryPoint.
     */
    private boolean stpEntryPoint = false;

    /**
     * The table rows in sorted order; it wraps the business's own transaction list, and buildPDF
     * iterates this same list.
     */
    private ObservableList<Transaction> transactionObservableList;
    private ApplicationController xbrlFileController = null;

    /**
     * Two-digit day, abbreviated month text and four-digit year; used for both table cells and PDF
     * rows.
     */
    private String pattern = "dd MMM yyyy";
    private DateTimeFormatter displayDateFormatter;
    
    private Transaction batch = null;
    
    public BatchTableController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory 
               = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed because loadZalrotroXBRL matches on namespace URI and
            // local name, which are null on non-aware DOM nodes.
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
        
        // Must exist before any date cell renders or buildPDF runs, since both format through it.
        displayDateFormatter = DateTimeFormatter.ofPattern(pattern); 

        // Double-click edits the clicked batch, or starts a new one on an empty row
        batchTable.setRowFactory(tv -> {
            // Each row gets its own handler, so row.getItem() gives whichever transaction that
            // reused row currently shows.
            TableRow<Transaction> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                // Single clicks are left to the table's selection model; only a click count of 2
                // acts here.
                if (event.getClickCount() == 2) {
                    // Double-clicking an empty row below the data calls newBatch, which opens the
                    // editor with a null transaction.
                    if (!row.isEmpty()) {
                        Transaction transaction = row.getItem();
                        // A non-empty row with no item shows an error instead of opening the
                        // editor.
                        if (transaction != null) {
                            try {
                                gotoBatchEdit(transaction);
                            } catch (Exception e) {
                                e.printStackTrace();
                                error_message.setText("Error, could not edit batch.");
                            }
                        } else {
                            error_message.setText("Error, could not get batch for edit.");
                        }
                    }
                    else 
                        newBatch();
                }
            });
            return row ;
          });
             
        // The three date columns share one rendering rule: an empty row or a null date shows blank
        // text, and any other date uses the dd MMM yyyy pattern; the graphic is always cleared so
        // a reused cell keeps no stale content.
        batchPaymentDateAsDateColumn.setCellFactory(
            new Callback<TableColumn<Transaction, LocalDate>, TableCell<Transaction, LocalDate>>() {
                @Override
                public TableCell call(final TableColumn<Transaction, LocalDate> param) {
                    final TableCell<Transaction, LocalDate> cell = new TableCell<Transaction, LocalDate>() {
                        @Override
                        public void updateItem(final LocalDate  item,
                                final boolean empty) {
                            // super.updateItem must run first so the cell's item and empty state
                            // are current before the text is set.
                            super.updateItem(item, empty);
                            setGraphic(null);
                            if (empty)
                                setText(null);
                            else if (item == null)
                                setText(null);
                            else
                                setText(displayDateFormatter.format(item));
                        }
                    };
                    return cell;
                }
            });
        
        // Same rendering as the payment date column.
        batchPeriodStartAsDateColumn.setCellFactory(
                new Callback<TableColumn<Transaction, LocalDate>, TableCell<Transaction, LocalDate>>() {
                    @Override
                    public TableCell call(final TableColumn<Transaction, LocalDate> param) {
                        final TableCell<Transaction, LocalDate> cell = new TableCell<Transaction, LocalDate>() {
                            @Override
                            public void updateItem(final LocalDate  item,
                                    final boolean empty) {
                                super.updateItem(item, empty);
                                setGraphic(null);
                                if (empty)
                                    setText(null);
                                else if (item == null)
                                    setText(null);
                                else
                                    setText(displayDateFormatter.format(item));
                            }
                        };
                        return cell;
                    }
                });

        // Same rendering as the payment date column.
        batchPeriodEndAsDateColumn.setCellFactory(
                new Callback<TableColumn<Transaction, LocalDate>, TableCell<Transaction, LocalDate>>() {
                    @Override
                    public TableCell call(final TableColumn<Transaction, LocalDate> param) {
                        final TableCell<Transaction, LocalDate> cell = new TableCell<Transaction, LocalDate>() {
                            @Override
                            public void updateItem(final LocalDate  item,
                                    final boolean empty) {
                                super.updateItem(item, empty);
                                setGraphic(null);
                                if (empty)
                                    setText(null);
                                else if (item == null)
                                    setText(null);
                                else
                                    setText(displayDateFormatter.format(item));
                            }
                        };
                        return cell;
                    }
                });
        
        // MULTIPLE lets deleteSelectedBatches act on several rows at once.
        batchTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }
    
    
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement)
            throws Exception {
        
        // Wraps whatever the superclass writes in a gx:zalrotro element; with no parent element it
        // becomes the document root.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/",
                "gx:zalrotro");
        if (resultElement == null)
            resultDoc.appendChild(xbrlEl);
        else
            resultElement.appendChild(xbrlEl);

        // The superclass gets the new wrapper, not the caller's element, so everything it writes
        // nests under gx:zalrotro.
        super.buildZalrotroXBRL(resultDoc, xbrlEl);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
            throws Exception {
        // Only a zalrotro element in this namespace is read; any other element is ignored without
        // error, and each element child is handed to the superclass one at a time.
        if (loadElement.getNamespaceURI() != null
                && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
                && loadElement.getLocalName() != null
                && loadElement.getLocalName().equals("zalrotro")) {

            // getChildNodes also returns text nodes such as whitespace between tags, so the type
            // check skips anything that is not an element.
            NodeList nodeList = loadElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) node;
                    // This undoes the wrapping done by buildZalrotroXBRL, giving the superclass
                    // the children that would sit under gx:zalrotro.
                    super.loadZalrotroXBRL(loadDoc, el);
                }
            }
        }
    }

    /**
     * With a null model the field is cleared, nothing is loaded and the table keeps its previous
     * rows, but the heading is still set from the business legal name.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        this.zalrotroTrnXBRL = zalrotroTrnXBRL;
        if (zalrotroTrnXBRL != null) {
            Document doc = zalrotroTrnXBRL.buildDocument();
            if (doc != null) 
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            // Runs even when buildDocument returned null, because the rows come from the model's
            // business rather than from the document.
            setBatchObservableList();
        }

        page_heading
                .setText("Batches (payroll and other) - " + xbrlFileController.getBusinessLegalName());
    }

    /**
     * Must be set before the user opens a batch, because gotoBatchEdit reads the flag at the
     * moment of the click.
     */
    public void setSTPEntryPoint(boolean stpEntryPoint) {
        this.stpEntryPoint = stpEntryPoint;
    }
    
    /**
     * A null transaction is passed on unchanged, which is how newBatch asks for a new batch.
     * Failures are shown in both the page's error label and the status bar and are not rethrown.
     */
    private void gotoBatchEdit(Transaction batchTransaction) {
        try {
           if (stpEntryPoint)
                xbrlFileController.gotoBatchSTPLodge(batchTransaction);
           else
                xbrlFileController.gotoBatchEdit(batchTransaction);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Also called by the row double-click handler for empty rows.
     */
    @FXML
    public void newBatch() {
        gotoBatchEdit(null);
    }

    @FXML
    public void gotoPaySlipsTransactions() {
        xbrlFileController.gotoPaySlipsTransactions();
     }

    /**
     * Sorts the business's transaction list in place and shows it; if the model has no business,
     * it returns without touching the table.
     */
    private void setBatchObservableList() {
        Business business = zalrotroTrnXBRL.getBusiness();
        if (business == null)
            return;
        
        ArrayList<Transaction> transactionArrayList = business.getTransactionArrayList();
        // Latest payment date first, then by comment in descending order
        transactionArrayList.sort(new Comparator<Transaction>(){
           @Override
           public int compare(Transaction t1, Transaction t2){
              Batch batch1 = t1.getBatch();
              Batch batch2 = t2.getBatch();
              if (batch1 == null && batch2 != null)
                  return -1;
              if (batch2 == null && batch1 != null)
                  return 1;
              if (batch2 == null && batch1 == null)
                  return 0;
              
              LocalDate date1 = batch1.getBatchPaymentDateAsDate();
              LocalDate date2 = batch2.getBatchPaymentDateAsDate();
              if (date1 == null && date2 != null)
                  return 1;
              if (date2 == null && date1 != null)
                  return -1;
              if (date1!= null && date2 != null) {
                  int res = date1.compareTo(date2);
                  if (res != 0)
                      return -res;
              }
             
              String comment1 = batch1.getBatchComment();
              String comment2 = batch2.getBatchComment();
              if ((comment1 == null || comment1.isEmpty())
                      && comment2 != null && !comment2.isEmpty())
                  return 1;
              if ((comment2 == null || comment2.isEmpty())
                      && comment1 != null && !comment1.isEmpty())
                  return -1;
              if (comment1 != null && comment2 != null) {
                  int res = comment1.compareToIgnoreCase(comment2);
                  if (res != 0)
                      return -res;
              }
              // Last tiebreak: the batches' string forms in reverse order give ties on date and
              // comment a definite order.
              return batch2.toString().compareTo(batch1.toString());
           }
        });
        // Wraps the sorted list instead of copying it, so the table shows the business's own list
        // in this order.
        transactionObservableList = FXCollections.observableList(transactionArrayList);
        batchTable.setItems(transactionObservableList);
    }

    /**
     * Re-sorts and rebinds the rows, then refresh() forces the visible cells to redraw even when
     * the list object is the same.
     */
    public void refreshTable() {
        setBatchObservableList();
        batchTable.refresh();
    }
    
    /**
     * Deletion and saving both go through the application controller; the table is refreshed
     * whether or not anything was selected.
     */
    @FXML
    private void deleteSelectedBatches() {
        try {
            // getSelectedItems is a live view of the current selection, handed straight to the
            // application controller before the refresh.
            ObservableList<Transaction> selectedBatchTransactions = batchTable.getSelectionModel()
                    .getSelectedItems();
            if (selectedBatchTransactions != null 
                    && selectedBatchTransactions.size() > 0) {
                xbrlFileController.deleteSelectedBatches(selectedBatchTransactions);
                xbrlFileController.saveBatches();
            } else {
                String message = "Error, there are no selected batches to delete.";
                xbrlFileController.setStatusBarMessage(message);
                error_message.setText(message);
            }
            refreshTable();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPage();
        // Column 0, in bold, holds the page heading across 180 mm from the 20 mm left edge.
        // Columns 2 to 6 are the table columns laid out left to right, each left edge being the
        // previous edge plus its width: for example, 20 + 28 = 48 for the period start column.
        gpw.setColumns(7);
        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 28.0);
        gpw.setColumnLeftPosAndWidthMM(3, 48.0, 28.0);
        gpw.setColumnLeftPosAndWidthMM(4, 76.0, 28.0);
        gpw.setColumnLeftPosAndWidthMM(5, 104.0, 68.0);
        gpw.setColumnLeftPosAndWidthMM(6, 170.0, 30.0);
        
        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);

        // The heading keeps its on-screen size, converted for the PDF, while headings and rows use
        // the application's current font size.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0,  page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0);

        fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        drawPDFColumnHeadings(gpw);
        // Registered only after the first page's headings are drawn; from here on newPDFPageAdded
        // repeats them on each page the wrapper adds.
        gpw.setAddPageCallback(this);
        
        // Iterates the table's sorted rows, so the PDF follows the on-screen order; null dates
        // print as empty strings, and the list must already have been filled through setModel.
        for (Transaction t : transactionObservableList) {
            LocalDate paymentDate = t.getBatchPaymentDateAsDate();
            LocalDate periodStart = t.getBatchPeriodStartAsDate();
            LocalDate periodEnd = t.getBatchPeriodEndAsDate();
            gpw.prepareString(2,  paymentDate == null ? "" : displayDateFormatter.format(paymentDate), true, fontSize);
            gpw.prepareString(3,  periodStart == null ? "" : displayDateFormatter.format(periodStart), true, fontSize);
            gpw.prepareString(4,  periodEnd == null ? "" : displayDateFormatter.format(periodEnd), true, fontSize);
            gpw.prepareString(5,  t.getBatchComment(), true, fontSize);
            gpw.prepareString(6,  t.getBatchStatus(), true, fontSize);
            gpw.drawStrings(5.0);
        }

        gpw.addFooter();
        return gpw;
    }

    /**
     * Switches columns 2 to 6 to bold for one line of headings taken from the table column titles,
     * then back to light so the rows that follow use the regular font.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        gpw.prepareString(2,  batchPaymentDateAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(3,  batchPeriodStartAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(4,  batchPeriodEndAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(5,  batchCommentColumn.getText(), true, fontSize);
        gpw.prepareString(6,  batchStatusColumn.getText(), true, fontSize);
        gpw.drawStrings(5.0);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
    }

    /**
     * The wrapper calls this when it starts a page, because buildPDF registered this controller as
     * the add-page callback.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }
}
