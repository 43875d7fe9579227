/*
 * Saves a pasted PEM certificate as an access certificate with write level and admin scope. Both
 * the full PEM text and its bare base64 body are stored. The save goes through the application
 * controller, and the input is cleared only after it succeeds.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.FileAccessAddCertificateController;
import au.com.zalrotro.trn.ZalrotroCertificate;

import javafx.fxml.FXML;

public class FileAccessAddCertificateCloudController extends FileAccessAddCertificateController {

	public FileAccessAddCertificateCloudController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
	}

	@Override
	@FXML
    protected void addAccessCertificate() {
		String pemEncodedCert = public_certificate.getText();
		try {
			ZalrotroCertificate gc = new ZalrotroCertificate();
			gc.setPemEncodedPublicCertificate(pemEncodedCert);
			// strip the PEM header, footer and line breaks to leave the base64 body
			String publicKeyDer = pemEncodedCert.replace("-----BEGIN CERTIFICATE-----","");
			publicKeyDer = publicKeyDer.replace("-----END CERTIFICATE-----","");
			publicKeyDer = publicKeyDer.replaceAll("\n","");
			publicKeyDer = publicKeyDer.replaceAll("\r","");
			publicKeyDer = publicKeyDer.trim();
			// The stored public certificate is the stripped body, while the full PEM text is kept
			// separately above.
			gc.setPublicCertificate(publicKeyDer);
			// Every certificate added through this form gets write access at admin scope; no other
			// level or scope is offered here.
			gc.setAccessLevel("write");
			gc.setAccessScope("admin");
			
			xbrlFileController.saveZalrotroCertificate(gc);
			error_message.setText("Saved");
			xbrlFileController.setStatusBarMessage("Saved");
			// A failed save skips this line, so the pasted text stays in the field for correction.
			public_certificate.setText(null);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
		}
    }
}
