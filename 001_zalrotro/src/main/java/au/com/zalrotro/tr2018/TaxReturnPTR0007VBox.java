/*
 * Builds the PTR0007 schedule panel from an FXML layout, with this box as the root and a lazily
 * created TaxReturnPTR0007Controller as the controller. The constructor runs the loader, so the
 * controller is set before any other method is called. Each schedule operation casts the inherited
 * controller field and forwards to it. Unlike the panels that drop tax return details, this one
 * passes the schedule type, status, reference and period through to its controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.PTR0007;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnPTR0007VBox extends ZalrotroNCVBox implements ZalrotroSchedule {

	public TaxReturnPTR0007VBox(ErrorDisplay errorDisplay) throws Exception {
		super();
		setFXMLLoader(errorDisplay);
	}

	/**
	 * Returns the stored controller if one exists; otherwise it builds one with the error display
	 * and stores it for the casts below.
	 */
	public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
		if (controller != null)
			return controller;
		return controller = new TaxReturnPTR0007Controller(errorDisplay);
	}

	protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnPTR0007.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is attached before load() so that the layout's annotated fields are
		// injected into it.
		fxmlLoader.setController(getZalrotroController(errorDisplay));
	    fxmlLoader.load();
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((TaxReturnPTR0007Controller)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

	public void setModel(PTR0007 ptr0007) throws Exception {
		((TaxReturnPTR0007Controller)controller).setModel(ptr0007);
	}

	@Override
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((TaxReturnPTR0007Controller)controller).setBusinessDetails(businessMasterFile);
	}

	@Override
	public void setProfileDetails(Profile profileXBRL) {
		((TaxReturnPTR0007Controller)controller).setProfileDetails(profileXBRL);
	}

	@Override
	public void setTaxReturnDetails(String taxReturnSchedule, String status, String referenceName, LocalDate periodStart,
			LocalDate periodEnd) {
		((TaxReturnPTR0007Controller)controller).setTaxReturnDetails(taxReturnSchedule, status, referenceName, periodStart, periodEnd);
	}

}
