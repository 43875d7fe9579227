/*
 * Hosts the rental schedule form as a JavaFX node. The constructor loads the FXML with this box as
 * root and a TaxReturnRS0002Controller as controller, and the schedule methods pass their calls on
 * to that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RS0002;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnRS0002VBox extends ZalrotroNCVBox implements ZalrotroSchedule {
	
	public TaxReturnRS0002VBox(ErrorDisplay errorDisplay) throws Exception {
		setFXMLLoader(errorDisplay);	
	}

	/**
	 * Creates the controller once and caches it in the inherited controller field; later calls
	 * return the same instance, and the casts below depend on it.
	 */
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {			
		if (controller != null) return controller;
		return controller = new TaxReturnRS0002Controller(errorDisplay);
	}
	
	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnRS0002.fxml"));
		// Root and controller must be set before load, so the loader injects the form's fields
		// into this controller and calls its initialize.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(errorDisplay));
		fxmlLoader.load();		
		
	}
	
	/**
	 * Load / Rebind all controls in screen to the XBRL document.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {		
		((TaxReturnRS0002Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}


	public void setModel(RS0002 rs0002) throws Exception {
		((TaxReturnRS0002Controller)controller).setModel(rs0002);
	}

	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {	
		((TaxReturnRS0002Controller)controller).setBusinessDetails(businessMasterFile);
	}
	
	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnRS0002Controller)controller).setProfileDetails(profileXBRL);
	}

	@Override
	public void setTaxReturnDetails(String type, String status,
			String year, LocalDate startDate, LocalDate endDate) {
		
	}

}
