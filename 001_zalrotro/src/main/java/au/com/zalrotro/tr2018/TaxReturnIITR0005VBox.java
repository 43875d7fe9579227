package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.IITR0005;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * TaxReturnIITR0005VBox
 * 
 * TaxReturnIITR0005 vbox
 *
 * 
 */

public class TaxReturnIITR0005VBox extends ZalrotroNCVBox implements ZalrotroSchedule
{
    /**
     * TaxReturnIITR0005VBox
     * 
     * @param errorDisplay the error display
     */
	
	public TaxReturnIITR0005VBox(ErrorDisplay errorDisplay)
	    throws Exception
	{
        // There is no explicit super() call; the FXML load builds the children and the controller
        // before any delegating call can cast it.
        setFXMLLoader(errorDisplay);
	}

	/**
	 * getZalrotroController
	 * 
     * @param errorDisplay  the error display
     * 
	 * @return controller
	 */
	
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay)
    {
        if (controller != null)
        {
            return controller;
        }
     
        // The error display is only used on the first call; later calls return the cached
        // controller and ignore the argument.
        return controller = new TaxReturnIITR0005Controller(errorDisplay);
    }
    
    /**
     * setFXMLLoader
     * 
     * @param errorDisplay  the error display
     */
    
    protected void setFXMLLoader(ErrorDisplay errorDisplay)
        throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005.fxml"));
        
        fxmlLoader.setRoot(this);
        // The controller must be built with the error display before load(), since the loader
        // injects into and initializes that instance.
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        
        fxmlLoader.load();
    }

    /**
     * loadZalrotroXBRL
     * 
     * @param loadDoc     the document
     * @param loadElement the element
     */
    
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
        throws Exception
    {
        ((TaxReturnIITR0005Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
    }
    
    /**
     * setModel
     * 
     * @param iitr0005 the model to set
     */
    
    public void setModel(IITR0005 iitr0005)
        throws Exception
    {
        ((TaxReturnIITR0005Controller)controller).setModel(iitr0005);
    }

    /**
     * setBusinessDetails
     * 
     * @param businessMasterFile the business details
     */
    
    @Override
    public void setBusinessDetails(BusinessMasterFile businessMasterFile)
    {
        ((TaxReturnIITR0005Controller)controller).setBusinessDetails(businessMasterFile);
    }

    /**
     * setProfileDetails
     * 
     * @param profileXBRL the profile details
     */
    
    @Override
    public void setProfileDetails(Profile profileXBRL)
    {
        ((TaxReturnIITR0005Controller)controller).setProfileDetails(profileXBRL);
    }
    
    /**
     * setTaxReturnDetails
     * 
     * @param type      the tax return type
     * @param status    the tax return status
     * @param year      the tax return year
     * @param startDate the reporting start date
     * @param endDate   the reporting end date
     */
    
    @Override
    public void setTaxReturnDetails(String type, String status, String year,
        LocalDate startDate,  LocalDate endDate)
    {
        ((TaxReturnIITR0005Controller)controller).setTaxReturnDetails(type, status,
            year, startDate, endDate);
    }
}
