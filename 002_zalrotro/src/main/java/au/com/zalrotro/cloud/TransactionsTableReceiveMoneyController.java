/*
 * Drives an accounts receivable screen built with JavaFX: it fetches receivable transactions for a
 * date window, turns them into table rows, sorts and filters them, and keeps running totals for
 * the visible and the selected rows. A transaction-level row is made for every transaction whose
 * type is not cash_received, and one row per line is made for cash_received transactions.
 * Selecting a row loads its transaction into a short edit form, where it can be posted, cancelled,
 * copied or split after checks against lodged activity statements and locked batches. The same
 * filtered rows feed a landscape PDF report, and the loaded transaction can be emailed as a PDF
 * invoice over SMTP. The shared state is the filtered list, the loaded transaction, the remembered
 * selection, and the doupdate guard that stops a fetch from starting another fetch.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ZalrotroLabelCounterpartyCombo;
import au.com.zalrotro.TransactionEditShortFormVBox;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.OutgoingMailServer;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.io.File;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.layout.Region;
import javafx.scene.web.HTMLEditor;
import javafx.util.Callback;
import javafx.util.Pair;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Screen controller that also receives the PDF wrapper's new-page callback, so that the column
 * headings are drawn again at the top of every page the report adds.
 */
public class TransactionsTableReceiveMoneyController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {
    
    /**
     * Transaction types whose open reconciliation amounts are offered as unaccounted lines when a
     * counterparty is chosen. The constructor fills it with sales_invoice and sales_credit, and
     * addNewNoAccountLines reads it through getTransactionTransactionTypeSet.
     */
    protected HashSet<String> transactionTransactionTypeSet;
    
    /**
     * Namespace-aware DOM builder made in initialize. saveTransaction uses it to create a scratch
     * document. It stays null if creating it failed.
     */
    protected DocumentBuilder dBuilder;
    
    @FXML
    protected ZalrotroFlowPane fp1;
    @FXML
    protected Label error_message;
    @FXML
    protected Label page_heading;
    @FXML
    protected TableView<ReceivableRow> transactionTable;
    /**
     * The header texts of these columns are reused as the PDF column headings in
     * drawPDFColumnHeadings, so renaming a column in the FXML also renames it in the report.
     */
    @FXML
    protected TableColumn reconciliationDetailsAndAmountColumn;
    @FXML
    protected TableColumn transactionCounterpartyColumn;
    @FXML
    protected TableColumn amountColumn;
    @FXML
    protected TableColumn accountColumn;
    @FXML
    protected TableColumn provisionColumn;
    @FXML
    protected TableColumn transactionCommentColumn;
    @FXML
    protected TableColumn transactionDateColumn;
    @FXML
    protected TableColumn taxAmountColumn;
    @FXML
    protected TransactionEditShortFormVBox transactionEditFormVBox;
    @FXML
    protected ZalrotroLabelText filterText;
    /**
     * Holds a month count as text. retrieveTransactions parses it, and blank or unparsable text
     * counts as 0.
     */
    @FXML
    protected ZalrotroLabelBlankMonthsHistoryCombo displayMonths;
    @FXML
    protected ZalrotroLabelDate filterToDate;
    
    /**
     * Lower bound of the last fetch, as worked out by calcFromDate. setTransactions reads it to
     * decide whether the heading mentions a start date.
     */
    protected LocalDate lastMinDate;
    protected LocalDate lastMaxDate = null;
    /**
     * Gives access to the data store, counterparty, account and provision lookups, navigation to
     * other edit pages, and the status bar. Every method here depends on it.
     */
    protected CloudApplicationController xbrlFileController = null;
    /**
     * The last fetched set. It is replaced on each setTransactions call, even when it is null.
     */
    protected ZalrotroTrnXBRL transactions = null;
    /**
     * Sorted source list of rows, rebuilt on every fetch. filteredItems wraps it.
     */
    protected ObservableList<ReceivableRow> receivableRowObservableList = null;
    /**
     * Filtered view of the rows and the table's item list. The total, the selected total, the PDF
     * report and the automatic invoice lines all read this view, so they only ever see rows that
     * pass the current filter.
     */
    protected FilteredList<ReceivableRow> filteredItems = null;
    /**
     * Display format for dates, for example "05 Mar 2024". The same text is searched by the
     * filter, so typing a month abbreviation such as "mar" matches rows by date.
     */
    protected String pattern = "dd MMM yyyy";
    protected DateTimeFormatter displayDateFormatter;
    /**
     * Transaction loaded in the edit form. Null means the form holds a new, unsaved transaction,
     * and postTransactionE then creates one through the controller.
     */
    protected Transaction transaction = null;
    @FXML
    protected Label total_label;
    /**
     * Currency format with half-up rounding to cents. For example, 1234.5 shows as $1,234.50 and
     * 1000 shows as $1,000.00.
     */
    protected DecimalFormat amountFormat;
    /**
     * Quantity format that groups thousands and keeps up to six decimals, trimming trailing zeros.
     * For example, 2.5 shows as "2.5".
     */
    protected DecimalFormat quantityFormat;
    /**
     * Date taken from the form at the last successful post. clearTransaction puts it back into the
     * blank form, so consecutive entries keep the same date.
     */
    protected LocalDate lastLocalDate = null;
    
    @FXML
    protected HTMLEditor html_message;
    @FXML
    protected ZalrotroLabelText email_to;
    @FXML
    protected ZalrotroLabelText email_from;
    @FXML
    protected ZalrotroLabelText email_subject;

    /**
     * Guard against fetches starting fetches. setTransactions writes to filterToDate and
     * displayMonths, whose change listeners call retrieveTransactions. While this flag is false
     * those calls return at once, which stops a second fetch and an endless loop.
     */
    protected boolean doupdate = true;
    /**
     * Set while updateFilter swaps the predicate and selects rows again. Selection events fired in
     * that window must not rewrite selectedRows, or rows hidden by the filter would be forgotten.
     */
    protected boolean suspendSelectionChange = false;
    /**
     * Rows the user has selected, kept even while the filter hides them. The set is keyed by
     * object identity, because ReceivableRow does not override equals. It is replaced whenever the
     * row list is rebuilt.
     */
    protected HashSet<ReceivableRow> selectedRows = new HashSet<>();
    
    @FXML
    protected ZalrotroLabelCounterpartyCombo counterpartyIdentifier;
    @FXML
    protected ScrollPane transaction_scroll_pane;
    @FXML
    protected Region otherpane;
    
    /**
     * Sum of getTotalAmount over the visible rows, set by updateTotalAmount.
     */
    protected Double totalAmount = Double.valueOf(0);
    protected boolean selection_visible = true;
    /**
     * Selected total rounded to cents, and the number of selected rows. A count of 0 makes the
     * total label say that nothing is selected.
     */
    protected Double totalSelectedAmount = Double.valueOf(0);
    protected int totalSelectedCount = 0;
    
    /**
     * The format and type-set setup happens here, before FXML injection, so it is ready before
     * initialize runs.
     */
    public TransactionsTableReceiveMoneyController(CloudApplicationController xbrlFileController) {
        this.xbrlFileController = (CloudApplicationController)xbrlFileController;
        amountFormat = new DecimalFormat("$#,##0.00");
        amountFormat.setRoundingMode(RoundingMode.HALF_UP);
        quantityFormat = new DecimalFormat("#,##0.######");
        quantityFormat.setRoundingMode(RoundingMode.HALF_UP);
        transactionTransactionTypeSet = new HashSet<>();
        transactionTransactionTypeSet.add("sales_invoice");
        transactionTransactionTypeSet.add("sales_credit");
    }
    
    /**
     * Wires the table and filter events. Double-clicking a row opens the matching edit page, a
     * single selection change loads the transaction into the form, changing the date or month
     * filter fetches again, and any change to the selection list recomputes the selected total. It
     * must run after the FXML controls are injected, which is why initialize calls it.
     */
    protected void setupActionColumn() {
        if (transactionTable != null) {
            // Routing on double-click, checked in this order: any batch identifier, then home
            // office, then fuel tax credit, then the sales or purchase invoice types. Anything
            // else loads into the form on this page. Double-clicking an empty row clears the form
            // instead.
            transactionTable.setRowFactory(tv -> {
                TableRow<ReceivableRow> row = new TableRow<>();
                row.setOnMouseClicked(event -> {
                    if (event.getClickCount() == 2) {
                        if(!row.isEmpty()) {
                            ReceivableRow receivableRow = row.getItem();
                            Transaction t = receivableRow.getTransaction();
                            if (receivableRow != null && t != null) {
                                try {
                                    String batchIdentifier = t.getBatchIdentifier();
                                    if (batchIdentifier != null && !batchIdentifier.isEmpty()) {
                                        String tt = t.getTransactionType();
                                        // Inside a batch, pay_slip and a null type both go to the
                                        // pay slip editor, and every other type goes to the batch
                                        // transaction editor.
                                        if (tt != null && !tt.equals("pay_slip")) {
                                            xbrlFileController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        } else {
                                            xbrlFileController.gotoBatchPaySlipEdit(t, batchIdentifier);
                                        }
                                    } else {
                                        String homeOfficeIdentifier = t.getHomeOfficeIdentifier();
                                        if (homeOfficeIdentifier != null && !homeOfficeIdentifier.isEmpty()) {
                                            xbrlFileController.gotoHomeOfficeTransactionsE(t, homeOfficeIdentifier);
                                        } else {
                                            String fuelTaxCreditIdentifier = t.getFuelTaxCreditIdentifier();
                                            if (fuelTaxCreditIdentifier != null && !fuelTaxCreditIdentifier.isEmpty()) {
                                                xbrlFileController.gotoFuelTaxCreditTransactionsE(t, fuelTaxCreditIdentifier);
                                            } else {
                                                String tt = t.getTransactionType();
                                                if (tt != null && (tt.equals("sales_invoice") || tt.equals("sales_credit"))) {
                                                    xbrlFileController.gotoSendInvoiceE(t);
                                                } else if (tt != null && (tt.equals("purchase_invoice") || tt.equals("purchase_credit"))) {
                                                    xbrlFileController.gotoReceiveInvoiceE(t);
                                                } else {
                                                    // Old messages are cleared before loading, so a
                                                    // message shown afterwards comes from
                                                    // loadTransaction itself.
                                                    error_message.setText(null);
                                                    xbrlFileController.setStatusBarMessage(null);
                                                    loadTransaction(t);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error_message.setText("Error, could not go to transaction edit page.");
                                    xbrlFileController.setStatusBarMessage("Error, could not go to transaction edit page.");
                                }
                            } else {
                                error_message.setText("Error, could not get transaction.");
                                xbrlFileController.setStatusBarMessage("Error, could not get transaction.");
                            }
                        } else {
                            clearTransaction();
                        }
                     }});
                return row;
          } );
          transactionTable.getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<ReceivableRow>() {
                    @Override
                    public void changed(ObservableValue<? extends ReceivableRow> observable, ReceivableRow oldValue, ReceivableRow newValue) {
                        // Compares by identity with the loaded transaction, so moving between
                        // lines of the same cash receipt does not reload the form.
                        if (newValue != null && newValue.getTransaction() != transaction) {
                            error_message.setText("Loading...");
                            // "Loading..." is set first. The load then waits 100 ms on a worker
                            // thread and is handed back through Platform.runLater, because JavaFX
                            // controls may only be changed on the application thread. This also
                            // lets the current selection event finish before the form is rebuilt.
                            new Thread(new Runnable(){
                                public void run(){
                                  try {
                                    Thread.sleep((long)100);
                                    Platform.runLater(() -> {
                                        loadTransaction(newValue.getTransaction());
                                    });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // do nothing, don't load the selected transaction
                                    }
                                }
                           }).start();
                        }
                    }
                });
        }
        if (displayMonths != null) {
            displayMonths.setSingleComboChangeListener((
            ObservableValue<? extends Pair<String, String>> ov, 
                    Pair<String, String> old_val, 
                    Pair<String, String> new_val) -> {
                // Any change of the month count fetches again. While setTransactions is running,
                // doupdate stops this.
                retrieveTransactions();
            }
            );
        }
        filterToDate.setSingleDateChangeListener(new ChangeListener<LocalDate> () {
            public void changed(ObservableValue<? extends LocalDate> ov, LocalDate old_val, LocalDate new_val) {
                retrieveTransactions();
            }
        });
        // updateSelectedRows must run before updateSelectedAmount, because the amount is summed
        // from selectedRows rather than from the table's selection.
        transactionTable.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {
          @Override
          public void onChanged(ListChangeListener.Change change) {
            updateSelectedRows();
            updateSelectedAmount();
          }
        });
    }

    /**
     * Brings selectedRows into line with the table, looking only at rows that pass the current
     * filter. Rows hidden by the filter are never visited, so their selected state survives until
     * the filter shows them again.
     */
    protected void updateSelectedRows() {
       if (suspendSelectionChange) {
           return;
       }
       ObservableList<ReceivableRow> selectedItems = transactionTable.getSelectionModel().getSelectedItems();
       for (ReceivableRow ttl : filteredItems) {
           if (selectedItems.contains(ttl)) {
               if (!selectedRows.contains(ttl)) {
                   selectedRows.add(ttl);
               }
           } else {
               if (selectedRows.contains(ttl)) {
                   selectedRows.remove(ttl);
               }
           }
       }
    }

    /**
     * Runs after FXML injection. It hooks the form's counterparty combo, creates the DOM builder
     * and date formatter, gives the form today's date, wires the table and filters, installs the
     * cell renderers, and links the form height to the surrounding panes.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);
        // Choosing a counterparty in the form adds that counterparty's open invoice amounts as
        // lines without an account. The loaded transaction is passed so its own reconciliation
        // numbers are not added twice. Clearing the combo passes null, which adds nothing.
        transactionEditFormVBox.addCounterpartyComboChangeListener((
        ObservableValue<? extends Transaction> ov, 
                Transaction old_val, 
                Transaction new_val) -> {
            if (new_val == null) {
                addNewNoAccountLines(transaction, null);
            } else {
                addNewNoAccountLines(transaction, new_val.getCounterpartyIdentifier());
            }
        }
        );
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            // If the builder cannot be made, dBuilder stays null and only the error is shown.
            // saveTransaction then cannot run.
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
        // Must be set before any date cell renders or setTransactions formats the heading, since
        // both use it without a null check.
        displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
        if (transactionEditFormVBox != null) {
            lastLocalDate = LocalDate.now();
            transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);
        }
        setupActionColumn();
        if (filterText != null) {
            filterText.addTextChangeListener((observable, oldValue, newValue) -> {
                updateFilter();
            });
        }
        
        if (counterpartyIdentifier != null) {
            counterpartyIdentifier.setSingleChangeListener((observable, oldValue, newValue) -> {
                updateFilter();
            });
        }
        if (transactionCounterpartyColumn != null) {            
            // The cell ignores its bound value. It finds the row by index in the table's current
            // filtered items and shows the counterparty's legal name. A missing identifier, a
            // failed lookup or an unknown counterparty leaves the cell blank.
            transactionCounterpartyColumn.setCellFactory(new Callback<TableColumn<ReceivableRow, String>, TableCell<ReceivableRow, String>>() {
                @Override
                @SuppressWarnings("empty-statement")
                public TableCell call(final TableColumn<ReceivableRow, String> param) {
                    final TableCell<ReceivableRow, String> cell = new TableCell<ReceivableRow, String>() {

                    @Override
                    public void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        setGraphic(null);
                        if (empty) {
                            setText(null);
                        } else {
                            ReceivableRow rr = getTableView().getItems().get(getIndex());
                            Transaction t = rr.getTransaction();
                            String id = t.getCounterpartyIdentifier();
                            boolean isset = false;
                            if (id != null) {
                                try {
                                    Transaction ct = xbrlFileController.getCounterpartyTransaction(id);
                                    if (ct != null) {
                                        setText(ct.getCounterpartyLegalName());
                                        isset = true;
                                    }
                                } catch (Exception e) {}
                            }
                            if (!isset) {
                                setText(null);
                            }
                        }
                    }
                };
                return cell;
              }
            });
        }
        if (transactionDateColumn != null) {            
            // Shows the date in the "dd MMM yyyy" display format. Empty rows and null dates are
            // blank.
            transactionDateColumn.setCellFactory(new Callback<TableColumn<ReceivableRow, LocalDate>, TableCell<ReceivableRow, LocalDate>>() {
                @Override
                @SuppressWarnings("empty-statement")
                public TableCell call(final TableColumn<ReceivableRow, LocalDate> param) {
                    final TableCell<ReceivableRow, LocalDate> cell = new TableCell<ReceivableRow, LocalDate>() {

                    @Override
                    public void updateItem(LocalDate item, boolean empty) {
                        super.updateItem(item, empty);
                        setGraphic(null);
                        if (empty) {
                            setText(null);
                        } else if (item == null) {
                            setText(null);
                        } else {
                            setText(displayDateFormatter.format(item));
                        }
                    }
                };
                return cell;
              }
            });
        }
        if (taxAmountColumn != null) {            
            // Null tax amounts are blank. Line rows of cash_received transactions return null
            // here, so their tax cell is always empty.
            taxAmountColumn.setCellFactory(new Callback<TableColumn<ReceivableRow, Double>, TableCell<ReceivableRow, Double>>() {
                @Override
                @SuppressWarnings("empty-statement")
                public TableCell call(final TableColumn<ReceivableRow, Double> param) {
                    final TableCell<ReceivableRow, Double> cell = new TableCell<ReceivableRow, Double>() {

                    @Override
                    public void updateItem(Double item, boolean empty) {
                        super.updateItem(item, empty);
                        setGraphic(null);
                        if (empty || item == null) {
                            setText(null);
                        } else {
                            setText(amountFormat.format(item));
                        }
                    }
                };
                return cell;
              }
            });
        }
        if (accountColumn != null) {            
            // The bound value is an account identifier resolved to an account name. A null
            // identifier, a failed lookup or no match shows "split...".
            accountColumn.setCellFactory(new Callback<TableColumn<ReceivableRow, String>, TableCell<ReceivableRow, String>>() {
                @Override
                @SuppressWarnings("empty-statement")
                public TableCell call(final TableColumn<ReceivableRow, String> param) {
                    final TableCell<ReceivableRow, String> cell = new TableCell<ReceivableRow, String>() {

                    @Override
                    public void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        setGraphic(null);
                        if (empty) {
                            setText(null);
                        } else {
                            boolean isset = false;
                            if (item != null) {
                                try {
                                    Transaction ct = xbrlFileController.getAccountTransaction(item);
                                    if (ct != null) {
                                        setText(ct.getAccountName());
                                        isset = true;
                                    }
                                } catch (Exception e) {}
                            }
                            if (!isset) {
                                setText("split...");
                            }
                        }
                    }
                };
                return cell;
              }
            });
        }
        if (provisionColumn != null) {            
            // Same resolution as the account column, but for provision names. Anything that does
            // not resolve shows "split...".
            provisionColumn.setCellFactory(new Callback<TableColumn<ReceivableRow, String>, TableCell<ReceivableRow, String>>() {
                @Override
                @SuppressWarnings("empty-statement")
                public TableCell call(final TableColumn<ReceivableRow, String> param) {
                    final TableCell<ReceivableRow, String> cell = new TableCell<ReceivableRow, String>() {

                    @Override
                    public void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        setGraphic(null);
                        if (empty) {
                            setText(null);
                        } else {
                            boolean isset = false;
                            if (item != null) {
                                try {
                                    Transaction ct = xbrlFileController.getProvisionTransaction(item);
                                    if (ct != null) {
                                        setText(ct.getProvisionName());
                                        isset = true;
                                    }
                                } catch (Exception e) {}
                            }
                            if (!isset) {
                                setText("split...");
                            }
                        }
                    }
                };
                return cell;
              }
            });
        }
        // Keeps the combined height fixed: the other pane shrinks by as much as the form grows,
        // but never below 320. For example, with the other pane at 600 and the form growing from
        // 200 to 350, the pane becomes 450. Growing the form to 700 would give 100, which is
        // raised to 320. The scroll pane takes the form's new height.
        transactionEditFormVBox.heightProperty().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                Double tph = otherpane.getHeight();
                tph = tph + oldValue.doubleValue() - newValue.doubleValue();
                if (tph < 320) {
                    tph = Double.valueOf(320);
                }
                otherpane.setPrefHeight(tph);
                transaction_scroll_pane.setPrefHeight(newValue.doubleValue());
            }
        });
    }
    
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // Wraps the parent's output in a "zalrotro" element. It becomes the document root when no
        // parent element is given.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        if (resultElement == null) {
            resultDoc.appendChild(xbrlEl);
        } else {
            resultElement.appendChild(xbrlEl);
        }
        // The wrapper must be attached before the parent builds, because the parent writes its
        // content inside it.
        super.buildZalrotroXBRL(resultDoc, xbrlEl);
    }
    
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // Only a "zalrotro" element in this namespace is read. Each of its child elements goes to
        // the parent loader.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
             && loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
            NodeList nodeList = loadElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
               Node node = nodeList.item(i);
               // Whitespace text and other non-element children are skipped, so only element
               // children reach the parent loader.
               if (node.getNodeType() == Node.ELEMENT_NODE) {
                   Element el = (Element) node;
                   super.loadZalrotroXBRL(loadDoc, el);
               }
            }
        }
    }

    /**
     * The same counterparty list backs both the edit form and the counterparty filter combo, so
     * both offer the same choices.
     */
    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
        if (transactionEditFormVBox != null) {
            transactionEditFormVBox.setCounterpartyTransactionList(counterpartyObservableList);
        }
        if (counterpartyIdentifier != null) {
            counterpartyIdentifier.setItems(counterpartyObservableList);
        }
    }
    
    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
        if (transactionEditFormVBox != null) {
            transactionEditFormVBox.setProvisionList(provisionObservableList);
        }
    }
    
    public void setAccountList(ObservableList<Transaction> accountObservableList) {
        if (transactionEditFormVBox != null) {
            transactionEditFormVBox.setAccountList(accountObservableList);
        }
    }

    /**
     * Works out the start of the fetch window from the end date and a month count. Null or 0 gives
     * the day after maxDate, which setTransactions treats as having no start date. 1 gives the
     * first day of maxDate's month. 3 gives the first day of the month two months before that. A
     * null maxDate gives null.
     */
    protected LocalDate calcFromDate(LocalDate maxDate, Integer dm) {
        if (maxDate == null) {
            return null;
        } else if (dm == null || dm.intValue() == 0) {
            return maxDate.plusDays(1);
        } else {
            LocalDate minDate = maxDate.withDayOfMonth(1);
            if (dm.intValue() > 1) {
                return minDate.minusMonths(dm.intValue() - 1);
            }
            return minDate;
        }
    }
    
    public void postButtonRetrieveTransactions() {
        retrieveTransactions();
    }
    
    /**
     * Reads the end date and month count, works out the start date, fetches fresh receivables for
     * that window and shows them. It does nothing while doupdate is false. A failed fetch shows
     * the error and leaves the table as it was.
     */
    public void retrieveTransactions() {
        if (!doupdate) {
            return;
        }
        LocalDate maxDate = filterToDate.getLocalDate();
        String dmStr = displayMonths.getZalrotroElementValue();
        Integer dm = 0;
        if (dmStr != null && !dmStr.isEmpty()) {
            try {
                dm = Integer.parseInt(dmStr);
            } catch (Exception e) {
                e.printStackTrace();
                dm = 0;
            }
        }
        // Stored in the field, not a local variable, because setTransactions reads lastMinDate for
        // the heading.
        lastMinDate = calcFromDate(maxDate, dm);
        try {
            ZalrotroTrnXBRL newTrns = xbrlFileController.getFreshAccountsReceivableTransactionList(lastMinDate, maxDate, null);
            setTransactions(newTrns, dm, lastMinDate, maxDate, null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * Text placed at the front of the page heading and of the PDF title.
     */
    protected String getReportHeading() {
        return "Accounts receivable";
    }
    
    /**
     * The type that setTransactions splits into per-line rows. setTransactionDefaults also uses it
     * as the default type for an untyped transaction.
     */
    protected String getTransactionType() {
        return "cash_received";
    }

    /**
     * Shows a fetched set. It writes the filters back, sets the heading and rebuilds the rows.
     * setupdate records whether this call took the doupdate guard, so a nested call does not
     * release it early. The finally block releases the guard even if a ReceivableRow constructor
     * throws.
     */
    public void setTransactions(ZalrotroTrnXBRL transactions, Integer months, LocalDate minDate, LocalDate maxDate, String divisionIdentifier ) throws Exception {
        boolean setupdate = true;
        if (!doupdate) {
            setupdate = false;
        } else {
            doupdate = false;
        }
        try {
            this.transactions = transactions;
            // These writes fire the filter listeners. Because doupdate is false here, those
            // listeners do not fetch again.
            filterToDate.setLocalDate(maxDate);
            if (months == null) {
                displayMonths.setZalrotroElementValue(null);
            } else {
                displayMonths.setZalrotroElementValue(months.toString());
            }
            lastMaxDate = maxDate;
            if (maxDate != null) {
                // With a start date on or before the end date, the heading reads "Accounts
                // receivable as at <end> including all transactions from <start>". When the month
                // count is 0, the start is the day after the end, so only "as at <end>" appears.
                if (lastMinDate != null && lastMinDate.compareTo(maxDate) <= 0) {
                    page_heading.setText(getReportHeading() + " as at " + maxDate.format(displayDateFormatter) + 
                            " including all transactions from " +
                            lastMinDate.format(displayDateFormatter));
                } else { 
                    page_heading.setText(getReportHeading() + " as at " + maxDate.format(displayDateFormatter));
                }
            } else {
                page_heading.setText(getReportHeading());
            }
            // A null set or an empty set still replaces the list with an empty one, so rows from
            // the previous fetch disappear.
            if (transactions == null) {
                setReceivableRowObservableList(FXCollections.observableList(new ArrayList<ReceivableRow>()));
                if (setupdate) {
                    doupdate = true;
                }
                return;
            }
            ArrayList<Transaction> tal = transactions.getTransactionArrayList();
            if (tal == null || tal.isEmpty()) {
                setReceivableRowObservableList(FXCollections.observableList(new ArrayList<ReceivableRow>()));
                if (setupdate) {
                    doupdate = true;
                }
                return;
            }
            ArrayList<ReceivableRow> rral = new ArrayList<ReceivableRow>();
            // For example, one sales_invoice gives one transaction row with a null line, and a
            // cash_received transaction with three lines gives three line rows. A null type is
            // treated like any other type other than cash_received.
            for (Transaction t : tal) {
                String tt = t.getTransactionType();
                if (tt == null || !tt.equals(getTransactionType())) {
                    ReceivableRow rr = new ReceivableRow(t, null);
                    rral.add(rr);
                } else {
                    for (int i = 0; i < t.getTransactionLineCount(); i++) {
                        TransactionLine tl = t.getTransactionLine(i);
                        ReceivableRow rr = new ReceivableRow(t, tl);
                        rral.add(rr);
                    }
                }
            }
            ObservableList<ReceivableRow> rrol = FXCollections.observableList(rral);
            setReceivableRowObservableList(rrol);
        } finally {
            if (setupdate) {
                doupdate = true;
            }
        }
    }
        
    /**
     * Wraps the sorted rows in a filter, makes it the table's items and refreshes both totals. The
     * starting predicate only hides line rows that carry an account, and updateFilter replaces it
     * straight away with the full predicate.
     */
    protected void createFilteredItems() {
        if (receivableRowObservableList == null) {
            if (filteredItems == null) {
                return;
            }
            filteredItems.clear();
            return;
        }
        // A line row with an account is the offsetting side of a cash receipt. Only lines without
        // an account, and whole transactions, stay visible as receivable rows.
        filteredItems = new FilteredList<ReceivableRow>(receivableRowObservableList, t -> {
           if (t == null) {
               return false;
           }
           if (t.getTransactionLineAccountIdentifier() != null) {
               return false;
           }
           return true;
        });
        transactionTable.setItems(filteredItems);
        updateFilter();
        updateTotalAmount();
        updateTotalLabel();
    }
    
    /**
     * Sorts with ReceivableRow.compareTo before the rows are wrapped, so the table opens in
     * reconciliation order. selectedRows is reset because the new row objects never match the old
     * ones by identity.
     */
    protected void setReceivableRowObservableList(ObservableList<ReceivableRow> receivableRowObservableList) {
        if (receivableRowObservableList != null) {
            receivableRowObservableList.sort(new Comparator<ReceivableRow>() {
                 @Override
                 public int compare(ReceivableRow t1,ReceivableRow t2){
                     return t1.compareTo(t2);
                 }
             }); 
        }
        selectedRows = new HashSet<>();
        this.receivableRowObservableList = receivableRowObservableList;
        createFilteredItems();
    }
    
    /**
     * Takes the search text from the filter field, or null if there is none, and reapplies the
     * full predicate.
     */
    protected void updateFilter() {
        String filterTextValue = null;
        if (filterText != null) {
            filterTextValue = filterText.getText();
        }
        updateFilter(filterTextValue);
    }
    
    /**
     * Rebuilds the predicate. Line rows with an account are always hidden. A chosen counterparty
     * must match exactly. After that, an empty search passes, and otherwise a case-insensitive
     * substring match on the comment, the counterparty legal name, the formatted date or the
     * reconciliation details is needed. The remembered selection is then applied again, and the
     * displayed total is recomputed.
     */
    protected void updateFilter(String newValue) {
        suspendSelectionChange = true;
        if (filteredItems != null) {
            filteredItems.setPredicate(t -> {
                if (t == null) {
                    return false;
                }
                if (t.getTransactionLineAccountIdentifier() != null) {
                    return false;
                }
                String cid = (String)t.getCounterpartyIdentifier();
                if (counterpartyIdentifier != null) {
                    String filterCid = counterpartyIdentifier.getZalrotroElementValue();
                    if (filterCid != null && !filterCid.isEmpty()) {
                        // With a counterparty chosen, rows with no counterparty are hidden as
                        // well.
                        if (cid == null || cid.isEmpty() || !filterCid.equals(cid)) {
                            return false;
                        }
                    }
                }
                if (newValue == null || newValue.isEmpty() ) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                String transactionComment = t.getTransactionComment();
                if (transactionComment != null && transactionComment.toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                if (cid != null && !cid.isEmpty()) {
                    try {
                        Transaction ct = xbrlFileController.getCounterpartyTransaction(cid);
                        if (ct != null) {
                            String cname = ct.getCounterpartyLegalName();
                            if (cname != null && !cname.isEmpty()) {
                                if (cname.toLowerCase().contains(lowerCaseFilter)) {
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // do nothing here
                    }
                }
                LocalDate localDate = t.getTransactionDateAsDate();
                if (localDate != null) {
                    String formattedDate = (String)displayDateFormatter.format(localDate);
                    if (formattedDate != null && !formattedDate.isEmpty()) {
                        if (formattedDate.toLowerCase().contains(lowerCaseFilter)) {
                            return true;
                        }
                    }
                }
                String rd = t.getReconciliationDetailsAndAmount();
                if (rd != null) {
                    if (!rd.isEmpty()) {
                        if (rd.toLowerCase().contains(lowerCaseFilter)) {
                            return true;
                        }
                    }
                }
                return false;
            });
        }

        // Changing the predicate can drop the table's selection. Rows still in selectedRows are
        // therefore selected again by index. This happens under suspendSelectionChange, so these
        // events do not shrink selectedRows.
        for (int row = 0; row < transactionTable.getItems().size(); row++) {
            ReceivableRow ttl = transactionTable.getItems().get(row);
            if (selectedRows.contains(ttl)) {
                transactionTable.getSelectionModel().select(row);
            }
        }
        suspendSelectionChange = false;
        // Only the displayed total is recomputed here. The selected total follows from the
        // selection listener.
        updateTotalAmount();
    } 
    
    /**
     * Loading null resets the form to a blank new transaction.
     */
    @FXML
    private void addTransaction() {
        try {
            loadTransaction(null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Puts a transaction into the edit form or refuses it. Reconciliation transactions are cleared
     * without a message. Sales invoices and credits, batch transactions and pay slips are refused
     * with a message pointing to double-click. Everything else is loaded. Null blanks the form and
     * shrinks the scroll pane. After a successful load, the counterparty's open invoice amounts
     * are offered as extra lines.
     */
    protected void loadTransaction(Transaction newTransaction) {
        if (newTransaction != null) {
            String type = newTransaction.getTransactionType();
            if (type != null && type.equals("reconciliation")) {
                error_message.setText(null);
                if (transactionEditFormVBox != null) {
                    try {
                        transactionEditFormVBox.setTransactionElement(null, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error_message.setText(e.getMessage());
                        xbrlFileController.setStatusBarMessage(e.getMessage());
                    }
                }
                transaction = null;
                return;
            }
            if (type != null && (type.equals("sales_invoice") || type.equals("sales_credit"))) {
                error_message.setText("Error, cannot edit sales invoice or credit on this page. Double click "
                                           + "to go to the sales invoice edit page.");
                if (transactionEditFormVBox != null) {
                    try {
                        transactionEditFormVBox.setTransactionElement(null, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error_message.setText(e.getMessage());
                        xbrlFileController.setStatusBarMessage(e.getMessage());
                    }
                }
                transaction = null;
                return;
            }
            try {
                String batchIdentifier = newTransaction.getBatchIdentifier();
                if (batchIdentifier != null && !batchIdentifier.isEmpty()) {
                    error_message.setText("Error, the selected transaction is on a batch. Double click to go to edit.");
                    xbrlFileController.setStatusBarMessage("Error, the selected transaction is on a batch. Double click to go to edit.");
                    if (transactionEditFormVBox != null) {
                        transactionEditFormVBox.setTransactionElement(null, false);
                    }
                    transaction = null;
                } else {
                    if (type != null && type.equals("pay_slip")) {
                        error_message.setText("Error, cannot edit pay slip on this page. Double click "
                                           + "to go to the pay slip edit page.");
                        if (transactionEditFormVBox != null) {
                            transactionEditFormVBox.setTransactionElement(null, false);
                        }
                        transaction = null;
                    } else {
                        if (transactionEditFormVBox != null) {
                            transactionEditFormVBox.setTransactionElement(newTransaction);
                        }
                        // The field is set only on this branch. After any refusal it stays null,
                        // so a later post would create a new transaction rather than change the
                        // refused one.
                        transaction = (Transaction)newTransaction;
                    }
                    error_message.setText(null);
                    xbrlFileController.setStatusBarMessage(null);
                }
            } catch (Exception e) {
                // On any failure the form is blanked as well, so the field and the form agree on
                // "nothing loaded".
                transaction = null;
                e.printStackTrace();
                error_message.setText("Error, could not quick edit transaction.");
                xbrlFileController.setStatusBarMessage("Error, could not quick edit transaction.");
                try {
                    transactionEditFormVBox.setTransactionElement(null, false);
                } catch (Exception ex) {
                }
            }
        } else {
            transaction_scroll_pane.setPrefHeight(transaction_scroll_pane.getMinHeight());
            transaction = null;
            error_message.setText(null);
            xbrlFileController.setStatusBarMessage(null);
            if (transactionEditFormVBox != null) {
                try {
                    transactionEditFormVBox.setTransactionElement(null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    error_message.setText(e.getMessage());
                    xbrlFileController.setStatusBarMessage(e.getMessage());
                }
            }
        }
        
        // Runs only when a transaction was actually loaded and it has a counterparty.
        if (transaction != null) {
            String ci = transaction.getCounterpartyIdentifier();
            if (ci != null && !ci.isEmpty()) {
                addNewNoAccountLines(transaction, ci);
            }
        }
        updateTotalAmount();
    }
    
    public void setTransaction(Transaction transaction) {
        loadTransaction(transaction);
    }
    
    /**
     * Fills a missing type with getTransactionType(), and uses cash_received if that is null or
     * empty. Types that are already set are left alone. It does nothing when no transaction is
     * loaded.
     */
    public void setTransactionDefaults() throws Exception {
        if (transaction == null) {
            return;
        }
        String tt = transaction.getTransactionType();
        if (tt == null) {
            String defaulttt = getTransactionType();
            if (defaulttt != null && !defaulttt.isEmpty()) {
                transaction.setTransactionType(defaulttt);
            } else {
                transaction.setTransactionType("cash_received");
            }
        }
    }
    
    /**
     * Checks whether editing would touch a lodged activity statement. Any non-null status other
     * than the seven listed creation, list, prefill and prelodge states counts as lodged. With
     * statusChange set, the first such line returns true. Otherwise the lodged numbers are
     * collected and the form decides through basChanged. Statements that fail to load count as not
     * lodged.
     */
    private boolean lodgedActivityStatementIsChanged(boolean statusChange) {
        if (transaction == null) {
            return false;
        }
        HashSet<String> ass = new HashSet<>();
        boolean hasas = false;
        for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
            TransactionLine tl = transaction.getTransactionLine(i);
            String asNumber = tl.getActivityStatementNumber();
            if (asNumber != null && !asNumber.isEmpty()) {
                hasas = true;
                ZalrotroTrnXBRL asTrn = null;
                try {
                    asTrn = xbrlFileController.loadActivityStatement(asNumber);
                } catch (Exception e) {}
                if (asTrn != null) {
                    ActivityStatement as = asTrn.getActivityStatement();
                    if (as != null) {
                        String status = as.getSBRDocumentStatus();
                        if (status != null 
                                    && !status.equals("created") 
                                    && !status.equals("list_complete") 
                                    && !status.equals("list_in_progress") 
                                    && !status.equals("prefill_complete") 
                                    && !status.equals("prefill_in_progress") 
                                    && !status.equals("prelodge_complete") 
                                    && !status.equals("prelodge_in_progress")) {
                            if (statusChange) {
                                return true;
                            } else {
                                ass.add(asNumber);
                            }
                        }
                    }
                }
            }
        }
        if (transactionEditFormVBox == null) {
            // Without a form, any line that has an activity statement number counts as a change,
            // lodged or not.
            return hasas;
        } else {
            return transactionEditFormVBox.basChanged(ass);
        }
    }
    
    /**
     * Returns true if the batch stored on the transaction, or a different batch chosen in the
     * form, has any status other than "created". The second lookup is skipped when its identifier
     * equals the stored one. Lookup failures and missing batches count as unlocked.
     */
    private boolean transactionBatchIsLocked() {
        String trBi = null;
        if (transaction != null) {
            Batch b = transaction.getBatch();
            if (b != null) {
                trBi = b.getBatchIdentifier();
                if (trBi != null && !trBi.isEmpty()) {
                    Transaction bt = null;
                    try {
                        bt = xbrlFileController.getBatchTransaction(trBi);
                    } catch (Exception e) {
                        // Do nothing. If can't get the locked status, assume not changed 
                    }
                    if (bt != null) {
                        String status = bt.getBatchStatus();
                        if (status != null && !status.equals("created")) {
                            return true;
                        }
                    }
                }
            }
        }
        if (transactionEditFormVBox != null) {
            String bi = transactionEditFormVBox.getTransactionBatchIdentifier();
            if (bi != null && !bi.isEmpty()) {
                if (!bi.equals(trBi)) {
                    Transaction bt = null;
                    try {
                        bt = xbrlFileController.getBatchTransaction(bi);
                    } catch (Exception e) {
                        // Do nothing. If can't get the locked status, assume not changed 
                    }
                    if (bt != null) {
                        String status = bt.getBatchStatus();
                        if (status != null && !status.equals("created")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The order matters. The form writes its fields into a scratch document, that document
     * overwrites the transaction's contents, defaults fill a missing type, and then the
     * transaction is stored. It needs a non-null transaction and dBuilder.
     */
    protected void saveTransaction() throws Exception {
        Document resultDoc = dBuilder.newDocument();
        transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc, null);
        transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
        setTransactionDefaults();
        xbrlFileController.saveTransaction((Transaction)transaction);
    }
    
    /**
     * Throws on the first failed rule: lodged activity statement, locked batch, missing date,
     * missing counterparty, then a line without an account. The two lock checks first put the
     * stored transaction back into the form, undoing the user's edits before the error is shown.
     */
    protected void validateTransaction() throws Exception {
        if (transactionEditFormVBox == null) {
            throw new Exception("Error, no transaction edit form found");
        }
        // Moving a transaction that is not yet posted to posted counts as a status change. Then
        // any line on a lodged statement blocks the post, whether or not the line itself was
        // edited.
        boolean statusChange = false;
        if (transaction != null) {
            String status = transaction.getTransactionStatus();
            if (!status.equals("posted")) {
                statusChange = true;
            }
        }
        if (lodgedActivityStatementIsChanged(statusChange)) {
            transactionEditFormVBox.setTransactionElement((Transaction)transaction);
            throw new Exception("Error, one of the modified lines is on a lodged Activity Statment.");
        }
        if (transactionBatchIsLocked()) {
            transactionEditFormVBox.setTransactionElement((Transaction)transaction);
            throw new Exception("Error, you cannot modify the transaction as "
                                + "it is on an authorised or lodged Batch.");
        }
        LocalDate ld = transactionEditFormVBox.getTransactionLocalDate();
        if (ld == null) {
            throw new Exception("Error, a transaction date is blank or incorrect");
        }
        String counterpartyIdentifier = transactionEditFormVBox.getCounterpartyIdentifier();
        if (counterpartyIdentifier == null || counterpartyIdentifier.isEmpty()) {
            throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");
        }
        if (!transactionEditFormVBox.allLinesHaveAccount()) {
            throw new Exception("Error, a transaction line is missing an account");
        }
    }
    
    /**
     * Validation runs before a new transaction is created, so invalid input never creates an empty
     * record. The status is set to posted before saveTransaction, so the saved copy carries it.
     */
    private void postTransactionE() throws Exception {
        validateTransaction();
        if (transaction == null) {
            transaction = xbrlFileController.addTransaction();
        }
        if (transaction == null) {
            throw new Exception("Error, transaction is null");
        }
        transaction.setTransactionStatus("posted");
        saveTransaction();
        error_message.setText("Saved");
        lastLocalDate = transactionEditFormVBox.getTransactionLocalDate();
    }
    
    /**
     * After a post, the list is fetched again and the filter and rows redrawn. The form keeps the
     * posted transaction loaded.
     */
    @FXML
    private void postTransaction() {
        try {
            postTransactionE();
            postButtonRetrieveTransactions();
            updateFilter();
            refreshTable();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * Blanks the form as a new transaction and puts back the last posted date. If there is no
     * form, nothing happens.
     */
    @FXML
    public void clearTransaction() {
        if (transactionEditFormVBox != null) {
            try {
                transactionEditFormVBox.setTransactionElement(null);
                transaction = null;
                if (lastLocalDate != null) {
                    transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);
                }
                transactionEditFormVBox.requestFocus();
                error_message.setText("New transaction");
                xbrlFileController.setStatusBarMessage(null);
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }
        }
    }
    
    /**
     * Clears before fetching, so the fetch does not leave the just-posted transaction in the form.
     */
    @FXML
    public void postAndClearTransaction() {
        try {
            postTransactionE();
            clearTransaction();
            retrieveTransactions();
            updateFilter();
            refreshTable();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * Keeps the form's lines but detaches them: dropping the loaded transaction, the activity
     * statement number, the batch and all reconciliation numbers. The next post then creates a new
     * transaction instead of overwriting the source.
     */
    @FXML
    public void copyToNewTransaction() {
        try {
            transaction = null;
            transactionEditFormVBox.setActivityStatmentNumber(null);
            transactionEditFormVBox.setBatchTransactionElement(null);
            transactionEditFormVBox.clearAllReconciliationNumbers();
            transactionEditFormVBox.requestFocus();
            error_message.setText("New transaction");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Follows the same lock checks as posting, but reports the errors directly instead of throwing
     * them. Here a status change means any status other than "cancelled". The filter and the table
     * are refreshed even when cancelling failed.
     */
    @FXML
    public void cancelTransaction() {
        try {
            boolean statusChange = false;
            if (transaction != null) {
                String status = transaction.getTransactionStatus();
                if (!status.equals("cancelled")) {
                    statusChange = true;
                }
            }
            if (lodgedActivityStatementIsChanged(statusChange)) {
                transactionEditFormVBox.setTransactionElement((Transaction)transaction);
                error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");
                return;
            }
            if (transactionBatchIsLocked()) {
                transactionEditFormVBox.setTransactionElement((Transaction)transaction);
                error_message.setText("Error, you cannot modify the transaction as "
                                        + "it is on an authorised or lodged Batch.");
                xbrlFileController.setStatusBarMessage("Error, you cannot modify the transaction as "
                                        + "it is on an authorised or lodged Batch.");
                return;
            }
            if (transaction == null) {
                throw new Exception("Error, transaction is null, no transaction to cancel");
            }
            transaction.setTransactionStatus("cancelled");
            saveTransaction();
            error_message.setText("Cancelled");
            postButtonRetrieveTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
        updateFilter();
        refreshTable();
    }

    /**
     * Null-tolerant sum: a null on either side gives the other value, so null plus 5.0 is 5.0, and
     * two nulls give null.
     */
    protected Double addDouble(Double d1, Double d2) {
        if (d1 == null) {
            return d2;
        }
        if (d2 == null) {
            return d1;
        }
        return (d1.doubleValue() + d2.doubleValue());
    }
    
    public void refreshTable() {
        transactionTable.refresh();
    }

    /**
     * Writes the displayed total, plus the selected total when something is selected, and notes
     * when part of the selection is hidden by the filter.
     */
    protected void updateTotalLabel() {
        if (total_label == null) {
            return;
        }
        if (totalSelectedCount == 0) {
            total_label.setText("Total displayed amount: " + amountFormat.format(totalAmount) + 
                                ", No transactions/transaction lines selected");
        } else {
            if (selection_visible) {
                total_label.setText("Total displayed amount: " + amountFormat.format(totalAmount) + 
                                ", Total selected amount: " + amountFormat.format(totalSelectedAmount));
            } else {
                total_label.setText("Total displayed amount: " + amountFormat.format(totalAmount) + 
                                ", Total selected amount: " + amountFormat.format(totalSelectedAmount) +
                                " (some selections are filtered out)");
            }
        }
    }
    
    /**
     * Sums the row amounts over the visible rows only. Rows with a null amount add nothing.
     */
    protected void updateTotalAmount() {
        Double totalAmount = Double.valueOf(0);
        if (filteredItems != null) {
            for (ReceivableRow t : filteredItems) {
                totalAmount = addDouble(totalAmount, t.getTotalAmount());
            }
        }
        this.totalAmount = totalAmount;
        updateTotalLabel();
    }

    /**
     * Sums the selection once per reconciliation number. Two selected lines that share
     * reconciliation number 12 with amount 50 add 50, not 100, and the last row seen for a number
     * decides its amount. Rows without a number share one null key. The total is rounded to cents,
     * so 0.1 + 0.2 shows as 0.30. The count is all selected rows, not the deduplicated numbers.
     */
    protected void updateSelectedAmount() {
        Double totalAmount = Double.valueOf(0);
        boolean hasselected = false;
        boolean selection_visible = true;
        HashMap<String, Double> workings = new HashMap<String, Double>();
        for (ReceivableRow ttl : selectedRows) {
            workings.put(ttl.getReconciliationNumber(), ttl.getReconciliationAmount());
            hasselected = true;
            // One selected row missing from the visible list is enough to mark the selection as
            // partly hidden.
            if (!filteredItems.contains(ttl)) {
                selection_visible = false;
            }
        }
        for (Double d : workings.values()) {
            totalAmount = addDouble(totalAmount, d);
        }
        if (hasselected) {
            totalSelectedAmount = Double.valueOf(Math.round(totalAmount * 100.0d) / 100.0d); 
            totalSelectedCount = selectedRows.size();
            this.selection_visible = selection_visible;
            updateTotalLabel();
        } else {
            totalSelectedAmount = Double.valueOf(0);
            totalSelectedCount = 0;
            this.selection_visible = selection_visible;
            updateTotalLabel();
        }
    }

    @FXML
    protected void addTransactionLine() {
        try {
            transactionEditFormVBox.addTransactionLine(null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * Collects the activity statement numbers of the loaded transaction that are already lodged,
     * using the same status rule as lodgedActivityStatementIsChanged, and passes them to the form
     * so it can protect those lines. null is passed when none are lodged or no transaction is
     * loaded.
     */
    @FXML
    protected void deleteSelectedTransactionLines() {
        try {
            if (transaction != null) {
                HashSet<String> ass = new HashSet<>();
                for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
                    TransactionLine tl = transaction.getTransactionLine(i);
                    String asNumber = tl.getActivityStatementNumber();
                    if (asNumber != null && !asNumber.isEmpty()) {
                        ZalrotroTrnXBRL asTrn = null;
                        try {
                            asTrn = xbrlFileController.loadActivityStatement(asNumber);
                        } catch (Exception e) {}
                        if (asTrn != null) {
                            ActivityStatement as = asTrn.getActivityStatement();
                            if (as != null) {
                                String status = as.getSBRDocumentStatus();
                                if (status != null 
                                            && !status.equals("created") 
                                            && !status.equals("list_complete") 
                                            && !status.equals("list_in_progress") 
                                            && !status.equals("prefill_complete") 
                                            && !status.equals("prefill_in_progress") 
                                            && !status.equals("prelodge_complete") 
                                            && !status.equals("prelodge_in_progress")) {
                                    ass.add(asNumber);
                                }
                            }
                        }
                    }
                }
                if (ass.size() == 0) {
                    transactionEditFormVBox.deleteSelectedTransactionLines(null);
                } else {
                    transactionEditFormVBox.deleteSelectedTransactionLines(ass);
                }
            } else {
                transactionEditFormVBox.deleteSelectedTransactionLines(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * Builds a landscape report of the visible rows. It has the page heading, the search text if
     * one is set, column headings, one line per row, and a bold totals line for the amount and tax
     * columns. Each page added while the rows are written gets the headings again through
     * newPDFPageAdded.
     */
    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        // This is the print layout
        gpw.addPDPageLandscape();
        
        // Columns: heading, filter, reconciliation details, date, counterparty, comment, amount, account, provision, tax amount
        gpw.setColumns(10);
        // Positions are left edge and width in millimetres. Columns 0 and 1 span the page from 20,
        // and columns 2 to 9 run side by side: 20+50 gives 70, 70+24 gives 94, and so on up to
        // 264+20, which gives 284. There is a 4 mm gap between columns 6 and 7.
        gpw.setColumnLeftPosAndWidthMM(0, 20, 266);
        gpw.setColumnLeftPosAndWidthMM(1, 20, 266);
        gpw.setColumnLeftPosAndWidthMM(2, 20, 50);
        gpw.setColumnLeftPosAndWidthMM(3, 70, 24);
        gpw.setColumnLeftPosAndWidthMM(4, 94, 40);
        gpw.setColumnLeftPosAndWidthMM(5, 134, 40);
        gpw.setColumnLeftPosAndWidthMM(6, 174, 26);
        gpw.setColumnLeftPosAndWidthMM(7, 204, 30);
        gpw.setColumnLeftPosAndWidthMM(8, 234, 30);
        gpw.setColumnLeftPosAndWidthMM(9, 264, 20);
        
        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        gpw.setColumnFont(7, gpw.muliLightFont);
        gpw.setColumnFont(8, gpw.muliLightFont);
        gpw.setColumnFont(9, gpw.muliLightFont);
        // The title uses the heading label's own font size, converted for the PDF. The body text
        // uses the application's current font size.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0D);
        
        fontSize = convertFontSize((Double)(new Double(xbrlFileController.getCurrentFontSize())));
        StringBuilder filterBuilder = new StringBuilder();
        String prefix = "";
        if (filterText != null) {
            String filterTextValue = filterText.getZalrotroElementValue();
            if (filterTextValue != null && !filterTextValue.isEmpty()) {
                filterBuilder.append("Filter text: ");
                filterBuilder.append(filterTextValue);
                prefix = ", ";
            }
        }
        if (filterBuilder.length() > 0) {
            gpw.prepareString(1, filterBuilder.toString(), true, fontSize);
            gpw.drawStrings(10.0D);
        }        
        
        Double totalAmount = Double.valueOf(0);
        Double totalProvisionAmount = Double.valueOf(0);
        
        drawPDFColumnHeadings(gpw);
        
        // The callback is set after the first headings are drawn, so only later page breaks redraw
        // them.
        gpw.setAddPageCallback(this);
                
        // Uses the filtered list, so the report matches the table and its filter.
        for (ReceivableRow t : filteredItems) {
        
            gpw.prepareString(2, t.getReconciliationDetailsAndAmount(), true, fontSize);
            
            String dateStr = null;
            if (displayDateFormatter != null) {
                dateStr = (String)displayDateFormatter.format((LocalDate)t.getTransactionDateAsDate());
            }
            gpw.prepareString(3, dateStr, true, fontSize);
            
            String ci = t.getCounterpartyIdentifier();
            if (ci != null && !ci.isEmpty()) {
                Transaction ct = xbrlFileController.getCounterpartyTransaction(ci);
                if (ct != null) {
                    String legalName = ct.getCounterpartyLegalName();
                    if (legalName != null) {
                        gpw.prepareString(4, legalName, true, fontSize);
                    }
                }
            }

            String comment = t.getTransactionComment();
            if (comment != null && !comment.isEmpty()) {
                gpw.prepareString(5, comment, true, fontSize);
            }
            
            Double amountDouble = t.getTotalAmount();
            if (amountDouble != null) {
                // Rows with a null amount print no amount and add nothing to the total.
                totalAmount = totalAmount + amountDouble;
                gpw.prepareString(6, amountFormat.format(amountDouble), true, fontSize, "right");
            }
            
            // Line rows return an empty account identifier, so they print "split...", just as the
            // table does.
            String ai = t.getAccountIdentifier();
            if (ai != null && !ai.isEmpty()) {
                Transaction at = xbrlFileController.getAccountTransaction(ai);
                if (at != null) {
                    String accountName = at.getAccountName();
                    if (accountName != null) {
                        gpw.prepareString(7, accountName, true, fontSize);
                    }
                }
            } else {
                gpw.prepareString(7, "split...", true, fontSize);
            }

            String pi = t.getProvisionIdentifier();
            if (pi != null && !pi.isEmpty()) {
                Transaction pt = xbrlFileController.getProvisionTransaction(pi);
                if (pt != null) {
                    String provisionName = pt.getProvisionName();
                    if (provisionName != null) {
                        gpw.prepareString(8, provisionName, true, fontSize);
                    }
                }
            } else {
                gpw.prepareString(8, "split...", true);
            }
            
            Double taxAmountDouble = t.getTotalProvisionAmount();
            if (taxAmountDouble != null) {
                totalProvisionAmount = totalProvisionAmount + taxAmountDouble;
                gpw.prepareString(9, amountFormat.format(taxAmountDouble), true, fontSize, "right");
            }

            gpw.drawStrings(5.0D);
            
        }
        // The fonts go bold only for the totals line. They are not reset afterwards, since nothing
        // else is drawn before the footer.
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(9, gpw.muliBoldFont);
        gpw.prepareString(2, "Totals", true, fontSize);
        gpw.prepareString(6, amountFormat.format(totalAmount), true, fontSize, "right");
        gpw.prepareString(9, amountFormat.format(totalProvisionAmount), true, fontSize, "right");
        gpw.drawStrings();
        gpw.addFooter();
        return gpw;
    }
    
    /**
     * Draws the bold heading row from the table columns' header texts, then puts the light font
     * back, so rows drawn after a page break are not bold.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(7, gpw.muliBoldFont);
        gpw.setColumnFont(8, gpw.muliBoldFont);
        gpw.setColumnFont(9, gpw.muliBoldFont);
        
        Double fontSize = convertFontSize((Double)(new Double(xbrlFileController.getCurrentFontSize())));
        
        gpw.prepareString(2, reconciliationDetailsAndAmountColumn.getText(), true, fontSize);
        gpw.prepareString(3, transactionDateColumn.getText(), true, fontSize);
        gpw.prepareString(4, transactionCounterpartyColumn.getText(), true, fontSize);
        gpw.prepareString(5, transactionCommentColumn.getText(), true, fontSize);
        gpw.prepareString(6, amountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(7, accountColumn.getText(), true, fontSize);
        gpw.prepareString(8, provisionColumn.getText(), true, fontSize);
        gpw.prepareString(9, taxAmountColumn.getText(), true, fontSize, "right");
        gpw.drawStrings(5.0D);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        gpw.setColumnFont(7, gpw.muliLightFont);
        gpw.setColumnFont(8, gpw.muliLightFont);
        gpw.setColumnFont(9, gpw.muliLightFont);
    }

    /**
     * Called by the PDF wrapper each time it starts a new page while rows are being drawn.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }

    public Set<String> getTransactionTransactionTypeSet() {
        return transactionTransactionTypeSet;
    }

    protected void addNewNoAccountLines(Transaction transaction, String counterpartyIdentifier) {
        try {
            Set ttset = getTransactionTransactionTypeSet();
            // The lines of the loaded transaction are added to the form's own used numbers, so
            // numbers saved earlier but removed from the form are not offered again.
            Set<String> usedRecNos = transactionEditFormVBox.getReconciliationNumberSet();
            if (transaction != null) {
                for (int i = 0; i < transaction.getTransactionLineCount(); i++ ) {
                    TransactionLine tl = transaction.getTransactionLine(i);
                    String recNumber = tl.getReconciliationNumber();
                    if (recNumber != null && !recNumber.isEmpty()) {
                        usedRecNos.add(recNumber);
                    }
                }
            }
            HashMap<String, TransactionLine> recAmts = new HashMap<>();
            if (counterpartyIdentifier != null && !counterpartyIdentifier.isEmpty()) {
                // Reads only the filtered rows, so invoices hidden by the date window or the
                // search are never offered.
                for (ReceivableRow rr : filteredItems) {
                    String tci = rr.getCounterpartyIdentifier();
                    if (tci != null && tci.equals(counterpartyIdentifier)) {
                        Transaction t = rr.getTransaction();
                        String tt = t.getTransactionType();
                        if (tt != null && ttset.contains(tt)) {
                            String recNumber = t.getTransactionReconciliationNumber();
                            if (!usedRecNos.contains(recNumber)) {
                                TransactionLine prevTl = recAmts.get(recNumber);
                                if (prevTl == null) {
                                    TransactionLine newTl = new TransactionLine();
                                    newTl.setReconciliationNumber(recNumber);
                                    newTl.setReconciliationAmount(t.getTransactionReconciliationAmount());
                                    newTl.setLineComment("Invoice: " + t.getDocumentNumber());
                                    newTl.setInvoiceComment(t.getTransactionComment());
                                    recAmts.put(recNumber, newTl);
                                }
                            }
                        }
                    }
                }
            }
            for (TransactionLine tl : recAmts.values()) {
                ((TransactionEditShortFormCloudVBox)transactionEditFormVBox).addTransactionLineNoAccount(tl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * Emails the loaded transaction as a PDF tax invoice. It checks the mail server settings and
     * the to, from, subject and message fields in turn, and throws on the first one missing. It
     * then builds an HTML body with the PDF attached and sends it over SMTP. The temporary PDF is
     * deleted in finally, whether sending worked or not.
     */
    @FXML
    private void sendEmail() {
        File file = null;
        try {
            if (transaction == null) {
                throw new Exception("Error, the transaction is not yet saved.");
            }
            Profile p = xbrlFileController.getOutgoingMailServer();
            if (p == null) {
                throw new Exception("Error, outgoing mail server is not set up");
            }
            OutgoingMailServer outgoingMailServer = p.getOutgoingMailServer();
            if (outgoingMailServer == null) {
                throw new Exception("Error, outgoing mail server is not set up");                    
            }
            String host = outgoingMailServer.getOutgoingMailServerName();
            if (host == null || host.isEmpty()) {
                throw new Exception("Error, outgoing mail server host is not set up");                    
            }
            String port = outgoingMailServer.getOutgoingMailServerPort();
            if (port == null || port.isEmpty()) {
                throw new Exception("Error, outgoing mail server host is not set up");                    
            }
            String username = outgoingMailServer.getOutgoingMailUsername();
            String password = outgoingMailServer.getOutgoingMailPassword();
            
            String to = (String)email_to.getZalrotroElementValue();
            if (to == null || to.isEmpty()) {
                throw new Exception("Error, to email address is not set");
            }
            String from = (String)email_from.getZalrotroElementValue();
            if (from == null || from.isEmpty()) {
                throw new Exception("Error, from email address is not set");
            }
            String subject = (String)email_subject.getZalrotroElementValue();
            if (subject == null || subject.isEmpty()) {
                throw new Exception("Error, subject is not set");
            }
            String message_html = (String)html_message.getHtmlText();
            if (message_html == null || message_html.isEmpty()) {
                throw new Exception("Error, message is not set");
            }
            // SMTP authentication is switched on only when a username is set. The Authenticator is
            // consulted only when authentication is on.
            Properties properties = System.getProperties();
            properties.setProperty("mail.smtp.host", host);
            properties.setProperty("mail.smtp.port", port);
            if (username != null && !username.isEmpty()) {
                properties.setProperty("mail.user", username);
                properties.setProperty("mail.smtp.auth", "true");
            } else {
                properties.setProperty("mail.smtp.auth", "false");
            }
            if (password != null && !password.isEmpty()) {
                properties.setProperty("mail.password", password);
            }
            Session session = Session.getInstance(properties, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(username, password);
                }
            });
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(from));
            message.addRecipient(Message.RecipientType.TO,
                                 new InternetAddress(to));
            message.setSubject(subject);
            
            // Two body parts: first the HTML message, then the PDF attachment.
            BodyPart messageBodyPart = new MimeBodyPart();
            
            messageBodyPart.setContent(message_html, "text/html");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            messageBodyPart = new MimeBodyPart();
            // A random UUID in the file name keeps two sends from writing the same temporary file.
            // If the temp directory property is empty, the file goes in the working directory.
            String tmpdir = System.getProperty("java.io.tmpdir");
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            if (tmpdir != null && !tmpdir.isEmpty()) {
                file = new File(tmpdir + "/Tax_Invoice_" + randomUUIDString + ".pdf");
            } else {
                file = new File("Tax_Invoice_" + randomUUIDString + ".pdf");
            }
            xbrlFileController.buildPDFSalesInvoice(file, transaction);
            
            DataSource source = new FileDataSource(file);
            messageBodyPart.setDataHandler(new DataHandler(source));
            // The attachment is always named Tax_Invoice.pdf, whatever the temporary name is.
            messageBodyPart.setFileName("Tax_Invoice.pdf");
            multipart.addBodyPart(messageBodyPart);

            message.setContent(multipart);
            
            Transport.send(message);
            
            error_message.setText("Sales invoice has been emailed.");
            xbrlFileController.setStatusBarMessage("Sales invoice has been emailed.");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }    
    
    /**
     * cash_received transactions are printed as a receipt, and every other type as a sales
     * invoice. Nothing happens without a loaded transaction or without a type.
     */
    @FXML
    private void pdfTransaction() {
        if (transaction == null) {
            return;
        }
        String tt = transaction.getTransactionType();
        if (tt == null) {
            return;
        }
        if (tt.equals("cash_received")) {
            xbrlFileController.pdfCashReceived(transaction);
        } else {
            xbrlFileController.pdfSalesInvoice(transaction);
        }
    }
    
    /**
     * Fixed to true here, so every ReceivableRow getter takes its first branch: line rows give
     * their debit amount and credit-side reconciliation text.
     */
    public boolean displayDebitsAsPositive() {
        return true;
    }

    @FXML
    protected void splitSelectedTransactions() {
        try {
            boolean hasselected = false;
            StringBuilder trsb = new StringBuilder();
            for (ReceivableRow rr : transactionTable.getSelectionModel().getSelectedItems()) {
                if (hasselected) {
                    trsb.append(",");
                }
                String tn = rr.getTransactionNumber();
                if (tn != null && !tn.isEmpty()) {
                    String tln = rr.getLineNumber();
                    if (tln != null && !tln.isEmpty()) {
                        trsb.append(tn + "|" + tln);
                    } else {
                        trsb.append(tn);
                    }
                    hasselected = true;
                }
            }
            if (!hasselected) {
                throw new Exception("Error, no transactions selected.");
            }
            ZalrotroResult gr = xbrlFileController.sendSplit(trsb.toString());
            if (gr == null) {
                throw new Exception("Error, unable to read post split response");
            }
            String resultCode = gr.getResultCode();
            if (resultCode == null) {
                throw new Exception("Error, unable to read post split response code");
            }
            if (!resultCode.equals("OK")) {
                throw new Exception(gr.getResultDescription());
            }
            error_message.setText("Split saved");
            xbrlFileController.setStatusBarMessage("Split saved");
            retrieveTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * One table row. It is either a whole receivable transaction, with the line left null, or a
     * single line of a cash_received transaction. Each getter picks the line's value or the
     * transaction's value depending on which one this row holds.
     */
    public class ReceivableRow implements Comparable<ReceivableRow>{

        protected Transaction receivableT;
        protected TransactionLine cashReceivedTL;

        /**
         * Throws on a null transaction. Every getter reads receivableT without checking it.
         */
        public ReceivableRow(Transaction receivableT, TransactionLine cashReceivedTL) throws Exception {
            if (receivableT == null) {
                throw new Exception("Error, must have a transaction");
            }
            this.receivableT = receivableT;
            this.cashReceivedTL = cashReceivedTL;
        }

        public String getReconciliationDetailsAndAmount() {
            if (displayDebitsAsPositive()) {
                if (cashReceivedTL != null) {
                    return cashReceivedTL.getReconciliationDetailsAndCreditAmount();
                } else {
                    return receivableT.getTransactionReconciliationDetailsAndAmount();
                }
            } else {
                if (cashReceivedTL != null) {
                    return cashReceivedTL.getReconciliationDetailsAndAmount();
                } else {
                    return receivableT.getTransactionReconciliationDetailsAndCreditAmount();
                }
            }
        }
        
        /**
         * Amount used by the selected total, keyed by getReconciliationNumber.
         */
        public Double getReconciliationAmount() {
            if (displayDebitsAsPositive()) {
                if (cashReceivedTL != null) {
                    return cashReceivedTL.getReconciliationAmountAsDouble();
                } else {
                    return receivableT.getTransactionReconciliationAmountAsDouble();
                }
            } else {
                if (cashReceivedTL != null) {
                    return cashReceivedTL.getCreditReconciliationAmountAsDouble();
                } else {
                    return receivableT.getTransactionCreditReconciliationAmountAsDouble();
                }
            }
        }

        /**
         * Text date used as the first sort key.
         */
        public String getReconciliationMaxDate() {
            if (cashReceivedTL != null) {
                return cashReceivedTL.getReconciliationMaxDate();
            } else {
                return receivableT.getTransactionReconciliationMaxDate();
            }
        }
        
        public String getReconciliationNumber() {
            if (cashReceivedTL != null) {
                return cashReceivedTL.getReconciliationNumber();
            } else {
                return receivableT.getTransactionReconciliationNumber();
            }
        }
        
        /**
         * Parses the reconciliation number for numeric sorting, so 9 sorts before 10. Blank gives
         * null. A non-numeric value throws NumberFormatException, which escapes compareTo and the
         * sort.
         */
        public Integer getReconciliationNumberAsInt() {
            if (cashReceivedTL != null) {
                String num = cashReceivedTL.getReconciliationNumber();
                if (num != null && !num.isEmpty()) {
                    return Integer.parseInt(num);
                }
                return null;
            } else {
                String num = receivableT.getTransactionReconciliationNumber();
                if (num != null && !num.isEmpty()) {
                    return Integer.parseInt(num);
                }
                return null;
            }
        }
        
        public LocalDate getTransactionDateAsDate() {
            return receivableT.getTransactionDateAsDate();
        }
        
        public String getCounterpartyIdentifier() {
            return receivableT.getCounterpartyIdentifier();
        }
        
        public String getTransactionComment() {
            return receivableT.getTransactionComment();
        }
        
        /**
         * Line rows give the line's comment, and transaction rows give the transaction comment.
         */
        public String getComment() {
            if (cashReceivedTL != null) {
                return cashReceivedTL.getLineCommentString();
            } else {
                return receivableT.getTransactionComment();
            }
        }
        
        public String getCombinedComment() {
            if (cashReceivedTL != null) {
                return receivableT.getTransactionComment() + " - " + cashReceivedTL.getLineCommentString();
            } else {
                return receivableT.getTransactionComment();
            }
        }
        
        /**
         * Amount shown and totalled. Line rows give the line's cash_received debit amount, and
         * transaction rows give the transaction's credit total.
         */
        public Double getTotalAmount() {
            if (displayDebitsAsPositive()) {
                if (cashReceivedTL != null) {
                    return cashReceivedTL.getDebitAmount("cash_received");
                } else {
                    return receivableT.getCreditTotalAmount();
                }
            } else {
                if (cashReceivedTL != null) {
                    return cashReceivedTL.getCreditAmount("cash_payment");
                } else {
                    return receivableT.getDebitTotalAmount();
                }
            }
        }
         
        public String getTotalAmountFormatted() {
            Double amt = getTotalAmount();
            return amountFormat.format(amt);
        }
        
        /**
         * Line rows return an empty string rather than null. The table and the PDF both show
         * "split..." for them.
         */
        public String getAccountIdentifier() {
            if (cashReceivedTL != null) {
                return "";
            } else {
                return receivableT.getUniqueAccountIdentifier();
            }
        }
        
        public String getProvisionIdentifier() {
            if (cashReceivedTL != null) {
                return "";
            } else {
                return receivableT.getUniqueProvisionIdentifier();
            }
        }
        
        /**
         * Line rows have no tax amount, so the tax cell is blank and they add nothing to the PDF
         * tax total.
         */
        public Double getTotalProvisionAmount() {
            if (displayDebitsAsPositive()) {
                if (cashReceivedTL != null) {
                    return null;
                } else {
                    return receivableT.getCreditTotalProvisionAmount();
                }
            } else {
                if (cashReceivedTL != null) {
                    return null;
                } else {
                    return receivableT.getDebitTotalProvisionAmount();
                }
            }
        }
        
        public Double getTotalQuantity() {
            if (cashReceivedTL != null) {
                return null;
            } else if (displayDebitsAsPositive()) {
                return receivableT.getCreditTotalQuantity();
            } else {
                return receivableT.getDebitTotalQuantity();
            }
        }

        public Transaction getTransaction() {
            return receivableT;
        }
        
        public TransactionLine getTransactionLine() {
            return cashReceivedTL;
        }
        
        public String getTransactionNumber() {
            return receivableT.getTransactionNumber();
        }
        
        /**
         * Null for transaction rows. The filter hides line rows where this is not null.
         */
        public String getTransactionLineAccountIdentifier() {
            if (cashReceivedTL == null) {
                return null;
            }
            return cashReceivedTL.getAccountIdentifier();
        }
        
        public String getLineNumber() {
            if (cashReceivedTL == null) {
                return null;
            }
            return cashReceivedTL.getLineNumber();
        }

        /**
         * Orders rows by reconciliation max date, then reconciliation number, then line number
         * within the same transaction, then transaction date, counterparty legal name and comment.
         * The object's string form is the last resort. At every step a missing or empty value
         * sorts before a present one. Dates are compared as text, and counterparty names are
         * looked up anew for each comparison.
         */
        @Override
        public int compareTo(ReceivableRow rr2) {
             // First sort on Reconciliation detail dates, put every line in the one reconciliation next to each other
             String rr1date = getReconciliationMaxDate();
             String rr2date = rr2.getReconciliationMaxDate();
             if (rr1date == null || rr1date.isEmpty()) {
                 if (rr2date == null || rr2date.isEmpty()) {
                 } else {
                     return -1;
                 }
             } else {
                 if (rr2date == null || rr2date.isEmpty()) {
                     return 1;
                 } else {
                     // A plain string comparison, so the order follows the stored text of the
                     // dates.
                     int result = rr1date.compareTo(rr2date);
                     if (result != 0) {
                         return result;
                     }
                 }
             }
             // Secondly, sort on reconciliation number
             Integer rr1Int = getReconciliationNumberAsInt();
             Integer rr2Int = rr2.getReconciliationNumberAsInt();
             if (rr1Int == null) {
                 if (rr2Int == null) {
                 } else {
                     return -1;
                 }
             } else {
                 if (rr2Int == null) {
                     return 1;
                 } else {
                     int result = rr1Int.compareTo(rr2Int);
                     if (result != 0) {
                         return result;
                     }
                 }
             }
             
             // Then sort on transaction, keeping transactions and lines together
             Transaction t1 = getTransaction();
             Transaction t2 = rr2.getTransaction();
             // Only rows of the same transaction object compare lines. The whole-transaction row
             // comes before its lines, and lines follow their numeric line numbers.
             if (t1 == t2) {
                 TransactionLine tl1 = getTransactionLine();
                 TransactionLine tl2 = rr2.getTransactionLine();
                 if (tl1 == null) {
                     if (tl2 == null) {
                     } else {
                         return -1;
                     }
                 } else {
                     if (tl2 == null) {
                         return 1;
                     } else {
                         Integer tl1line = tl1.getLineNumberAsInt();
                         Integer tl2line = tl2.getLineNumberAsInt();
                         if (tl1line == null) {
                             if (tl2line == null) {
                             } else {
                                 return -1;
                             }
                         } else {
                             if (tl2line == null) {
                                 return 1;
                             } else {
                                 int result = tl1line.compareTo(tl2line);
                                 if (result != 0) {
                                     return result;
                                 }
                             }
                         }
                     }
                 }
             }
             
             // Then sort on date
             String t1date = t1.getTransactionDate();
             String t2date = t2.getTransactionDate();
             if (t1date == null || t1date.isEmpty()) {
                 if (t2date == null || t2date.isEmpty()) {
                 } else {
                     return -1;
                 }
             } else {
                 if (t2date == null || t2date.isEmpty()) {
                     return 1;
                 } else {
                     int result = t1date.compareTo(t2date);
                     if (result != 0) {
                         return result;
                     }
                 }
             }
             // Then sort on counterparty name
             String t1ci = t1.getCounterpartyIdentifier();
             String t2ci = t2.getCounterpartyIdentifier();
             if (t1ci == null || t1ci.isEmpty()) {
                 if (t2ci == null || t2ci.isEmpty()) {
                 } else {
                     return -1;
                 }
             } else {
                 if (t2ci == null || t2ci.isEmpty()) {
                     return 1;
                 } else {
                     String t1cname = null;
                     String t2cname = null;
                     try {
                         Transaction t1ct = xbrlFileController.getCounterpartyTransaction(t1ci);
                         if (t1ct != null) {
                             t1cname = t1ct.getCounterpartyLegalName();
                         }
                     } catch (Exception e) {
                         // A failed lookup leaves the name null, so that side sorts as if it had
                         // no counterparty name.
                         e.printStackTrace();
                     }
                     try {
                         Transaction t2ct = xbrlFileController.getCounterpartyTransaction(t2ci);
                         if (t2ct != null) {
                             t2cname = t2ct.getCounterpartyLegalName();
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     if (t1cname == null || t1cname.isEmpty()) {
                         if (t2cname == null || t2cname.isEmpty()) {
                         } else {
                             return -1;
                         }
                     } else {
                         if (t2cname == null || t2cname.isEmpty()) {
                             return 1;
                         } else {
                             int result = t1cname.compareTo(t2cname);
                             if (result != 0) {
                                 return result;
                             }
                         }
                     }
                 }
             }
             // Then on transaction comment
             String t1comment = t1.getTransactionComment();
             String t2comment = t2.getTransactionComment();
             if (t1comment == null || t1comment.isEmpty()) {
                 if (t2comment == null || t2comment.isEmpty()) {
                 } else {
                     return -1;
                 }
             } else {
                 if (t2comment == null || t2comment.isEmpty()) {
                     return 1;
                 } else {
                     int result = t1comment.compareTo(t2comment);
                     if (result != 0) {
                         return result;
                     }
                 }
             }
             // Then on a generally unique string value (in case the orders are exactly equal)
             return t1.toString().compareTo(t2.toString());
        }
    }
}
