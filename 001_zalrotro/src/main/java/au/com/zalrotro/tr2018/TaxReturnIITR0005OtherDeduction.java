/*
 * Builds the other-deductions titled pane from its FXML layout with one cached controller. It
 * exposes that controller's change and delete hooks and its amount getters to the code that holds
 * the pane.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0005OtherDeduction extends ZalrotroTitledPane {

  public TaxReturnIITR0005OtherDeduction() throws Exception {
    setFXMLLoader();
  }

  /**
   * Creates the controller on the first call and reuses it afterwards; the constructor's load goes
   * through here, so the casts in the methods below find it set.
   */
  public ZalrotroController getZalrotroController() {
    if (controller != null)
      return controller;
    
    return controller = new TaxReturnIITR0005OtherDeductionController();
  }

  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005OtherDeduction.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());
    fxmlLoader.load();
  }

  public void setSingleChangeListener(ChangeListener<String> changeListener) {
    ((TaxReturnIITR0005OtherDeductionController)controller).setSingleChangeListener(changeListener);
  }

  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    ((TaxReturnIITR0005OtherDeductionController)controller).addDeleteListener(deleteListener);
  }

  public Double getGross() {
    return ((TaxReturnIITR0005OtherDeductionController)controller).getGross();
  }

  /**
   * Each getter returns null when its field is empty.
   */
  public Double getInvestmentAmount() {
    return ((TaxReturnIITR0005OtherDeductionController)controller).getInvestmentAmount();
  }

  public Double getRentAmount() {
    return ((TaxReturnIITR0005OtherDeductionController)controller).getRentAmount();
  }
}
