/*
 * Base short line editor box: loads transactionLineShortEdit.fxml with itself as root and a short
 * line controller; the apportioned and fuel tax credit boxes replace both by overriding these two
 * methods.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionLineEditShortVBox extends TransactionLineEditVBox {

  public TransactionLineEditShortVBox() throws Exception {
    super();
  }

  @Override
  public ZalrotroController getZalrotroController() {
    // Created once and cached, so the loader and later callers share it.
    if (controller != null) {
      return controller;
    }
    return controller = new TransactionLineEditShortController();
  }

  @Override
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionLineShortEdit.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

}
