/*
 * Turns the inherited receive-money page into an accounts-payable page. It replaces the data
 * source, the set of purchase types, the heading, the transaction type and the debit sign, and it
 * picks the PDF by type. retrieveTransactions works out a date range, fetches payable transactions
 * and passes them to the inherited setTransactions. loadTransaction controls which rows may be
 * edited here.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;

import java.time.LocalDate;
import java.util.HashSet;

import javafx.fxml.FXML;

public class TransactionsTablePayMoneyController extends TransactionsTableReceiveMoneyController {

    public TransactionsTablePayMoneyController(CloudApplicationController xbrlFileController) {
        super(xbrlFileController);

        // Replaces the inherited type set with the two purchase types, which are the same types
        // loadTransaction refuses to edit on this page.
        transactionTransactionTypeSet = new HashSet<String>();
        transactionTransactionTypeSet.add("purchase_invoice");
        transactionTransactionTypeSet.add("purchase_credit");
    }

    /**
     * Adds nothing to ReceivableRow; it passes the payable transaction and its cash line straight
     * through.
     */
    public class PayableRow extends ReceivableRow {

        public PayableRow(Transaction receivableT, TransactionLine cashReceivedTL) throws Exception
        {
            super(receivableT, cashReceivedTL);
        }
    }

    @Override
    public void retrieveTransactions()
    {
        if (doupdate == false) return;
        LocalDate maxDate = filterToDate.getLocalDate();
        String dmStr = displayMonths.getZalrotroElementValue();
        Integer dm = 0;
        // A null or empty month count leaves 0 months. An unparsable one, for example "abc",
        // prints its stack trace and also falls back to 0.
        if (dmStr != null && !dmStr.isEmpty()) {
            try { dm = Integer.parseInt(dmStr); } catch (Exception e) { e.printStackTrace(); dm = 0; }
        }
        lastMinDate = calcFromDate(maxDate, dm);
        try {
            // A failure from either the fetch or setTransactions is shown both on the page and in
            // the status bar.
            ZalrotroTrnXBRL newTrns = xbrlFileController.getFreshAccountsPayableTransactionList(lastMinDate, maxDate, null);
            setTransactions(newTrns, dm, lastMinDate, maxDate, null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @Override
    protected String getReportHeading()
    {
        return "Accounts payable";
    }

    @Override
    protected String getTransactionType()
    {
        return "cash_payment";
    }

    @Override
    protected void loadTransaction(Transaction newTransaction)
    {
        if (newTransaction != null) {
            String type = newTransaction.getTransactionType();
            // Purchase invoices and credits are not loaded: the editor is cleared with null and
            // the user is pointed to the purchase invoice page. Every other type, including a null
            // type, loads normally.
            if (type != null && (type.equals("purchase_invoice") || type.equals("purchase_credit"))) {
                super.loadTransaction(null);
                error_message.setText("Error, cannot edit purchase invoice or credit on this page. Double click to go to the purchase invoice edit page.");
            } else {
                super.loadTransaction(newTransaction);
            }
        } else {
            super.loadTransaction(null);
        }
    }

    @Override
    public boolean displayDebitsAsPositive()
    {
        return false;
    }

    @FXML private void pdfTransaction()
    {
        if (transaction == null) return;
        String tt = transaction.getTransactionType();
        if (tt == null) return;
        // A cash_payment gets the cash payment PDF. Any other non-null type, such as a purchase
        // invoice or credit, gets the purchase invoice PDF.
        if (tt.equals("cash_payment")) {
            xbrlFileController.pdfCashPayment(transaction);
        } else {
            xbrlFileController.pdfPurchaseInvoice(transaction);
        }
        return;
    }

}
