/*
 * A JavaFX pane for the DIS0003 schedule. Construction loads its FXML with the pane itself as root
 * and a TaxReturnDIS0003Controller as the FXML controller. The remaining public methods cast the
 * inherited controller field and forward models, XBRL documents and return details to that
 * controller, so they rely on the constructor having created it first.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.DIS0003;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnDIS0003VBox extends ZalrotroNCVBox
                                              implements ZalrotroSchedule
{
    public TaxReturnDIS0003VBox(ErrorDisplay errorDisplay)
                     throws Exception
    {
        setFXMLLoader(errorDisplay);
    }

    /**
     * Creates the controller on the first call only; later calls return the same instance and
     * ignore their errorDisplay argument.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay)
    {
        if  (controller != null) return controller;
        else                     return controller = new TaxReturnDIS0003Controller(errorDisplay);
    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay)
                     throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader
                                 (getClass().getResource
                                               ("taxReturnDIS0003.fxml"));
        // Root and controller must be set before load(): setRoot only takes effect when the FXML's
        // root element is fx:root, and the @FXML fields are injected into the controller set here.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }
    
    public void loadZalrotroXBRL(Document loadDoc,
                               Element   loadElement)
                throws Exception
    {
        ((TaxReturnDIS0003Controller) controller) . loadZalrotroXBRL(loadDoc, loadElement);
    }

    public void setModel(DIS0003 dis0003)
                     throws Exception
    {
        ((TaxReturnDIS0003Controller) controller) . setModel(dis0003);
    }

    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) 
    {
        ((TaxReturnDIS0003Controller) controller) . setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL) {
        ((TaxReturnDIS0003Controller) controller) . setProfileDetails(profileXBRL);
    }

    @Override
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
        ((TaxReturnDIS0003Controller) controller) . setTaxReturnDetails(type, status, year, startDate, endDate);
    }
}
