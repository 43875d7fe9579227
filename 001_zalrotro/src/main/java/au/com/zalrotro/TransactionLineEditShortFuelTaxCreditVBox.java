/*
 * Short line editor box that loads the fuel tax credit line FXML with a fuel tax credit controller
 * and forwards rate setting to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionLineEditShortFuelTaxCreditVBox extends TransactionLineEditShortVBox {

  public TransactionLineEditShortFuelTaxCreditVBox() throws Exception {
    super();
  }

  @Override
  public ZalrotroController getZalrotroController() {
    // Cached so the loader and the cast in setRate use one instance.
    if (controller != null) {
      return controller;
    }
    return controller = new TransactionLineEditShortFuelTaxCreditController();
  }

  @Override
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionLineEditFuelTaxCredit.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

  /**
   * Relies on controller being the fuel tax credit controller created by getZalrotroController.
   */
  public void setRate(Double arate) {
    ((TransactionLineEditShortFuelTaxCreditController)controller).setRate(arate);
  }

}
