package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * The Class SBREndUserAgreementVBox.
 */
public class SBREndUserAgreementVBox extends ZalrotroNCVBox {
	/**
	 * Instantiates a new SBR end user agreement VBox.
	 *
	 * @throws Exception the exception
	 */
	public SBREndUserAgreementVBox() throws Exception {
		super();
		// Loading happens in the constructor, so the box is fully built, with its controller, once
		// construction returns.
		setFXMLLoader();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see au.com.zalrotro.widget.ZalrotroNCVBox#getZalrotroController()
	 */
	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null)
			return controller;
		// This box reuses ZalrotroBranchPDFIncludeBlanksController rather than a dedicated one; the
		// same class also serves the privacy statement box.
		return controller = new ZalrotroBranchPDFIncludeBlanksController();
	}

	/**
	 * Sets the fxml loader.
	 *
	 * @throws Exception the exception
	 */
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("sbrEndUserAgreement.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
}
