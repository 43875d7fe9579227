/*
 * Drives the pay slips listing. The table shows posted pay_slip transactions, allows multi-row
 * selection, and can cancel all selected slips at once. Before changing anything, cancelling
 * checks every selected slip against lodged activity statements, TPARs, super contributions and
 * locked batches, and it stops at the first failure. Only after all checks pass are the statuses
 * set to cancelled and saved together. A row double-click routes a transaction to the batch pay
 * slip editor, the batch transaction editor, or the home office or fuel tax credit editor,
 * depending on which identifier it carries; otherwise the transaction is loaded inline. The batch
 * status column looks up each row's batch through the application controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.util.Callback;

public class TransactionsTablePaySlipsController extends TransactionsTableController {


    public TransactionsTablePaySlipsController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    /**
     * A transaction without a type becomes a pay_slip; an existing type is kept.
     */
    public void setTransactionDefaults() throws Exception {
        if (transaction == null) {
            return;
        }

        String tt = transaction.getTransactionType();
        if (tt == null) {
            transaction.setTransactionType("pay_slip");
        }

    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);

        // The business legal name is read once here, when the view is initialised, and built into
        // the heading.
        String displayname = xbrlFileController.getBusinessLegalName();
        page_heading.setText("Pay slips listing - " + displayname);
        setZalrotroElementDescription("Pay slips listing");

        // Multiple selection is what lets cancelSeletedTransactions act on several slips in one
        // action.
        transactionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

    }

    protected boolean checkTransactionType(Transaction t) {
        if (t == null) {
            return false;
        }
        String tt = t.getTransactionType();
        if (tt == null) {
            return false;
        }

        // Any type other than pay_slip is rejected, and among pay slips only posted ones are
        // shown.
        if (tt.equals("pay_slip")) {
            // accept.
        }
        else {
            return false;
        }

        String ts = t.getTransactionStatus();
        if ((ts != null) && (ts.equals("posted"))) {
            return true;
        }

        return false;
    }


    @FXML
    private void gotoNewPaySlip() {
        try {
            // The casts pick the overload that takes two Transaction arguments; a bare null would
            // be ambiguous with the overload taking a batch identifier string. On failure only the
            // page label is set, not the status bar.
            xbrlFileController.gotoBatchPaySlipEdit((Transaction) null, (Transaction) null, false);
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText("Error, could not load pay slip edit page.");
            return;
        }
    }

    @FXML
    public void cancelSeletedTransactions() {
        try {
            // Raised while the selection is processed and always lowered in the finally block,
            // including after an early return from a failed check.
            suspendselectchange = true;
            ObservableList<Transaction> trns = transactionTable.getSelectionModel().getSelectedItems();


            // The first pass validates every selected slip before any is modified, so a single
            // failing slip leaves all of them unchanged.
            for (Transaction t : trns) {
                // see if we are going to change it's status
                boolean statusChange = false;

                // statusChange tells the checks whether this slip's status would actually change;
                // a slip that is already cancelled passes false.
                String status = t.getTransactionStatus();
                if (! status.equals("cancelled")) {
                    statusChange = true;
                }

                // The checks run in a fixed order: lodged activity statement, TPAR, super
                // contribution, then batch lock. The first one that fails sets its message and
                // returns.
                if (lodgedActivityStatementIsChanged(t, statusChange)) {
                    error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
                    xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");
                    return;
                }

                if (anyTPARIsChanged(t, statusChange)) {
                    error_message.setText("Error, one of the modified lines is on a TPAR.");
                    xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a TPAR.");
                    return;
                }

                if (anySuperContributionIsChanged(t, statusChange)) {
                    error_message.setText("Error, one of the modified lines is on a super contribution.");
                    xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a super contribution.");
                    return;
                }

                if (transactionBatchIsLocked(t)) {
                    error_message.setText("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
                    xbrlFileController.setStatusBarMessage("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
                    return;
                }
            }

            // The second pass applies the change, and all selected slips are then saved in one
            // call.
            for (Transaction t : trns) {
                t.setTransactionStatus("cancelled");
            }

            xbrlFileController.saveTransactions(trns);
            error_message.setText("Cancelled");

        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
        finally {
            suspendselectchange = false;
        }

        // A return inside the try block skips these two calls, so they run only after a successful
        // save or a caught exception.
        updateFilter();
        refreshTable();
    }

    /**
     * Its cells hold a batch identifier, which the cell factory below shows as that batch's
     * status.
     */
    @FXML private TableColumn batchStatusColumn;

    /**
     * Installs the double-click row handler, and the batch status cell factory when the layout
     * declares that column. The null checks let it run when either node is absent.
     */
    protected void setupActionColumn() {

        if (transactionTable != null) {

            transactionTable.setRowFactory(tv -> {
                TableRow<Transaction> row = new TableRow<>();
                row.setOnMouseClicked(event -> {
                    // Single clicks do nothing here; only a double click opens an editor.
                    if (event.getClickCount() == 1) {
                    }
                    else if (event.getClickCount() == 2) {
                        if (!row.isEmpty()) {
                            Transaction transaction = row.getItem();
                            if (transaction != null) {
                                try {
                                    String batchIdentifier = transaction.getBatchIdentifier();
                                    // Routing order: a non-empty batch identifier wins, then a
                                    // home office identifier, then a fuel tax credit identifier.
                                    // Only a transaction with none of these is loaded into the
                                    // inline form. For example, a pay slip with batch identifier
                                    // B1 opens the batch pay slip editor for B1.
                                    if ((batchIdentifier != null) && (! batchIdentifier.isEmpty())) {
                                        String tt = transaction.getTransactionType();
                                        // A missing type is treated as a pay slip.
                                        if ((tt == null) || (tt.equals("pay_slip"))) {
                                            xbrlFileController.gotoBatchPaySlipEdit(transaction, batchIdentifier, false);
                                        }
                                        else {
                                            xbrlFileController.gotoBatchTransactionEdit(transaction, batchIdentifier);
                                        }
                                    }
                                    else {
                                        String homeOfficeIdentifier = transaction.getHomeOfficeIdentifier();
                                        if ((homeOfficeIdentifier != null) && (! homeOfficeIdentifier.isEmpty())) {
                                            xbrlFileController.gotoHomeOfficeTransactionsE(transaction, homeOfficeIdentifier);
                                        }
                                        else {
                                            String fuelTaxCreditIdentifier = transaction.getFuelTaxCreditIdentifier();
                                            if ((fuelTaxCreditIdentifier != null) && (! fuelTaxCreditIdentifier.isEmpty())) {
                                                xbrlFileController.gotoFuelTaxCreditTransactionsE(transaction, fuelTaxCreditIdentifier);
                                            }
                                            else {
                                                // Clears any earlier error before the inline load so
                                                // stale messages do not remain.
                                                error_message.setText(null);
                                                xbrlFileController.setStatusBarMessage(null);
                                                loadTransaction(transaction);
                                            }
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    error_message.setText("Error, could not go to transaction edit page.");
                                    xbrlFileController.setStatusBarMessage("Error, could not go to transaction edit page.");
                                }
                            }
                            else {
                                error_message.setText("Error, could not get transaction.");
                                xbrlFileController.setStatusBarMessage("Error, could not get transaction.");
                            }
                        }
                    }
                });
                return row ;
            });
        }
        if (batchStatusColumn != null) {

            batchStatusColumn.setCellFactory(new Callback<TableColumn<Transaction, String>, TableCell<Transaction, String>>() {

                public TableCell call(final TableColumn<Transaction, String> param) {
                    final TableCell<Transaction, String> cell = new TableCell<Transaction , String>() {

                        public void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);

                            // Reset on every update because table cells are reused for different
                            // rows.
                            setGraphic(null);

                            if (empty) {
                                setText(null);
                            }
                            else {
                                boolean isset = false;

                                if (item != null) {
                                    try {
                                        // Looks up the batch for each rendered cell. A missing
                                        // batch or any exception leaves the cell text empty.
                                        Transaction bt = xbrlFileController.getBatchTransaction(item);
                                        if (bt != null) {
                                            setText(bt.getBatchStatus());
                                            isset = true;
                                        }
                                    }
                                    catch (Exception e) { }
                                }
                                if (! isset) {
                                    setText(null);
                                }
                            }
                        }

                    };

                    return cell;
                }
            });

        }
    }

}
