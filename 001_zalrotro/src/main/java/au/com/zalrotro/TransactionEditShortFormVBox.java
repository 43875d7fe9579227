/*
 * Form box that loads the shared transaction edit FXML with itself as root and a short-form
 * controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionEditShortFormVBox extends TransactionEditFormVBox {

  public TransactionEditShortFormVBox() throws Exception {
    super();
  }

  @Override
  public ZalrotroController getZalrotroController() {
    // Creates the controller once and caches it, so the FXML loader and later callers share one
    // instance.
    if (controller != null) {
      return controller;
    }
    return controller = new TransactionEditShortFormController();
  }

  @Override
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionEditForm.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

}
