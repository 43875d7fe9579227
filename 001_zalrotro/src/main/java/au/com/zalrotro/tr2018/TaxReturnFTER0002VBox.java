package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.FTER0002;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ZalrotroNCVBox for taxReturnFTER0002
 *
 */
public class TaxReturnFTER0002VBox extends ZalrotroNCVBox implements ZalrotroSchedule {
    /**
     * Constructor for TaxReturnFTER0002VBox
     * 
     * @param errorDisplay - related to loadZalrotroXBRL methods
     * @throws Exception -
     */
    public TaxReturnFTER0002VBox(ErrorDisplay errorDisplay) throws Exception {
        // The error display must be supplied before loading because the controller is built with
        // it on first use.
        setFXMLLoader(errorDisplay);
    }

    /**
     * Returns the cached controller if one exists; the error display is used only when the
     * controller is first created.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnFTER0002Controller(errorDisplay);
    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnFTER0002.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    /**
     * Each override delegates to the controller, which holds the form fields; the casts assume it
     * was built by getZalrotroController above.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnFTER0002Controller) controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    /**
     * Sets the model for this ZalrotroNCVBox, namely FTER0002
     *
     * @param fter0002 -
     * FTER0002
     * @throws Exception -
     * thrown by loadZalrotroXBRL
     */
    public void setModel(FTER0002 fter0002) throws Exception {
        ((TaxReturnFTER0002Controller) controller).setModel(fter0002);
    }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnFTER0002Controller) controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnFTER0002Controller) controller).setProfileDetails(profileXBRL);
    }

    /**
     * All values are passed straight through to the controller unchanged.
     */
    @Override
    public void setTaxReturnDetails(String type, String status, String year,
            LocalDate startDate, LocalDate endDate) {
        ((TaxReturnFTER0002Controller) controller).setTaxReturnDetails(
                type, status, year, startDate, endDate);
    }
}
