/*
 * Shows the transaction lines of one account, or a generic income and expenditure listing when no
 * account is found, in a filterable JavaFX table with running totals. It also lets the user
 * bulk-assign a counterparty, account or provision to the selected lines. setTransactionLineList
 * resolves the account and sign multiplier, sorts and wraps the lines, then builds the
 * FilteredList that the filter, the displayed totals, the selection walk and the PDF all read.
 * Selection changes feed selectedRows and the selected totals, while the filter controls rebuild
 * the predicate and the displayed totals. applySelectedOptions checks every selected line against
 * lodged activity statements, TPAR, super contributions and locked batches before changing any,
 * then saves the affected transactions.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Implements the PDF new-page callback so that pages added while building the report can repeat
 * the column headings. Several of the injected controls are null-checked before use because a
 * layout may leave them out.
 */
public class IncomeAndExpenditureAccountDetailController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback
{
    protected Transaction summaryTransaction = null;

    @FXML
    protected Label error_message;

    @FXML
    protected Label page_heading;

    /**
     * Its items become filteredItems after a list is loaded, and null when setTransactionLineList
     * receives a null list.
     */
    @FXML
    protected TableView<Transaction.TransactionTransactionLine> incomeAndExpenditure;

    /**
     * The columns are declared raw. initialize installs a typed cell factory on each one that is
     * present, and buildPDF reuses their header texts as the PDF column headings.
     */
    @FXML
    protected TableColumn dateColumn;

    @FXML
    protected TableColumn counterpartyNameColumn;

    @FXML
    protected TableColumn detailCommentColumn;

    @FXML
    protected TableColumn provisionNameColumn;

    @FXML
    protected TableColumn provisionAmountColumn;

    @FXML
    protected TableColumn netAmountColumn;

    @FXML
    protected TableColumn quantityColumn;

    @FXML
    protected TableColumn amountColumn;

    /**
     * The three combos hold the values that applySelectedOptions writes onto the selected lines,
     * and an empty value leaves that field unchanged. validateTransactionTransaction also uses the
     * counterparty and account combos as fallbacks when a line lacks those fields.
     */
    @FXML
    protected ZalrotroLabelCounterpartyCombo counterpartyIdentifier;

    @FXML
    protected ZalrotroLabelAccountCombo accountIdentifier;

    @FXML
    protected ZalrotroLabelProvisionCombo provisionIdentifier;

    /**
     * Read as a string. "true" recalculates the provision amount of every selected line that has a
     * provision, and "false" stops blank provision amounts from being filled. Any other value,
     * including blank, fills only the blank ones.
     */
    @FXML
    protected ZalrotroLabelBlankNoYesCombo calculateProvisionAmounts;

    /**
     * Each change to this control or to the two date controls reruns updateFilter through
     * listeners registered in initialize.
     */
    @FXML
    protected ZalrotroLabelText filterText;

    @FXML
    protected ZalrotroLabelDate filterFromDate;

    @FXML
    protected ZalrotroLabelDate filterToDate;

    /**
     * Holds the most recent upper date bound, whether it came from setToDate or was read back by
     * updateFilter.
     */
    protected LocalDate lastMaxDate = null;

    /**
     * Shows the displayed and selected totals. updateTotalLabel does nothing when this label is
     * absent.
     */
    @FXML
    protected Label total_label;

    /**
     * Currency with two decimals. For example, 1234.5 prints as "$1,234.50" and -42.0 prints as
     * "-$42.00".
     */
    protected DecimalFormat amountFormat;

    /**
     * Up to six decimals with trailing zeros dropped. For example, 2.50 prints as "2.5" and 3.0
     * prints as "3".
     */
    protected DecimalFormat quantityFormat;


    protected ApplicationController applicationController = null;

    /**
     * FXCollections.observableList wraps the list it is given rather than copying it, so the sort
     * in setTransactionObservableList reorders the caller's list as well.
     */
    protected ObservableList<Transaction.TransactionTransactionLine> transactionLineObservableList = null;

    /**
     * A view over transactionLineObservableList. The displayed totals, the selection walk and the
     * PDF read this view, so they reflect only the lines that pass the current filter.
     */
    protected FilteredList<Transaction.TransactionTransactionLine> filteredItems = null;

    /**
     * Day, abbreviated month, four-digit year. The same formatter renders the date column, the PDF
     * dates and the text the filter matches, so changing it also changes what filter text can
     * match.
     */
    protected String pattern = "dd MMM yyyy";


    protected DateTimeFormatter displayDateFormatter;

    protected Account account;

    /**
     * Sign applied to the displayed amounts and totals. updateHeading sets it to -1 for
     * credit-natured classifications and to 1 otherwise, and leaves it unchanged when there is no
     * account; it starts at -1. Example: an income line stored as -250.0 displays as $250.00.
     */
    protected int multiplier = -1;

    /**
     * Only the formatters are built here. The FXML controls are injected later, so any work that
     * touches them waits for initialize.
     */
    public IncomeAndExpenditureAccountDetailController(ApplicationController applicationController)
    {
        super();

        this.applicationController = applicationController;

        amountFormat = new DecimalFormat("$#,##0.00");
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so an exact halfway value such as
        // 0.125 prints as $0.13 instead of $0.12.
        amountFormat.setRoundingMode(RoundingMode.HALF_UP);
        quantityFormat = new DecimalFormat("#,##0.######");
        quantityFormat.setRoundingMode(RoundingMode.HALF_UP);

        displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    /**
     * A double-click opens the clicked line's transaction in an editor chosen by its transaction
     * type. A line whose transaction has a non-empty batch identifier always opens in the batch
     * editor. Otherwise sales types open the sales editor and purchase types open the
     * other-purchases editor. Navigation errors are shown in error_message and the status bar
     * instead of propagating out of the mouse handler.
     */
    public void setupIncomeAndExpenditureTable()
    {
        incomeAndExpenditure.setRowFactory(tv -> {
            final TableRow<Transaction.TransactionTransactionLine> row = new TableRow<>() {};
            row.setOnMouseClicked(event -> {
                // isEmpty excludes the filler rows below the last item, which have no line to
                // open.
                if (event.getClickCount() == 2 && (!row.isEmpty()) ) {
                    Transaction.TransactionTransactionLine reportItem = row.getItem();
                    if (reportItem != null) {
                        Transaction t = reportItem.getTransaction();
                        if (t != null) {
                            String tt = t.getTransactionType();
                            if (tt != null) {
                                // Sales-side types, quotes and cash received included, share the
                                // sales editor when they are not in a batch.
                                if (tt.equals("sales_invoice") || tt.equals("sales_credit") || tt.equals("cash_received") || tt.equals("sales_quote")) {
                                    try {
                                        String batchIdentifier = t.getBatchIdentifier();
                                        if ((batchIdentifier != null) && !batchIdentifier.isEmpty()) {
                                            applicationController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        } else {
                                            applicationController.gotoSalesTransactionsE(t);
                                        }
                                    } catch (Exception e) {
                                        error_message.setText(e.getMessage());
                                        applicationController.setStatusBarMessage(e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if (tt.equals("purchase_invoice") || tt.equals("purchase_credit") || tt.equals("purchase_quote") || tt.equals("cash_payment")) {
                                    try {
                                        String batchIdentifier = t.getBatchIdentifier();
                                        if ((batchIdentifier != null) && !batchIdentifier.isEmpty()) {
                                            applicationController.gotoBatchTransactionEdit(t, batchIdentifier);
                                        } else {
                                            applicationController.gotoOtherPurchasesTransactionsE(t);
                                        }
                                    } catch (Exception e) {
                                        error_message.setText(e.getMessage());
                                        applicationController.setStatusBarMessage(e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if (tt.equals("pay_slip")) {
                                    // Pay slips open only through the batch pay slip editor, so a
                                    // pay slip with no batch identifier ignores the double-click.
                                    String batchIdentifier = t.getBatchIdentifier();
                                    if ((batchIdentifier != null) && ! batchIdentifier.isEmpty()) {
                                        try {
                                            applicationController.gotoBatchPaySlipEdit(t, batchIdentifier, true);
                                        } catch (Exception e) {
                                            error_message.setText(e.getMessage());
                                            applicationController.setStatusBarMessage(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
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
     * Runs after FXML injection. A column's cell factory is installed only if that column was
     * injected, and the table is switched to multi-row selection for bulk edits. The filter
     * controls and the selection model are then wired to recompute the filter and totals, and the
     * double-click row factory is installed last.
     */
    public void initialize(URL url, ResourceBundle rb)
    {
        if (counterpartyNameColumn != null) {
            counterpartyNameColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param) {
                            TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>() {
                                @Override
                                public void updateItem(String item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty) {
                                        setText(null);
                                    } else {
                                        // The row's own line is read by index, and the cell item
                                        // is ignored, so the column's value factory does not
                                        // affect this text. The counterparty identifier is
                                        // resolved to its legal name, and a missing identifier,
                                        // empty result or failed lookup leaves the cell blank.
                                        Transaction.TransactionTransactionLine ttl = getTableView().getItems().get(getIndex());
                                        String id = ttl.getCounterpartyIdentifier();
                                        boolean isset = false;
                                        if (id != null) {
                                            try {
                                                Transaction ct = applicationController.getCounterpartyTransaction(id);
                                                if (ct != null) {
                                                    setText(ct.getCounterpartyLegalName());
                                                    isset = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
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

        if (dateColumn != null) {
            dateColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, LocalDate>, TableCell<Transaction.TransactionTransactionLine, LocalDate>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, LocalDate> param) {
                            TableCell<Transaction.TransactionTransactionLine, LocalDate> cell = new TableCell<Transaction.TransactionTransactionLine, LocalDate>() {
                                @Override
                                public void updateItem(LocalDate item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty) {
                                        setText(null);
                                    } else {
                                        if (item == null) {
                                            setText(null);
                                        } else {
                                            // Dates use displayDateFormatter, so the table, the
                                            // PDF and date text matching all show the same form.
                                            setText(displayDateFormatter.format(item));
                                        }
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }

        if (amountColumn != null) {
            amountColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param) {
                            TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>() {
                                @Override
                                public void updateItem(Double item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    // A null value shows blank rather than $0.00. Otherwise the
                                    // sign multiplier is applied; for example, -99.5 with a
                                    // multiplier of -1 shows $99.50.
                                    if (empty || (item == null)) {
                                        setText(null);
                                    } else {
                                        setText(amountFormat.format(multiplier * item));
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }

        // Uses the same null handling and sign rule as the amount column.
        if (netAmountColumn != null) {
            netAmountColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param) {
                            TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>() {
                                @Override
                                public void updateItem(Double item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty || (item == null)) {
                                        setText(null);
                                    } else {
                                        setText(amountFormat.format(multiplier * item));
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }

        // Uses the same null handling and sign rule as the amount column.
        if (provisionAmountColumn != null) {
            provisionAmountColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param) {
                            TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>() {
                                @Override
                                public void updateItem(Double item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty || (item == null)) {
                                        setText(null);
                                    } else {
                                        setText(amountFormat.format(multiplier * item));
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }

        if (quantityColumn != null) {
            quantityColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param) {
                            TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>() {
                                @Override
                                public void updateItem(Double item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty || (item == null)) {
                                        setText(null);
                                    } else {
                                        // Quantity is sign-adjusted and printed with Java's
                                        // default double text rather than quantityFormat, so 3
                                        // appears as 3.0 here but as 3 in the PDF.
                                        setText("" + (multiplier * item));
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }

        if (provisionNameColumn != null) {
            provisionNameColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, Provision>, TableCell<Transaction.TransactionTransactionLine, Provision>>() {
                        @Override
                        public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Provision> param) {
                            // The factory is typed for Provision, but the cell renders a String.
                            // As in the counterparty column, the text comes from the row's line:
                            // its provision identifier is resolved to a provision name.
                            TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>() {
                                @Override
                                public void updateItem(String item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty) {
                                        setText(null);
                                    } else {
                                        Transaction.TransactionTransactionLine ttl = getTableView().getItems().get(getIndex());
                                        String id = ttl.getProvisionIdentifier();
                                        boolean isset = false;
                                        if (id != null) {
                                            try {
                                                Transaction ct = applicationController.getProvisionTransaction(id);
                                                if (ct != null) {
                                                    setText(ct.getProvisionName());
                                                    isset = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // When the line has no provision or the lookup fails, the
                                        // literal text "null" is shown, whereas the counterparty
                                        // column shows a blank.
                                        if (!isset) {
                                            setText("null");
                                        }
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }

        // Multiple selection lets applySelectedOptions and the selected totals work on several
        // lines at once.
        incomeAndExpenditure.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        filterText.addTextChangeListener((obs, oldValue, newValue) -> {
            updateFilter();
        });

        filterFromDate.setSingleDateChangeListener((obs, oldValue, newValue) -> {
            updateFilter();
        });

        filterToDate.setSingleDateChangeListener((obs, oldValue, newValue) -> {
            updateFilter();
        });

        // Each selection change first folds the visible selection into selectedRows and then
        // recomputes the selected totals from it. The order matters because updateSelectedAmount
        // reads selectedRows.
        incomeAndExpenditure.getSelectionModel().getSelectedItems().addListener(new ListChangeListener()
        {
            @Override
            public void onChanged(ListChangeListener.Change c)
            {
                updateSelectedRows();
                updateSelectedAmount();
            }
        });

        setupIncomeAndExpenditureTable();
    }

    /**
     * Empties both selectedRows and the table selection. The suspend flag stops updateSelectedRows
     * from rebuilding selectedRows while the table selection is being cleared. The listener still
     * calls updateSelectedAmount, which sees the new empty set, so the selected totals drop to
     * zero.
     */
    @FXML
    protected void clearSelection()
    {
        suspendSelectionChange = true;
        selectedRows = new HashSet<Transaction.TransactionTransactionLine>();
        incomeAndExpenditure.getSelectionModel().clearSelection();
        suspendSelectionChange = false;
    }

    /**
     * Brings selectedRows into line with the table selection, but only for lines in the current
     * filtered view. A selected line that the filter hides is neither added nor removed, so
     * remembered selections survive filter changes and updateSelectedAmount can report that some
     * are filtered out.
     */
    protected void updateSelectedRows()
    {
        if (suspendSelectionChange) {
            return;
        }

        ObservableList<Transaction.TransactionTransactionLine> selectedItems = incomeAndExpenditure.getSelectionModel().getSelectedItems();

        for (Transaction.TransactionTransactionLine ttl : filteredItems) {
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
     * This setter and the two date setters let callers preset the filters; a missing control is
     * skipped. Each control's change listener then reruns updateFilter.
     */
    public void setFilterText(String filterTextValue)
    {
        if (filterText != null) {
            filterText.setZalrotroElementValue(filterTextValue);
        }
    }

    public void setFromDate(LocalDate date)
    {
        if (filterFromDate != null) {
           filterFromDate.setLocalDate(date);
        }
    }

    public void setToDate(LocalDate date)
    {
        if (filterToDate != null) {
            filterToDate.setLocalDate(date);
        }

        // Stored even when the date control is missing, so lastMaxDate still reflects the
        // requested bound.
        lastMaxDate = date;
    }

    /**
     * Sets the heading and the element description from the account and chooses the display sign.
     * The credit-natured classifications listed below get -1, so their usual credit balances
     * display as positive. Every other classification, null included, gets 1, and with no account
     * the multiplier keeps its previous value.
     */
    public void updateHeading()
    {
        if (account == null) {
            page_heading.setText("Income and expenditure transaction listing");
            setZalrotroElementDescription("Income and expenditure transaction listing");
        } else {
            page_heading.setText(account.getAccountName() + " - transaction listing");
            setZalrotroElementDescription(account.getAccountName() + " - transaction listing");

            String classification = account.getAccountClassificationReference();

            multiplier = 1;
            if (classification != null && (classification.equals("income")  || classification.equals("netincome")  ||
                                           classification.equals("totalincome") || classification.equals("equity") ||
                                           classification.equals("distribution") || classification.equals("liability") ||
                                           classification.equals("totalliability") || classification.equals("totalequity"))) {
                multiplier = -1;
            }
        }
    }

    /**
     * Loads a new set of lines. The account is resolved and updateHeading runs first because the
     * multiplier it sets is used when createFilteredItems totals the new list. A null list clears
     * the table items and returns early, which leaves filteredItems and the totals from the
     * previous list in place. Otherwise the list is wrapped, sorted, filtered with the current
     * control values and redrawn.
     */
    public void setTransactionLineList(String accountIdentifier, List<Transaction.TransactionTransactionLine> transactionLines) throws Exception
    {
        account = null;
        if (accountIdentifier != null && ! accountIdentifier.isEmpty()) {
            Transaction t = applicationController.getAccountTransaction(accountIdentifier);
            if (t != null) {
                account = t.getAccount();
            }
        }

        updateHeading();

        if (transactionLines == null) {
            incomeAndExpenditure.setItems(null);
            return;
        }

        transactionLineObservableList = FXCollections.observableList(transactionLines);
        setTransactionObservableList(transactionLineObservableList);
        // Applies the current filter controls at once; otherwise the new view would stay
        // unfiltered until a control changed.
        updateFilter();
        incomeAndExpenditure.refresh();
    }

    /**
     * Starts with a predicate that accepts every line, so the table shows the whole list until
     * updateFilter narrows it. The displayed totals are computed for this full view.
     */
    protected void createFilteredItems()
    {
        filteredItems = new FilteredList<>(transactionLineObservableList, ttl -> true);
        incomeAndExpenditure.setItems(filteredItems);
        updateTotalAmount();
    }

    /**
     * Sorts in place using the lines' own compareTo, stores the list, drops any earlier selection
     * and rebuilds the filtered view. The selection must be cleared because selectedRows holds
     * lines from the previous list, which would otherwise linger in the selected totals.
     */
    protected void setTransactionObservableList(ObservableList<Transaction.TransactionTransactionLine> transactionLineObservableList)
    {
        if (transactionLineObservableList != null) {
            transactionLineObservableList.sort(new Comparator<Transaction.TransactionTransactionLine>() {
                @Override
                public int compare(Transaction.TransactionTransactionLine t1, Transaction.TransactionTransactionLine t2)
                {
                    return t1.compareTo(t2);
                }
            });
        }

        this.transactionLineObservableList = transactionLineObservableList;

        clearSelection();

        createFilteredItems();
    }

    /**
     * FXML hook that reapplies the current filter. applySelectedOptions also calls it so that
     * edited lines are checked against the filter again.
     */
    @FXML
    protected void updateFilterReload()
    {
        updateFilter();
    }

    /**
     * Reads the three controls, treating a missing control as no constraint, records the upper
     * date bound in lastMaxDate, and passes the values to the three-argument form.
     */
    protected void updateFilter()
    {
        String filterTextValue = null;
        if (filterText != null) {
            filterTextValue = filterText.getText();
        }

        LocalDate fromDateValue = null;
        if (filterFromDate != null) {
            fromDateValue = filterFromDate.getLocalDate();
        }

        LocalDate toDateValue = null;
        if (filterToDate != null) {
            toDateValue = filterToDate.getLocalDate();
            lastMaxDate = toDateValue;
        }

        updateFilter(filterTextValue, fromDateValue, toDateValue);
    }

    /**
     * Replaces the predicate on the filtered view, then recomputes the displayed totals. Once
     * either date bound is set, a line without a date is excluded. Text matching ignores case and
     * succeeds when the text appears in the line's comment, its counterparty's legal name, its
     * provision name or its formatted date. Example: with the text "ltd", a line whose
     * counterparty is "Example Pty Ltd" passes even if its comment is empty.
     */
    protected void updateFilter(String newValue, LocalDate fromDate, LocalDate toDate)
    {
        // No list has been loaded yet, so there is no view to filter.
        if (filteredItems == null) {
            return;
        }

        filteredItems.setPredicate(ttl -> {
            LocalDate localDate = ttl.getTransactionDateAsDate();

            if ((fromDate != null) || (toDate != null)) {
                if (localDate == null) {
                    return false;
                }

                // isBefore and isAfter are strict comparisons, so a line dated exactly on either
                // bound is kept.
                if ((fromDate != null) && localDate.isBefore(fromDate)) {
                    return false;
                }

                if ((toDate != null) && localDate.isAfter(toDate)) {
                    return false;
                }
            }

            if ((newValue != null) && !newValue.isEmpty()) {

                String transactionComment = ttl.getTransactionCommentLineComment();
                if (transactionComment != null && transactionComment.toLowerCase().contains(newValue.toLowerCase())) {
                    return true;
                }

                String cid = ttl.getCounterpartyIdentifier();
                if (cid != null && !cid.isEmpty()) {
                    // A failed lookup is ignored, so the line does not match on this field and the
                    // next field is tried.
                    try {
                        Transaction ct = applicationController.getCounterpartyTransaction(cid);
                        if (ct != null) {
                            String cname = ct.getCounterpartyLegalName();
                            if ((cname != null) && !cname.isEmpty()) {
                                if (cname.toLowerCase().contains(newValue.toLowerCase())) {
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                String pid = ttl.getProvisionIdentifier();
                if (pid != null && !pid.isEmpty()) {
                    try {
                        Transaction pt = applicationController.getProvisionTransaction(pid);
                        if (pt != null) {
                            String pname = pt.getProvisionName();
                            if ((pname != null) && !pname.isEmpty()) {
                                if (pname.toLowerCase().contains(newValue.toLowerCase())) {
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                if (localDate != null) {
                    String formattedDate = displayDateFormatter.format(localDate);
                    if ((formattedDate != null) && !formattedDate.isEmpty()) {
                        if (formattedDate.toLowerCase().contains(newValue.toLowerCase()))
                            return true;
                    }
                }

                // Filter text was given, but none of the four fields contained it.
                return false;
            }
            // There is no text filter, and the line passed any date bounds.
            return true;
        });
        updateTotalAmount();
    }

    /**
     * Forces the cells to render again. This is needed after line fields change in place, because
     * the list itself reports no change in that case.
     */
    public void refreshTable()
    {
        incomeAndExpenditure.refresh();
    }

    /**
     * Builds a landscape PDF of the lines in the current filtered view, in table order, followed
     * by a bold totals row. Amounts are printed as stored, without the sign multiplier that the
     * table applies.
     */
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception
    {
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPageLandscape();

        // Columns 0 and 1 start at 20 mm and span the full 266 mm width, for the heading and the
        // filter line. Columns 2 to 9 lay out the data from left to right and end at 228 + 58 =
        // 286 mm, the same right edge.
        gpw.setColumns(10);
        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 266.0);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 266.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0,  24.0);
        gpw.setColumnLeftPosAndWidthMM(3, 44.0,  40.0);
        gpw.setColumnLeftPosAndWidthMM(4, 84.0,  50.0);
        gpw.setColumnLeftPosAndWidthMM(5, 134.0, 26.0);
        gpw.setColumnLeftPosAndWidthMM(6, 160.0, 20.0);
        gpw.setColumnLeftPosAndWidthMM(7, 180.0, 26.0);
        gpw.setColumnLeftPosAndWidthMM(8, 206.0, 20.0);
        gpw.setColumnLeftPosAndWidthMM(9, 228.0, 58.0);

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

        // The heading keeps its on-screen font size, converted for the PDF. Every later line uses
        // the application's current font size.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0);

        fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));

        if (filterText != null) {
            String filterTextValue = filterText.getZalrotroElementValue();
            if (filterTextValue != null && !filterTextValue.isEmpty()) {
                gpw.prepareString(1, "Filter: " + filterTextValue, true, fontSize);
                gpw.drawStrings(10.0);
            }
        }

        // The headings are drawn once here. The controller is registered as the page callback only
        // afterwards, so when the wrapper calls newPDFPageAdded the headings are drawn again on
        // the later page.
        drawPDFColumnHeadings(gpw);

        gpw.setAddPageCallback(this);

        // Each total covers only lines whose value is non-null. A null value leaves its cell blank
        // and adds nothing to the total.
        Double totalAmount = 0.0;
        Double totalNetAmount = 0.0;
        Double totalProvisionAmount = 0.0;
        Double totalQuantity = 0.0;

        for (Transaction.TransactionTransactionLine ttl : filteredItems) {
            LocalDate d = ttl.getTransactionDateAsDate();
            if (d != null) {
                gpw.prepareString(2, displayDateFormatter.format(d), true, fontSize);
            }

            String id = ttl.getCounterpartyIdentifier();
            if (id != null && !id.isEmpty()) {
                try {
                    Transaction ct = applicationController.getCounterpartyTransaction(id);
                    if (ct != null) {
                        gpw.prepareString(3, ct.getCounterpartyLegalName(), true, fontSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The comment printed here comes from getTransactionComment, while the text filter
            // matches getTransactionCommentLineComment.
            gpw.prepareString(4, ttl.getTransactionComment(), true, fontSize);

            Double amt = ttl.getNetAmount();
            if (amt != null) {
                totalNetAmount += amt;
                gpw.prepareString(5, amountFormat.format(amt), true, fontSize, "right");
            }

            Double qty = ttl.getQuantity();
            if (qty != null) {
                totalQuantity += qty;
                gpw.prepareString(6, quantityFormat.format(qty), true, fontSize, "right");
            }

            amt = ttl.getAmount();
            if (amt != null) {
                totalAmount += amt;
                gpw.prepareString(7, amountFormat.format(amt), true, fontSize, "right");
            }

            amt = ttl.getProvisionAmount();
            if (amt != null) {
                totalProvisionAmount += amt;
                gpw.prepareString(8, amountFormat.format(amt), true, fontSize, "right");
            }

            id = ttl.getProvisionIdentifier();
            if (id != null && !id.isEmpty()) {
                try {
                    Transaction pt = applicationController.getProvisionTransaction(id);
                    if (pt != null) {
                        gpw.prepareString(9, pt.getProvisionName(), true, fontSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            gpw.drawStrings(2.0);
        }

        // Bold is switched on only for the totals row after all data rows. It is not switched back
        // because only the footer follows.
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(7, gpw.muliBoldFont);
        gpw.setColumnFont(8, gpw.muliBoldFont);

        gpw.prepareString(2, "Totals", true, fontSize);
        gpw.prepareString(5, amountFormat.format(totalNetAmount), true, fontSize, "right");
        gpw.prepareString(6, quantityFormat.format(totalQuantity), true, fontSize, "right");
        gpw.prepareString(7, amountFormat.format(totalAmount), true, fontSize, "right");
        gpw.prepareString(8, amountFormat.format(totalProvisionAmount), true, fontSize, "right");

        gpw.drawStrings();

        gpw.addFooter();

        return gpw;
    }

    /**
     * Reuses the table's header texts so the PDF matches the labels on screen. The column fonts
     * are set to bold for the heading row and then reset to light, because the fonts stay set on
     * the wrapper and data rows drawn after a new page must print light.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception
    {
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(7, gpw.muliBoldFont);
        gpw.setColumnFont(8, gpw.muliBoldFont);
        gpw.setColumnFont(9, gpw.muliBoldFont);

        Double fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));

        gpw.prepareString(2, dateColumn.getText(), true, fontSize);
        gpw.prepareString(3, counterpartyNameColumn.getText(), true, fontSize);
        gpw.prepareString(4, detailCommentColumn.getText(), true, fontSize);
        gpw.prepareString(5, netAmountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(6, quantityColumn.getText(), true, fontSize, "right");
        gpw.prepareString(7, amountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(8, provisionAmountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(9, provisionNameColumn.getText(), true, fontSize);

        gpw.drawStrings(2.0);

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
     * Callback registered in buildPDF. It only redraws the column headings.
     */
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception
    {
        drawPDFColumnHeadings(gpw);
    }

    /**
     * Reports whether the proposed provision, amount and provision amount would alter a line
     * already on an activity statement that is lodged or being lodged. A line with no statement
     * number, with a statement that fails to load, or with any other status is never treated as
     * changed. A line that has a provision changes if an amount moves between zero-or-null and
     * non-zero or to a different value, or if its provision is switched to one with a different
     * gross BAS classification. A line without a provision changes if the new provision has a real
     * gross BAS classification.
     */
    private boolean lodgedActivityStatementIsChangedTransaction(Transaction.TransactionTransactionLine ttl,
                                                                String provisionIdentifier,
                                                                Double amount,
                                                                Double provisionAmount) throws Exception
    {
        if (ttl == null) {
            return false;
        }

        String asn = ttl.getActivityStatementNumber();
        if ((asn != null) && !asn.isEmpty()) {
            ZalrotroTrnXBRL asg = applicationController.loadActivityStatement(asn);
            if (asg == null) {
                return false;
            }
            ActivityStatement as = asg.getActivityStatement();
            if (as == null) {
                return false;
            }

            String status = as.getSBRDocumentStatus();
            if (status != null && (status.equals("lodge_complete") || status.equals("lodge_in_progress"))) {
                String ttlProvisionIdentifier = ttl.getProvisionIdentifier();
                if ((ttlProvisionIdentifier != null) && !ttlProvisionIdentifier.isEmpty()) {
                    Double ta = ttl.getAmount();
                    // Null and 0.0 are treated alike. For example, a stored 50.0 against a
                    // proposed 0.0 is a change, while a stored null against a proposed 0.0 is not.
                    if (((amount == null) || amount.equals(0.0)) && (ta != null) && !ta.equals(0.0)) {
                        return true;
                    } else if (((ta == null) || ta.equals(0.0)) && (amount != null) && !amount.equals(0.0)) {
                        return true;
                    } else if (ta != null && (amount != null) && !ta.equals(amount)) {
                        return true;
                    }

                    Double tpa = ttl.getProvisionAmount();
                    if (((provisionAmount == null) || provisionAmount.equals(0.0)) && (tpa != null) && !tpa.equals(0.0)) {
                        return true;
                    } else if (((tpa == null) || tpa.equals(0.0)) && (provisionAmount != null) && !provisionAmount.equals(0.0)) {
                        return true;
                    } else if (tpa != null && (provisionAmount != null) && !tpa.equals(provisionAmount)) {
                        return true;
                    }

                    // Only switching to a different provision can change the classification. If
                    // the old provision is classified (not blank and not NA), any difference in
                    // the new one counts. If the old one is unclassified, the switch counts only
                    // when the new one is classified. Example: old NA with a new blank gives
                    // false; old NA with a new real classification gives true.
                    if ((provisionIdentifier != null) && !provisionIdentifier.isEmpty() && !ttlProvisionIdentifier.equals(provisionIdentifier)) {
                        Transaction ttlpt = applicationController.getProvisionTransaction(ttlProvisionIdentifier);
                        String ttlbasc = ttlpt.getProvisionGrossBASClassification();
                        Transaction pt = applicationController.getProvisionTransaction(provisionIdentifier);
                        String ptbasc = pt.getProvisionGrossBASClassification();
                        if (ttlbasc != null && !ttlbasc.isEmpty() && !ttlbasc.equals("NA")) {
                            return !ttlbasc.equals(ptbasc);
                        }

                        if (ptbasc != null && !ptbasc.isEmpty() && !ptbasc.equals("NA")) {
                            return true;
                        }
                    }
                } else if ((provisionIdentifier != null) && ! provisionIdentifier.isEmpty()) {
                    // A line without a provision is changed by gaining a provision that carries a
                    // real gross BAS classification.
                    Transaction pt = applicationController.getProvisionTransaction(provisionIdentifier);
                    String basc = pt.getProvisionGrossBASClassification();
                    if (basc != null && !basc.isEmpty() && !basc.equals("NA")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Runs the provision change checks only for lines whose counterparty has a TPAR number; all
     * other lines pass.
     */
    private boolean anyTPARIsChangedTransaction(Transaction.TransactionTransactionLine ttl,
                                                String provisionIdentifier,
                                                Double amount,
                                                Double provisionAmount) throws Exception
    {
        if (ttl == null) {
            return false;
        }

        String tparn = ttl.getCounterpartyTPARNumber();
        if (tparn != null && !tparn.isEmpty()) {
            // PS Classifications also checked
            return anyProvisionAmountIsChangedTransaction(ttl, provisionIdentifier, amount, provisionAmount);
        }

        return false;
    }

    /**
     * Runs the provision change checks only for lines whose counterparty has a super contribution
     * identifier; all other lines pass.
     */
    private boolean anySuperContributionIsChangedTransaction(Transaction.TransactionTransactionLine ttl,
                                                             String provisionIdentifier,
                                                             Double amount,
                                                             Double provisionAmount) throws Exception
    {
        if (ttl == null) {
            return false;
        }

        String cscIdentifier = ttl.getCounterpartySuperContributionIdentifier();
        if (cscIdentifier != null && !cscIdentifier.isEmpty()) {
            // PS Classifications also checked
            return anyProvisionAmountIsChangedTransaction(ttl, provisionIdentifier, amount, provisionAmount);
        }

        return false;
    }

    /**
     * Shared by the TPAR and super contribution checks. The amount and provision amount tests are
     * the same as in the lodged-statement check, but a provision switch is judged on both the
     * gross and the tax PS classifications instead of BAS. A blank or NA classification counts as
     * none, and a mismatch counts only when at least one side has a real classification.
     */
    private boolean anyProvisionAmountIsChangedTransaction(Transaction.TransactionTransactionLine ttl,
                                                           String provisionIdentifier,
                                                           Double amount,
                                                           Double provisionAmount) throws Exception
    {
        String ttlProvisionIdentifier = ttl.getProvisionIdentifier();
        if ((ttlProvisionIdentifier != null) && !ttlProvisionIdentifier.isEmpty()) {
            Double ta = ttl.getAmount();
            if (((amount == null) || amount.equals(0.0)) && (ta != null) && !ta.equals(0.0)) {
                return true;
            } else if (((ta == null) || ta.equals(0.0)) && (amount != null) && !amount.equals(0.0)) {
                return true;
            } else if (ta != null && (amount != null) && !ta.equals(amount)) {
                return true;
            }

            Double tpa = ttl.getProvisionAmount();
            if (((provisionAmount == null) || provisionAmount.equals(0.0)) && (tpa != null) && !tpa.equals(0.0)) {
                return true;
            } else if (((tpa == null) || tpa.equals(0.0)) && (provisionAmount != null) && !provisionAmount.equals(0.0)) {
                return true;
            } else if (tpa != null && (provisionAmount != null) && !tpa.equals(provisionAmount)) {
                return true;
            }

            if ((provisionIdentifier != null) && !provisionIdentifier.isEmpty() && !ttlProvisionIdentifier.equals(provisionIdentifier)) {
                Transaction ttlpt = applicationController.getProvisionTransaction(ttlProvisionIdentifier);
                String ttlbasc = ttlpt.getProvisionGrossPSClassification();
                Transaction pt = applicationController.getProvisionTransaction(provisionIdentifier);
                String ptbasc = pt.getProvisionGrossPSClassification();

                if ((ttlbasc != null) && !ttlbasc.isEmpty() && !ttlbasc.equals("NA") ||
                     (ptbasc != null) && !ptbasc.isEmpty() &&  !ptbasc.equals("NA")) {
                    // Example: an old gross classification that is present against a new null one
                    // gives true. If both are NA nothing counts here, and the tax classifications
                    // are compared next.
                    if (ttlbasc == null || ptbasc == null || !ttlbasc.equals(ptbasc)) {
                        return true;
                    }
                 }

                String ttltaxc = ttlpt.getProvisionTaxPSClassification();
                String pttaxc = pt.getProvisionTaxPSClassification();

                if ((ttltaxc != null) && !ttltaxc.isEmpty() && !ttltaxc.equals("NA") ||
                     (pttaxc != null) && !pttaxc.isEmpty() &&  !pttaxc.equals("NA")) {
                    if (ttltaxc == null || pttaxc == null || !ttltaxc.equals(pttaxc)) {
                        return true;
                    }
                }
            }
        } else if ((provisionIdentifier != null) && ! provisionIdentifier.isEmpty()) {
            // A line without a provision is changed by gaining a provision with any real gross or
            // tax PS classification.
            Transaction pt = applicationController.getProvisionTransaction(provisionIdentifier);
            String grossc = pt.getProvisionGrossPSClassification();
            if ((grossc != null) && !grossc.isEmpty() && !grossc.equals("NA")) {
                return true;
            }

            String taxc = pt.getProvisionTaxPSClassification();
            if ((taxc != null) && !taxc.isEmpty() && !taxc.equals("NA")) {
                return true;
            }
        }

        return false;
    }

    /**
     * A line is locked when its transaction's batch exists and that batch's status is anything
     * other than created. A missing batch, a failed lookup or a null status all count as unlocked.
     */
    private boolean transactionBatchIsLocked(Transaction.TransactionTransactionLine ttl)
    {
        String trBi = null;

        if (ttl != null) {
            Transaction t = ttl.getTransaction();
            if (t != null) {
                Batch b = t.getBatch();
                if (b != null) {
                    trBi = b.getBatchIdentifier();
                    if (trBi != null && !trBi.isEmpty()) {
                        Transaction bt = null;
                        try {
                            bt = applicationController.getBatchTransaction(trBi);
                        } catch (Exception e) {
                        }
                        if (bt != null) {
                            String status = bt.getBatchStatus();
                            if ((status != null) && !status.equals("created")) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The checks run in this order: lodged statement, TPAR, super contribution, then batch lock,
     * and after those the required date, counterparty and account. The first failure throws its
     * message. A required counterparty or account missing from the line may be supplied by the
     * value chosen to apply.
     */
    protected void validateTransactionTransaction(Transaction.TransactionTransactionLine ttl, String provisionIdentifier, Double amount, Double provisionAmount) throws Exception
    {
        if (ttl == null) {
            throw new Exception("Error, transaction line is null");
        }

        if (lodgedActivityStatementIsChangedTransaction(ttl, provisionIdentifier, amount, provisionAmount)) {
            throw new Exception("Error, the line is on a lodged Activity Statment.");
        }

        if (anyTPARIsChangedTransaction(ttl, provisionIdentifier, amount, provisionAmount)) {
            throw new Exception("Error, the line is on a TPAR.");
        }

        if (anySuperContributionIsChangedTransaction(ttl, provisionIdentifier, amount, provisionAmount)) {
            throw new Exception("Error, the line is on a super contribution.");
        }

        if (transactionBatchIsLocked(ttl)) {
            throw new Exception("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
        }

        // The date is checked only after the change and lock checks, so a line on a lodged
        // statement reports that error even if its date is also invalid.
        LocalDate ld = ttl.getTransactionDateAsDate();
        if (ld == null) {
            throw new Exception("Error, transaction date is blank or incorrect");
        }

        String counterpartyIdentifier = ttl.getCounterpartyIdentifier();
        if (counterpartyIdentifier == null || counterpartyIdentifier.isEmpty()) {
            // The combo value is used only for this check; the line is not modified here.
            counterpartyIdentifier = this.counterpartyIdentifier.getZalrotroElementValue();
        }
        if (counterpartyIdentifier == null || counterpartyIdentifier.isEmpty()) {
            throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");
        }

        String accountIdentifier = ttl.getAccountIdentifier();
        if (accountIdentifier == null || accountIdentifier.isEmpty()) {
            accountIdentifier = this.accountIdentifier.getZalrotroElementValue();
        }
        if (accountIdentifier == null || accountIdentifier.isEmpty()) {
            throw new Exception("Error a transaction line is missing an account");
        }
        return;
    }

    /**
     * Applies the chosen counterparty, account and provision to every selected line in two passes,
     * optionally computing provision amounts. The first pass works out each line's resulting
     * provision amount and validates the line without changing it, so one failing line stops the
     * whole operation before any edit is made. The second pass makes the edits, collects each
     * affected transaction once, saves them together and refreshes the view. Any failure is shown
     * in error_message and the status bar.
     */
    @FXML
    protected void applySelectedOptions()
    {
        try {
            String calcProvisionAmounts = calculateProvisionAmounts.getZalrotroElementValue();

            // Mode example: a blank or null value leaves calcblank true and calcall false, which
            // fills only blank provision amounts for an applied provision. "false" fills none, and
            // "true" recalculates every line that has a provision.
            boolean calcblank = true;
            boolean calcall = false;

            if (calcProvisionAmounts != null && calcProvisionAmounts.equals("false")) {
                calcblank = false;
            } else if (calcProvisionAmounts != null && calcProvisionAmounts.equals("true")) {
                calcall = true;
            }

            // Works on the table's current selection, which covers only visible rows, rather than
            // on selectedRows.
            ObservableList<Transaction.TransactionTransactionLine> selectedtrns = incomeAndExpenditure.getSelectionModel().getSelectedItems();

            if (selectedtrns.size() == 0) {
                throw new Exception("You have not selected any transactions");
            }

            String ci = counterpartyIdentifier.getZalrotroElementValue();
            String ai = accountIdentifier.getZalrotroElementValue();
            String pi = provisionIdentifier.getZalrotroElementValue();

            // Recalculating all amounts counts as a value to apply, so with "true" the command
            // runs even when all three combos are empty.
            if (  (ci == null || ci.isEmpty()) &&
                  (ai == null || ai.isEmpty()) &&
                  (pi == null || pi.isEmpty()) &&
                  ! calcall ) {
                throw new Exception("Error you have not selected any values to apply");
            }

            // The percentage of the provision being applied is looked up once and reused for every
            // line. Example: 10 percent of an amount of 110.0 gives 11.0.
            Double pipercent = null;
            if (pi != null && ! pi.isEmpty()) {
                Transaction pt = applicationController.getProvisionTransaction(pi);
                Provision p = pt.getProvision();
                pipercent = p.getProvisionPercentageAsDouble();
            }

            // We need to validate all transactions before applying any selection

            for (Transaction.TransactionTransactionLine ttl : selectedtrns) {
                Double amt = ttl.getAmount();
                Double provAmt = ttl.getProvisionAmount();

                // Mirrors the fill-blank step of the second pass, so the provision amount
                // validated here matches the one written later. A blank provision amount string
                // decides whether it is filled.
                if ((pi != null) && ! pi.isEmpty() && ! calcall && calcblank) {
                    String tlpa = ttl.getProvisionAmountString();
                    if ((tlpa == null) || tlpa.isEmpty()) {
                        if (pipercent != null) {
                            try {
                                provAmt = amt * pipercent / 100.0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Each line's percentage comes from the provision the line currently has, and
                // pipercent is reused when that provision is the one being applied.
                if (calcall) {
                    String tlpi = ttl.getProvisionIdentifier();
                    if (tlpi != null && !tlpi.isEmpty()) {
                        try {
                            Double percent = pipercent;
                            if (! tlpi.equals(pi)) {
                                Transaction pt = applicationController.getProvisionTransaction(tlpi);
                                Provision p = pt.getProvision();
                                percent = p.getProvisionPercentageAsDouble();
                            }
                            if (amt != null && percent != null) {
                                provAmt = amt * percent / 100.0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Round to two decimal places to correct error introduced with decimal places
                validateTransactionTransaction(ttl, pi, amt, provAmt == null ? null : (Double) (Math.round(provAmt.doubleValue() * 100.0) / 100.0));
            }

            // Keyed by transaction number, so a transaction with several selected lines is saved
            // only once.
            HashMap<String, Transaction> changedTransactions = new HashMap<>();

            for (Transaction.TransactionTransactionLine ttl : selectedtrns) {
                if (ci != null && !ci.isEmpty()) {
                    ttl.setCounterpartyIdentifier(ci);
                    changedTransactions.put(ttl.getTransaction().getTransactionNumber(), ttl.getTransaction());
                }
                if (ai != null && !ai.isEmpty()) {
                    ttl.setAccountIdentifier(ai);
                    changedTransactions.put(ttl.getTransaction().getTransactionNumber(), ttl.getTransaction());
                }
                if (pi != null && !pi.isEmpty()) {
                    ttl.setProvisionIdentifier(pi);
                    changedTransactions.put(ttl.getTransaction().getTransactionNumber(), ttl.getTransaction());

                    // A null amount makes the multiplication throw inside the try. The error is
                    // only printed, and the provision amount stays blank.
                    if (! calcall && calcblank) {
                        String tlpa = ttl.getProvisionAmountString();
                        if ((tlpa == null) || tlpa.isEmpty()) {
                            if (pipercent != null) {
                                try {
                                    Double amount = ttl.getAmount();
                                    ttl.setProvisionAmount(amount * pipercent / 100.0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // This runs after setProvisionIdentifier above, so a line that has just received
                // the applied provision uses pipercent.
                if (calcall) {
                    String tlpi = ttl.getProvisionIdentifier();
                    if (tlpi != null && !tlpi.isEmpty()) {
                        try {
                            Double percent = pipercent;
                            if (! tlpi.equals(pi)) {
                                Transaction pt = applicationController.getProvisionTransaction(tlpi);
                                Provision p = pt.getProvision();
                                percent = p.getProvisionPercentageAsDouble();
                            }
                            Double amount = ttl.getAmount();
                            if (amount != null && percent != null) {
                                ttl.setProvisionAmount(amount * percent / 100.0);
                                changedTransactions.put(ttl.getTransaction().getTransactionNumber(), ttl.getTransaction());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Only transactions in which at least one field was set or recalculated are saved.
            applicationController.saveTransactions(changedTransactions.values());

            // The filter runs again because changed names or provisions may change text matches,
            // and cells are redrawn because lines changed in place.
            updateFilterReload();
            refreshTable();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * These three setters supply the choices for the bulk-edit combos; each list is passed to its
     * combo as given.
     */
    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
    {
        counterpartyIdentifier.setItems(counterpartyObservableList);
    }

    public void setProvisionList(ObservableList<Transaction> provisionObservableList)
    {
        provisionIdentifier.setItems(provisionObservableList);
    }

    public void setAccountList(ObservableList<Transaction> accountObservableList)
    {
        accountIdentifier.setItems(accountObservableList);
    }

    /**
     * Set by clearSelection while it empties the selection, so that updateSelectedRows ignores the
     * intermediate changes.
     */
    protected boolean suspendSelectionChange = false;

    /**
     * Lines the user has selected, including lines the filter currently hides. Because it is a
     * set, each line is held only once.
     */
    protected HashSet<Transaction.TransactionTransactionLine> selectedRows = new HashSet<>();

    /**
     * This and the two fields below are the displayed totals over the filtered view, already
     * multiplied by the sign.
     */
    protected Double totalAmount = 0.0;

    protected Double totalProvisionAmount = 0.0;

    protected Double totalQuantity = 0.0;

    /**
     * False when some selected line is outside the filtered view; updateTotalLabel then adds a
     * note to its text.
     */
    protected boolean selection_visible = true;

    /**
     * The selected totals and count are recomputed by updateSelectedAmount, with the sign already
     * applied.
     */
    protected Double totalSelectedAmount = 0.0;

    protected Double totalSelectedProvisionAmount = 0.0;

    protected int totalSelectedCount = 0;

    /**
     * Sum that tolerates null: when one operand is null the other is returned, and the result is
     * null only when both are. Example: addDouble(5.0, null) gives 5.0.
     */
    protected Double addDouble(Double d1, Double d2)
    {
        if (d1 == null) {
            return d2;
        } else if (d2 == null) {
            return d1;
        }
        return d1 + d2;
    }

    /**
     * The net amount is derived as gross minus tax; for example, a gross of $110.00 and a tax of
     * $10.00 show a net of $100.00. The selected part of the text depends on whether anything is
     * selected and whether every selected line is visible.
     */
    protected void updateTotalLabel()
    {
        if (total_label == null) {
            return;
        }
        if (totalSelectedCount == 0) {
            total_label.setText("Total displayed net amount: " + amountFormat.format(totalAmount - totalProvisionAmount) +
                                ", total gross: " + amountFormat.format(totalAmount) + ", total tax: " +
                                amountFormat.format(totalProvisionAmount) + ", total quantity " + quantityFormat.format(totalQuantity) +
                                ", No transactions/transaction lines selected");
        } else if (selection_visible) {
            total_label.setText("Total displayed net amount: " + amountFormat.format(totalAmount - totalProvisionAmount) +
                                ", total gross: " + amountFormat.format(totalAmount) + ", total tax: " +
                                amountFormat.format(totalProvisionAmount) + ", total quantity " + quantityFormat.format(totalQuantity) +
                                ", Total selected net amount: " + amountFormat.format(totalSelectedAmount));
        } else {
            total_label.setText("Total displayed net amount: " + amountFormat.format(totalAmount - totalProvisionAmount) +
                                ", total gross: " + amountFormat.format(totalAmount) + ", total tax: " +
                                amountFormat.format(totalProvisionAmount) + ", total quantity " + quantityFormat.format(totalQuantity) +
                                ", Total selected net amount: " + amountFormat.format(totalSelectedAmount) +
                                " (some selections are filtered out)");
        }
    }

    /**
     * Sums the debit-side amount, provision amount and quantity over the filtered view, then
     * applies the sign multiplier so the label reads the same way as the columns. The locals
     * shadow the fields, which are updated only once the sums are complete.
     */
    protected void updateTotalAmount()
    {
        Double totalAmount = 0.0;
        Double totalProvisionAmount = 0.0;
        Double totalQuantity = 0.0;

        for (Transaction.TransactionTransactionLine ttl : filteredItems) {
            totalAmount = totalAmount + ttl.getDebitAmount();
            totalProvisionAmount = totalProvisionAmount + ttl.getDebitProvisionAmount();
            totalQuantity = totalQuantity + ttl.getDebitQuantity();
        }

        totalAmount = multiplier * totalAmount;
        totalProvisionAmount = multiplier * totalProvisionAmount;
        totalQuantity = multiplier * totalQuantity;

        this.totalAmount = totalAmount;
        this.totalProvisionAmount = totalProvisionAmount;
        this.totalQuantity = totalQuantity;

        updateTotalLabel();
    }

    /**
     * Totals the selected lines by reconciliation entry rather than by line, because amounts are
     * keyed by reconciliation number. Example: two selected lines sharing a reconciliation number,
     * each with a reconciliation amount of 40.0, add 40.0 rather than 80.0. HashMap allows a null
     * key, so lines with no number share one entry. The method also records whether any selected
     * line is hidden by the filter.
     */
    protected void updateSelectedAmount()
    {
        Double totalAmount = 0.0;
        Double totalProvisionAmount = 0.0;

        boolean hasselected = false;
        boolean selection_visible = true;
        HashMap<String, Double> workings = new HashMap<>();
        HashMap<String, Double> pworkings = new HashMap<>();

        for (Transaction.TransactionTransactionLine ttl : selectedRows) {
            workings.put(ttl.getReconciliationNumber(), ttl.getReconciliationAmount());
            pworkings.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
            hasselected = true;
            // contains on the filtered view checks only the lines that pass the current predicate.
            if (! filteredItems.contains(ttl)) {
                selection_visible = false;
            }
        }

        for (Double d : workings.values()) {
            totalAmount = addDouble(totalAmount, d);
        }
        for (Double d : pworkings.values()) {
            totalProvisionAmount = addDouble(totalProvisionAmount, d);
        }

        // Both branches store selection_visible and refresh the label; with nothing selected, the
        // selected totals and count reset to zero.
        if (hasselected) {
            totalSelectedAmount = multiplier * totalAmount;
            totalSelectedProvisionAmount = multiplier * totalProvisionAmount;
            totalSelectedCount = selectedRows.size();
            this.selection_visible = selection_visible;
            updateTotalLabel();
        } else {
            totalSelectedAmount = 0.0;
            totalSelectedProvisionAmount = 0.0;
            totalSelectedCount = 0;
            this.selection_visible = selection_visible;
            updateTotalLabel();
        }
    }
}
