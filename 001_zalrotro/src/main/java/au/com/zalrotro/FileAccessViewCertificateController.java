/*
 * Shows one certificate from an opened file and labels its common name as verified, not verified
 * or invalid. setModel loads the file model, searches the stored list for the entry whose public
 * key bytes equal those of the given certificate, and puts that entry's PEM text in the text area.
 * checkCertificate then runs and re-reads the certificate from that text area. If the certificate
 * is unsigned, it asks the ApplicationController for a signed certificate with the same public
 * key; when one comes back, it shows that certificate and checks again.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroCertificate;
import au.com.zalrotro.trn.ZalrotroCertificateList;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;

import org.w3c.dom.Document;

public class FileAccessViewCertificateController extends ZalrotroBranchController {

	@FXML
	private Label error_message;
	@FXML
	private TextArea public_certificate;
	
	private ZalrotroTrnXBRL zalrotroTrnXBRL = null;
	private ApplicationController xbrlFileController = null;
	@FXML
	private Label common_name;

	
	public FileAccessViewCertificateController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 * The order is the reverse of FileAccessController: the raw Base64 field wins and PEM is the
	 * fallback, empty values count as missing, and the result is null when neither field has
	 * content.
	 */
	public String getPublicKeyDerStr(ZalrotroCertificate gc) {
		String publicKeyDer = gc.getPublicCertificate();
		if (publicKeyDer != null && (! publicKeyDer.isEmpty())) {
			return publicKeyDer;
		} 
		
		publicKeyDer = gc.getPemEncodedPublicCertificate();
		if (publicKeyDer != null && (! publicKeyDer.isEmpty())) {
			publicKeyDer = publicKeyDer.replace("-----BEGIN CERTIFICATE-----", "");
			publicKeyDer = publicKeyDer.replace("-----END CERTIFICATE-----", "");
			publicKeyDer = publicKeyDer.replaceAll("\n", "");
			publicKeyDer = publicKeyDer.replaceAll("\r", "");
			publicKeyDer = publicKeyDer.trim();
			return publicKeyDer;
		}
		return null;
	}

	/**
	 * @param publicKeyStr a Base64 encoded X.509 certificate
	 * @return the public key of the first certificate read from the string
	 */
	private PublicKey readPublicKey(String publicKeyStr) throws Exception {
		// Decodes the same way as readX509 in FileAccessController, but returns only the public
		// key of the first certificate.
		if (publicKeyStr != null && (! publicKeyStr.isEmpty())) {
			
			String tmpString = publicKeyStr.replaceAll("\n", "");
			tmpString = tmpString.replaceAll("\r", "");
			byte[] pubcertbytes = Base64.getDecoder().decode(tmpString);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream bis = new ByteArrayInputStream(pubcertbytes);
			Collection<X509Certificate> certCollection = (Collection<X509Certificate>) cf.generateCertificates(bis);
			Iterator<X509Certificate> certIterator = certCollection.iterator();
			if (certIterator.hasNext()) {
				X509Certificate firstCert = certIterator.next();
				return firstCert.getPublicKey();
			} else {
				throw new Exception("Error, cannot extract public key from provided string.");
			}
		} else {
			throw new Exception("Error, public key string is empty cannot read public key.");
		}
	}
	
	@FXML
	private void backToFileAccess(){
		try {
			xbrlFileController.gotoFileAccessE();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	private void checkCertificate() {
		// The label is cleared first so a failed check never leaves the previous certificate's
		// name on screen.
		common_name.setText(null);
		if (zalrotroTrnXBRL == null)	{
			error_message.setText("Error, file is not yet opened");
			xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
			return;
		} 
		Business b = zalrotroTrnXBRL.getBusiness();
		if (b == null) {
			error_message.setText("Error, file is not yet opened");
			xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
			return;
		}
		// The text area is the source, not the certificate given to setModel; if no stored entry
		// matched, it still holds whatever text it had before.
		String pemEncodedCert = public_certificate.getText();
		try {
		
			X509Certificate x = xbrlFileController.readX509CertificatePEM(pemEncodedCert);
			if (x == null) {
				error_message.setText("Invalid certificate");
				xbrlFileController.setStatusBarMessage("Invalid certificate");
			} else {
				String commonName = xbrlFileController.getX509CertificateCommonNameUnverified(x);
				if (commonName != null && (! commonName.isEmpty())) {
					// As in the table cell, a common name containing "verified" is treated as
					// invalid.
					if (! commonName.toLowerCase().contains("verified")) {
						// Unlike x509CertificateIsSigned, this returns the result instead of
						// throwing.
						boolean isSigned = xbrlFileController.x509CertificateIsSignedBoolean(x);
						if (! isSigned) {
							// Looks up a signed certificate by public key; the name shown
							// afterwards is still the one read from the original certificate.
							X509Certificate downloadedX = xbrlFileController.updateSignedCertificate(x.getPublicKey());
							if (downloadedX != null) {
								x = downloadedX;
								isSigned = xbrlFileController.x509CertificateIsSignedBoolean(x);
								// Putting the downloaded PEM into the text area means the next
								// check reads the signed certificate directly.
								String xStr = xbrlFileController.getPublicKeyPEM(x);
								public_certificate.setText(xStr);
							}
						}
						if (isSigned) {
							common_name.setText(commonName + " (Identity verified)");
							// Removing before adding keeps the classes exclusive, so the label
							// never carries both success and error.
							common_name.getStyleClass().removeAll("error");
							common_name.getStyleClass().add("success");
						} else {
							common_name.setText(commonName + " (NOT verified)");
							common_name.getStyleClass().removeAll("success");
							common_name.getStyleClass().add("error");
						}
						error_message.setText(null);
						xbrlFileController.setStatusBarMessage(null);
					} else {
						common_name.setText("Invalid certificate");
						common_name.getStyleClass().removeAll("success");
						common_name.getStyleClass().add("error");
						error_message.setText("Invalid certificate");
						xbrlFileController.setStatusBarMessage("Invalid certificate");
					}
				} else {
					common_name.setText("Invalid certificate");
					common_name.getStyleClass().removeAll("success");
					common_name.getStyleClass().add("error");
					error_message.setText("Invalid certificate");
					xbrlFileController.setStatusBarMessage("Invalid certificate");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * When zalrotroTrnXBRL is non-null, x509 must be non-null too, because its public key is read.
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL, X509Certificate x509) {
		this.zalrotroTrnXBRL = zalrotroTrnXBRL;
		
		try {
			if (zalrotroTrnXBRL != null) {
				Document doc = zalrotroTrnXBRL.buildDocument();
				if (doc != null) {
					loadZalrotroXBRL(doc, doc.getDocumentElement());
				}
				Business b = zalrotroTrnXBRL.getBusiness();
				if (b == null) {
					// A missing business or list throws into the catch below, which shows the
					// message; checkCertificate still runs afterwards.
					throw new Exception("Error, certificate list corruption.");
				}
				ZalrotroCertificateList gcl = b.getZalrotroCertificateList();
				if (gcl == null) {
					throw new Exception("Error, certificate list corruption.");
				}
				PublicKey gcPublicKey = x509.getPublicKey();
				if (gcPublicKey != null) {
					for (int i = 0; i < gcl.getZalrotroCertificateCount(); i++) {
						ZalrotroCertificate gclgc = gcl.getZalrotroCertificate(i);
						String gclpkStr = getPublicKeyDerStr(gclgc);
						// An entry with no usable certificate text is skipped.
						if (gclpkStr == null || gclpkStr.isEmpty()) {
							continue;
						}
						// A stored entry that fails to decode throws here, which ends the search
						// before any later entries are tried.
						PublicKey gclPublicKey = readPublicKey(gclpkStr);
						if (gclPublicKey != null) {
							// Entries are matched by encoded public key bytes rather than by whole
							// certificate, so a re-signed certificate with the same key still
							// finds its stored entry.
							if (Arrays.equals(gclPublicKey.getEncoded(), gcPublicKey.getEncoded())) {
								// Shows the entry's PEM field even when the match came from its
								// raw Base64 field; that PEM field may be null.
								public_certificate.setText(gclgc.getPemEncodedPublicCertificate());
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		// This runs outside the try, so the label is recomputed even after an error above.
		checkCertificate();
	}
}
