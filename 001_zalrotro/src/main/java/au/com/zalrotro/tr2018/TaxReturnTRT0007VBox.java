/*
 * Builds the TRT0007 schedule box from FXML around a TaxReturnTRT0007Controller that reports
 * problems through the given error display. Every schedule-interface call, and every model or XBRL
 * load, is forwarded to that controller; the box keeps no data of its own. Construction must
 * finish, which creates the controller, before any forwarding method is called.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.TRT0007;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnTRT0007VBox extends ZalrotroNCVBox implements ZalrotroSchedule
{
    public TaxReturnTRT0007VBox(ErrorDisplay errorDisplay) throws Exception
    {
        super();
        setFXMLLoader(errorDisplay);
    }

    /**
     * The error display is used only when the controller is first created. Later calls return the
     * existing controller and ignore the argument.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        if ( controller != null) {
            return controller;
        }

        controller = new TaxReturnTRT0007Controller(errorDisplay);
        return controller;

    }

    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception
    {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTRT0007.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is attached before load so the FXML's injected fields land in it.
        fxmlLoader.setController(getZalrotroController(errorDisplay));

        fxmlLoader.load();

    }

    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception
    {
        ((TaxReturnTRT0007Controller)controller).loadZalrotroXBRL( loadDoc, loadElement );
    }

    public void setModel(TRT0007 trt0007) throws Exception
    {
        ((TaxReturnTRT0007Controller)controller).setModel(trt0007);
    }


    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile)
    {
        ((TaxReturnTRT0007Controller)controller).setBusinessDetails(businessMasterFile);
    }

    @Override
    public void setProfileDetails(Profile profileXBRL)
    {
        ((TaxReturnTRT0007Controller)controller).setProfileDetails(profileXBRL);
    }

    @Override
    public void setTaxReturnDetails(String type, String status,
        String year, LocalDate startDate, LocalDate endDate)
    {
        ((TaxReturnTRT0007Controller)controller).setTaxReturnDetails(type, status, year, startDate, endDate);
     }


}
