/*
 * Adapts the trash table for the cloud: it lists cancelled transactions between the from and to
 * filter dates, and restoring selected ones is the only action that does anything.
 * retrieveTransactions reads both filter dates and fetches the cancelled transactions. It then
 * hands them to setTransactions, which sets the filters, the heading and the table. A private
 * doupdate flag blocks fetching while setTransactions runs.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.TrashTransactionTableController;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;

import java.time.LocalDate;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;

public class TrashTransactionTableCloudController extends TrashTransactionTableController {

    /**
     * True when retrieveTransactions may fetch. setTransactions clears it for as long as it runs.
     */
    private boolean doupdate = true;

    public TrashTransactionTableCloudController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    // Not supported here.
    @Override
    @FXML
    protected void deleteSelectedTransactions()
    {
        return;
    }

    // Not supported here.
    @Override
    @FXML
    protected void deleteAllTransactions()
    {
        return;
    }

    @Override
    @FXML
    protected void restoreSelectedTransactions()
    {
        transaction = null;

        ObservableList<Transaction> selectedTransactions =  transactionTable.getSelectionModel().getSelectedItems();
        if (selectedTransactions != null && selectedTransactions.size() > 0)
        {
            try {
                // Every selected transaction is checked before any status changes, so a single one
                // on a lodged activity statement or a locked batch aborts the whole restore.
                for (Transaction t : selectedTransactions)
                {
                    if (lodgedActivityStatementIsChanged(t))
                    {
                        throw new Exception("Error, one of the lines is on a lodged Activity Statment.");
                    }
                    if (transactionBatchIsLocked(t))
                    {
                        throw new Exception("Error, one of the lines is on an authorised or lodged Batch.");
                    }
                }

                for (Transaction t : selectedTransactions)
                {
                    t.setTransactionStatus("posted");
                }

                xbrlFileController.saveTransactions(selectedTransactions);
            } catch (Exception e) {
                e.printStackTrace();
                xbrlFileController.setStatusBarMessage(e.getMessage());
                error_message.setText(e.getMessage());
                return;
            }

            updateFilter();
            refreshTable();
            updateTotalAmount();
        } else {
            String message = "Error, there are no selected transactions to restore.";
            xbrlFileController.setStatusBarMessage(message);
            error_message.setText(message);
        }
        return;
    }

    // Not supported here.
    @Override
    @FXML
    protected void restoreAllTransactions()
    {
        return;
    }

    public void retrieveTransactions()
    {
        // The range comes straight from both filter dates rather than from a month count.
        if (doupdate == false) return;
        LocalDate maxDate = filterToDate.getLocalDate();
        LocalDate minDate = filterFromDate.getLocalDate();

        try {
            ZalrotroTrnXBRL newTrns = xbrlFileController.getCancelledTransactionList(minDate, maxDate, null);
            setTransactions(newTrns, minDate, maxDate, null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    protected String getReportHeading()
    {
        return "Trash";
    }

    public void setTransactions(ZalrotroTrnXBRL transactions, LocalDate minDate, LocalDate maxDate, String divisionIdentifier) throws Exception
    {

        // setupdate records whether this call took the guard. A nested call that finds doupdate
        // already false leaves restoring it to the outer call.
        boolean setupdate = true;
        if (doupdate == false) {
            setupdate = false;
        } else {
            doupdate = false;
        }

        try {
            // The filter dates are set while doupdate is false, so a call to this class's
            // retrieveTransactions made during that time returns without fetching.
            filterToDate.setLocalDate(maxDate);
            filterFromDate.setLocalDate(minDate);

            // A missing date, or a from-date later than the to-date, gives the plain Trash
            // heading. Otherwise both dates are appended using displayDateFormatter.
            if (maxDate == null || minDate == null || minDate.compareTo(maxDate) > 0) {
                page_heading.setText(getReportHeading());
            } else {
                page_heading.setText(getReportHeading() + " from " + minDate.format(displayDateFormatter) + " to " + maxDate.format(displayDateFormatter));
            }

            // A null result, or a null or empty list, installs a fresh empty list, so the previous
            // rows are replaced.
            if (transactions == null) {
                setTransactionObservableList(FXCollections.observableList(new ArrayList<Transaction>()));
                if (setupdate) doupdate = true;
                return;
            }

            ArrayList<Transaction> tal = transactions.getTransactionArrayList();
            if (tal == null || tal.isEmpty()) {
                setTransactionObservableList(FXCollections.observableList(new ArrayList<Transaction>()));
                if (setupdate) doupdate = true;
                return;
            }

            // FXCollections.observableList wraps the returned list without copying it, so the
            // table and that list share one backing list.
            setTransactionObservableList(FXCollections.observableList(transactions.getTransactionArrayList()));
        } finally {
            // The finally block restores doupdate even if a setter throws, so a failure cannot
            // leave fetching disabled.
            if (setupdate) doupdate = true;
        }
    }

}
