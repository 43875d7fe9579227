/*
 * Cuts the sales transactions table down for an invoice sending page: no action column, no table
 * refresh, no total update, and every transaction accepted by the type check.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.TransactionsTableSalesController;
import au.com.zalrotro.trn.Transaction;

public class TransactionSendInvoiceController extends TransactionsTableSalesController {

    public TransactionSendInvoiceController(ApplicationController xbrlController)
    {
        super(xbrlController);
    }

    @Override
    protected void setupActionColumn()
    {
        // no action column
    }

    public void refreshTable()
    {
        // do not refresh the table
    }

    @Override
    protected boolean checkTransactionType(Transaction t)
    {
        return true;
    }

    protected void updateTotalAmount()
    {
        // don't update total amount
    }

}
