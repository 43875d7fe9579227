/*
 * Shows the loaded profile's public certificate. setModel fills the form from the profile's
 * document, puts the certificate PEM bytes from the application controller into the text area, and
 * titles it with the profile's full name.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;

import org.w3c.dom.Document;

public class ViewProfileCertificateController extends ZalrotroBranchController {

	
	@FXML private Label error_message;

	@FXML private Label	certificate_heading;
	
	@FXML private TextArea public_certificate;
	
	private Profile       profile     = null;
	
	@SuppressWarnings("unused")
	private ZalrotroFile		profileFile		= null;
	
	private ApplicationController	xbrlFileController = null;

	public ViewProfileCertificateController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 *  Set the model of the panel
	 * @param profileFile the profile file
	 * @param profileXBRL the FAS profile details
	 * @throws Exception 
	 */
	public void setModel(ZalrotroFile profileFile, Profile profileXBRL) throws Exception {
		profile	= profileXBRL;
		this.profileFile	= profileFile;
		// With a null profile nothing is updated, so the heading and certificate from an earlier
		// profile stay on screen.
		if (profile != null) {
			Document doc = profile.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
			byte[] pubCertBytes = xbrlFileController.getProfilePublicCertificatePemFile();
			// new String decodes the PEM bytes with the platform default charset.
			public_certificate.setText(new String(pubCertBytes));
			certificate_heading.setText(profile.getFullName() + "'s FAS identity public certificate");
		}
	}	
	
}
