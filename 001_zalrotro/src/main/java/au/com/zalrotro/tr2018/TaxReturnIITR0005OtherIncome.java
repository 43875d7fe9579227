/*
 * Builds the other-income titled pane from its FXML layout with one cached controller. It exposes
 * that controller's change and delete hooks and its gross, investment and rental getters.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0005OtherIncome extends ZalrotroTitledPane {

  public TaxReturnIITR0005OtherIncome() throws Exception {
    setFXMLLoader();
  }

  /**
   * Creates the controller once, on first use; the constructor's load triggers this before any
   * cast below runs.
   */
  public ZalrotroController getZalrotroController() {
    if (controller != null)
      return controller;
    
    return controller = new TaxReturnIITR0005OtherIncomeController();
  }

  /**
   * Setting the controller before load is what lets FXML inject its fields.
   */
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005OtherIncome.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

  public void setSingleChangeListener(ChangeListener<String> changeListener) {
    ((TaxReturnIITR0005OtherIncomeController)controller).setSingleChangeListener(changeListener);
  }

  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    ((TaxReturnIITR0005OtherIncomeController)controller).addDeleteListener(deleteListener);
  }

  public Double getGross() {
    return ((TaxReturnIITR0005OtherIncomeController)controller).getGross();
  }

  public Double getInvestmentAmount() {
    return ((TaxReturnIITR0005OtherIncomeController)controller).getInvestmentAmount();
  }

  public Double getRentalAmount() {
    return ((TaxReturnIITR0005OtherIncomeController)controller).getRentalAmount();
  }
}
