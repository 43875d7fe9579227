/*
 * Top-level box for the capital gains schedule. The constructor loads taxReturnCGTS0006.fxml with
 * this box as root and a TaxReturnCGTS0006Controller as controller. The ZalrotroSchedule calls for
 * XBRL loading, model, business details and profile details are then forwarded to that controller.
 * The controller is created on the first getZalrotroController call and kept in the inherited
 * controller field.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGTS0006;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnCGTS0006VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

	public TaxReturnCGTS0006VBox(ErrorDisplay errorDisplay) throws Exception {
		super();
		setFXMLLoader(errorDisplay);
	}
	
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		// Later calls return the existing controller and ignore the errorDisplay passed in.
		if (controller != null) return controller;
		controller = new TaxReturnCGTS0006Controller(errorDisplay);
		return controller;
	}
	
    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnCGTS0006.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));        
        fxmlLoader.load();
    }

	/**
	 * The forwarding casts rely on the constructor having installed a TaxReturnCGTS0006Controller
	 * through setFXMLLoader.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((TaxReturnCGTS0006Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

	public void setModel(CGTS0006 cgts0006) throws Exception {
		((TaxReturnCGTS0006Controller)controller).setModel(cgts0006);
	}

	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((TaxReturnCGTS0006Controller)controller).setBusinessDetails(businessMasterFile);
	}

	/**
	 * The tax return type, status, year and period dates are not used by this schedule.
	 */
	@Override
	public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
	}

	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnCGTS0006Controller)controller).setProfileDetails(profileXBRL);
	}




}
