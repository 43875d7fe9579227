/*
 * A custom VBox that loads gstObligation.fxml with itself as the root and a
 * GSTObligationController as the controller, then forwards its public calls to that controller.
 * The controller is created lazily in getZalrotroController and reused, so the FXML field
 * injection and every forwarded call act on the same instance. The forwarders cast the inherited
 * controller field without a check and rely on the constructor having set it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.GSTObligation;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class GSTObligationVBox extends ZalrotroNCVBox {

  /**
   * Loading happens during construction, so the controller's initialize has already run when the
   * constructor returns. Any loading failure is thrown out of the constructor.
   */
  public GSTObligationVBox() throws Exception {
    setFXMLLoader();
  }

  @Override
  public ZalrotroController getZalrotroController() {
    // Returning the existing instance keeps repeated calls from replacing the controller that FXML
    // injected.
    if (controller != null)
      return controller;

    controller = new GSTObligationController();

    return controller;
  }

  /**
   * The resource name is resolved relative to this class's package. Because setRoot is used, the
   * FXML must declare fx:root.
   */
  protected void setFXMLLoader() throws Exception {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
        "gstObligation.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController());

    fxmlLoader.load();
  }

  public void setDocumentStatus(String status) {
    ((GSTObligationController) controller).setDocumentStatus(status);
  }

  /**
   * Passes the model to the controller. It fills the heading and both combos, then recomputes the
   * totals.
   */
  public void setGSTObligationModel(GSTObligation gstObligation) {
    ((GSTObligationController) controller)
        .setGSTObligationModel(gstObligation);
  }

  public void updateTotals() {
    ((GSTObligationController) controller).updateTotals();
  }

  /**
   * Each getter returns the controller's parsed value, so empty or unparseable labels come back as
   * 0.0.
   */
  public Double getGoodsAndServicesTax_Payable_Amount() {
    return ((GSTObligationController) controller)
        .getGoodsAndServicesTax_Payable_Amount();
  }

  public Double getGoodsAndServicesTax_ClaimableCredits_Amount() {
    return ((GSTObligationController) controller)
        .getGoodsAndServicesTax_ClaimableCredits_Amount();
  }

  public Double getWineEqualisationTax_ClaimableCredits_Amount() {
    return ((GSTObligationController) controller)
        .getWineEqualisationTax_ClaimableCredits_Amount();
  }

  public Double getWineEqualisationTax_Liability_Amount() {
    return ((GSTObligationController) controller)
        .getWineEqualisationTax_Liability_Amount();
  }

  public Double getLuxuryCarTax_ClaimableCredits_Amount() {
    return ((GSTObligationController) controller)
        .getLuxuryCarTax_ClaimableCredits_Amount();
  }

  public Double getLuxuryCarTax_Liability_Amount() {
    return ((GSTObligationController) controller)
        .getLuxuryCarTax_Liability_Amount();
  }

  public Double getFuelTax_ClaimableCredits_Amount() {
    return ((GSTObligationController) controller)
        .getFuelTax_ClaimableCredits_Amount();
  }

  public Double getFuelTax_OverclaimedCredits_Amount() {
    return ((GSTObligationController) controller)
        .getFuelTax_OverclaimedCredits_Amount();
  }

  public Double getGST_DeferredLiabilityOnImportDuty_Amount() {
    return ((GSTObligationController) controller)
        .getGST_DeferredLiabilityOnImportDuty_Amount();
  }

  /**
   * Replaces any listener registered earlier, because the controller keeps only one.
   */
  public void setSingleChangeListener(
      ChangeListener<GSTObligation> changeListener) {
    ((GSTObligationController) controller)
        .setSingleChangeListener(changeListener);
  }

}
