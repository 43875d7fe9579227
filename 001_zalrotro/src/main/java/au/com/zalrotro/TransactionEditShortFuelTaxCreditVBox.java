/*
 * Form box that reuses the shared transaction edit FXML but binds it to the fuel tax credit
 * controller, whose line editors are fuel tax credit boxes.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * Same FXML file as the other forms; only the controller created by getZalrotroController differs.
 */
public class TransactionEditShortFuelTaxCreditVBox extends TransactionEditShortFormVBox {

  public TransactionEditShortFuelTaxCreditVBox() throws Exception {
    super();
  }

  @Override
  public ZalrotroController getZalrotroController() {
    // Lazily creates and caches the controller; setFXMLLoader below passes this same instance to
    // the loader.
    if (controller != null) {
      return controller;
    }
    return controller = new TransactionEditShortFuelTaxCreditController();
  }

  @Override
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionEditForm.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

}
