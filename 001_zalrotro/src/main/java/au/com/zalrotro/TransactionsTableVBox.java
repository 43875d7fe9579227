/*
 * Hosts a transactions table. The constructor loads an FXML layout with this box as its root and a
 * controller created on first request, and each public method passes its call on to that
 * controller. Subclasses swap the layout and controller by overriding setFXMLLoader and
 * getZalrotroController. Because the constructor calls these methods, the overrides run before the
 * subclass constructor body.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

/**
* Basic display of a table of transactions
*
*/
public class TransactionsTableVBox extends ZalrotroNCVBox {
  /**
   * @param xbrlFileController the controller object for the parent window
   */
  public TransactionsTableVBox(ApplicationController xbrlFileController)
    throws Exception
  {
      // Loading happens during construction, so the layout is built and the controller's fields
      // are injected before the box is returned.
      setFXMLLoader(xbrlFileController);
  }

  /**
   * @param xbrlFileController the controller object for the parent window
   * @return the controller for this vbox, created on first use
   */
  public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
  {
      // Caching the controller means the FXML loader and the forwarding methods below share the
      // same instance.
      if (controller != null) {
          return controller;
      }

      controller = new TransactionsTableController(xbrlFileController);

      return controller;
  }

  protected void setFXMLLoader(ApplicationController xbrlFileController)
    throws Exception
  {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionsTable.fxml"));

    fxmlLoader.setRoot(this);
    // setController must come before load, or the loader cannot inject fields into this
    // controller.
    fxmlLoader.setController(getZalrotroController(xbrlFileController));
    fxmlLoader.load();
  }

  /**
   * Each forwarder casts the cached controller to TransactionsTableController, the type that this
   * class and the sales and trash subclasses create.
   */
  public void refreshTable()
  {
      ((TransactionsTableController) controller).refreshTable();
  }

  public void updateFilter()
  {
      ((TransactionsTableController) controller).updateFilter();
  }

  public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
  {
      ((TransactionsTableController) controller).setCounterpartyTransactionList(counterpartyObservableList);
  }

  public void setProvisionList(ObservableList<Transaction> provisionObservableList)
  {
      ((TransactionsTableController) controller).setProvisionList(provisionObservableList);
  }

  public void setAccountList(ObservableList<Transaction> accountObservableList)
  {
      ((TransactionsTableController) controller).setAccountList(accountObservableList);
  }

  public void setBusinessTransactions(Business business)
  {
      ((TransactionsTableController) controller).setBusinessTransactions(business);
  }

  public void setTransaction(Transaction transaction)
  {
      ((TransactionsTableController) controller).setTransaction(transaction);
  }

  public void clearTransaction()
  {
      ((TransactionsTableController) controller).clearTransaction();
  }

}
