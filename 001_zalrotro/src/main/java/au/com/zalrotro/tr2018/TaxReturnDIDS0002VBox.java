/*
 * Presents the DIDS0002 schedule as a JavaFX VBox built from taxReturnDIDS0002.fxml, with a lazily
 * created TaxReturnDIDS0002Controller bound as the FXML controller. Model, XBRL, business and
 * profile calls are forwarded to that controller, while return details are dropped.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.DIDS0002;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * TaxReturnDIDS0002VBox wraps TaxReturnDIDS0002Controller
 *
 */
public class TaxReturnDIDS0002VBox extends ZalrotroNCVBox implements ZalrotroSchedule
{
    public TaxReturnDIDS0002VBox(ErrorDisplay errorDisplay) throws Exception
    {
        setFXMLLoader(errorDisplay);
    }

    /**
     * Caches the controller on the first call, so later calls return it and ignore their
     * errorDisplay argument.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay)
    {
        if (controller != null)
            return controller;

        return controller = new TaxReturnDIDS0002Controller(errorDisplay);
    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception
    {
        // Root and controller are set before load so the loaded nodes attach to this box and the
        // @FXML fields land in the cached controller.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass()
                .getResource("taxReturnDIDS0002.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }

    /**
     * The cast holds because getZalrotroController creates only TaxReturnDIDS0002Controller
     * instances.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnDIDS0002Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }

    public void setModel(DIDS0002 dids0002) throws Exception {
        ((TaxReturnDIDS0002Controller)controller).setModel(dids0002);
    }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnDIDS0002Controller)controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnDIDS0002Controller)controller).setProfileDetails(profileXBRL);
    }

    /**
     * Ignores every argument, so the return type, status, year and dates leave this form
     * unchanged.
     */
    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate)
    {
    }
}
