/*
 * Lists and edits general journal entries, reusing the receive-money table and form from its
 * superclass. gjRetrieveTransactions reads the from and to filter dates, fetches journals in that
 * range through xbrlFileController and hands them to setTransactions. setTransactions sets the
 * dates and heading and wraps each general_journal transaction in a JournalRow. The shared
 * doupdate flag stops the date changes made by setTransactions from starting another retrieval.
 * Saving requires the form total to be zero within 0.005.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelDate;

import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.util.Pair;

public class GeneralJournalController extends TransactionsTableReceiveMoneyController {

    /**
     * Start of the date range; filterToDate, inherited, is its end.
     */
    @FXML
    protected ZalrotroLabelDate filterFromDate;
   
    public GeneralJournalController(CloudApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
        // Lets several journal rows be selected at once.
        transactionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        setTransactionTypeOptions();
    }   
    /**
     * Restricts the form's type choice to the single general_journal option and selects it.
     */
    protected void setTransactionTypeOptions() {
        ArrayList<Pair<String,String>> options = new  ArrayList<Pair<String,String>>();
        options.add(new Pair("general_journal","General journal"));
        transactionEditFormVBox.setTransactionTypeVisibleOptions(options,false,"general_journal");
    }  
    public boolean displayDebitsAsPositive() {
        return true;
    }

    public class JournalRow extends TransactionsTableReceiveMoneyController.ReceivableRow {

        public JournalRow( Transaction receivableT, TransactionLine cashReceivedTL) throws Exception {
            super(receivableT, cashReceivedTL);
        }

        public String getTotalAmountFormatted() {
            // Shows the debit total. A difference between debits and credits of 0.005 or more, the
            // same tolerance validation uses, marks an imbalance.
            Double debits = receivableT.getTotalDebits();
            Double credits  =  receivableT.getTotalCredits();
            // A row counts as balanced when credits exist and differ from debits by less than
            // 0.005. Debits of 100.00 with credits of 99.996 show the plain total; credits of
            // 99.99, or null credits, give the imbalance prefix.
            if(credits != null && Math.abs(debits.doubleValue() - credits.doubleValue()) < 0.005) {
                return GeneralJournalController.this.amountFormat.format(debits); 
            } else {
               return "(imbalance) " +GeneralJournalController.this.amountFormat.format(debits); 
            }            
        }
    }

     /**
      * Adds no lines, replacing the superclass behaviour for journals.
      */
     protected void addNewNoAccountLines( Transaction transaction, String counterpartyIdentifier) {
        return;
    }

    public void retrieveTransactions() {
       // disabled, journals are retrieved through gjRetrieveTransactions.
    }
    /**
     * The post button routes retrieval through gjRetrieveTransactions.
     */
    public void postButtonRetrieveTransactions() {
        gjRetrieveTransactions();
    }
    public void gjRetrieveTransactions() {
       // skipped while setTransactions is updating the filter dates
       if(!doupdate) {
            return;
       }

       LocalDate maxDate = filterToDate.getLocalDate();
       LocalDate minDate = filterFromDate.getLocalDate();
       // Nothing is fetched until both dates are set.
       if(minDate == null || maxDate == null) {
           return;
       }
        try {
            ZalrotroTrnXBRL newTrns = xbrlFileController.getGeneralJournalTransactionList(minDate, maxDate, null);
            setTransactions(newTrns, minDate, maxDate, null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    protected String getReportHeading() {
        return "General journals";
    }
     /**
      * setupdate records whether this call cleared doupdate. Only that outermost call sets it
      * back, so a nested call made while the flag is off leaves it off. The finally block restores
      * the flag on every exit, including the empty-list returns and exceptions.
      */
     public void setTransactions(ZalrotroTrnXBRL transactions, LocalDate minDate, LocalDate maxDate,String divisionIdentifier) throws Exception {
        boolean setupdate = true;
        if(!doupdate) {
            setupdate = false;
        } else {
            doupdate = false;
        }
        try {
            filterToDate.setLocalDate(maxDate);
            filterFromDate.setLocalDate(minDate);
            // The range appears in the heading only when both dates exist and the from date is not
            // after the to date.
            if(maxDate != null && minDate != null && minDate.compareTo(maxDate) <= 0) {
                 page_heading.setText(getReportHeading() +" from " + minDate.format(displayDateFormatter) + " to " + maxDate.format(displayDateFormatter));
            } else {
                page_heading.setText(getReportHeading());
            }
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
            for (Transaction t : tal) {
                String tt = t.getTransactionType();
                // Other transaction types in the result are left out of the table.
                if( tt == null || !tt.equals("general_journal")) {
                    continue;
                }
                // null is passed as the line argument; the row's total comes from the
                // transaction's debits and credits.
                JournalRow rr = new JournalRow( t, null);
                rral.add(rr);
            }
            ObservableList<ReceivableRow> rrol = FXCollections.observableList(rral);
            setReceivableRowObservableList(rrol);
        } finally {
            if (setupdate) {
                doupdate = true;
            }
        }
    }

    @FXML
    private void pdfTransaction() {
        // Does nothing when no transaction is selected.
        if(transaction == null) { return ; }
        xbrlFileController.pdfGeneralJournal(transaction);
    }
      /**
       * After the superclass checks, the form total must be present and below 0.005 in magnitude.
       * A total of 0.004 passes, while 0.01 or a null total throws.
       */
      protected void validateTransaction() throws Exception {
        super.validateTransaction();
        Double total = transactionEditFormVBox.getTotalAmount();
        if(total != null && !(Math.abs(total.doubleValue()) >= 0.005)) {
            return;
        }
        throw new Exception("Error, the journal is not balanced. Total must be zero.");
    }
}
