/*
 * Builds a transaction line table view by loading an FXML layout with itself as root and a lazily
 * created table controller. It then forwards each list, filter, business and masterfile call to
 * that controller. The constructor runs the load, so the controller field is set before any
 * delegate method casts it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

/**
 * TransactionTransactionLineTableVBox
 */
public class TransactionTransactionLineTableVBox extends ZalrotroNCVBox {

    public TransactionTransactionLineTableVBox(ApplicationController xbrlFileController) throws Exception {
        super();
        // This call dispatches to any subclass override, so a subclass picks the controller type
        // and layout while this constructor is still running.
        setFXMLLoader(xbrlFileController);
    }

    /**
     * Get the Table Controller
     *
     * @return the table controller. or null
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        // Later calls return the same instance and ignore the argument, so the loader and every
        // delegate share one controller.
        if (controller != null) {
            return controller;
        }
        controller = new TransactionTransactionLineTableController(xbrlFileController);
        return controller;
    }

    /**
     * Set the FXML loader.
     *
     * @throws Exception
     */
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // The resource is resolved relative to TransactionsTableASVBox, so this view loads the
        // same asTransactionsTable.fxml as that subclass.
        FXMLLoader fxmlLoader = new FXMLLoader(TransactionsTableASVBox.class.getResource("asTransactionsTable.fxml"));
        // Root and controller must be set before load(), which builds the nodes under this box and
        // injects the FXML fields into the controller.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * Refresh the transaction table.
     */
    public void refreshTable() {((TransactionTransactionLineTableController) controller).refreshTable();}

    /**
     * Update the filter.
     */
    public void updateFilter() {
        ((TransactionTransactionLineTableController) controller).updateFilter();
    }

    /**
     * Set the counterparty transaction list.
     *
     * @param counterpartyObservableList
     */
    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
        ((TransactionTransactionLineTableController) controller).setCounterpartyTransactionList(counterpartyObservableList);
    }

    /**
     * Set the provision list.
     *
     * @param provisionObservableList
     */
    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
        ((TransactionTransactionLineTableController) controller).setProvisionList(provisionObservableList);
    }

    /**
     * Set the account list.
     *
     * @param accountObservableList
     */
    public void setAccountList(ObservableList<Transaction> accountObservableList) {
        ((TransactionTransactionLineTableController) controller).setAccountList(accountObservableList);
    }

    /**
     * Set the business whose transactions are shown.
     */
    public void setBusinessTransactions(Business business) throws Exception {
        ((TransactionTransactionLineTableController) controller).setBusinessTransactions(business);
    }

    /**
     * Set the transaction list.
     *
     * @param ttlArrayList
     */
    public void setTransactionTransactionLineObservableList(ArrayList<Transaction.TransactionTransactionLine> ttlArrayList) {
        ((TransactionTransactionLineTableController) controller).setTransactionTransactionLineObservableList(ttlArrayList);
    }

    /**
     * Set the cached provision masterfile.
     */
    public void setProvisionMasterfileCached(ZalrotroTrnXBRL provisionTrnXBRL) {
        ((TransactionTransactionLineTableController) controller).setProvisionMasterfileCached(provisionTrnXBRL);
    }

}
