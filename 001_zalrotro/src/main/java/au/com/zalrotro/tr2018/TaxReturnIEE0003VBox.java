/*
 * Builds the top-level IEE0003 form and implements ZalrotroSchedule by forwarding every call to
 * TaxReturnIEE0003Controller. The ErrorDisplay given to the constructor reaches the controller
 * through the FXML load, which creates that controller. Loading XBRL, setting the model, business
 * details, profile details and return details all pass straight through, so they work only after
 * construction.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.IEE0003;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnIEE0003VBox extends ZalrotroNCVBox implements ZalrotroSchedule {
    public TaxReturnIEE0003VBox(ErrorDisplay errorDisplay) throws Exception {
        super();
        setFXMLLoader(errorDisplay);
    }

    /**
     * This overloads getZalrotroController rather than overriding it. Only the first call creates
     * the controller with the given ErrorDisplay; later calls return the cached controller and
     * ignore their argument.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnIEE0003Controller(errorDisplay);
    }

    /**
     * The error display is threaded through here so the controller bound to the markup is the one
     * built with it.
     */
    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    /**
     * Each override below casts controller, which relies on the instance created during
     * setFXMLLoader.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception { ((TaxReturnIEE0003Controller)controller).loadZalrotroXBRL(loadDoc, loadElement); }

    public void setModel(IEE0003 iee0003) throws Exception { ((TaxReturnIEE0003Controller)controller).setModel(iee0003); }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) { ((TaxReturnIEE0003Controller)controller).setBusinessDetails(businessMasterFile); }

    @Override
    public void setProfileDetails(Profile profileXBRL) { ((TaxReturnIEE0003Controller)controller).setProfileDetails(profileXBRL); }

    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) { ((TaxReturnIEE0003Controller)controller).setTaxReturnDetails(type, status, year, startDate, endDate); }
}
