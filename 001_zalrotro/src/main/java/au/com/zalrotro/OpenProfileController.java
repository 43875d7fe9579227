/*
 * Lets the user pick an identity file, shows the name and agent number read from its profile.xml
 * entry, and unlocks the stored private key with the typed password. openFile asks the
 * ApplicationController for a file and passes it to setZalrotroFile, which fills the shared gf and
 * profile fields. unlockProfile then uses those two fields, and calls openFile first when no
 * profile is loaded. Each read or write of gf is wrapped by reopenFile and a closeFile in a
 * finally block, and most errors show both in error_message and on the application status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.security.InvalidKeyException;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class OpenProfileController extends ZalrotroBranchController {
	@FXML
	private Label fas_identity_description;

	@FXML
	private PasswordField password;

	@FXML
	private Label error_message;

	@FXML
	private Label filename;

	/**
	 * The open identity file, or null when none is selected or after a successful unlock. Setting
	 * it to null also tells the finally blocks below not to close it a second time.
	 */
	private ZalrotroFile gf;

	private ApplicationController xbrlFileController = null;

	/**
	 * Profile parsed from gf's profile.xml entry. unlockProfile takes null to mean that no file
	 * has been opened yet.
	 */
	private Profile profile = null;
	private DocumentBuilder dBuilder;

	public OpenProfileController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Loads the profile's built XML document into the FXML-bound fields through the inherited
	 * loadZalrotroXBRL. A null profile or a null document leaves the fields as they were.
	 */
	public void setModel(Profile profileXBRL) throws Exception {
		profile = profileXBRL;
		if(profile != null) {			
			// Obtain document.
			Document doc = profile.buildDocument();
			if( doc != null ) {
				// Load data into GUI.
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
	}

	public void setZalrotroFile(ZalrotroFile zalrotroFile) {
		// A null file resets the view and disables the unlock button, so unlockProfile can only be
		// triggered from the button once a file has been chosen.
		if (zalrotroFile == null) {
			filename.setText(null);
			password.setText(null);
			clearZalrotroXBRL();
			unlockProfileButton.disableProperty().set(Boolean.TRUE);
			return;
		}
		unlockProfileButton.disableProperty().set(Boolean.FALSE);
		gf = zalrotroFile;
		filename.setText(gf.getFileName());
		try {
			// The file is reopened for this read and closed by the outer finally, unless an error
			// path has already closed it and cleared gf.
			gf.reopenFile();
			try {
				Document cdoc = gf.getDocument("profile.xml");
				// A file without a profile.xml entry is closed, and gf is cleared in the inner
				// finally even if closing fails. The outer finally then finds gf null and skips a
				// second close.
				if (cdoc == null) {
					error_message.setText("Error, no FAS identity file opened, you need to open your FAS Identity (.fid) file.");
					xbrlFileController.setStatusBarMessage("Error, no FAS identity file opened, you need to open your FAS Identity (.fid) file.");
					filename.setText(null);
					try {
						gf.closeFile();
					} catch (Exception e) {
						error_message.setText(e.getMessage());
						xbrlFileController.setStatusBarMessage(e.getMessage());
						return;
					} finally {
						gf = null;
					}						
					return;
				}

				profile = new Profile();
				profile.loadDocumentElement(cdoc, cdoc.getDocumentElement());
				String desc = profile.getFullName();
				String tan = profile.getAgentNumber();
				// The full name is shown, and the agent number is added only when both are
				// present: name "A" with agent number "123" gives "A (Agent number: 123)". A
				// missing name blanks the label even when an agent number exists.
				if (desc == null || desc.isEmpty()) {
					fas_identity_description.setText(null);
				} else {
					if (tan != null && !tan.isEmpty()) {
						desc += " (Agent number: " + tan + ")"; //$NON-NLS-1$ //$NON-NLS-2$
					}
					fas_identity_description.setText(desc);
				}
			} catch (Exception e) {
				// On a load failure the half-read profile is dropped so unlockProfile cannot use
				// it. The file is closed here and gf cleared, so the finally below does not close
				// it again.
				e.printStackTrace();
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
				profile = null;
				fas_identity_description.setText(null);
				if (gf != null) {
					try {
						gf.closeFile();
					} catch (Exception ee) {
						error_message.setText("Please exit and restart software: " + e.getMessage()); //$NON-NLS-1$
						xbrlFileController.setStatusBarMessage("Please exit and restart software: " + e.getMessage()); //$NON-NLS-1$
					}
					gf = null;
				}
			} finally {
				if (gf != null) {
					gf.closeFile();
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			error_message.setText(ee.getMessage());
			xbrlFileController.setStatusBarMessage(ee.getMessage());
		}
	}
	
	@FXML
	public void openFile() {
		try {
			ZalrotroFile zalrotroFile = null;
			try {
				zalrotroFile = xbrlFileController.openProfileFile();
			} catch (Exception e) {
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
				setZalrotroFile(null);
				return;
			}
			// A null result means no file was chosen, and the view is reset the same way as for an
			// error.
			if (zalrotroFile == null) {
				error_message.setText("Error, no FAS identity file opened");
				xbrlFileController.setStatusBarMessage("Error, no FAS identity file opened");
				setZalrotroFile(null);
				return;
			}

			setZalrotroFile(zalrotroFile);

		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			profile = null;
			if (gf != null) {
				try {
					gf.closeFile();
				} catch (Exception ee) {
					error_message.setText("Please exit and restart software: " + e.getMessage());
					xbrlFileController.setStatusBarMessage("Please exit and restart software: " + e.getMessage());
				}
				gf = null;
			}
		}

	}

	@FXML
	private Button unlockProfileButton;
	
	@FXML
	public void unlockProfile() {
		
		// Attempt to open the file.
		if (profile == null) {

			// If we fail to open it, return with an error.
			try {
				// openFile handles its own errors, so profile may still be null after it returns;
				// the next check covers that case.
				openFile();
			} catch (Exception e) {
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
				e.printStackTrace();
				return;
			}
			
		}
		
		// If we fail to open it, return with an error.
		if (profile == null) {
			error_message.setText("Error, no file has been opened. You may need to create a new FAS identity."); //$NON-NLS-1$
			xbrlFileController.setStatusBarMessage("Error, no file has been opened. You may need to create a new FAS identity."); //$NON-NLS-1$
			return;
		}

		try {
			// gf is cleared after a successful unlock, and profile with it, so a second unlock
			// goes through openFile again and needs a fresh file.
			if (gf == null) {
				throw new Exception("Error, no file selected or the file is not a FAS identity \".fid\" file."); //$NON-NLS-1$
			}
			gf.reopenFile();
			try {
				ZalrotroAUSKey gak = new ZalrotroAUSKey();
				gak.setProtectedPrivateKey(profile.getProtectedPrivateKey());
				gak.setPublicKeyBase64(profile.getPublicKey());
				// Any InvalidKeyException raised in this block is reported by the catch below as
				// an incorrect password.
				gak.loadOtherCredential(password.getText().toCharArray());

				// If the count cannot be read it stays 0, which is below the threshold and so
				// forces the key to be protected again.
				int its = 0;
				try {
					its = gak.getOtherCredentialIterations();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// If the iterations are low, re encrypt the private key with the password.
				if (its < 65536) {
					// Re-write the keys with the password.
					gak.generateProtectedPrivateKey(password.getText().toCharArray());
					// With a count below 65536, such as 10000, the key is protected again with the
					// same password, and the rebuilt profile is written back as profile.xml before
					// it is handed to the application controller. With a higher count the profile
					// is handed over unchanged.
					profile.setProtectedPrivateKey(gak.getBase64ProtectedPrivateKeyOneLine());
					Document cdoc = profile.buildDocument();
					gf.saveFile("profile.xml", cdoc); //$NON-NLS-1$
					
					// Then store the access to the private key into the XBRL file controller.
					xbrlFileController.setProfileFile(gf, profile);
				} else {
					// Then store the access to the private key into the XBRL file controller.
					xbrlFileController.setProfileFile(gf, profile);
				}
				
				// The key object reaches the application controller only after the profile, and
				// only when none of the steps above threw.
				xbrlFileController.setZalrotroKey(gak);
				
			} finally {
				gf.closeFile();
			}

			
			// A certificate list is created only when the file lacks one, from the PEM bytes of
			// the profile's public certificate, with its own reopen and close around the write.
			if (!gf.hasZalrotroCertificateListFile()) {
				// Get the PEM file of the profile's public certificate.
				byte[] pem = xbrlFileController.getProfilePublicCertificatePemFile();

				// Store the PEM file into the active file.
				gf.reopenFile();
				try {
					// Write the certificate list into the file.
					gf.createZalrotroCertificateList(pem);
				} finally {
					gf.closeFile();
				}
			}
			
			// Update interface to show success
			error_message.setText("Success FAS identity is unlocked. You may now open your business file."); //$NON-NLS-1$
			// On success the filename label and the gf and profile fields are cleared before the
			// page changes, so coming back here starts from a new file.
			filename.setText("");
			gf = null;
			profile = null;
			xbrlFileController.gotoPostUnlockPage();
			
		} catch (InvalidKeyException ike) {
			// Unlike the other errors in this class, these two failures are shown only in
			// error_message and not on the status bar.
			error_message.setText("Incorrect password");
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			e.printStackTrace();
		}
	}
	
	@FXML
	private void createProfile() {
		xbrlFileController.gotoNewProfile();
	}
}
