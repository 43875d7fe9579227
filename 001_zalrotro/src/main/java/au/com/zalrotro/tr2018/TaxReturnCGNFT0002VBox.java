/*
 * Hosts a schedule screen as a VBox laid out by taxReturnCGNFT0002.fxml and driven by a
 * TaxReturnCGNFT0002Controller that manages its subsidiary panels. Construction loads the FXML,
 * which creates the controller through getZalrotroController and injects its fields. After that,
 * each schedule method, clearZalrotroXBRL included, casts the inherited controller field and
 * passes the call to it. Model loads, clears, business details and profile details therefore all
 * reach the same controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGNFT0002;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnCGNFT0002VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

    public TaxReturnCGNFT0002VBox(ErrorDisplay errorDisplay) throws Exception {
        super();
        setFXMLLoader(errorDisplay);
    }

    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        // The controller is created once; the ErrorDisplay given on the first call is the one it
        // keeps.
        if (controller != null) return controller;
        return controller = new TaxReturnCGNFT0002Controller(errorDisplay);
    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnCGNFT0002.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnCGNFT0002Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    @Override
    public void clearZalrotroXBRL() {
        ((TaxReturnCGNFT0002Controller)controller).clearZalrotroXBRL();
    }

    public void setModel(CGNFT0002 cgnft0002) throws Exception {
        ((TaxReturnCGNFT0002Controller)controller).setModel(cgnft0002);
    }

    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
    }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnCGNFT0002Controller)controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnCGNFT0002Controller)controller).setProfileDetails(profileXBRL);
    }
}
