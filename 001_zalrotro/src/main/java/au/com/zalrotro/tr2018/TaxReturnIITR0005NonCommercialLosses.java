/*
 * Builds a titled pane from its FXML layout, using itself as the root and one cached controller,
 * and passes delete-button handlers on to that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0005NonCommercialLosses extends ZalrotroTitledPane {

  public TaxReturnIITR0005NonCommercialLosses() throws Exception {
    setFXMLLoader();
  }

  public ZalrotroController getZalrotroController() {
    if (controller != null)
      return controller;
    
    return controller = new TaxReturnIITR0005NonCommercialLossesController();
  }

  /**
   * The controller is set before load so that FXML injects deleteButton into that same instance;
   * addDeleteListener works only after this load.
   */
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005NonCommercialLosses.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    ((TaxReturnIITR0005NonCommercialLossesController)controller).addDeleteListener(deleteListener);
  }

}
