/*
 * Builds the R&D tax incentive schedule panel from an FXML layout, with this box as the root and a
 * lazily created TaxReturnRDTIS0003Controller as the controller. The constructor runs the loader,
 * so the controller exists before any other method here is called. Model, XML, business and
 * profile calls are forwarded through a cast of the inherited controller field. Tax return details
 * are ignored.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RDTIS0003;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnRDTIS0003VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

	public TaxReturnRDTIS0003VBox(ErrorDisplay errorDisplay) throws Exception {
		super();
		setFXMLLoader(errorDisplay);
	}

	/**
	 * Returns the cached controller or creates it with the error display; storing it lets the
	 * forwarding casts find the concrete controller type.
	 */
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		if (controller != null)
			return controller;
		return controller = new TaxReturnRDTIS0003Controller(errorDisplay);
	}

	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnRDTIS0003.fxml"));
		fxmlLoader.setRoot(this);
		// Attaching the controller before load() lets the loader inject the layout's annotated
		// fields into it.
		fxmlLoader.setController(getZalrotroController(errorDisplay));
	    fxmlLoader.load();
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((TaxReturnRDTIS0003Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

	public void setModel(RDTIS0003 rdtis0003) throws Exception {
		((TaxReturnRDTIS0003Controller)controller).setModel(rdtis0003);
	}

	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((TaxReturnRDTIS0003Controller)controller).setBusinessDetails(businessMasterFile);
	}

	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnRDTIS0003Controller)controller).setProfileDetails(profileXBRL);
	}

	@Override
	public void setTaxReturnDetails(String taxReturnSchedule, String status, String referenceName, LocalDate periodStart,
			LocalDate periodEnd) {
		// null operation
	}

}
