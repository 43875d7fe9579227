/*
 * Wraps the import data transactions table. The constructor loads its FXML with a lazily created
 * import data controller. The setters forward the import list, the counterparty, provision and
 * account lists, the business and the current transaction to that controller. Each forwarding
 * method casts the stored controller, so it relies on getZalrotroController having created the
 * import data controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class TransactionsTableImportDataVBox extends ZalrotroNCVBox {

    public TransactionsTableImportDataVBox(ApplicationController xbrlFileController) throws Exception {
        // Loading happens here in the constructor, so the controller's FXML fields are injected
        // before any of the forwarding setters below can be called.
        setFXMLLoader(xbrlFileController);
    }

    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        // Creates the controller only once; the call from setFXMLLoader and any later calls get
        // the same instance.
        if (controller != null) {
            return controller;
        }

        controller = new TransactionsTableImportDataController(xbrlFileController);

        return controller;
    }

    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionsTableImportData.fxml"));
        fxmlLoader.setRoot(this);
        // The controller must be set before load so the FXML's fields and handlers bind to it.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));

        fxmlLoader.load();

    }

    public void setImportData(List<Transaction> importDataTransactions, Transaction importDataTransaction) {
        ((TransactionsTableImportDataController)controller).setImportData(importDataTransactions, importDataTransaction);
    }

    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
        ((TransactionsTableImportDataController)controller).setCounterpartyTransactionList(counterpartyObservableList);
    }

    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
        ((TransactionsTableImportDataController)controller).setProvisionList(provisionObservableList);
    }

    public void setAccountList(ObservableList<Transaction> accountObservableList) {
        ((TransactionsTableImportDataController)controller).setAccountList(accountObservableList);
    }

    public void setBusinessTransactions(Business business) {
        ((TransactionsTableImportDataController)controller).setBusinessTransactions(business);
    }

    public void setTransaction(Transaction transaction) {
        ((TransactionsTableImportDataController)controller).setTransaction(transaction);
    }

    public void clearTransaction() {
        ((TransactionsTableImportDataController)controller).clearTransaction();
    }
}
