/*
 * A VBox that loads taxReturnRPTTAXPOS0001.fxml with itself as the root and a
 * TaxReturnRPTTAXPOS0001Controller as the controller. Its schedule methods forward model, XBRL,
 * business and profile calls to that controller. setTaxReturnDetails is left empty.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.ZalrotroSchedule;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RPTTAXPOS0001;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnRPTTAXPOS0001VBox extends ZalrotroNCVBox implements ZalrotroSchedule {
	public TaxReturnRPTTAXPOS0001VBox(ErrorDisplay errorDisplay) throws Exception {
		setFXMLLoader(errorDisplay);
	}

	/**
	 * The controller is created on the first call and returned on later ones. A later call's
	 * errorDisplay argument is ignored.
	 */
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		if (controller != null) {
			return controller;
		}
		controller = new TaxReturnRPTTAXPOS0001Controller(errorDisplay);
		return controller;
	}

	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		// The FXML file is resolved relative to this class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnRPTTAXPOS0001.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is set before load() so that FXMLLoader can inject the @FXML fields into
		// it.
		fxmlLoader.setController(getZalrotroController(errorDisplay));
		fxmlLoader.load();
	}

	/**
	 * This cast and the ones below assume the controller is the one created by
	 * getZalrotroController.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((TaxReturnRPTTAXPOS0001Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}
	
	public void setModel(RPTTAXPOS0001 rpttaxpos0001) throws Exception {
		((TaxReturnRPTTAXPOS0001Controller)controller).setModel(rpttaxpos0001);
	}
	
	@Override
	public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
		// Not used
	}

	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((TaxReturnRPTTAXPOS0001Controller)controller).setBusinessDetails(businessMasterFile);
	}

	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnRPTTAXPOS0001Controller)controller).setProfileDetails(profileXBRL);
	}
}
