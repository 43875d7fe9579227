/*
 * Hosts the PAYGI obligation form. The constructor loads paygiObligation.fxml with this VBox as
 * root and a PAYGIObligationController as controller, and every other public method forwards to
 * that controller. Loading creates the controller through getZalrotroController, so the controller
 * field is filled before any forwarding method can run. Callers push in a model, a status, a
 * listener or an XBRL element, and read three Double amounts back.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.PAYGIObligation;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PAYGIObligationVBox extends ZalrotroNCVBox {
    public PAYGIObligationVBox() throws Exception {
        setFXMLLoader();
    }

    /**
     * Creates the controller only on the first call and then keeps returning the same instance, so
     * the object FXML injected its fields into is the one the forwarding methods later use.
     */
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        controller = new PAYGIObligationController();
        return controller;
    }

    /**
     * The resource is looked up next to this class, and the controller is set before load so FXML
     * can inject its fields.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paygiObligation.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * Each delegating method casts the shared controller field, which only works because
     * getZalrotroController fills it with this class's own controller type.
     */
    public void setDocumentStatus(String status) {
        ((PAYGIObligationController)controller).setDocumentStatus(status);
    }

    public void setPAYGIObligationModel(PAYGIObligation paygiObligation) {
        ((PAYGIObligationController)controller).setPAYGIObligationModel(paygiObligation);
    }

    public Double getIncomeTax_InstalmentPayable_Amount() {
        return ((PAYGIObligationController)controller).getIncomeTax_InstalmentPayable_Amount();
    }

    public Double getIncomeTax_InstalmentClaimableCredits_Amount() {
        return ((PAYGIObligationController)controller).getIncomeTax_InstalmentClaimableCredits_Amount();
    }

    public Double getIT_CompanyAndSuperDeferredLiabilityInstalment_Amount() {
        return ((PAYGIObligationController)controller).getIT_CompanyAndSuperDeferredLiabilityInstalment_Amount();
    }
    
    public void setSingleChangeListener(ChangeListener<PAYGIObligation> changeListener) {
        ((PAYGIObligationController)controller).setSingleChangeListener(changeListener);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((PAYGIObligationController)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }
}
