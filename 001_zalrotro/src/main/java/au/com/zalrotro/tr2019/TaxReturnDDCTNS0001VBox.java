/*
 * Builds the vertical box for the DDCTNS0001 schedule from taxReturnDDCTNS0001.fxml and serves as
 * its ZalrotroSchedule. It forwards loading, the model, and business or profile details to a
 * TaxReturnDDCTNS0001Controller. The constructor hands the error display to that controller when
 * it is created, then loads the FXML with this box as root. Every later forwarding call therefore
 * casts the same controller instance. Tax return details are accepted but not used.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.ZalrotroSchedule;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnDDCTNS0001VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

    public TaxReturnDDCTNS0001VBox(ErrorDisplay errorDisplay) throws Exception
    {
        setFXMLLoader(errorDisplay);
    }

    //  Ensure we have a controller
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay)
    {
        // The error display only matters on the first call; once a controller exists, the
        // arguments of later calls are ignored.
        if (null != controller)
            return controller;
        return controller = new TaxReturnDDCTNS0001Controller(errorDisplay);
    }

    //  FXML Loader
    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    /**
     * XBRL loading is delegated whole to the controller, and any exception it throws passes
     * through unchanged.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception
    {
        ((TaxReturnDDCTNS0001Controller) controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    public void setModel(DDCTNS0001 ddctns0001) throws Exception
    {
        ((TaxReturnDDCTNS0001Controller) controller).setModel(ddctns0001);
    }

    /**
     * Business and profile details go straight to the controller with no checks here, so null
     * handling is the controller's.
     */
    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnDDCTNS0001Controller) controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnDDCTNS0001Controller) controller).setProfileDetails(profileXBRL);
    }

    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
        // Do Nothing...
    }

}
