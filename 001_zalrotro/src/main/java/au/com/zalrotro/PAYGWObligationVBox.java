/*
 * Hosts the PAYGW obligation form. The constructor loads paygwObligation.fxml with this VBox as
 * root and a PAYGWObligationController as controller. The public methods pass a status and a model
 * in and read four withheld amounts back. Call setDocumentStatus before setPAYGWObligationModel,
 * since the controller checks the status while applying the model.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.PAYGWObligation;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PAYGWObligationVBox extends ZalrotroNCVBox {
    public PAYGWObligationVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Reuses an existing controller, so FXML injection and later forwarding share one instance.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PAYGWObligationController();
        return controller;
    }

    /**
     * The controller must be set before load so its annotated fields are injected.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paygwObligation.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The casts below only hold because getZalrotroController stores a PAYGWObligationController in
     * the shared field.
     */
    public void setDocumentStatus(String status) {
        ((PAYGWObligationController)controller).setDocumentStatus(status);
    }
    public void setPAYGWObligationModel(PAYGWObligation paygwObligation) {
        ((PAYGWObligationController)controller).setPAYGWObligationModel(paygwObligation);
    }

    /**
     * The amounts come from label text, so blank entries read as 0.0.
     */
    public Double getIncomeTax_PayAsYouGoWithholding_Total_Amount() {
        return ((PAYGWObligationController)controller).getIncomeTax_PayAsYouGoWithholding_Total_Amount();
    }

    public Double getDNOABN_TaxWithheld_Amount() {
        return ((PAYGWObligationController)controller).getDNOABN_TaxWithheld_Amount();
    }

    public Double getW2_TaxWithheld_Amount() {
        return ((PAYGWObligationController)controller).getW2_TaxWithheld_Amount();
    }

    public Double getW3_TaxWithheld_Amount() {
        return ((PAYGWObligationController)controller).getW3_TaxWithheld_Amount();
    }
}
