/*
 * Hosts the receive-money transactions page. The constructor loads transactionReceiveMoney.fxml
 * with this box as the root and a lazily created controller. Each public method then forwards to
 * that controller. The box declares no fields of its own; the inherited controller field is set
 * while the FXML loads during construction.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class TransactionsTableReceiveMoneyVBox extends ZalrotroNCVBox {

    public TransactionsTableReceiveMoneyVBox(CloudApplicationController xbrlFileController) throws Exception {
        // This call runs from the constructor, so a subclass that overrides setFXMLLoader and
        // getZalrotroController decides which FXML and which controller this box gets.
        setFXMLLoader(xbrlFileController);
    }

    public ZalrotroController getZalrotroController(CloudApplicationController xbrlFileController)
    {
        // Returning the existing controller keeps the FXML and every forwarding method on the same
        // instance; the argument is ignored after the first call.
        if (controller != null)
        {
            return controller;
        }

        controller = new TransactionsTableReceiveMoneyController(xbrlFileController);
        return controller;
    }

    protected void setFXMLLoader(CloudApplicationController xbrlFileController)  throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionReceiveMoney.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * Each forwarding method casts the controller. Any override of getZalrotroController must
     * therefore return a TransactionsTableReceiveMoneyController or a subclass of it, or these
     * calls throw ClassCastException.
     */
    public void refreshTable()
    {
        ((TransactionsTableReceiveMoneyController)controller).refreshTable();
    }

    public void updateFilter()
    {
        ((TransactionsTableReceiveMoneyController)controller).updateFilter();
    }

    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
    {
        ((TransactionsTableReceiveMoneyController)controller).setCounterpartyTransactionList(counterpartyObservableList);
    }

    public void setProvisionList(ObservableList<Transaction> provisionObservableList)
    {
        ((TransactionsTableReceiveMoneyController)controller).setProvisionList(provisionObservableList);
    }

    public void setAccountList(ObservableList<Transaction> accountObservableList)
    {
        ((TransactionsTableReceiveMoneyController)controller).setAccountList(accountObservableList);
    }

    public void setTransactions(ZalrotroTrnXBRL transactions, Integer months, LocalDate minDate, LocalDate maxDate, String divisionIdentifier) throws Exception
    {
        ((TransactionsTableReceiveMoneyController)controller).setTransactions(transactions, months, minDate, maxDate, divisionIdentifier);
    }

    public void setTransaction(Transaction transaction)
    {
        ((TransactionsTableReceiveMoneyController)controller).setTransaction(transaction);
    }


    public void clearTransaction()
    {
        ((TransactionsTableReceiveMoneyController)controller).clearTransaction();
    }

}
