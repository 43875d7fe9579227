/*
 * Shows the certificates that have access to an opened file in a table, and lets the user open,
 * add or delete them. setModel stores the file model and passes its DOM to loadZalrotroXBRL.
 * setCertificateObservableList then decodes each stored entry into an X509Certificate, using the
 * PEM text first and the raw Base64 as a fallback, and collects them in gclObservableList, which
 * becomes the table's items. The common name cell asks the ApplicationController for the name and
 * a signature check. Opening, adding and deleting all hand off to that controller, and failures go
 * to error_message and the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroCertificate;
import au.com.zalrotro.trn.ZalrotroCertificateList;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.security.auth.x500.X500Principal;

import org.w3c.dom.Document;

import sun.security.x509.X500Name;

public class FileAccessController extends ZalrotroBranchController {

	@FXML
	protected Label error_message;
	
	@FXML
	protected TableView certificate_table;
	
	@FXML
	protected TableColumn commonNameColumn;
	
	/**
	 * Stays null until setModel is called; the delete and add actions check it before touching the
	 * business data.
	 */
	protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;
	protected ApplicationController xbrlFileController = null;
	
	/**
	 * Backs the certificate table; setCertificateObservableList empties and refills this same
	 * instance in place, so the table sees the change without being handed a new list.
	 */
	protected ObservableList<X509Certificate> gclObservableList = FXCollections.observableArrayList(); 
	
	/**
	 * The ApplicationController handles navigation, certificate checks, storage and status bar
	 * messages for this view.
	 */
	public FileAccessController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Each row gets its own double-click handler; empty rows are ignored, so a double-click
		// below the last certificate opens nothing.
		certificate_table.setRowFactory( tv -> {
			TableRow<X509Certificate> row = new TableRow();
			row.setOnMouseClicked(event -> {
				if (event.getClickCount() == 2 && (! row.isEmpty()) ) {
					X509Certificate x509 = row.getItem();
					if (x509 != null) {
						try {
							gotoViewCertificate(x509);
						} catch (Exception e) {
							e.printStackTrace();
							error_message.setText("Error, could not open file.");
							xbrlFileController.setStatusBarMessage("Error, could not open file.");
						}
					}
				}
			});
			return row;
		});
		
		// The cell's item is the subject principal, but its label is built from the row's whole
		// certificate.
		commonNameColumn.setCellFactory(new Callback<TableColumn<X509Certificate, X500Principal>, TableCell<X509Certificate, X500Principal>>() {
			public TableCell call(TableColumn<X509Certificate, X500Principal> param) {
				TableCell<X509Certificate, X500Principal> cell = new TableCell<X509Certificate, X500Principal>() {
					@Override
					public void updateItem(X500Principal item, boolean empty) {
						super.updateItem(item, empty);
						setGraphic(null);
						if (empty) {
							setText(null);
						} else {
							if (item == null) {
								setText(null);
							} else {
								// The certificate is taken from the row rather than from the
								// principal because the signature check needs the full
								// certificate.
								X509Certificate x = (X509Certificate) getTableRow().getItem();
								try {
									boolean isset = false;
									String cn = xbrlFileController.getX509CertificateCommonNameUnverified(x);
									if (cn != null && (! cn.isEmpty())) {
										// A common name that already contains "verified", in any
										// case, is shown as Invalid; otherwise a subject name
										// could carry its own "(Identity verified)" suffix.
										if (! cn.toLowerCase().contains("verified")) {
											boolean isSigned = false;
											try {
												// x509CertificateIsSigned reports failure only by
												// throwing, so returning normally counts as signed.
												xbrlFileController.x509CertificateIsSigned(x);
												isSigned = true;
											} catch (Exception e) {
												isSigned = false;
											}
											if (isSigned) {
												cn = cn + " (Identity verified)";
											} else {
												cn = cn + " (NOT verified)";
											}
											setText(cn);
											isset = true;
										}
									}
									// Null, empty or "verified"-containing names all fall through
									// to here.
									if (! isset) {
										setText("Invalid");
									}
								} catch (Exception e) {
									e.printStackTrace();
									// If the lookup itself throws, the cell falls back to the CN
									// read straight from the principal, without a verified label;
									// this can be null, which leaves the cell blank.
									String name = extractCommonName(item);
									setText(name);
								}
							}
						}
					}
				};
				return cell;
		    }
		});
	}
	
	protected void gotoViewCertificate(X509Certificate x509) {
		try {
			xbrlFileController.gotoFileAccessViewCertificateE(x509);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * @param publicKeyStr a Base64 encoded X.509 certificate
	 * @return the first certificate read from the string
	 */
	protected X509Certificate readX509(String publicKeyStr) throws Exception {
		// Both null and empty input throw rather than return null, so callers always get either a
		// certificate or an exception.
		if (publicKeyStr != null && (! publicKeyStr.isEmpty())) {
			// Line breaks are removed because Base64.getDecoder() is the basic decoder, which
			// rejects any character outside the Base64 alphabet.
			String tmpString = publicKeyStr.replaceAll("\n", "");
			tmpString = tmpString.replaceAll("\r", "");
			byte[] pubcertbytes = Base64.getDecoder().decode(tmpString);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream bis = new ByteArrayInputStream(pubcertbytes);
			// The stream may hold several certificates; only the first is returned and the rest
			// are ignored.
			Collection<X509Certificate> certCollection = (Collection<X509Certificate>) cf.generateCertificates(bis);
			Iterator<X509Certificate> certIterator = certCollection.iterator();
			if (certIterator.hasNext()) {
				X509Certificate firstCert = certIterator.next();
				return firstCert;
			} else {
				throw new Exception("Error, cannot extract public key from provided string.");
			}
		} else {
			throw new Exception("Error, public key string is empty cannot read public key.");
		}
	}
	
	/**
	 * Strips PEM armour and line breaks to leave the bare Base64 body. The BEGIN marker is removed
	 * whatever line ending follows it.
	 */
	public String getPublicKeyDerStr(String pemStr) {
		String publicKeyDer = pemStr.replace("-----BEGIN CERTIFICATE-----", "");
		publicKeyDer = publicKeyDer.replace("-----END CERTIFICATE-----", "");
		publicKeyDer = publicKeyDer.replaceAll("\n", "");
		publicKeyDer = publicKeyDer.replaceAll("\r", "");
		// With no markers present, the input passes through with only line breaks and outer spaces
		// removed, so a bare Base64 string also works; a null pemStr is not handled, so callers
		// check for it first.
		publicKeyDer = publicKeyDer.trim();
		return publicKeyDer;
	}

	protected String extractCommonName(X500Principal subjectPrincipal) {
		if (subjectPrincipal == null) {
			return null;
		}
		try {
			// Parses the RFC 2253 string form of the principal; any parse failure prints the trace
			// and yields null.
			X500Name x500name = new X500Name(subjectPrincipal.getName());
			return x500name.getCommonName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Needs zalrotroTrnXBRL to be set; setModel calls this only after its null check.
	 */
	protected void setCertificateObservableList() {
		Business business = zalrotroTrnXBRL.getBusiness();
		// Returning early leaves the list contents and the table as they were.
		if (business == null) {
			error_message.setText("There are no certificates with access to this file.");
			return;
		}
		ZalrotroCertificateList gcl = business.getZalrotroCertificateList();
		if (gcl == null) {
			error_message.setText("There are no certificates with access to this file.");
			return;
		}
		
		// Removing the list from itself empties it in place, keeping the instance that setModel
		// gives to the table.
		gclObservableList.removeAll(gclObservableList);
		
		ArrayList<ZalrotroCertificate> gcal = gcl.getZalrotroCertificateList();
		for (int i = 0; i < gcal.size(); i++) {
			ZalrotroCertificate gc = gcal.get(i);
			String pemStr = gc.getPemEncodedPublicCertificate();
			String derStr = null;
			if (pemStr != null) {
				derStr = getPublicKeyDerStr(pemStr);
			}
			// getPublicKeyDerStr never returns null for non-null input, so the raw field is used
			// only when the PEM field is null; a PEM field of "" gives derStr "", and the entry is
			// skipped even if the raw field has content.
			if (derStr == null) {
				derStr = gc.getPublicCertificate();
			}
			if (derStr != null && (! derStr.isEmpty())) {
				// An entry that fails to decode is left out without a message, so the table can
				// show fewer rows than there are stored entries.
				try {
					X509Certificate x509 = readX509(derStr);
					if (x509 != null) {
						gclObservableList.add(x509);
					}
				} catch (Throwable e) {
					
				}
			}
		}
		
		certificate_table.refresh();
	}
	
	/**
	 * A null model is stored, but the table is left as it was.
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		this.zalrotroTrnXBRL = zalrotroTrnXBRL;
		if (zalrotroTrnXBRL != null) {
			Document doc = zalrotroTrnXBRL.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
			setCertificateObservableList();
			// refresh makes every cell recompute its verified label for the rebuilt list.
			certificate_table.setItems(gclObservableList);
			certificate_table.refresh();
		}
	}
	
	@FXML
	protected void addAccessCertificate(){
		try {
			xbrlFileController.gotoFileAccessAddCertificateE();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	@FXML
	protected void deleteSelectedCertificates(){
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
		try {
			// The selection holds the decoded X509Certificate objects, not the stored entries, and
			// these are what deleteZalrotroCertificatesX509 receives.
			ObservableList<X509Certificate> selectedCerts = certificate_table.getSelectionModel().getSelectedItems();
			ZalrotroCertificateList gcl = b.getOrAddZalrotroCertificateList();
			if (gcl == null || selectedCerts == null || selectedCerts.size() <= 0) {
				String message = "Error, there are no selected certificates to delete.";
				xbrlFileController.setStatusBarMessage(message);
				error_message.setText(message);
			} else {
				xbrlFileController.deleteZalrotroCertificatesX509(selectedCerts);
				// After deleting, the view reloads from getFileAccess() instead of removing rows
				// locally, so the table reflects the stored data.
				setModel(xbrlFileController.getFileAccess());
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	@FXML
	protected void addAccessForGlen() {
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
		
		// A built-in PEM certificate, passed to addPublicKeyPem with its BEGIN/END markers and
		// line breaks intact.
		String glenspublickey = "-----BEGIN CERTIFICATE-----\n" + 
				"MIICzzCCAbegAwIBAgIVAKfAm94O9avK3jbrekrACPP3mDJwMA0GCSqGSIb3DQEB\n" + 
				"CwUAMCExHzAdBgNVBAMMFkdsZW4gU3RlcGhlbiBIYXNzZWxtYW4wHhcNMTgwNzE3\n" + 
				"MDAwMDAwWhcNMjMwNzE3MDAwMDAwWjAhMR8wHQYDVQQDDBZHbGVuIFN0ZXBoZW4g\n" + 
				"SGFzc2VsbWFuMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsW38ftSe\n" + 
				"/wY/3czkxdpj8P6QCrXtT4Iykwn6Cm7+oEKkcSBk8EtVWYcm/kS9lzhMK80cOLPs\n" + 
				"agDy99t//LmVGkfWzB4vktXEKzhSI8O23yZfihix2cABx+4g4jKcogXZ0nwFs+5y\n" + 
				"uOEiSJyji+1Uuq/cBK73Xk7A9H1iFeTrj6gFFFCvxAqwYza43Biu6l6RbsaKAgXE\n" + 
				"NMYTF+MLp9CU7hR+fqAelpXA48xf0hRV/8W0y56kfumjpIisA157XgrGmmI/wVf0\n" + 
				"bbneTfplFDJ+tf0hjlRHkVUSO7W3vHmBDqDQI/TtFXPVqeAXvIVmDfvA3YATma/L\n" + 
				"yWCkgKuAnYIJKwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQCteKRHWo6Ev4XMBfyJ\n" + 
				"q7q1jiZNQqiazi/oi6ZsvcpdgMDP1Zr7YG4T3N71HNBjhzj9OVoN1Ne9Whgf6RNM\n" + 
				"BF8y13vNoI71dqo87GicR4qCE0ICzUKCl00RLR0KG/gO2aIeXYWQ6Ro1qmFVgCcc\n" + 
				"cYOCw1/ydlbpiHRIAD0+nKcXgsoGbbkMjZSS6IWahGSTsebkHfB46lirsH3znnu8\n" + 
				"oY6yWwq3XtjbwmwYYBKVtPiCK3fV+5SoUTVFLWMt2VRwtywJ98sL2YFL6iX+CrMA\n" + 
				"MDxdcgNl4sUjv1PHGXKK9vj4/yRMClqDDb+YPVzq8e3u5lB6lyag26LFXB1B2Ati\n" + 
				"5Wm3\n" + 
				"-----END CERTIFICATE-----";
		
		try {
			xbrlFileController.addPublicKeyPem(glenspublickey);
			error_message.setText("Saved");
			xbrlFileController.setStatusBarMessage("Saved");
			// After the save, gotoFileAccessE switches to the file access view.
			xbrlFileController.gotoFileAccessE(); 
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
}
