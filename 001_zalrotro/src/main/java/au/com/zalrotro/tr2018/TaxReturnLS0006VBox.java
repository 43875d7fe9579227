/*
 * Hosts the LS0006 form. The constructor loads taxReturnLS0006.fxml with this box as its root and
 * a TaxReturnLS0006Controller as its controller. The schedule methods then forward model, business
 * and profile data to that same controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.LS0006;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnLS0006VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

    public TaxReturnLS0006VBox( ErrorDisplay errorDisplay ) throws Exception {
        setFXMLLoader(errorDisplay);
    }

    /**
     * Creates the controller on the first call and returns the cached one afterwards, so the FXML
     * loader and every delegating method below share one instance.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        if (controller != null)
            return controller;

        return controller = new TaxReturnLS0006Controller(errorDisplay);
    }

    protected void setFXMLLoader( ErrorDisplay errorDisplay ) throws Exception {
            FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnLS0006.fxml"));
            fxmlLoader.setRoot(this);
            fxmlLoader.setController(getZalrotroController(errorDisplay));
            fxmlLoader.load();
    }

    /**
     * The cast relies on controller holding the TaxReturnLS0006Controller that
     * getZalrotroController assigned during construction.
     */
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnLS0006Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    public void setModel( LS0006 ls0006 ) throws Exception {
        ((TaxReturnLS0006Controller)controller).setModel(ls0006);
    }

    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnLS0006Controller)controller).setBusinessDetails(businessMasterFile);
    }

    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnLS0006Controller)controller).setProfileDetails(profileXBRL);
    }

    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {

    }
}
