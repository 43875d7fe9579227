package au.com.zalrotro;

import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;

/**
    * Class that controls the table of trash transactions
    */
    public class TrashTransactionTableController extends TransactionsTableController {
        /**
         * @param xbrlFileController the controller object for the parent window
         */
        public TrashTransactionTableController(ApplicationController xbrlFileController) {
            // Same base controller, but the filter below selects cancelled transactions and the
            // buttons restore or permanently delete them.
            super(xbrlFileController);
        }

        /**
         * Initializes the controller class.
         * This method is automatically called after the fxml file has been
         * loaded.
         * @param url The location used to resolve relative paths for the
         * root object, or null if the location is not known.
         * @param rb
         */
        @Override
        public void initialize(URL url, ResourceBundle rb) {
            super.initialize(url, rb);

            page_heading.setText("Trash bin - Transactions");
            setZalrotroElementDescription("Trash bin - Transactions");
            
            // Multiple selection is needed because the delete and restore buttons act on every
            // selected row at once.
            transactionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        }

        /**
         * @param t the transaction to be checked
         * @return true if the transaction type belongs in this table
         */
        @Override
        protected boolean checkTransactionType(Transaction t)
        {
            // it has to be a transaction
            if (t == null) {
                return false;
            }
         
            // it has to be a cancelled transaction
            String ts = t.getTransactionStatus();
            // A transaction with a null status is treated as trash as well as one whose status is
            // "cancelled".
            if (ts != null && !ts.equals("cancelled")) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * delete selected button
         */
        @FXML
        protected void deleteSelectedTransactions() 
        {
            // The current transaction is cleared first so the edit form does not keep a reference
            // to a row that may be removed.
            transaction = null;

            if (business != null) {

                // Decide whether to delete these transactions
                ObservableList<Transaction> selectedTransactions = null;

                selectedTransactions = transactionTable.getSelectionModel().getSelectedItems();
                if (selectedTransactions != null && selectedTransactions.size() > 0) {
                    // Removes the transactions from the business in memory before saving. If the
                    // save throws, the in-memory removal stays and only the error is shown.
                    business.removeTransactionCollection(selectedTransactions);
                    try {
                        // save the transaction list
                        xbrlFileController.saveTransactionList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        xbrlFileController.setStatusBarMessage(e.getMessage());
                        error_message.setText(e.getMessage());
                    }
                } else {
                    String message = "Error, there are no transactions to permanently delete.";
                    xbrlFileController.setStatusBarMessage(message);
                    error_message.setText(message);
                }
            }

            // The filtered list is rebuilt in every case, including after an error, so the table
            // reflects the current business contents.
            createFilteredItems();
        }

        /**
         * delete all button
         */
        @FXML
        protected void deleteAllTransactions() 
        {
            //delete all lines unconditionally

            transaction = null;

            // Works only on the rows currently passing the filter, not on every transaction in the
            // business.
            if (business != null && filteredItems != null && filteredItems.size() > 0) {
                business.removeTransactionCollection(filteredItems);
                try {
                    // save the transaction list
                    xbrlFileController.saveTransactionList();
                } catch (Exception e) {
                    e.printStackTrace();
                    xbrlFileController.setStatusBarMessage(e.getMessage());
                    error_message.setText(e.getMessage());
                }
            } else {
                String message = "Error, there are no transactions to permanently delete.";
                xbrlFileController.setStatusBarMessage(message);
                error_message.setText(message);
            }

            createFilteredItems();
        }

        /**
         * @return true if any of the transaction lines is on an activity statement that is past the prelodge stage
         * @param transaction the transaction to be checked
         */
        protected boolean lodgedActivityStatementIsChanged(Transaction transaction)
        {
            if (transaction == null) {
                return false;
            }
    
            // Lines are checked in order and the first one on an activity statement past the
            // pre-lodgement stages returns true.
            for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
                TransactionLine tl = transaction.getTransactionLine(i);

                String asNumber = tl.getActivityStatementNumber();
                
                if (asNumber != null && !asNumber.isEmpty()) {
                    ZalrotroTrnXBRL asTrn =null;
                    try {
                        // A statement that fails to load is treated the same as no statement, so
                        // it does not block the restore.
                        asTrn = xbrlFileController.loadActivityStatement(asNumber);
                    } catch (Exception e) {
                    }
                    if (asTrn != null) {
                        ActivityStatement as = asTrn.getActivityStatement();
                        if (as != null) {
                            String status = as.getSBRDocumentStatus();
                            // Any status outside these seven pre-lodgement values, including one
                            // not listed here, counts as lodged. A null status does not.
                            if (status != null && !status.equals("created") &&
                            !status.equals("list_complete") &&
                            !status.equals("list_in_progress") &&
                            !status.equals("prefill_complete") &&
                            !status.equals("prefill_in_progress") &&
                            !status.equals("prelodge_complete") &&
                            !status.equals("prelodge_in_progress")) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * @return true if any of the transaction line is on a TPAR
         * @param transaction the transaction to be checked
         */
        private boolean anyTPARIsChanged(Transaction transaction)
        {
            if (transaction == null) {
                return false;
            }
    
            for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
                TransactionLine tl = transaction.getTransactionLine(i);

                // if this line is on a TPAR then disallow the change
                String tparNumber = tl.getCounterpartyTPARNumber();
                
                // Any non-empty TPAR number blocks the restore, whatever the state of that TPAR.
                if (tparNumber != null && !tparNumber.isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @return true if any of the transaction line is on a contribution
         * @param transaction the transaction to be checked
         */
        private boolean anySuperContributionIsChanged(Transaction transaction)
        {
            if (transaction == null) {
                return false;
            }
    
            for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
                TransactionLine tl = transaction.getTransactionLine(i);

                // if this line is on a super contribution then disallow the change
                String cscIdentifier = tl.getCounterpartySuperContributionIdentifier();
                
                // Any non-empty super contribution identifier blocks the restore.
                if (cscIdentifier != null && !cscIdentifier.isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @return true if the transaction is on a batch that is locked
         * @param transaction the transaction to be checked
         */
        @Override
        protected boolean transactionBatchIsLocked(Transaction transaction)
        {
            String trBi = null;
            if (transaction != null) {
                Batch b = transaction.getBatch();
                if (b != null) {
                    // get the batch identifier
                    trBi = b.getBatchIdentifier();
                    if (trBi != null && !trBi.isEmpty()) {
                        // get the batch transaction
                        Transaction bt = null;
                        try {
                            // A lookup that throws is treated as no batch, so the transaction is
                            // not considered locked.
                            bt = xbrlFileController.getBatchTransaction(trBi);
                        } catch (Exception e) {
                        }
                        if (bt != null) {
                            // a batch that has moved past the created status is locked
                            String status = bt.getBatchStatus();
                            // Only a batch still in "created" is unlocked. A null status is also
                            // treated as unlocked.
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
         * restore selected button
         */
        @FXML
        protected void restoreSelectedTransactions() 
        {
            transaction = null;

            if (business != null) {

                // Whether to restore these transactions
                ObservableList<Transaction> selectedTransactions = null;

                selectedTransactions = transactionTable.getSelectionModel().getSelectedItems();
                if (selectedTransactions != null && selectedTransactions.size() > 0) {

                    try {
                        // All selected rows are checked before any is changed, so one blocked row
                        // stops the whole restore and no status is altered.
                        checkRestorable(selectedTransactions);
                        
                        for (Transaction t : selectedTransactions) {
                            // Restoring sets every row to "posted", whatever its status was before
                            // it was cancelled.
                            t.setTransactionStatus("posted");
                        }

                        xbrlFileController.saveTransactions(selectedTransactions);

                    } catch (Exception e) {
                        e.printStackTrace();
                        xbrlFileController.setStatusBarMessage(e.getMessage());
                        error_message.setText(e.getMessage());
                        // Returns early so the table is not refreshed while showing the error.
                        return;
                    }
                } else {
                    String message = "Error, there are no selected transactions to restore.";
                    xbrlFileController.setStatusBarMessage(message);
                    error_message.setText(message);
                    return;
                }
            }

            // perform a complete refresh
            updateFilter();
            refreshTable();
            updateTotalAmount();
        }

        /**
         * restore all button
         */
        /**
         * Throws at the first transaction on a lodged activity statement, a TPAR, a super
         * contribution or an authorised or lodged batch.
         */
        private void checkRestorable(List<Transaction> transactions) throws Exception {
            for (Transaction t : transactions) {
                if (lodgedActivityStatementIsChanged(t)) {
                    throw new Exception("Error, one of the lines is on a lodged Activity Statment.");
                }
                if (anyTPARIsChanged(t)) {
                    throw new Exception("Error, one of the lines is on a TPAR.");
                }
                if (anySuperContributionIsChanged(t)) {
                    throw new Exception("Error, one of the lines is on a super contribution.");
                }
                if (transactionBatchIsLocked(t)) {
                    throw new Exception("Error, one of the lines is on an authorised or lodged Batch.");
                }
            }
        }

        @FXML
        protected void restoreAllTransactions() 
        {
            //restore all transactions in this view

            transaction = null;

            // As in restoreSelectedTransactions, every row is checked for lodgement, TPAR,
            // contribution and batch locks before any is changed.
            if (business != null && filteredItems != null && filteredItems.size() > 0) {

                try {
                    checkRestorable(filteredItems);

                    for (Transaction t : filteredItems) {
                        // The statuses are set in memory before saving. If the save fails, the
                        // rows stay "posted" in memory.
                        t.setTransactionStatus("posted");
                    }

                    xbrlFileController.saveTransactions(filteredItems);
                        
                } catch (Exception e) {
                    e.printStackTrace();
                    xbrlFileController.setStatusBarMessage(e.getMessage());
                    error_message.setText(e.getMessage());
                }
            } else {
                String message = "Error, there are no transactions to restore.";
                xbrlFileController.setStatusBarMessage(message);
                error_message.setText(message);
            }

            // perform a complete refresh
            updateFilter();
            refreshTable();
            updateTotalAmount();
        }
    }
