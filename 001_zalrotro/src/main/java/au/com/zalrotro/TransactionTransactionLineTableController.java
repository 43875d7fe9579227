/*
 * Shows the transaction lines tied to one activity statement in a JavaFX table, works out the BAS
 * figures those lines produce, and prints them as a sectioned PDF. The provision masterfile and
 * the statement must be set first. setBusinessTransactions or generateTransactions then install a
 * sorted list, which is wrapped in an observable list and a FilteredList that the table shows.
 * Cell factories and the PDF builder derive gross and tax amounts through the shared BAS helpers.
 * updateTotalAmount totals posted lines by provision classification, writes them into the GST and
 * PAYG withholding obligations unless lodgement is complete, and fills the totals label.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.GSTObligation;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.PAYGWObligation;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.TableRow;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * As a ZalrotroPDFWrapperNewPageCallback, this controller is registered with the PDF wrapper in
 * buildPDF, so newPDFPageAdded can repeat the column headings of the section being drawn on each
 * page the wrapper adds.
 */
public class TransactionTransactionLineTableController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {
    // some generic member definitions
    protected javax.xml.parsers.DocumentBuilder dBuilder;
    protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;

    /**
     * Its element value is parsed as a whole number of months in generateTransactions to pull the
     * GST start date back; a value that does not parse leaves the start date as the obligation
     * gives it.
     */
    @FXML protected ZalrotroLabelBASAdditionalMonthsCombo additionalMonths;
    @FXML protected javafx.scene.control.Label error_message;
    @FXML protected javafx.scene.control.Label page_heading;
    /**
     * Displays filteredItems once createFilteredItems has run; selection is switched to MULTIPLE
     * in initialize so removeSelectedTransaction can detach several lines in one action.
     */
    @FXML protected javafx.scene.control.TableView transactionTransactionLineTable;

    @FXML protected javafx.scene.control.TableColumn transactionCounterpartyColumn;

    @FXML protected javafx.scene.control.TableColumn amountColumn;
    @FXML protected javafx.scene.control.TableColumn accountColumn;
    @FXML protected javafx.scene.control.TableColumn provisionColumn;
    @FXML protected javafx.scene.control.TableColumn transactionCommentLineCommentColumn;
    @FXML protected javafx.scene.control.TableColumn transactionDateColumn;
    @FXML protected javafx.scene.control.TableColumn taxAmountColumn;
    @FXML protected javafx.scene.control.TableColumn gstTaxableSalesColumn;
    @FXML protected javafx.scene.control.TableColumn gstPayableColumn;
    @FXML protected javafx.scene.control.TableColumn gstTaxablePurchasesColumn;
    @FXML protected javafx.scene.control.TableColumn gstReceivableColumn;
    @FXML protected javafx.scene.control.TableColumn salariesAndWagesColumn;
    @FXML protected javafx.scene.control.TableColumn paygwPayableColumn;

    /**
     * Set through setProvisionMasterfileCached. The BAS helpers look provisions up here without a
     * null check, so it must be set before those cells render or a PDF is built; updateTotalAmount
     * simply returns while it is null.
     */
    protected ZalrotroTrnXBRL provisionTrnXBRL;  // provisions XBRL
    /**
     * Set by setActivityStatement; gotoActivityStatementLodge, generateTransactions and
     * updateTotalAmount read the statement from it afresh on each call rather than from the cached
     * activityStatement field, and they dereference it directly.
     */
    protected ZalrotroTrnXBRL zalrotroTrnXBRLActivityStatement; // activity statement
    protected ActivityStatement activityStatement;
    /**
     * Number of the statement being edited, derived in setActivityStatement. The row factory
     * disables rows whose line carries a different number, and setBusinessTransactions starts its
     * walk through amended statements from it.
     */
    protected String activityStatementNumber;

    /**
     * Full set of lines for the statement, sorted in place by
     * setTransactionTransactionLineObservableList and then used as the backing list of the
     * observable list, so removals through that list also shrink this one. updateTotalAmount
     * totals from here, not from the filtered view.
     */
    protected ArrayList<Transaction.TransactionTransactionLine> transactionTransactionLineArrayList;
    @FXML protected ZalrotroLabelText filterText;

    protected ApplicationController xbrlFileController = null;
    protected javafx.collections.ObservableList<Transaction.TransactionTransactionLine> transactionTransactionLineObservableList = null;

    /**
     * View the table displays and the PDF sections iterate. Its predicate is replaced on every
     * updateFilter call, and it stays null until createFilteredItems runs, which updateFilter
     * checks before touching it.
     */
    protected javafx.collections.transformation.FilteredList<Transaction.TransactionTransactionLine> filteredItems = null;

    /**
     * Turned into displayDateFormatter in initialize: two-digit day, abbreviated month name,
     * four-digit year. It feeds the date cells and the PDF date column; changing it after
     * initialize has no effect on the formatter already built.
     */
    protected String pattern = "dd MMM yyyy";
    protected java.time.format.DateTimeFormatter displayDateFormatter;

    @FXML protected javafx.scene.control.Label total_label;
    protected java.text.DecimalFormat amountFormat;
    protected java.text.DecimalFormat quantityFormat;
    protected java.text.DecimalFormat wholeDollarFormat;

    protected LocalDate lastLocalDate = null;

    // PDF subsection currently being drawn
    private String subSection = "sales";

    /**
     * Keeps the application controller used for lookups, navigation and saving. The formats are
     * built here, so they are ready before any cell or the totals label uses them.
     */
    public TransactionTransactionLineTableController(au.com.zalrotro.ApplicationController xbrlb) {
        xbrlFileController = xbrlb;

        // Two decimals with thousands separators and HALF_UP rounding, so 1234.5 prints as
        // $1,234.50. The pattern has no negative subpattern, so a negative value gets a leading
        // minus before the dollar sign, as in -$12.50.
        amountFormat = new java.text.DecimalFormat("$#,##0.00");
        amountFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);
        // Keeps up to six fractional digits and drops trailing zeros, so 2.50 prints as 2.5 and
        // 3.0 as 3.
        quantityFormat = new java.text.DecimalFormat("#,##0.######");
        quantityFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);
        // Whole-dollar format used only for the totals label. HALF_UP rounds 1500.5 to $1,501,
        // while the obligation fields written in updateTotalAmount use intValue and would read
        // 1500 for the same total.
        wholeDollarFormat = new java.text.DecimalFormat("$#,##0");
        wholeDollarFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);

    }

    /**
     * Installs a row factory whose rows lock lines owned by another activity statement and open
     * the matching edit screen on a double-click.
     */
    protected void setupActionColumn() {
        transactionTransactionLineTable.setRowFactory( tv -> {
            TableRow<Transaction.TransactionTransactionLine> row = new TableRow<Transaction.TransactionTransactionLine>() {
                @Override
                protected final void updateItem(Transaction.TransactionTransactionLine item, boolean empty) {
                    super.updateItem(item, empty);
                    // Each reuse of a row starts from enabled, so a recycled row that last held a
                    // foreign line does not stay disabled. Empty rows and lines with no statement
                    // number stay enabled.
                    boolean disable = false;
                    if(item != null) {
                        String asNumber = item.getActivityStatementNumber();
                        // Only a non-null number that differs from activityStatementNumber
                        // disables the row. A line tagged with the statement being edited, or
                        // untagged, stays editable; while activityStatementNumber is null, every
                        // tagged line is disabled.
                        if(asNumber == null) {
                        } else if(asNumber.equals(activityStatementNumber)) {
                        } else {
                            // lines belonging to another activity statement are read only
                            disable = true;
                        }
                    }
                    // JavaFX delivers no mouse events to a disabled node, so the double-click
                    // handler below does not fire for rows locked here.
                    disableProperty().set(disable);
                }
            };

            // Only a double-click on a row holding an item navigates. The transaction type picks
            // the edit screen, and a non-empty batch identifier always sends the user to the batch
            // editor rather than the single-transaction screen.
            row.setOnMouseClicked(event -> {
                if (event.getClickCount() == 2 && (!row.isEmpty()) ) {
                    Transaction.TransactionTransactionLine reportItem = (Transaction.TransactionTransactionLine) row.getItem();
                    if(reportItem != null) {
                        Transaction t = reportItem.getTransaction();
                        if(t != null) {
                            String tt = t.getTransactionType();

                            if(tt != null) {
                                // Sales invoices, credits and quotes share one edit screen. A
                                // failure to open it is shown both in error_message and in the
                                // status bar, and the stack trace is printed, the same handling
                                // every branch below uses.
                                if(tt.equals("sales_invoice") || tt.equals("sales_credit") || tt.equals("sales_quote")) {
                                    try {
                                        String batchIdentifier = t.getBatchIdentifier();
                                        if(batchIdentifier == null || batchIdentifier.isEmpty()) {
                                            xbrlFileController.gotoSalesTransactionsE(t);
                                        } else {
                                            xbrlFileController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        }
                                    } catch(Exception e) {
                                        error_message.setText(e.getMessage());
                                        xbrlFileController.setStatusBarMessage(e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if(tt.equals("cash_received")) {
                                    try {
                                        String batchIdentifier = t.getBatchIdentifier();
                                        if(batchIdentifier == null || batchIdentifier.isEmpty()) {
                                            // The receive-money screen is opened with 0 and three
                                            // nulls, the same arguments the pay-money branch
                                            // passes to its own screen.
                                            xbrlFileController.gotoReceiveMoneyE(t, 0, null, null, null);
                                        } else {
                                            xbrlFileController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        }
                                    } catch(Exception e) {
                                        error_message.setText(e.getMessage());
                                        xbrlFileController.setStatusBarMessage(e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if(tt.equals("purchase_invoice") || tt.equals("purchase_credit") || tt.equals("purchase_quote")) {
                                    try {
                                        String batchIdentifier = t.getBatchIdentifier();
                                        if(batchIdentifier == null || batchIdentifier.isEmpty()) {
                                            xbrlFileController.gotoOtherPurchasesTransactionsE(t);
                                        } else {
                                            xbrlFileController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        }
                                    } catch(Exception e) {
                                        error_message.setText(e.getMessage());
                                        xbrlFileController.setStatusBarMessage(e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if(tt.equals("cash_payment")) {
                                    try {
                                        String batchIdentifier = t.getBatchIdentifier();
                                        if(batchIdentifier == null || batchIdentifier.isEmpty()) {
                                            xbrlFileController.gotoPayMoneyE(t, 0, null, null, null);
                                        } else {
                                            xbrlFileController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        }
                                    } catch(Exception e) {
                                        error_message.setText(e.getMessage());
                                        xbrlFileController.setStatusBarMessage(e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if(tt.equals("pay_slip")) {
                                    // Pay slips open only through their batch. A pay slip without
                                    // a batch identifier does nothing on double-click, and neither
                                    // does any transaction type not matched above.
                                    String batchIdentifier = t.getBatchIdentifier();
                                    if(batchIdentifier != null && !batchIdentifier.isEmpty()) {
                                        try {
                                            xbrlFileController.gotoBatchPaySlipEdit(t, batchIdentifier, true);
                                        } catch (Exception e) {
                                            error_message.setText(e.getMessage());
                                            xbrlFileController.setStatusBarMessage(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // unsupported
                                }
                            }
                        }
                    }

                }
            });
            return row;
        });
    }

    /**
     * Builds the XML parser, the date formatter, the row factory and a cell factory for each
     * column present, then turns on multi-row selection.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        try {
            DocumentBuilderFactory dbFactory =  DocumentBuilderFactory.newInstance();
            // With namespace awareness, parsed elements report getNamespaceURI and getLocalName;
            // without it those calls return null for parsed elements.
            dbFactory.setNamespaceAware(true);

            dBuilder = dbFactory.newDocumentBuilder();
        } catch(Exception e) {
            e.printStackTrace();
            // A parser failure is reported but does not stop initialisation, leaving dBuilder
            // null.
            error_message.setText(e.getMessage());
        }

        displayDateFormatter = java.time.format.DateTimeFormatter.ofPattern(pattern);

        // Rows are configured before the cells. Each column below is null-checked, so a layout
        // that leaves a column out still loads.
        setupActionColumn();

        if (transactionCounterpartyColumn != null) {
            transactionCounterpartyColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            if (empty) {
                                setText(null);
                            } else {
                                // The line is fetched by index from the table's items, the
                                // filtered view once loaded, and the String cell value is not
                                // used. A lookup that throws is swallowed and, like an unknown
                                // counterparty, leaves the cell blank.
                                Transaction.TransactionTransactionLine t = (Transaction.TransactionTransactionLine) getTableView().getItems().get(getIndex());
                                String id = t.getCounterpartyIdentifier();
                                boolean isset = false;
                                if(id != null) {
                                    try {
                                        Transaction ct = xbrlFileController.getCounterpartyTransaction(id);
                                        if(ct != null) {
                                            setText(ct.getCounterpartyLegalName());
                                            isset = true;
                                        }
                                    } catch(Exception e) {
                                    }

                                }
                                if(!isset) {
                                    setText(null);
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (transactionDateColumn != null) {
            transactionDateColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, LocalDate>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, LocalDate>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, LocalDate> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, LocalDate> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, LocalDate>() {
                        @Override
                        public void updateItem(LocalDate item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            if (empty) {
                                setText(null);
                            } else if (item == null) {
                                // A line with no date shows a blank cell instead of failing in the
                                // formatter.
                                setText(null);
                            } else {
                                setText(displayDateFormatter.format(item));
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (amountColumn != null) {
            amountColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Double>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Double>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Double> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Double> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Double>() {
                        @Override
                        public void updateItem(Double item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            if (empty || item == null) {
                                setText(null);
                            } else {
                                // A line without a provision, or whose provision cannot be found,
                                // shows a blank cell; so does any exception during the lookup.
                                Transaction.TransactionTransactionLine t = (Transaction.TransactionTransactionLine) getTableView().getItems().get(getIndex());
                                String id = t.getProvisionIdentifier();
                                if(id == null) {
                                    setText(null);
                                } else {
                                    try {
                                        Transaction ct = xbrlFileController.getProvisionTransaction(id);
                                        if (ct != null) {
                                            setText(ct.getProvisionName());

                                            // Whatever the branch, the cell ends up either blank
                                            // or showing the amount. A null or listed
                                            // classification blanks it; any other classification,
                                            // for example Luxury_Car_Tax_Liability or
                                            // No_ABN_Withholding, shows the amount.
                                            String basClass = ct.getProvisionGrossBASClassification();
                                            if(basClass == null || (
                                                    (basClass.equals("GST_Taxable_Sales")) ||
                                                            (basClass.equals("Export_Sales")) ||
                                                            (basClass.equals("GST_Free_Sales")) ||
                                                            (basClass.equals("Input_Taxed_Sales")) ||
                                                            (basClass.equals("Sales_Adjustments")) ||
                                                            (basClass.equals("Capital_Purchases")) ||
                                                            (basClass.equals("Non_Capital_Purchases")) ||
                                                            (basClass.equals("Purchases_for_Input_Taxed_Sales")) ||
                                                            (basClass.equals("Purchases_for_Input_Taxed_Sales_Capital")) ||
                                                            (basClass.equals("GST_Free_Purchases")) ||
                                                            (basClass.equals("GST_Free_Purchases_Capital")) ||
                                                            (basClass.equals("Purchase_Adjustments")) ||
                                                            (basClass.equals("Salaries_and_Wages")) ||
                                                            (basClass.equals("PAYG_Withholding_Payable")) ||
                                                            (basClass.equals("GST_Paid_to_ATO")) ||
                                                            (basClass.equals("GST_Received_from_ATO")) ||
                                                            (basClass.equals("PAYG_Withheld_Paid_to_ATO")) ||
                                                            (basClass.equals("PAYG_Instalment_Accrued")) ||
                                                            (basClass.equals("PAYG_Instalment_Paid_to_ATO")) ||
                                                            (basClass.equals("Wine_Equalisation_Paid_to_ATO")) ||
                                                            (basClass.equals("Luxury_Car_Tax_Paid_to_ATO")) ||
                                                            (basClass.equals("Fuel_Tax_Credits_Refunded_from_ATO")) ||
                                                            (basClass.equals("GST_Deferred_Liability_On_Import_Duty"))
                                            )) {
                                                setText(null);
                                            } else {
                                                String transactionType = t.getTransactionType();
                                                // These four types are shown with the sign flipped:
                                                // a sales_invoice value of 110.0 shows as -$110.00
                                                // and a purchase_invoice value of 110.0 as $110.00.
                                                // A line with no transaction type throws here, and
                                                // the catch leaves the cell blank.
                                                if (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")) {
                                                    setText(amountFormat.format(-item));
                                                } else {
                                                    setText(amountFormat.format(item));
                                                }
                                            }

                                        } else {
                                            setText(null);
                                        }
                                    } catch(Exception e) {
                                        setText(null);
                                    }
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (taxAmountColumn != null) {
            taxAmountColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Double>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Double>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Double> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Double> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Double>() {
                        @Override
                        public void updateItem(Double item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            if (empty || item == null) {
                                setText(null);
                            } else {
                                Transaction.TransactionTransactionLine t = (Transaction.TransactionTransactionLine) getTableView().getItems().get(getIndex());
                                String id = t.getProvisionIdentifier();
                                if(id == null) {
                                    setText(null);
                                } else {
                                    try {
                                        Transaction ct = xbrlFileController.getProvisionTransaction(id);
                                        if (ct != null) {
                                            String basClass = ct.getProvisionGrossBASClassification();
                                            // Same exclusion list as the amount column, so only
                                            // the wine, luxury car, fuel and other unlisted
                                            // classifications show a tax figure.
                                            if(basClass == null || (
                                                    (basClass.equals("GST_Taxable_Sales")) ||
                                                            (basClass.equals("Export_Sales")) ||
                                                            (basClass.equals("GST_Free_Sales")) ||
                                                            (basClass.equals("Input_Taxed_Sales")) ||
                                                            (basClass.equals("Sales_Adjustments")) ||
                                                            (basClass.equals("Capital_Purchases")) ||
                                                            (basClass.equals("Non_Capital_Purchases")) ||
                                                            (basClass.equals("Purchases_for_Input_Taxed_Sales")) ||
                                                            (basClass.equals("Purchases_for_Input_Taxed_Sales_Capital")) ||
                                                            (basClass.equals("GST_Free_Purchases")) ||
                                                            (basClass.equals("GST_Free_Purchases_Capital")) ||
                                                            (basClass.equals("Purchase_Adjustments")) ||
                                                            (basClass.equals("Salaries_and_Wages")) ||
                                                            (basClass.equals("PAYG_Withholding_Payable")) ||
                                                            (basClass.equals("GST_Paid_to_ATO")) ||
                                                            (basClass.equals("GST_Received_from_ATO")) ||
                                                            (basClass.equals("PAYG_Withheld_Paid_to_ATO")) ||
                                                            (basClass.equals("PAYG_Instalment_Accrued")) ||
                                                            (basClass.equals("PAYG_Instalment_Paid_to_ATO")) ||
                                                            (basClass.equals("Wine_Equalisation_Paid_to_ATO")) ||
                                                            (basClass.equals("Luxury_Car_Tax_Paid_to_ATO")) ||
                                                            (basClass.equals("Fuel_Tax_Credits_Refunded_from_ATO")) ||
                                                            (basClass.equals("GST_Deferred_Liability_On_Import_Duty"))
                                            )) {
                                                setText(null);
                                            } else {
                                                // The line's gross amount and the column value are
                                                // flipped together for the four sales-side types, so
                                                // the subtraction below works on consistent signs.
                                                Double grossAmount = t.getAmount();
                                                String transactionType = t.getTransactionType();
                                                if (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")) {
                                                    grossAmount = -grossAmount;
                                                    item = -item;
                                                }
                                                // For these six wine, luxury car and fuel
                                                // classifications the cell shows gross minus tax. A
                                                // purchase_invoice with gross 100.0 and column value
                                                // 20.0 shows $80.00; on a sales_invoice both become
                                                // negative, -100.0 - (-20.0), and show -$80.00.
                                                if( (basClass.equals("Wine_Equalisation_Tax_Claimable_Credits")) ||
                                                        (basClass.equals("Wine_Equalisation_Tax_Liability")) ||
                                                        (basClass.equals("Luxury_Car_Tax_Claimable_Credits")) ||
                                                        (basClass.equals("Luxury_Car_Tax_Liability")) ||
                                                        (basClass.equals("Fuel_Tax_Overclaimed_Credits")) ||
                                                        (basClass.equals("Fuel_Tax_Claimable_Credits"))
                                                ) {
                                                    item = grossAmount - item;
                                                }
                                                // Unlisted classifications outside those six, such
                                                // as No_ABN_Withholding, show the column value
                                                // itself, sign-adjusted for the sales-side types.
                                                setText(amountFormat.format(item));
                                            }
                                        } else {
                                            setText(null);
                                        }
                                    } catch(Exception e) {
                                        setText(null);
                                    }
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (accountColumn != null) {
            accountColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Account>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Account>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Account> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Account> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Account>() {
                        @Override
                        public void updateItem(Account item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            if (empty) {
                                setText(null);
                            } else {
                                Transaction.TransactionTransactionLine t = (Transaction.TransactionTransactionLine) getTableView().getItems().get(getIndex());
                                // The account name comes from the application controller's lookup;
                                // a missing identifier, an unknown account or a lookup exception
                                // all leave the cell blank.
                                String id = t.getAccountIdentifier();
                                if(id == null) {
                                    setText(null);
                                } else {
                                    try {
                                        Transaction ct = xbrlFileController.getAccountTransaction(id);
                                        if (ct != null) {
                                            setText(ct.getAccountName());
                                        } else {
                                            setText(null);
                                        }
                                    } catch(Exception e) {
                                        setText(null);
                                    }
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (provisionColumn != null) {
            provisionColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Provision>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Provision>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, Provision> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Provision> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, Provision>() {
                        @Override
                        public void updateItem(Provision item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);
                            if (empty) {
                                setText(null);
                            } else {
                                Transaction.TransactionTransactionLine t = (Transaction.TransactionTransactionLine) getTableView().getItems().get(getIndex());
                                // The provision name is resolved the same way as the account name,
                                // blank on any miss or exception.
                                String id = t.getProvisionIdentifier();
                                if(id == null) {
                                    setText(null);
                                } else {
                                    try {
                                        Transaction ct = xbrlFileController.getProvisionTransaction(id);
                                        if (ct != null) {
                                            setText(ct.getProvisionName());
                                        } else {
                                            setText(null);
                                        }
                                    } catch(Exception e) {
                                        setText(null);
                                    }
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (gstTaxableSalesColumn != null) {
            gstTaxableSalesColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            // The String cell value is passed to getBASGrossSalesAmount as the
                            // transaction type. The line comes from the cell's row rather than by
                            // index; a row not yet bound to an item gives null, which the helper
                            // answers with null, so the cell stays blank.
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                javafx.scene.control.TableRow<Transaction.TransactionTransactionLine> tr = getTableRow();
                                Transaction.TransactionTransactionLine ttl = tr.getItem();
                                Double amount = getBASGrossSalesAmount(ttl, item);
                                if(amount == null) {
                                    setText(null);
                                } else {
                                    setText(amountFormat.format(amount));
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (gstTaxablePurchasesColumn != null) {
            gstTaxablePurchasesColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            // Blank unless the line's provision has one of the eight purchase
                            // classifications that getBASGrossPurchasesAmount accepts.
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                javafx.scene.control.TableRow<Transaction.TransactionTransactionLine> tr = getTableRow();
                                Transaction.TransactionTransactionLine t = tr.getItem();
                                Double amount = getBASGrossPurchasesAmount(t, item);
                                if(amount == null) {
                                    setText(null);
                                } else {
                                    setText(amountFormat.format(amount));
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (gstPayableColumn != null) {
            gstPayableColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            // getGstPayable answers null for lines outside its five liability
                            // classifications, which leaves the cell blank; otherwise it shows the
                            // negated provision amount.
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                javafx.scene.control.TableRow<Transaction.TransactionTransactionLine> tr = getTableRow();
                                Transaction.TransactionTransactionLine t = tr.getItem();
                                Double amount = getGstPayable(t, item);
                                if(amount == null) {
                                    setText(null);
                                } else {
                                    setText(amountFormat.format(amount));
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (gstReceivableColumn != null) {
            gstReceivableColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            // getGstReceivable returns the provision amount, unnegated, for its
                            // six credit classifications and null for any other line.
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                javafx.scene.control.TableRow<Transaction.TransactionTransactionLine> tr = getTableRow();
                                Transaction.TransactionTransactionLine t = tr.getItem();
                                Double amount = getGstReceivable(t, item);
                                if(amount == null) {
                                    setText(null);
                                } else {
                                    setText(amountFormat.format(amount));
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (salariesAndWagesColumn != null) {
            salariesAndWagesColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            // Only lines whose provision is classified Salaries_and_Wages show a
                            // figure here.
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                javafx.scene.control.TableRow<Transaction.TransactionTransactionLine> tr = getTableRow();
                                Transaction.TransactionTransactionLine t = tr.getItem();
                                Double amount = getSalariesAndWages(t, item);
                                if(amount == null) {
                                    setText(null);
                                } else {
                                    setText(amountFormat.format(amount));
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        if (paygwPayableColumn != null) {
            paygwPayableColumn.setCellFactory(new javafx.util.Callback<javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String>, javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>>() {
                @Override public javafx.scene.control.TableCell call(javafx.scene.control.TableColumn<Transaction.TransactionTransactionLine, String> param) {
                    javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String> cell = new javafx.scene.control.TableCell<Transaction.TransactionTransactionLine, String>() {
                        @Override
                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            setGraphic(null);

                            // Only lines whose provision is classified PAYG_Withholding_Payable
                            // show a figure here, taken from the provision amount rather than the
                            // gross.
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                javafx.scene.control.TableRow<Transaction.TransactionTransactionLine> tr = getTableRow();
                                Transaction.TransactionTransactionLine t = tr.getItem();
                                Double amount = getPaygWithholdingPayable(t, item);
                                if(amount == null) {
                                    setText(null);
                                } else {
                                    setText(amountFormat.format(amount));
                                }
                            }
                        }
                    };
                    return cell;
                }
            });
        } // end if

        // Multiple selection lets removeSelectedTransaction detach several lines in one action.
        transactionTransactionLineTable.getSelectionModel().setSelectionMode(javafx.scene.control.SelectionMode.MULTIPLE);
    } // end initialize

    /**
     * Wraps this controller's state in a gx:zalrotro element. With no parent element it becomes the
     * document root.
     */
    @Override
    public void buildZalrotroXBRL(org.w3c.dom.Document resultDoc, org.w3c.dom.Element resultElement) throws Exception {
        org.w3c.dom.Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        if(resultElement == null) {
            // root element
            resultDoc.appendChild(xbrlEl);
        } else {
            resultElement.appendChild(xbrlEl);
        }
        // The superclass writes its content inside the new gx:zalrotro element, not directly into
        // resultElement.
        super.buildZalrotroXBRL(resultDoc, xbrlEl);

    }

    /**
     * Only a gx:zalrotro element in the zalrotro namespace is read. Each child element is passed to
     * the superclass, and text and other nodes are ignored.
     */
    @Override
    public void loadZalrotroXBRL(org.w3c.dom.Document loadDoc, org.w3c.dom.Element loadElement) throws Exception {
        // An element with a null namespace or local name, or any other element, is skipped
        // silently rather than raising an error.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) {
            if (loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
                org.w3c.dom.NodeList nodeList = loadElement.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    org.w3c.dom.Node node = nodeList.item(i);
                    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        org.w3c.dom.Element el = (org.w3c.dom.Element) node;
                        super.loadZalrotroXBRL(loadDoc, el);
                    } // end if
                } // end for
            }
        }
    }

    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
    }

    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
    }

    public void setAccountList(ObservableList<Transaction> accountObservableList) {
    }

    /**
     * Installs the lines already tagged with this statement or any statement it amends, and falls
     * back to generateTransactions when none are found.
     */
    public void setBusinessTransactions(Business business) throws Exception {
        // Cleared first, so updateTotalAmount stays idle until a new list is installed.
        transactionTransactionLineArrayList = null;
        ArrayList<Transaction.TransactionTransactionLine> ttlArrayList = null;
        if(business != null) {
            // Needs setActivityStatement to have run. With no number it goes straight to
            // generateTransactions, which reads zalrotroTrnXBRLActivityStatement outside its own
            // try block and so also needs that wrapper set.
            if (activityStatementNumber != null && !activityStatementNumber.isEmpty()) {
                ArrayList<String> asNumberList = new ArrayList<String>();
                // work our way to the top
                String originalASNumber = activityStatementNumber;
                // Follows each statement's original-statement number until one is missing or fails
                // to load. If statement C amends B and B amends A, the list becomes [C, B, A], so
                // lines tagged by any earlier version are included.
                while(originalASNumber != null && !originalASNumber.isEmpty()) {
                    asNumberList.add(originalASNumber);
                    // load the activity statement
                    ZalrotroTrnXBRL oASXBRL = xbrlFileController.loadActivityStatement(originalASNumber);
                    originalASNumber = null;
                    if(oASXBRL != null) {
                        ActivityStatement oas = oASXBRL.getActivityStatement();
                        if(oas != null) {
                            originalASNumber = oas.getOriginalActivityStatementNumber();
                        }
                    }
                }

                // A null business leaves ttlArrayList null, which leads to regeneration below.
                ttlArrayList = business.getASTransactionTransactionLineArrayList(asNumberList);
            }
        }
        // An empty result is treated like none found: regeneration marks transactions afresh and
        // saves them.
        if(ttlArrayList == null || ttlArrayList.size() == 0) {
            generateTransactions();
        } else {
            setTransactionTransactionLineObservableList(ttlArrayList);

        }
    }

    protected void createFilteredItems() {
        // wrap the list in a filtered list that hides cancelled and draft transactions
        filteredItems = new javafx.collections.transformation.FilteredList<>(transactionTransactionLineObservableList, ttl -> {
            if(!checkFilter(ttl)) {
                return false;
            }
            return true;
        });

        // show the filtered items and refilter whenever the filter text changes
        transactionTransactionLineTable.setItems(filteredItems);
        // Each text change reruns updateFilter, which replaces the predicate and recomputes the
        // totals.
        filterText.addTextChangeListener((observable, oldValue, newValue) -> {
            updateFilter(newValue);
        });
        // Totals are computed as soon as the list exists; they stay unchanged if provisionTrnXBRL
        // is not yet set.
        updateTotalAmount();
    }

    /**
     * Sorts the given list in place, keeps it as transactionTransactionLineArrayList and as the
     * backing list of the observable list, and rebuilds the filtered view. The caller's list is
     * reordered and shared afterwards.
     */
    public void setTransactionTransactionLineObservableList(ArrayList<Transaction.TransactionTransactionLine> ttlArrayList) {
        transactionTransactionLineArrayList = ttlArrayList;

        java.util.Collections.sort(ttlArrayList,new Comparator<Transaction.TransactionTransactionLine>(){
            @Override
            public int compare(Transaction.TransactionTransactionLine ttl1, Transaction.TransactionTransactionLine ttl2){
                Transaction t1 = ttl1.getTransaction();
                Transaction t2 = ttl2.getTransaction();
                if(t1 == t2) {
                    // integer based comparison of line number of transaction lines
                    int tl1line = ttl1.getLineNumberAsInt();
                    int tl2line = ttl2.getLineNumberAsInt();
                    return tl1line - tl2line;
                }
                // string based comparison of transaction date
                String t1date = t1.getTransactionDate();
                // Dates are compared character by character as strings, not parsed. A null or
                // empty date sorts before any set date, and two empty dates fall through to the
                // comment comparison.
                String t2date = t2.getTransactionDate();
                if(t1date == null || t1date.isEmpty()) {
                    if(t2date == null || t2date.isEmpty()) {
                    } else {
                        return -1;
                    }
                } else {
                    if(t2date == null || t2date.isEmpty()) {
                        return 1;
                    } else {
                        int result = t1date.compareTo(t2date);
                        if (result != 0) return result;
                    }
                }

                // string based comparison on transaction comment
                String t1comment = t1.getTransactionComment();
                // Ties on date are broken by transaction comment, with empty comments first and
                // the same fall-through when both are empty.
                String t2comment = t2.getTransactionComment();
                if(t1comment == null || t1comment.isEmpty()) {
                    if(t2comment == null || t2comment.isEmpty()) {
                    } else {
                        return -1;
                    }
                } else {
                    if(t2comment == null || t2comment.isEmpty()) {
                        return 1;
                    } else {
                        int result = t1comment.compareTo(t2comment);
                        if (result != 0) return result;
                    }
                }

                // string based comparison of account ID
                String t1aid = ttl1.getAccountIdentifier();
                // Then by the line's account identifier, empty first.
                String t2aid = ttl2.getAccountIdentifier();
                if(t1aid == null || t1aid.isEmpty()) {
                    if(t2aid == null || t2aid.isEmpty()) {
                    } else {
                        return -1;
                    }
                } else {
                    if(t2aid == null || t2aid.isEmpty()) {
                        return 1;
                    } else {
                        int result = t1aid.compareTo(t2aid);
                        if (result != 0) return result;
                    }
                }

                // string based comparison of provisions ID
                String t1pid = ttl1.getProvisionIdentifier();
                // Then by the line's provision identifier, empty first.
                String t2pid = ttl2.getProvisionIdentifier();
                if(t1pid == null || t1pid.isEmpty()) {
                    if(t2pid == null || t2pid.isEmpty()) {
                    } else {
                        return -1;
                    }
                } else {
                    if(t2pid == null || t2pid.isEmpty()) {
                        return 1;
                    } else {
                        int result = t1pid.compareTo(t2pid);
                        if (result != 0) return result;
                    }
                }

                // Last tie-break compares the lines' toString text.
                return ttl1.toString().compareTo(ttl2.toString());
            }
        });

        // FXCollections.observableList wraps ttlArrayList without copying, so removals through it
        // also remove from transactionTransactionLineArrayList. createFilteredItems must follow
        // this assignment because it wraps this list.
        transactionTransactionLineObservableList = javafx.collections.FXCollections.observableList(ttlArrayList);
        createFilteredItems();

        // Refresh makes existing cells recompute their lookups against the new items.
        refreshTable();
    }

    /**
     * Reapplies the current filter text, or just the status rule when there is no filter field.
     */
    protected void updateFilter() {
        if(filterText == null) {
            updateFilter(null);
        } else {
            updateFilter(filterText.getText());
        }
    }

    /**
     * Hides cancelled and draft lines in every view. A null status counts as visible, and any
     * other status, posted included, passes.
     */
    protected boolean checkFilter(Transaction.TransactionTransactionLine ttl) {
        String status = ttl.getTransactionStatus();
        if(status != null && (status.equals("cancelled") || status.equals("draft"))) {
            return false;
        }

        return true;
    }

    protected void updateFilter(String newValue) {
        // Before a list is installed there is nothing to filter, and the totals are not recomputed
        // either.
        if(filteredItems == null) return;

        filteredItems.setPredicate(ttl -> {
            if(!checkFilter(ttl)) {
                return false;
            }
            // If filter text is empty, display all lines.
            if(newValue == null || newValue.isEmpty()) {
                return true;
            }
            // check comment
            String transactionComment = ttl.getTransactionCommentLineComment();
            if(transactionComment != null && transactionComment.toLowerCase().contains(newValue.toLowerCase())) {
                return true;
            }

            // check counterparty
            String cid = ttl.getCounterpartyIdentifier();
            if(cid != null && !cid.isEmpty()) {
                try {
                    Transaction ct = xbrlFileController.getCounterpartyTransaction(cid);
                    if (ct != null) {
                        String cname = ct.getCounterpartyLegalName();
                        if (cname != null && !cname.isEmpty() && cname.toLowerCase().contains(newValue.toLowerCase())) {
                            return true;
                        }
                    }
                }catch(Exception e) {}
            }

            // check account
            String aid = ttl.getAccountIdentifier();
            if(aid != null && !aid.isEmpty()) {
                try {
                    Transaction at = xbrlFileController.getAccountTransaction(aid);
                    if (at != null) {
                        String aname = at.getAccountName();
                        if (aname != null && !aname.isEmpty() && aname.toLowerCase().contains(newValue.toLowerCase())) {
                            return true;
                        }
                    }
                }catch(Exception e) {}
            }

            // check provision
            String pid = ttl.getProvisionIdentifier();
            if(pid != null && !pid.isEmpty()) {
                try {
                    Transaction pt = xbrlFileController.getProvisionTransaction(pid);
                    if (pt != null) {
                        String pname = pt.getProvisionName();
                        if (pname != null && !pname.isEmpty() && pname.toLowerCase().contains(newValue.toLowerCase())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }catch(Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        });
        // Totals are recomputed here but from the unfiltered list, so the filter text changes
        // which lines show, not the BAS totals.
        updateTotalAmount();
    }

    /**
     * Supplies the provision masterfile that the BAS helpers, the totals and generateTransactions
     * read classifications and the business from.
     */
    public void setProvisionMasterfileCached(ZalrotroTrnXBRL provisionTrnXBRL) {
        this.provisionTrnXBRL = provisionTrnXBRL;
    }

    /**
     * Caches the statement and its number. A null argument, or a wrapper holding no statement,
     * leaves the number null, which makes the row factory disable every line tagged with any
     * number.
     */
    protected void setActivityStatement(ZalrotroTrnXBRL zalrotroTrnXBRLActivityStatement) {
        this.zalrotroTrnXBRLActivityStatement = zalrotroTrnXBRLActivityStatement;
        if(zalrotroTrnXBRLActivityStatement == null) {
            activityStatement = null;
            activityStatementNumber = null;
        } else {
            activityStatement = zalrotroTrnXBRLActivityStatement.getActivityStatement();
            if(activityStatement == null) {
                // this is really an error
                activityStatementNumber = null;
            } else {
                activityStatementNumber = activityStatement.getActivityStatementNumber();
            }
        }
    }

    /**
     * Makes cells recompute their text, which lookups and line fields need when they change
     * without the list itself changing.
     */
    public void refreshTable() {
        transactionTransactionLineTable.refresh();
    }

    @FXML
    protected void gotoActivityStatementLodge() {
        // Reads the statement from zalrotroTrnXBRLActivityStatement, which must be set. A missing
        // statement or number is reported in error_message without navigating.
        ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
        if(as != null) {
            String asNumber = as.getActivityStatementNumber();
            if(asNumber != null && !asNumber.isEmpty()) {
                try {
                    xbrlFileController.gotoActivityStatement(asNumber);
                } catch(Exception e) {
                    e.printStackTrace();
                    error_message.setText(e.getMessage());
                    xbrlFileController.setStatusBarMessage(e.getMessage());
                }
            } else {
                error_message.setText("Error, no activity statement number found");
            }
        } else {
            error_message.setText("Error, no activity statement selected");
        }
    }

    /**
     * Asks the application controller to tag transactions for this statement by period and by GST
     * or PAYG withholding provision, installs the lines it returns, and saves.
     */
    @FXML
    protected void generateTransactions() {
        ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
        if(as != null) {
            try {
                String asNumber = as.getActivityStatementNumber();
                if(asNumber != null && !asNumber.isEmpty()) {
                    ArrayList<String> asNumberList = new ArrayList<String>();
                    // work our way to the top
                    String originalASNumber = asNumber;
                    // Same walk through amended statements as setBusinessTransactions, so the
                    // marking call sees the whole chain.
                    while(originalASNumber != null && !originalASNumber.isEmpty()) {
                        asNumberList.add(originalASNumber);
                        // load the activity statement
                        ZalrotroTrnXBRL oASXBRL = xbrlFileController.loadActivityStatement(originalASNumber);
                        originalASNumber = null;
                        if(oASXBRL != null) {
                            ActivityStatement oas = oASXBRL.getActivityStatement();
                            if(oas != null) {
                                originalASNumber = oas.getOriginalActivityStatementNumber();
                            }
                        }
                    }

                    LocalDate startDate = null;
                    LocalDate endDate = null;
                    LocalDate paySlipStartDate = null;
                    LocalDate paySlipEndDate = null;
                    ArrayList<Transaction.TransactionTransactionLine> allTransactions = new ArrayList<Transaction.TransactionTransactionLine>();

                    // The provisions come from the masterfile's business. When its transaction
                    // list is null, marking is skipped, but saveTransactions below still runs.
                    Business b = provisionTrnXBRL.getBusiness();
                    ArrayList<Transaction> pts = b.getTransactionArrayList();
                    if(b != null && pts != null) {
                        GSTObligation gsto = activityStatement.getGSTObligation();
                        // BAS classifications relevant to the GST obligation
                        ArrayList<String> gsttaxes = new ArrayList<String>();
                        // Twenty classifications count toward the GST obligation, the wine, luxury
                        // car and fuel ones and their _Tax_Amount variants among them; the
                        // salaries and PAYG withholding classifications are not in this list.
                        ArrayList<String> gstclasses = new ArrayList<String>();
                        gstclasses.add("GST_Taxable_Sales");
                        gstclasses.add("Export_Sales");
                        gstclasses.add("GST_Free_Sales");
                        gstclasses.add("Input_Taxed_Sales");
                        gstclasses.add("Sales_Adjustments");
                        gstclasses.add("Capital_Purchases");
                        gstclasses.add("Non_Capital_Purchases");
                        gstclasses.add("Purchases_for_Input_Taxed_Sales");
                        gstclasses.add("Purchases_for_Input_Taxed_Sales_Capital");
                        gstclasses.add("GST_Free_Purchases");
                        gstclasses.add("GST_Free_Purchases_Capital");
                        gstclasses.add("Purchase_Adjustments");
                        gstclasses.add("Wine_Equalisation_Tax_Claimable_Credits");
                        gstclasses.add("Wine_Equalisation_Tax_Liability");
                        gstclasses.add("Luxury_Car_Tax_Claimable_Credits");
                        gstclasses.add("Luxury_Car_Tax_Liability");
                        gstclasses.add("Fuel_Tax_Overclaimed_Credits");
                        gstclasses.add("Fuel_Tax_Claimable_Credits");
                        gstclasses.add("Fuel_Tax_Overclaimed_Credits_Tax_Amount");
                        gstclasses.add("Fuel_Tax_Claimable_Credits_Tax_Amount");

                        // With no GST obligation, gsttaxes stays empty and both GST dates stay
                        // null; they are passed on like that.
                        if(gsto != null) {
                            // generate the list of gst related provisions
                            for(int i = 0; i < pts.size(); i++) {
                                Transaction pt = pts.get(i);
                                if(pt != null) {
                                    if(pt.getProvisionGrossBASClassification() != null) {
                                        // gsttaxes collects provision identifiers, not
                                        // classifications, for each provision whose classification
                                        // is in the list.
                                        if(gstclasses.contains(pt.getProvisionGrossBASClassification())) {
                                            gsttaxes.add(pt.getProvisionIdentifier());
                                        }
                                    }
                                }
                            }
                            startDate = gsto.getStartDateAsDate();
                            endDate = gsto.getEndDateAsDate();
                            // apply further months here
                            try {
                                // The combo value, as a whole number, moves the start back that
                                // many months and then to the first of that month: a start on the
                                // 15th with 2 gives the 1st of the month two earlier. A value that
                                // does not parse leaves the start unchanged.
                                Integer addm = Integer.parseInt(additionalMonths.getZalrotroElementValue());
                                startDate = startDate.minusMonths(addm).withDayOfMonth(1);
                            } catch(Exception e) {}
                        }

                        PAYGWObligation paygwo = activityStatement.getPAYGWObligation();
                        // BAS classifications relevant to the PAYG withholding obligation
                        ArrayList<String> paygwtaxes = new ArrayList<String>();
                        // Four classifications make a provision part of the PAYG withholding
                        // obligation.
                        ArrayList<String> paygwclasses = new ArrayList<String>();
                        paygwclasses.add("Salaries_and_Wages");
                        paygwclasses.add("PAYG_Withholding_Payable");
                        paygwclasses.add("No_ABN_Withholding");
                        paygwclasses.add("Other_PAYG_Withholding");

                        if(paygwo != null) {
                            // generate the list of PAYG withholding related provisions
                            for(int i = 0; i < pts.size(); i++) {
                                Transaction pt = pts.get(i);
                                if(pt != null) {
                                    if(pt.getProvisionGrossBASClassification() != null) {
                                        if(paygwclasses.contains(pt.getProvisionGrossBASClassification())) {
                                            paygwtaxes.add(pt.getProvisionIdentifier());
                                        }
                                    }
                                }
                            }
                            // Pay slips use the PAYG withholding period, kept apart from the GST
                            // period and not widened by additionalMonths.
                            paySlipStartDate = paygwo.getStartDateAsDate();
                            paySlipEndDate = paygwo.getEndDateAsDate();

                        }

                        // The controller returns the marked lines for this statement chain, and
                        // they replace the list on screen through
                        // setTransactionTransactionLineObservableList.
                        transactionTransactionLineArrayList = xbrlFileController.markActivityStatementTransactions(asNumber, asNumberList, startDate, endDate, gsttaxes, paySlipStartDate, paySlipEndDate, paygwtaxes);
                        setTransactionTransactionLineObservableList(transactionTransactionLineArrayList);

                    }
                    xbrlFileController.saveTransactions(null);
                    transactionTransactionLineTable.refresh();
                } else {
                    // Caught just below and shown in error_message and the status bar, like any
                    // other failure in this method.
                    throw new Exception("Error, no activity statement number found");
                }
            } catch(Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }

        } else {
            error_message.setText("Error, no activity statement selected");

        }
    }

    /**
     * Returns the line's gross amount when its provision has exactly the given classification,
     * otherwise null. Sales-side types flip the sign: 1000.0 on a sales_invoice with a
     * Salaries_and_Wages provision gives -1000.0, and on a pay_slip it gives 1000.0.
     */
    public Double getProvisionGrossBASTotalAmount(Transaction.TransactionTransactionLine ttl, String transactionType, String provisionGrossBASClassification) {
        if(ttl == null || transactionType == null || transactionType.isEmpty() || provisionGrossBASClassification == null || provisionGrossBASClassification.isEmpty()) {
            return null;
        }
        // check the provision
        Double amount = ttl.getAmount();
        if (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")) {
            amount = -amount;
        }
        String pi = ttl.getProvisionIdentifier();
        if(pi != null && !pi.isEmpty()) {
            Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);
            if(provisionTransaction != null) {
                String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
                if(grossBASClassification != null) {
                    if( grossBASClassification.equals(provisionGrossBASClassification) ) {
                        return amount;
                    }
                }
            }
        }
        return null;
    }

    public Double getSalariesAndWages(Transaction.TransactionTransactionLine ttl, String transactionType) {
        // Gross wages figure used by the salaries column and the salaries PDF section.
        return getProvisionGrossBASTotalAmount(ttl, transactionType, "Salaries_and_Wages");
    }

    public String getBASGrossClassification(String provisionIdentifier) {
        // Null for a blank identifier or an unknown provision; otherwise the provision's gross BAS
        // classification, which may itself be null.
        if(provisionIdentifier == null || provisionIdentifier.isEmpty()) {
            return null;
        }
        // check the provision
        Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(provisionIdentifier);
        if(provisionTransaction == null) {
            return null;
        }
        return provisionTransaction.getProvisionGrossBASClassification();
    }

    /**
     * Uses the opposite sign rule to the other helpers: the amount is flipped for every type
     * except the four sales-side ones. A sales_invoice amount of -110.0 returns -110.0 and a
     * purchase_invoice amount of 50.0 returns -50.0, when the provision is one of the six sales
     * classifications below.
     */
    public Double getBASGrossSalesAmount(Transaction.TransactionTransactionLine ttl, String transactionType) {
        if(ttl == null || transactionType == null || transactionType.isEmpty()) {
            return null;
        }
        // check the provision
        Double amount = ttl.getAmount();
        if (!transactionType.equals("sales_invoice") && !transactionType.equals("sales_quote") && !transactionType.equals("cash_received") && !transactionType.equals("purchase_credit")) {
            amount = -amount;
        }
        String pi = ttl.getProvisionIdentifier();
        if(pi != null && !pi.isEmpty()) {
            Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);
            if(provisionTransaction != null) {
                String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
                if(grossBASClassification != null) {
                    if( (grossBASClassification.equals("GST_Taxable_Sales")) ||
                            (grossBASClassification.equals("Export_Sales")) ||
                            (grossBASClassification.equals("Input_Taxed_Sales")) ||
                            (grossBASClassification.equals("Sales_Adjustments")) ||
                            (grossBASClassification.equals("GST_Free_Sales")) ||
                            (grossBASClassification.equals("Wine_Equalisation_Tax_Liability")) ) {
                        return amount;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same sign rule as getProvisionGrossBASTotalAmount. The amount comes back only for the eight
     * purchase classifications below, Wine_Equalisation_Tax_Claimable_Credits among them, and null
     * otherwise.
     */
    public Double getBASGrossPurchasesAmount(Transaction.TransactionTransactionLine ttl, String transactionType) {
        if(ttl == null || transactionType == null || transactionType.isEmpty()) {
            return null;
        }
        // check the provision
        Double amount = ttl.getAmount();
        if (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")) {
            amount = -amount;
        }
        String pi = ttl.getProvisionIdentifier();
        if(pi != null && !pi.isEmpty()) {
            Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);
            if(provisionTransaction != null) {
                String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
                if(grossBASClassification != null) {
                    if( (grossBASClassification.equals("Capital_Purchases")) ||
                            (grossBASClassification.equals("Non_Capital_Purchases")) ||
                            (grossBASClassification.equals("Purchases_for_Input_Taxed_Sales")) ||
                            (grossBASClassification.equals("Purchases_for_Input_Taxed_Sales_Capital")) ||
                            (grossBASClassification.equals("GST_Free_Purchases")) ||
                            (grossBASClassification.equals("GST_Free_Purchases_Capital")) ||
                            (grossBASClassification.equals("Purchase_Adjustments")) ||
                            (grossBASClassification.equals("Wine_Equalisation_Tax_Claimable_Credits"))
                    ) {
                        return amount;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Like getProvisionGrossBASTotalAmount, but returns the line's provision amount instead of its
     * gross amount, with the same sign flip for the four sales-side types.
     */
    public Double getProvisionTaxBASTotalAmount(Transaction.TransactionTransactionLine ttl, String transactionType, String provisionGrossBASClassification) {
        if(ttl == null || transactionType == null || transactionType.isEmpty() || provisionGrossBASClassification == null || provisionGrossBASClassification.isEmpty()) {
            return null;
        }
        // check the provision
        Double provisionAmount = ttl.getProvisionAmount();
        if (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")) {
            provisionAmount = -provisionAmount;
        }
        String pi = ttl.getProvisionIdentifier();
        if(pi != null && !pi.isEmpty()) {
            Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);
            if(provisionTransaction != null) {
                String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
                if(grossBASClassification != null) {
                    if( grossBASClassification.equals(provisionGrossBASClassification) ) {
                        return provisionAmount;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A line has one provision and so one classification, so at most one of these lookups returns
     * a value and addDouble just keeps it. The result is negated: a provision amount of 10.0 on a
     * purchase_invoice under GST_Taxable_Sales gives -10.0. Null means the line carries no GST
     * payable.
     */
    public Double getGstPayable(Transaction.TransactionTransactionLine ttl, String transactionType) {
        Double result = getProvisionTaxBASTotalAmount(ttl, transactionType, "GST_Taxable_Sales");
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Sales_Adjustments"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Wine_Equalisation_Tax_Liability"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Luxury_Car_Tax_Liability"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Fuel_Tax_Overclaimed_Credits"));
        if(result == null) {
            return null;
        }
        return -result;
    }

    /**
     * Same single-match pattern over six credit classifications, but the provision amount is
     * returned without negation.
     */
    public Double getGstReceivable(Transaction.TransactionTransactionLine ttl, String transactionType) {
        Double result = getProvisionTaxBASTotalAmount(ttl, transactionType, "Capital_Purchases");
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Non_Capital_Purchases"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Purchase_Adjustments"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Wine_Equalisation_Tax_Claimable_Credits"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Luxury_Car_Tax_Claimable_Credits"));
        result = addDouble(result, getProvisionTaxBASTotalAmount(ttl, transactionType, "Fuel_Tax_Claimable_Credits"));
        return result;
    }

    public Double getPaygWithholdingPayable(Transaction.TransactionTransactionLine ttl, String transactionType) {
        // Withholding figure taken from the provision amount of lines classified
        // PAYG_Withholding_Payable.
        return getProvisionTaxBASTotalAmount(ttl, transactionType, "PAYG_Withholding_Payable");
    }

    /**
     * Treats null as absent rather than zero: (null, 5.0) gives 5.0 and (null, null) stays null,
     * so callers can tell "no matching line" from a zero total.
     */
    private Double addDouble(Double one, Double two) {
        if(one == null) {
            return two;
        } else if(two == null) {
            return one;
        } else {
            return one + two;
        }
    }

    /**
     * Same null handling as addDouble: (null, 5.0) gives -5.0, (5.0, null) gives 5.0, and both
     * null give null.
     */
    private Double subtractDouble(Double one, Double two) {
        if(one == null) {
            if(two == null) {
                return null;
            } else {
                return -two;
            }
        } else if(two == null) {
            return one;
        } else {
            return one - two;
        }
    }

    /**
     * Gross plus tax total for one classification; gross 100.0 and tax -10.0 give 90.0, and the
     * result is null only when neither map has the key.
     */
    private Double twoTotals(HashMap<String, Double> totalOne, HashMap<String, Double> totalTwo, String key) {
        return addDouble(totalOne.get(key), totalTwo.get(key));
    }

    /**
     * Rebuilds the BAS figures from every posted line in transactionTransactionLineArrayList,
     * writes them into the statement's obligations unless lodgement is complete, and shows a
     * summary in total_label.
     */
    protected void updateTotalAmount() {
        if(provisionTrnXBRL == null) return;

        if(transactionTransactionLineArrayList == null) {
            return;
        }

        HashMap<String, Double> totalGross = new HashMap<String, Double>();
        HashMap<String, Double> totalTax = new HashMap<String, Double>();

        for(Transaction.TransactionTransactionLine ttl : transactionTransactionLineArrayList) {
            String transactionStatus = ttl.getTransactionStatus();
            // Only posted lines are totalled. Lines with any other status may still be listed, if
            // the filter allows, but add nothing here.
            if(transactionStatus != null && transactionStatus.equals("posted")) {
                String transactionType = ttl.getTransactionType();
                Double amount = ttl.getAmount();
                Double provisionAmount = ttl.getProvisionAmount();
                // totalTax subtracts the provision amount, so a purchase_invoice line of 110.0
                // with provision amount 10.0 under Non_Capital_Purchases adds 110.0 to totalGross
                // and -10.0 to totalTax for that classification.
                if (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")) {
                    amount = -amount;
                    provisionAmount = -provisionAmount;
                }
                String pi = ttl.getProvisionIdentifier();
                if(pi != null && !pi.isEmpty()) {
                    Transaction pmT = provisionTrnXBRL.getProvisionTransaction(pi);
                    if(pmT != null) {
                        String basGrossClassification = pmT.getProvisionGrossBASClassification();
                        if(basGrossClassification != null && !basGrossClassification.isEmpty()) {
                            // add them up
                            Double curAmt = totalGross.get(basGrossClassification);
                            if(curAmt == null) {
                                curAmt = 0.0;
                            }
                            totalGross.put(basGrossClassification, curAmt + amount);

                            curAmt = totalTax.get(basGrossClassification);
                            if(curAmt == null) {
                                curAmt = 0.0;
                            }
                            totalTax.put(basGrossClassification, curAmt - provisionAmount);

                        }
                    }
                }
            }
        }

        StringBuilder totalSB = new StringBuilder();

            try {

                ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
                if(as != null) {
                    String status = as.getSBRDocumentStatus();
                    boolean doupdate = true;
                    // Once the statement reads lodge_complete the obligation fields are frozen:
                    // the totals are still computed and shown in the label, but no setter runs.
                    if(status != null && status.equals("lodge_complete")) {
                        doupdate = false;
                    }
                    GSTObligation gsto = as.getGSTObligation();
                    if(gsto != null) {
                        // totalSales starts at 0.0 and is never null, while totalSalesNoGST stays
                        // null until an export, GST-free or input-taxed total exists. Fields hold
                        // whole dollars via intValue, which truncates toward zero, so a total of
                        // -1234.99 is written as 1234.
                        Double totalSales = 0.0;
                        Double totalSalesNoGST = null;
                        Double Export_Sales = totalGross.get("Export_Sales");
                        if(Export_Sales == null) {
                            if(doupdate) gsto.setGoodsAndServicesTaxExportSalesAmount(null);
                        } else {
                            if(doupdate) gsto.setGoodsAndServicesTaxExportSalesAmount("" + (-Export_Sales.intValue()));
                            totalSales = totalSales + Export_Sales;
                            totalSalesNoGST = Export_Sales;
                        }
                        Double GST_Free_Sales = totalGross.get("GST_Free_Sales");
                        if(GST_Free_Sales == null) {
                            if(doupdate) gsto.setGoodsAndServicesTaxExemptSalesAmount(null);
                        } else {
                            if(doupdate) gsto.setGoodsAndServicesTaxExemptSalesAmount("" + (-GST_Free_Sales.intValue()));
                            totalSales = totalSales + GST_Free_Sales;
                            if(totalSalesNoGST == null) {
                                totalSalesNoGST = GST_Free_Sales;
                            } else {
                                totalSalesNoGST = totalSalesNoGST + GST_Free_Sales;
                            }
                        }
                        // Input-taxed sales enter both sales totals but get no field of their own
                        // here.
                        Double Input_Taxed_Sales = totalGross.get("Input_Taxed_Sales");
                        if(Input_Taxed_Sales != null) {
                            totalSales = totalSales + Input_Taxed_Sales;
                            if(totalSalesNoGST == null) {
                                totalSalesNoGST = Input_Taxed_Sales;
                            } else {
                                totalSalesNoGST = totalSalesNoGST + Input_Taxed_Sales;
                            }
                        }
                        // Sales adjustments are written on their own and enter only the
                        // after-adjustments figure, never totalSales.
                        Double Sales_Adjustments = totalGross.get("Sales_Adjustments");
                        if(Sales_Adjustments == null) {
                            if(doupdate) gsto.setSalesAdjustments(null);
                        } else {
                            if(doupdate) gsto.setSalesAdjustments("" + (-Sales_Adjustments.intValue()));
                        }


                        // Wine tax liability and taxable sales add only to totalSales, so they
                        // count as sales subject to GST.
                        Double wetGrossSales = totalGross.get("Wine_Equalisation_Tax_Liability");
                        if(wetGrossSales != null) {
                            totalSales = totalSales + wetGrossSales;
                        }

                        Double GST_Taxable_Sales = totalGross.get("GST_Taxable_Sales");
                        if(GST_Taxable_Sales != null) {
                            totalSales = totalSales + GST_Taxable_Sales;
                        }
                        // set the sales fields
                        // check if no GST items included
                        if(doupdate) {
                            // With Export_Sales -200.0 and GST_Taxable_Sales -1100.0, totalSales
                            // is -1300.0 and totalSalesNoGST -200.0. Sales with no GST are written
                            // as 200, sales subject to GST as 1300 - 200 = 1100, and with
                            // Sales_Adjustments -50.0 the after-adjustments figure is 1100 - (-50)
                            // = 1150.
                            if (totalSalesNoGST == null) {
                                gsto.setTotalSalesWithNoGST(null);
                                gsto.setTotalSalesSubjectToGST("" + (-totalSales.intValue()));
                                if (Sales_Adjustments == null) {
                                    gsto.setTotalSalesSubjectToGSTAfterAdjustments("" + (-totalSales.intValue()));
                                } else {
                                    gsto.setTotalSalesSubjectToGSTAfterAdjustments("" + ((-totalSales.intValue()) - Sales_Adjustments.intValue()));
                                }

                            } else {
                                gsto.setTotalSalesWithNoGST("" + (-totalSalesNoGST.intValue()));
                                gsto.setTotalSalesSubjectToGST("" + ((-totalSales.intValue()) + totalSalesNoGST.intValue()));
                                if (Sales_Adjustments == null) {
                                    gsto.setTotalSalesSubjectToGSTAfterAdjustments("" + ((-totalSales.intValue()) + totalSalesNoGST.intValue()));
                                } else {
                                    gsto.setTotalSalesSubjectToGSTAfterAdjustments("" + ((-totalSales.intValue()) + totalSalesNoGST.intValue() - Sales_Adjustments.intValue()));
                                }

                            }
                            gsto.setIncomeSaleOfGoodsAndServicesWholeAmount("" + (-totalSales.intValue()));
                            gsto.setIncomeSaleOfGoodsAndServicesTaxIncludedIndicator("true");
                        }

                        // Purchase totals are written without negation, unlike sales.
                        // totalPurchasesWithGST starts at 0.0; the capital and non-capital totals
                        // stay null until a contributing classification has a total, which decides
                        // between null and a number in the fields below.
                        Double totalPurchasesWithGST = 0.0;

                        Double totalCapitalPurchases = null;
                        Double Capital_Purchases = totalGross.get("Capital_Purchases");
                        if(Capital_Purchases != null) {
                            if(totalCapitalPurchases == null) totalCapitalPurchases = 0.0;
                            totalCapitalPurchases = totalCapitalPurchases + Capital_Purchases;
                            totalPurchasesWithGST = totalPurchasesWithGST + Capital_Purchases;
                        }

                        // Input-taxed and GST-free capital purchases count as capital purchases
                        // but stay out of totalPurchasesWithGST.
                        Double Purchases_for_Input_Taxed_Sales_Capital = totalGross.get("Purchases_for_Input_Taxed_Sales_Capital");
                        if(Purchases_for_Input_Taxed_Sales_Capital != null)  {
                            if(totalCapitalPurchases == null) totalCapitalPurchases = 0.0;
                            totalCapitalPurchases = totalCapitalPurchases + Purchases_for_Input_Taxed_Sales_Capital;
                        }
                        Double GST_Free_Purchases_Capital = totalGross.get("GST_Free_Purchases_Capital");
                        if(GST_Free_Purchases_Capital != null)  {
                            if(totalCapitalPurchases == null) totalCapitalPurchases = 0.0;
                            totalCapitalPurchases = totalCapitalPurchases + GST_Free_Purchases_Capital;
                        }

                        // capital
                        if(doupdate) {
                            if (totalCapitalPurchases == null) {
                                gsto.setExpenseCapitalAmount(null);
                            } else {
                                gsto.setExpenseCapitalAmount("" + totalCapitalPurchases.intValue());
                            }
                        }

                        Double totalNonCapitalPurchases = null;
                        Double Non_Capital_Purchases = totalGross.get("Non_Capital_Purchases");
                        if(Non_Capital_Purchases != null) {
                            if(totalNonCapitalPurchases == null) totalNonCapitalPurchases = 0.0;
                            totalNonCapitalPurchases = totalNonCapitalPurchases + Non_Capital_Purchases;
                            totalPurchasesWithGST = totalPurchasesWithGST + Non_Capital_Purchases;
                        }

                        // Wine tax claimable purchases count as non-capital and as purchases with
                        // GST.
                        Double wetGrossPurchases = totalGross.get("Wine_Equalisation_Tax_Claimable_Credits");
                        if(wetGrossPurchases != null) {
                            if(totalNonCapitalPurchases == null) totalNonCapitalPurchases = 0.0;
                            totalNonCapitalPurchases = totalNonCapitalPurchases + wetGrossPurchases;
                            totalPurchasesWithGST = totalPurchasesWithGST + wetGrossPurchases;
                        }

                        // Purchases for input-taxed sales count as non-capital but not as
                        // purchases with GST.
                        Double Purchases_for_Input_Taxed_Sales = totalGross.get("Purchases_for_Input_Taxed_Sales");
                        if(Purchases_for_Input_Taxed_Sales == null) {
                            if(doupdate) gsto.setPurchasesForInputTaxedSales(null);
                        } else {
                            if(doupdate) gsto.setPurchasesForInputTaxedSales("" + Purchases_for_Input_Taxed_Sales.intValue());
                            if(totalNonCapitalPurchases == null) totalNonCapitalPurchases = 0.0;
                            totalNonCapitalPurchases = totalNonCapitalPurchases + Purchases_for_Input_Taxed_Sales;
                        }
                        // With Purchases_for_Input_Taxed_Sales 300.0 and GST_Free_Purchases 200.0,
                        // purchases with no claimable GST are written as 500.
                        Double GST_Free_Purchases = totalGross.get("GST_Free_Purchases");
                        if(GST_Free_Purchases == null) {
                            if(doupdate) {
                                gsto.setGSTFreePurchases(null);
                                if(Purchases_for_Input_Taxed_Sales == null) {
                                    gsto.setTotalPurchasesNoClaimableGST(null);
                                } else {
                                    gsto.setTotalPurchasesNoClaimableGST("" + (Purchases_for_Input_Taxed_Sales.intValue()));
                                }
                            }
                        } else {
                            if(doupdate) {
                                gsto.setGSTFreePurchases("" + GST_Free_Purchases.intValue());
                                if(Purchases_for_Input_Taxed_Sales == null) {
                                    gsto.setTotalPurchasesNoClaimableGST("" + (GST_Free_Purchases.intValue()));
                                } else {
                                    gsto.setTotalPurchasesNoClaimableGST("" + (GST_Free_Purchases.intValue() + Purchases_for_Input_Taxed_Sales.intValue()));
                                }
                            }
                            if(totalNonCapitalPurchases == null) totalNonCapitalPurchases = 0.0;
                            totalNonCapitalPurchases = totalNonCapitalPurchases + GST_Free_Purchases;
                        }
                        // Capital_Purchases 5500.0, Non_Capital_Purchases 1100.0 and
                        // GST_Free_Purchases 300.0 give capital 5500, non-capital 1400, total
                        // purchases 6900 and purchases with GST 6600, since GST-free amounts stay
                        // out of the last.
                        if(doupdate) {
                            if (totalNonCapitalPurchases == null) {
                                gsto.setExpenseNonCapitalAmount(null);
                                if(totalCapitalPurchases == null) {
                                    gsto.setTotalPurchases(null);
                                } else {
                                    gsto.setTotalPurchases("" + totalCapitalPurchases.intValue());
                                }
                            } else {
                                gsto.setExpenseNonCapitalAmount("" + totalNonCapitalPurchases.intValue());
                                if(totalCapitalPurchases == null) {
                                    gsto.setTotalPurchases("" + totalNonCapitalPurchases.intValue());
                                } else {
                                    gsto.setTotalPurchases("" + (totalNonCapitalPurchases.intValue() + totalCapitalPurchases.intValue()));
                                }
                            }
                            // The with-GST field is left null only when no purchase total exists
                            // at all; a set capital or non-capital total writes the figure even
                            // when it is 0.
                            if(totalNonCapitalPurchases == null && totalCapitalPurchases == null && (totalPurchasesWithGST == 0.0)) {
                                gsto.setTotalPurchasesWithGST(null);
                            } else {
                                gsto.setTotalPurchasesWithGST("" + totalPurchasesWithGST.intValue());
                            }
                        }

                        // Purchase adjustments add to the with-GST total: 6600 with adjustments of
                        // 100.0 gives 6700. With no purchases at all, the adjustment alone is
                        // written.
                        Double Purchase_Adjustments = totalGross.get("Purchase_Adjustments");
                        if(doupdate) {
                            if (Purchase_Adjustments == null) {
                                gsto.setPurchaseAdjustments(null);
                                if(totalNonCapitalPurchases == null && totalCapitalPurchases == null && (totalPurchasesWithGST == 0.0)) {
                                    gsto.setTotalPurchasesWithGSTAfterAdjustments(null);
                                } else {
                                    gsto.setTotalPurchasesWithGSTAfterAdjustments("" + totalPurchasesWithGST.intValue());
                                }
                            } else {
                                gsto.setPurchaseAdjustments("" + Purchase_Adjustments.intValue());
                                if(totalNonCapitalPurchases == null && totalCapitalPurchases == null && (totalPurchasesWithGST == 0.0)) {
                                    gsto.setTotalPurchasesWithGSTAfterAdjustments("" + Purchase_Adjustments.intValue());
                                } else {
                                    gsto.setTotalPurchasesWithGSTAfterAdjustments("" + (totalPurchasesWithGST.intValue() + Purchase_Adjustments.intValue()));
                                }
                            }
                        }

                        // GST on sales
                        Double GST_Payable = totalTax.get("GST_Taxable_Sales");
                        // GST payable sums the tax totals of five liability classifications and is
                        // written as stored, while credits below are negated: a tax total of -10.0
                        // under Non_Capital_Purchases is written as a credit of 10.
                        GST_Payable = addDouble(GST_Payable, totalTax.get("Sales_Adjustments"));
                        GST_Payable = addDouble(GST_Payable, totalTax.get("Wine_Equalisation_Tax_Liability"));
                        GST_Payable = addDouble(GST_Payable, totalTax.get("Luxury_Car_Tax_Liability"));
                        GST_Payable = addDouble(GST_Payable, totalTax.get("Fuel_Tax_Overclaimed_Credits"));
                        if(doupdate) {
                            if (GST_Payable == null) {
                                gsto.setCalculationGoodsAndServicesTaxLiabilityAmount(null);
                                gsto.setGoodsAndServicesTaxPayableAmount(null);
                            } else {
                                gsto.setCalculationGoodsAndServicesTaxLiabilityAmount("" + GST_Payable.intValue());
                                gsto.setGoodsAndServicesTaxPayableAmount("" + GST_Payable.intValue());
                            }
                        }
                        Double GST_Receivable = totalTax.get("Capital_Purchases");
                        GST_Receivable = addDouble(GST_Receivable, totalTax.get("Non_Capital_Purchases"));
                        GST_Receivable = addDouble(GST_Receivable, totalTax.get("Purchase_Adjustments"));
                        GST_Receivable = addDouble(GST_Receivable, totalTax.get("Wine_Equalisation_Tax_Claimable_Credits"));
                        GST_Receivable = addDouble(GST_Receivable, totalTax.get("Luxury_Car_Tax_Claimable_Credits"));
                        GST_Receivable = addDouble(GST_Receivable, totalTax.get("Fuel_Tax_Claimable_Credits"));
                        if(doupdate) {
                            if (GST_Receivable == null) {
                                gsto.setGoodsAndServicesTaxClaimableCreditsAmount(null);
                            } else {
                                gsto.setGoodsAndServicesTaxClaimableCreditsAmount("" + (-GST_Receivable.intValue()));
                            }
                        }
                        // Wine, luxury car and fuel figures combine gross and tax totals through
                        // twoTotals. The liability and overclaimed figures are negated when
                        // written; the claimable ones are not.
                        Double Wine_Equalisation_Tax_Claimable_Credits = twoTotals(totalGross, totalTax,"Wine_Equalisation_Tax_Claimable_Credits");
                        if(doupdate) {
                            if (Wine_Equalisation_Tax_Claimable_Credits == null) {
                                gsto.setWineEqualisationTaxClaimableCreditsAmount(null);
                            } else {
                                gsto.setWineEqualisationTaxClaimableCreditsAmount("" + (Wine_Equalisation_Tax_Claimable_Credits.intValue()));
                            }
                        }
                        Double Wine_Equalisation_Tax_Liability = twoTotals(totalGross, totalTax,"Wine_Equalisation_Tax_Liability");
                        if(doupdate) {
                            if (Wine_Equalisation_Tax_Liability == null) {
                                gsto.setWineEqualisationTaxLiabilityAmount(null);
                            } else {
                                gsto.setWineEqualisationTaxLiabilityAmount("" + (-Wine_Equalisation_Tax_Liability.intValue()));
                            }
                        }
                        Double Luxury_Car_Tax_Claimable_Credits = twoTotals(totalGross, totalTax, "Luxury_Car_Tax_Claimable_Credits");
                        if(doupdate) {
                            if (Luxury_Car_Tax_Claimable_Credits == null) {
                                gsto.setLuxuryCarTaxClaimableCreditsAmount(null);
                            } else {
                                gsto.setLuxuryCarTaxClaimableCreditsAmount("" + (Luxury_Car_Tax_Claimable_Credits.intValue()));
                            }
                        }
                        Double Luxury_Car_Tax_Liability = twoTotals(totalGross, totalTax, "Luxury_Car_Tax_Liability");
                        if(doupdate) {
                            if (Luxury_Car_Tax_Liability == null) {
                                gsto.setLuxuryCarTaxLiabilityAmount(null);
                            } else {
                                gsto.setLuxuryCarTaxLiabilityAmount("" + (-Luxury_Car_Tax_Liability.intValue()));
                            }
                        }
                        Double Fuel_Tax_Claimable_Credits = twoTotals(totalGross, totalTax, "Fuel_Tax_Claimable_Credits");
                        // Fuel figures also subtract the tax total stored under the matching
                        // _Tax_Amount classification. Gross 500.0, tax -50.0 and a _Tax_Amount tax
                        // total of -20.0 give a claimable credit of 500 - 50 + 20 = 470.
                        Fuel_Tax_Claimable_Credits = subtractDouble(Fuel_Tax_Claimable_Credits, totalTax.get("Fuel_Tax_Claimable_Credits_Tax_Amount"));
                        if(doupdate) {
                            if (Fuel_Tax_Claimable_Credits == null) {
                                gsto.setFuelTaxClaimableCreditsAmount(null);
                            } else {
                                gsto.setFuelTaxClaimableCreditsAmount("" + (Fuel_Tax_Claimable_Credits.intValue()));
                            }
                        }
                        Double Fuel_Tax_Overclaimed_Credits = twoTotals(totalGross, totalTax, "Fuel_Tax_Overclaimed_Credits");
                        Fuel_Tax_Overclaimed_Credits = subtractDouble(Fuel_Tax_Overclaimed_Credits, totalTax.get("Fuel_Tax_Overclaimed_Credits_Tax_Amount"));
                        if(doupdate) {
                            if (Fuel_Tax_Overclaimed_Credits == null) {
                                gsto.setFuelTaxOverclaimedCreditsAmount(null);
                            } else {
                                gsto.setFuelTaxOverclaimedCreditsAmount("" + (-Fuel_Tax_Overclaimed_Credits.intValue()));
                            }
                        }

                        // set the total amount
                        totalSB.append("BAS totals: ");
                        // totalSales is never null, so the Sales part always appears when there is
                        // a GST obligation. Sales are negated for display, GST payable is shown as
                        // stored, and GST credits are negated. The label rounds half up, so a
                        // total of -1500.5 shows $1,501 where the field above reads 1500.
                        if(totalSales != null) {
                            totalSB.append("Sales ");
                            totalSB.append(wholeDollarFormat.format(-totalSales));
                            totalSB.append(" ");
                            if (GST_Payable != null) {
                                totalSB.append("(incl GST: ");
                                totalSB.append(wholeDollarFormat.format(GST_Payable));
                                totalSB.append(") ");
                            }
                        }
                        // Shown only when a capital or non-capital total exists: 5500 and 1400
                        // give "Purchases $6,900".
                        if(totalNonCapitalPurchases != null || totalCapitalPurchases != null){
                            Double tmptotal = 0.0;
                            if(totalNonCapitalPurchases != null) tmptotal = tmptotal + totalNonCapitalPurchases;
                            if(totalCapitalPurchases != null) tmptotal = tmptotal + totalCapitalPurchases;
                            totalSB.append("Purchases ");
                            totalSB.append(wholeDollarFormat.format(tmptotal));
                            totalSB.append(" ");
                            if(GST_Receivable != null){
                                totalSB.append("(incl GST: ");
                                totalSB.append(wholeDollarFormat.format(-GST_Receivable));
                                totalSB.append(") ");
                            }
                        }
                    }

                    // Wages come from the gross totals and withholding from the tax totals. W2
                    // falls back to 0 when wages exist without a withholding provision, and the
                    // total is written as 0 when nothing applies. With no wages total the wages
                    // field is not set, so any earlier value remains.
                    PAYGWObligation paygwo = as.getPAYGWObligation();
                    if (paygwo != null) {
                        Double totalPAYGW = null;
                        Double Salaries_and_Wages = totalGross.get("Salaries_and_Wages");
                        if(Salaries_and_Wages != null && doupdate) {
                            paygwo.setRemunerationWagesAndSalariesPlusPaymentsOtherAmount("" + Salaries_and_Wages.intValue());
                        }
                        Double PAYG_Withholding_Payable = totalTax.get("PAYG_Withholding_Payable");
                        if(PAYG_Withholding_Payable != null) {
                            if(totalPAYGW == null) totalPAYGW = 0.0;
                            if(doupdate) paygwo.setW2ITPAYGWithholdingDetailsAmount("" + PAYG_Withholding_Payable.intValue());
                            // Every withholding kind adds to totalPAYGW: W2 300.0 and W3 50.0 give
                            // a total of 350.
                            totalPAYGW = totalPAYGW + PAYG_Withholding_Payable;
                        } else if(Salaries_and_Wages != null) {
                            // set zero
                            if(totalPAYGW == null) totalPAYGW = 0.0;
                            if(doupdate) paygwo.setW2ITPAYGWithholdingDetailsAmount("0");
                        }
                        Double Other_PAYG_Withholding = totalTax.get("Other_PAYG_Withholding");
                        if(Other_PAYG_Withholding != null) {
                            if(doupdate) paygwo.setW3ITPAYGWithholdingDetailsAmount("" + Other_PAYG_Withholding.intValue());
                            if(totalPAYGW == null) totalPAYGW = 0.0;
                            totalPAYGW = totalPAYGW + Other_PAYG_Withholding;
                        }
                        Double No_ABN_Withholding = totalTax.get("No_ABN_Withholding");
                        if(No_ABN_Withholding != null) {
                            if(doupdate) paygwo.setDNOABNITPAYGWithholdingDetailsAmount("" + No_ABN_Withholding.intValue());
                            if(totalPAYGW == null) totalPAYGW = 0.0;
                            totalPAYGW = totalPAYGW + No_ABN_Withholding;
                        }
                        if(doupdate) {
                            if (totalPAYGW == null) {
                                paygwo.setIncomeTaxPayAsYouGoWithholdingTotalAmount("0");
                            } else {
                                paygwo.setIncomeTaxPayAsYouGoWithholdingTotalAmount("" + totalPAYGW.intValue());
                            }
                        }
                        // The label mentions wages only when a Salaries_and_Wages total exists,
                        // with the withholding total in brackets when one was built.
                        if(Salaries_and_Wages != null) {
                            totalSB.append("Salaries and wages ");
                            totalSB.append(wholeDollarFormat.format(Salaries_and_Wages));
                            totalSB.append(" ");
                            if(totalPAYGW != null) {
                                totalSB.append("(total tax withheld: ");
                                totalSB.append(wholeDollarFormat.format(totalPAYGW));
                                totalSB.append(") ");
                            }
                        }
                    }
                }
                // The label is set even after lodgement is complete. Any exception in this block,
                // including one from a missing statement wrapper, goes to error_message and the
                // status bar instead.
                total_label.setText(totalSB.toString());
            } catch(Exception e) {
                e.printStackTrace();
                error_message.setText(e.getLocalizedMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }
    }


    /**
     * Detaches the selected lines from this statement by clearing their statement number and
     * saving, then drops them from the list. Because the observable list is backed by
     * transactionTransactionLineArrayList, they also leave the totals.
     */
    @FXML private void removeSelectedTransaction() {
        ObservableList<Transaction.TransactionTransactionLine> ol = transactionTransactionLineTable.getSelectionModel().getSelectedItems();
        try {
            for(Transaction.TransactionTransactionLine ttl : ol) {
                // reset the AS number
                ttl.setActivityStatementNumber(null);
            }
            // Saving comes before removal, so a save failure leaves the lines listed, with their
            // number already cleared in memory.
            xbrlFileController.saveTransactions(null);
            transactionTransactionLineObservableList.removeAll(ol);
            updateFilter();
            refreshTable();

            updateTotalAmount();
            // The selection is cleared last, after the table and totals reflect the removal.
            transactionTransactionLineTable.getSelectionModel().clearSelection();

        } catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }

    }

    // for PDF
    private void buildPDFSubSection(String subSection, ZalrotroPDFWrapper gpw) throws Exception {
        // The section name is stored before the headings are drawn, because drawPDFColumnHeadings
        // and the new-page callback both choose the captions for columns 4 and 5 from it.
        this.subSection = subSection;
        Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));

        drawPDFColumnHeadings(gpw);

        Double totalAmount = 0.0;
        Double totalProvisionAmount = 0.0;
        // Rows come from filteredItems, so the PDF follows the current filter text and status
        // rule, unlike the totals label, and lines of any status except cancelled or draft are
        // printed. Each section totals only the rows it prints.
        for (Transaction.TransactionTransactionLine ttl : filteredItems) {

            if(subSection.equals("sales")) {
                String tt = ttl.getTransactionType();
                Double amount = getBASGrossSalesAmount(ttl, tt);
                Double taxAmount = getGstPayable(ttl, tt);
                // A line with neither a gross nor a tax figure for this section is skipped before
                // anything is prepared for its row.
                if (amount == null && taxAmount == null) continue;
                if(amount != null) {
                    totalAmount += amount;
                    gpw.prepareString(4, amountFormat.format(amount), true, fontSize, "right");
                }

                if(taxAmount != null) {
                    totalProvisionAmount += taxAmount;
                    gpw.prepareString(5, amountFormat.format(taxAmount), true, fontSize, "right");
                }
            } else if(subSection.equals("purchases")) {
                String tt = ttl.getTransactionType();
                Double amount = getBASGrossPurchasesAmount(ttl, tt);
                Double taxAmount = getGstReceivable(ttl, tt);
                if (amount == null && taxAmount == null) continue;
                if(amount != null) {
                    totalAmount += amount;
                    gpw.prepareString(4, amountFormat.format(amount), true, fontSize, "right");
                }

                if(taxAmount != null) {
                    totalProvisionAmount += taxAmount;
                    gpw.prepareString(5, amountFormat.format(taxAmount), true, fontSize, "right");
                }

            } else if(subSection.equals("salaries")) {
                String tt = ttl.getTransactionType();
                Double amount = getSalariesAndWages(ttl, tt);
                Double taxAmount = getPaygWithholdingPayable(ttl, tt);
                if (amount == null && taxAmount == null) continue;
                if(amount != null) {
                    totalAmount += amount;
                    gpw.prepareString(4, amountFormat.format(amount), true, fontSize, "right");
                }

                if(taxAmount != null) {
                    totalProvisionAmount += taxAmount;
                    gpw.prepareString(5, amountFormat.format(taxAmount), true, fontSize, "right");
                }

            } else if(subSection.equals("other")) {
                // The other section takes lines that produce no figure in any of the three
                // sections and prints their raw amount and provision amount, without the sign
                // rules used elsewhere.
                String tt = ttl.getTransactionType();
                Double a1 = getBASGrossSalesAmount(ttl, tt);
                Double t1 = getGstPayable(ttl, tt);
                Double a2 = getBASGrossPurchasesAmount(ttl, tt);
                Double t2 = getGstReceivable(ttl, tt);
                Double a3 = getSalariesAndWages(ttl, tt);
                Double t3 = getPaygWithholdingPayable(ttl, tt);
                if(a1 == null && t1 == null && a2 == null && t2 == null && a3 == null && t3 == null) {
                    // process this item
                    Double amountDouble = ttl.getAmount();
                    if(amountDouble != null) {
                        totalAmount += amountDouble;
                        gpw.prepareString(4, amountFormat.format(amountDouble), true, fontSize, "right");
                    }

                    Double taxAmountDouble = ttl.getProvisionAmount();
                    if(taxAmountDouble != null) {
                        totalProvisionAmount += taxAmountDouble;
                        gpw.prepareString(5, amountFormat.format(taxAmountDouble), true, fontSize, "right");
                    }

                } else {
                    continue;
                }
            }

            // Row layout: 2 date, 3 counterparty, 4 gross, 5 tax, 6 account, 7 provision, 8
            // comment. Text is prepared per column and drawStrings writes the row.
            gpw.prepareString(2, displayDateFormatter.format(ttl.getTransactionDateAsDate()), true, fontSize);

            // counterparty
            String ci = ttl.getCounterpartyIdentifier();
            if(ci != null && !ci.isEmpty()) {
                Transaction ct = xbrlFileController.getCounterpartyTransaction(ci);
                if(ct != null) {
                    String legalName = ct.getCounterpartyLegalName();
                    if(legalName != null) gpw.prepareString(3, legalName, true, fontSize);
                }
            }

            // account
            String ai = ttl.getAccountIdentifier();
            if(ai != null && !ai.isEmpty()) {
                Transaction at = xbrlFileController.getAccountTransaction(ai);
                if(at != null) {
                    String accountName = at.getAccountName();
                    if(accountName != null) gpw.prepareString(6, accountName, true, fontSize);
                }
            }

            // provision
            String pi = ttl.getProvisionIdentifier();
            if(pi != null && !pi.isEmpty()) {
                Transaction pt = xbrlFileController.getProvisionTransaction(pi);
                if(pt != null) {
                    String provisionName = pt.getProvisionName();
                    if(provisionName != null) gpw.prepareString(7, provisionName, true, fontSize);
                }
            }

            String comment = ttl.getTransactionComment();
            if(comment != null && !comment.isEmpty()) gpw.prepareString(8, comment, true, fontSize);

            gpw.drawStrings(5.0);
        } // end for
        // The totals row is bold in the date and amount columns; those columns go back to light
        // afterwards so the next section's rows are not bold.
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);

        gpw.prepareString(2, "Totals", true, fontSize);
        gpw.prepareString(4, amountFormat.format(totalAmount), true, fontSize, "right");
        gpw.prepareString(5, amountFormat.format(totalProvisionAmount), true, fontSize, "right");
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);

        gpw.drawStrings(10.0);

    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception{
        // Columns 0 and 1 both start at 20 mm and span 266 mm, for full-width titles and the
        // filter line; columns 2 to 8 divide the same width for the row data laid out in
        // buildPDFSubSection.
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPageLandscape();
        gpw.setColumns(9);
        gpw.setColumnLeftPosAndWidthMM(0, 20, 266);
        gpw.setColumnLeftPosAndWidthMM(1, 20, 266);
        gpw.setColumnLeftPosAndWidthMM(2, 20, 24);
        gpw.setColumnLeftPosAndWidthMM(3, 44, 40);
        gpw.setColumnLeftPosAndWidthMM(4, 84, 28);
        gpw.setColumnLeftPosAndWidthMM(5, 112, 26);

        gpw.setColumnLeftPosAndWidthMM(6, 142, 40);

        gpw.setColumnLeftPosAndWidthMM(7, 184, 40);
        gpw.setColumnLeftPosAndWidthMM(8, 226, 40);

        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        gpw.setColumnFont(7, gpw.muliLightFont);
        gpw.setColumnFont(8, gpw.muliLightFont);

        // The title uses the on-screen heading's font size; everything after it uses the
        // application's current font size.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0);

        // filter text
        fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));

        StringBuilder filterBuilder = new StringBuilder();
        String prefix = "";
        // A filter line is printed only when the filter field holds text.
        if(filterText != null) {
            String filterTextValue = filterText.getZalrotroElementValue();
            if(filterTextValue != null && !filterTextValue.isEmpty()) {
                filterBuilder.append("Filter text: ");
                filterBuilder.append(filterTextValue);
                prefix = ", ";
            }
        }

        if(filterBuilder.length() > 0) {
            gpw.prepareString(1, filterBuilder.toString(), true, fontSize);
            gpw.drawStrings(10.0);
        }

        // Registering here lets newPDFPageAdded redraw the current section's headings on pages the
        // wrapper adds later.
        gpw.setAddPageCallback(this);

        // header
        gpw.prepareString(0, "Sales and GST payable", true, fontSize);
        gpw.drawStrings(5.0);

        // Sections run in a fixed order; each call resets subSection, draws its headings, its rows
        // and its own totals row.
        buildPDFSubSection("sales", gpw);

        // header
        gpw.prepareString(0, "Purchases and GST receivable", true, fontSize);
        gpw.drawStrings(5.0);

        buildPDFSubSection("purchases", gpw);

        // header
        gpw.prepareString(0, "Payroll and PAYG tax withholding payable", true, fontSize);
        gpw.drawStrings(5.0);

        buildPDFSubSection("salaries", gpw);

        // header
        gpw.prepareString(0, "Other", true, fontSize);
        gpw.drawStrings(5.0);

        buildPDFSubSection("other", gpw);

        gpw.addFooter();

        return gpw;

    }


    /**
     * Headings reuse the table columns' own text, with section-specific captions for columns 4 and
     * 5 and fixed Gross and Tax captions for the other section. Bold applies to the heading row
     * only and is reset to light after it.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception{

        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(7, gpw.muliBoldFont);
        gpw.setColumnFont(8, gpw.muliBoldFont);

        Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        gpw.prepareString(2, transactionDateColumn.getText(), true, fontSize);
        gpw.prepareString(3, transactionCounterpartyColumn.getText(), true, fontSize);

        if(subSection.equals("sales")) {
            gpw.prepareString(4, gstTaxableSalesColumn.getText(), true, fontSize);
            gpw.prepareString(5, gstPayableColumn.getText(), true, fontSize);
        } else if(subSection.equals("purchases")) {
            gpw.prepareString(4, gstTaxablePurchasesColumn.getText(), true, fontSize);
            gpw.prepareString(5, gstReceivableColumn.getText(), true, fontSize);
        } else if(subSection.equals("salaries")) {
            gpw.prepareString(4, salariesAndWagesColumn.getText(), true, fontSize);
            gpw.prepareString(5, paygwPayableColumn.getText(), true, fontSize);
        } else if(subSection.equals("other")) {
            gpw.prepareString(4, "Gross", true, fontSize);
            gpw.prepareString(5, "Tax", true, fontSize);
        }

        gpw.prepareString(6, accountColumn.getText(), true, fontSize);
        gpw.prepareString(7, provisionColumn.getText(), true, fontSize);
        gpw.prepareString(8, transactionCommentLineCommentColumn.getText(), true, fontSize);
        gpw.drawStrings(5.0);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        gpw.setColumnFont(7, gpw.muliLightFont);
        gpw.setColumnFont(8, gpw.muliLightFont);

    }

    /**
     * Repeats the headings of the section recorded in subSection, so a section that runs over
     * pages keeps its captions.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw)  throws Exception{
        drawPDFColumnHeadings(gpw);

    }

}
