/*
 * Wraps the fund return's main form as a layout box that acts as a ZalrotroSchedule. The
 * constructor loads the form from its fxml with a TaxReturnSMSF0008Controller built around the
 * given ErrorDisplay. Every other public method casts the controller and hands its call straight
 * on, so XBRL loading, the model and the business, profile and return details all reach the
 * controller through this box.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.SMSF0008;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnSMSF0008VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

 	public TaxReturnSMSF0008VBox(
 			ErrorDisplay errorDisplay) throws Exception {
		super();
		// Must run in the constructor, because the delegating methods below call through
		// controller and would throw on a null one before loading.
		setFXMLLoader(errorDisplay);
	}
 	
 	// creates the ZalrotroController associated with the ZalrotroNCVBox
	public ZalrotroController getZalrotroController(
			ErrorDisplay errorDisplay) {
		// The ErrorDisplay is used only when the controller is first created; later calls return
		// the existing controller and ignore the argument.
		if (controller != null) {
			return controller;
		} else {
	 		controller = new TaxReturnSMSF0008Controller(errorDisplay);
	 		return controller;
		}
	}

	/**
	 * Populates the nodes as described in the fxml
	 * 
	 * @throws Exception
	 */
	protected void setFXMLLoader(
			ErrorDisplay errorDisplay) throws Exception {
	
		// Resolved against this class's package, so the fxml file must sit beside the class.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnSMSF0008.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(errorDisplay));
		fxmlLoader.load();
	}
	
	/**
	 * 
	 * @param loadDoc - the XBRL document that contains the data
	 * @param loadElement - the element in the XBRL document at which to start
	 *           as loading the data
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((TaxReturnSMSF0008Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}
	
	public void setModel(SMSF0008 smsf0008) throws Exception {
		((TaxReturnSMSF0008Controller)controller).setModel(smsf0008);
	}
	
	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((TaxReturnSMSF0008Controller)controller).setBusinessDetails(businessMasterFile);
	}
	
	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnSMSF0008Controller)controller).setProfileDetails(profileXBRL);
	}
	
	@Override
	public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
		((TaxReturnSMSF0008Controller)controller).setTaxReturnDetails(type, status, year, startDate, endDate);
	}
}
