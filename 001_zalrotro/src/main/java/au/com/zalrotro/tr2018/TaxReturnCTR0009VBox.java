/*
 * Presents the CTR0009 schedule as a JavaFX VBox whose children come from taxReturnCTR0009.fxml.
 * Construction loads that layout with this box as root and a lazily created
 * TaxReturnCTR0009Controller as its controller. Every later model, XBRL, business, profile and
 * return-detail call is forwarded to that one controller through a cast.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CTR0009;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * TaxReturnCTR0009VBox wraps TaxReturnCTR0009Controller
 *
 */
public class TaxReturnCTR0009VBox extends ZalrotroNCVBox implements ZalrotroSchedule {
    public TaxReturnCTR0009VBox(ErrorDisplay errorDisplay) throws Exception {
        setFXMLLoader(errorDisplay);
    }

    /**
     * Returns the cached controller if one exists, so the errorDisplay argument matters only on
     * the first call; the FXML load and all delegates share this one instance.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay)
    {
        if (controller != null)
            return controller;

        return controller = new TaxReturnCTR0009Controller(errorDisplay);
    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception
    {
        // setRoot and setController must come before load, because load builds the children under
        // this box and injects the @FXML fields of that controller; a missing resource makes load
        // throw.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass()
                .getResource("taxReturnCTR0009.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    /**
     * Every delegate casts controller, which holds only because getZalrotroController always creates
     * a TaxReturnCTR0009Controller.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnCTR0009Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    /**
     * Not an override, so callers must hold the concrete type to set a CTR0009 model.
     */
    public void setModel(CTR0009 ctr0009) throws Exception {
        ((TaxReturnCTR0009Controller)controller).setModel(ctr0009);
    }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnCTR0009Controller)controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnCTR0009Controller)controller).setProfileDetails(profileXBRL);
    }

    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
        ((TaxReturnCTR0009Controller)controller).setTaxReturnDetails(type, status, year, startDate, endDate);
    }
}
