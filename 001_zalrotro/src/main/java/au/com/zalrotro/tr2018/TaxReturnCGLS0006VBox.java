/*
 * Hosts one schedule screen as a VBox whose layout comes from taxReturnCGLS0006.fxml and whose
 * behaviour lives in a TaxReturnCGLS0006Controller. The constructor loads the FXML, which asks
 * getZalrotroController for the controller, creates it on that first request and binds it to this
 * node. The ZalrotroSchedule methods then cast the inherited controller field and pass model,
 * XBRL, business and profile data to it, so they rely on the constructor having completed.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGLS0006;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnCGLS0006VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

    public TaxReturnCGLS0006VBox(ErrorDisplay errorDisplay) throws Exception {
        super();
        setFXMLLoader(errorDisplay);
    }

    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        // The controller is created once; later calls return the same instance even if a different
        // ErrorDisplay is passed.
        if (controller != null) return controller;
        return controller = new TaxReturnCGLS0006Controller(errorDisplay);
    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnCGLS0006.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnCGLS0006Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    public void setModel(CGLS0006 cgls0006) throws Exception {
        ((TaxReturnCGLS0006Controller)controller).setModel(cgls0006);
    }

    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
    }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnCGLS0006Controller)controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnCGLS0006Controller)controller).setProfileDetails(profileXBRL);
    }
}
