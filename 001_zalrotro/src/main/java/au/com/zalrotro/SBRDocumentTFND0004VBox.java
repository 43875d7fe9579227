package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class SBRDocumentTFND0004VBox.
 */
public class SBRDocumentTFND0004VBox extends ZalrotroNCVBox {
	/**
	 * Instantiates a new SBR document TFND 0004 VBox.
	 *
	 * @throws Exception the exception
	 */
	public SBRDocumentTFND0004VBox() throws Exception {
		super();
		// The controller must exist before the FXML is loaded, because the loader injects the
		// @FXML fields into it and calls its initialize.
		setFXMLLoader();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see au.com.zalrotro.widget.ZalrotroNCVBox#getZalrotroController()
	 */
	@Override
	public ZalrotroController getZalrotroController() {
		// Lazily creates one controller per box; later calls return the same instance, so FXML
		// bindings and the setters below share it.
		if (controller != null)
			return controller;
		return controller = new SBRDocumentTFND0004Controller();
	}

	/**
	 * Sets the fxml loader.
	 *
	 * @throws Exception the exception
	 */
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("sbrDocumentTFND0004.fxml"));
		// The loaded FXML fills this box itself rather than building a separate node tree.
		fxmlLoader.setRoot(this);
		// Set before load so the FXML can bind fields and handlers to this controller; the loader
		// does not create its own.
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	/**
	 * Sets the SBR Document TFND 0004 model.
	 *
	 * @param sbrDocumentTFND0004 the new SBR Document TFND 0004 model
	 * @throws Exception the exception
	 */
	public void setSBRDocumentTFND0004Model(SBRDocumentTFND0004 sbrDocumentTFND0004) throws Exception {
		((SBRDocumentTFND0004Controller) controller).setSBRDocumentTFND0004Model(sbrDocumentTFND0004);
	}

	/**
	 * Builds ZalrotroXBRL.
	 *
	 * @param resultDoc
	 *            the result doc
	 * @param resultElement
	 *            the result element
	 * @throws Exception
	 *             the exception
	 */
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
		((SBRDocumentTFND0004Controller) controller).buildZalrotroXBRL(resultDoc, resultElement);
	}

	/**
	 * Builds ZalrotroXBRL subpart.
	 *
	 * @param resultDoc     the result doc
	 * @param resultElement the result element
	 * @throws Exception the exception
	 */
	public void buildZalrotroXBRLSubPart(Document resultDoc, Element resultElement) throws Exception {
		((SBRDocumentTFND0004Controller) controller).buildZalrotroXBRLSubPart(resultDoc, resultElement);
	}

	/**
	 * Sets the SBR document date time to the current Date.
	 */
	public void setSBRDocumentDateTimeToNow() {
		((SBRDocumentTFND0004Controller) controller).setSBRDocumentDateTimeToNow();
	}

	/**
	 * Sets business details.
	 *
	 * @param businessMasterFile the business master file
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		((SBRDocumentTFND0004Controller) controller).setBusinessDetails(businessMasterFile);
	}

	/**
	 * Sets profile details.
	 *
	 * @param profileXBRL the profile XBRL
	 */
	public void setProfileDetails(Profile profileXBRL) {
		((SBRDocumentTFND0004Controller) controller).setProfileDetails(profileXBRL);
	}

	/**
	 * Creates a new counterpartyTFND.
	 * 
	 * @throws Exception the exception
	 */
	public void newCounterpartyTFND() throws Exception {
		((SBRDocumentTFND0004Controller) controller).newCounterpartyTFND();
	}

	/**
	 * Validate.
	 *
	 * @return true, if successful
	 * @throws Exception the exception
	 */
	public boolean validate() throws Exception {
		// Every delegate here casts the shared field, which holds an SBRDocumentTFND0004Controller
		// only because getZalrotroController created it.
		return ((SBRDocumentTFND0004Controller) controller).validate();
	}
}
