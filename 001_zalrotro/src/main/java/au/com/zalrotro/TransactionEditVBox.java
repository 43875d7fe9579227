/*
 * Transaction editor box that loads transactionEdit.fxml with itself as root, creates a
 * TransactionEditController bound to the given application controller, and forwards every public
 * call to that controller. Because the constructor loads the FXML, the controller exists before
 * any setter can be called; the setters hand over the counterparty, provision and account lists,
 * the transaction, batch data, the date, clearing and XBRL loading.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransactionEditVBox extends ZalrotroNCVBox {

  public TransactionEditVBox(ApplicationController xbrlFileController) throws Exception {
    super();
    setFXMLLoader(xbrlFileController);
  }

  /**
   * Once a controller is cached, later calls return it and ignore the argument.
   */
  public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
    if (controller != null) {
      return controller;
    }
    return controller = new TransactionEditController(xbrlFileController);
  }

  /**
   * Load the FXML view with this box as root and attach its controller.
   */
  protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionEdit.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController(xbrlFileController));
    fxmlLoader.load();
  }

  /**
   * Each delegating method below assumes controller is a TransactionEditController, as created by
   * getZalrotroController; any other type would throw ClassCastException.
   */
  public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
    ((TransactionEditController)controller).setCounterpartyTransactionList(counterpartyObservableList);
  }

  public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
    ((TransactionEditController)controller).setProvisionList(provisionObservableList);
  }

  public void setAccountList(ObservableList<Transaction> accountObservableList) {
    ((TransactionEditController)controller).setAccountList(accountObservableList);
  }

  public void setTransactionElement(Transaction transaction) {
    ((TransactionEditController)controller).setTransactionElement(transaction);
  }

  public void setBatchTransactionElement(Transaction batchTransaction) {
    ((TransactionEditController)controller).setBatchTransactionElement(batchTransaction);
  }

  public void setTransactionElementPostBatch(Transaction transaction) {
    ((TransactionEditController)controller).setTransactionElementPostBatch(transaction);
  }

  public void clearTransaction() {
    ((TransactionEditController)controller).clearTransaction();
  }

  /**
   * Overrides the base box's XBRL loading so the document and element go straight to the
   * controller.
   */
  @Override
  public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
    ((TransactionEditController)controller).loadZalrotroXBRL(loadDoc, loadElement);
  }

  public void setTransactionLocalDate(LocalDate localDate) {
    ((TransactionEditController)controller).setTransactionLocalDate(localDate);
  }

}
