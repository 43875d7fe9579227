/*
 * Short line editor box that loads the apportioned line FXML with an apportioned controller and
 * exposes that controller's apportionment check and rate setter.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionLineEditShortApportionedVBox extends TransactionLineEditShortVBox {

  public TransactionLineEditShortApportionedVBox() throws Exception {
    super();
  }

  @Override
  public ZalrotroController getZalrotroController() {
    // Lazily created and cached, so the loader and the casts below use the same instance.
    if (controller != null) {
      return controller;
    }
    return controller = new TransactionLineEditShortApportionedController();
  }

  @Override
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionLineEditApportioned.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

  public boolean hasApportionment() {
    // The cast relies on getZalrotroController having created the apportioned controller during
    // construction.
    return ((TransactionLineEditShortApportionedController)controller).hasApportionment();
  }

  /**
   * Setting the rate recomputes nothing by itself; the new value is used by the next amount or
   * full amount calculation.
   */
  public void setApportionmentRate(Double apprate) {
    ((TransactionLineEditShortApportionedController)controller).setApportionmentRate(apprate);
  }

}
