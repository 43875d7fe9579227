/*
 * Builds a JavaFX container whose layout comes from taxReturnWRE0003.fxml, with this object as the
 * FXML root and a TaxReturnWRE0003Controller as its controller. The constructor loads the FXML at
 * once, so a missing or broken resource makes construction fail with an exception. The controller
 * is created lazily and kept in the inherited controller field. The methods that load XBRL and set
 * the WRE0003 model, business details and profile details each cast that field and forward the
 * call to it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.WRE0003;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnWRE0003VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

	public TaxReturnWRE0003VBox(ErrorDisplay errorDisplay) throws Exception {
		setFXMLLoader(errorDisplay);
	}

	/**
	 * Returns the cached controller if one exists, so the FXML loader and later callers share one
	 * instance.
	 */
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		if (controller != null)
			return controller;
		controller = new TaxReturnWRE0003Controller(errorDisplay);
		return controller;
	}

	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		FXMLLoader fxmlLoader =
    			new FXMLLoader(getClass().getResource("taxReturnWRE0003.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
	}
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((TaxReturnWRE0003Controller) controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

	public void setModel(WRE0003 wre0003) throws Exception {
		((TaxReturnWRE0003Controller) controller).setModel(wre0003);
	}
	
	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((TaxReturnWRE0003Controller) controller).setBusinessDetails(businessMasterFile);
	}
	
	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnWRE0003Controller) controller).setProfileDetails(profileXBRL);
	}
	
	@Override
	public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
	}
}
