/*
 * Runs a form where the user enters a name and date of birth, saves them into the loaded profile,
 * registers the profile with a remote service and then shows a link for the identity check.
 * setModel fills the fields from the profile's document. saveProfile checks the input, writes the
 * form into a new document, renames the key's certificate if the typed name changed, saves the
 * profile file, sends the profile and finally calls setUrl. initialize must run before saveProfile
 * or sendProfileToFAS, because both build documents with the builder it creates. Failures are
 * caught and shown in error_message and the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.awt.Desktop;
import java.net.URI;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VerifyFASIdentityController extends ZalrotroBranchController {

	
	@FXML private Label error_message;

	@FXML private ZalrotroLabelText firstName;

	@FXML private ZalrotroLabelText		otherGivenNames;

	@FXML private ZalrotroLabelText		lastName;
	
	@FXML private ZalrotroLabelDate 		dateOfBirth;

	@FXML private Hyperlink	identity_check_hyperlink;
	
	@FXML private TextField identity_check_text_field;
	
	/**
	 * Set by setModel. saveProfile saves and sends only while this is non-null.
	 */
	private Profile       profile     = null;
	
	/**
	 * Created once in initialize and reused for every new document. It stays null if that setup
	 * fails.
	 */
	private DocumentBuilder dBuilder;
	private ApplicationController	xbrlFileController = null;

	public VerifyFASIdentityController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/* (non-Java-doc)
	 * @see javafx.fxml.Initializable#initialize(java.net.URL, java.util.ResourceBundle)
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed because buildZalrotroXBRL creates every element with
			// createElementNS under the gx prefix.
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	private void setUrl() throws Exception {
		// Clears the old link, handler and text first, so a failure in getZalrotroKey leaves no
		// stale link from an earlier profile.
		identity_check_hyperlink.setText(null);
		identity_check_hyperlink.setOnAction(null);
		identity_check_text_field.setText(null);
		// The key's public key identifier is appended to the check URL, so each key gets its own
		// link.
		ZalrotroAUSKey	gk					= xbrlFileController.getZalrotroKey();
		String url 							= ApplicationController.serviceURL(Zalrotro.fas_identity_check_url + gk.getPublicKeyIdentifier());
		identity_check_hyperlink.setText(url);
		// Desktop is an AWT class, so the browse call is posted to the AWT event thread instead of
		// running on the JavaFX thread that fires the link.
		identity_check_hyperlink.setOnAction((ActionEvent event) -> {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						// When no browser can be opened, the exception text tells the user to copy
						// the link, and the text field filled below holds that same URL.
						if (Desktop.isDesktopSupported() == false
								|| Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) == false) {
							throw new Exception("Error, unable to open web browser, please manually copy and paste the below link into your web browser.");
						}
						Desktop.getDesktop().browse(new URI(url));						
					} catch (Exception e) {
						e.printStackTrace();
						error_message.setText(e.getMessage());
						xbrlFileController.setStatusBarMessage(e.getMessage());
					}
				}
			});        			        		        			        		        			        	
		});
		identity_check_text_field.setText(url);
	}
	
	/**
	 *  Set the model of the panel
	 * @param profileFile the profile file
	 * @param profileXBRL the FAS profile details
	 * @throws Exception 
	 */
	public void setModel(ZalrotroFile profileFile, Profile profileXBRL) throws Exception {
		profile	= profileXBRL;
		if (profile != null) {
			// buildDocument may return null, and then the form fields keep whatever they showed
			// before.
			Document doc = profile.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		} else {
			// Only the link and its copy field are cleared here; the name and date fields are not
			// reset.
			identity_check_hyperlink.setText(null);
			identity_check_text_field.setText(null);
		}
	}

	@FXML
	public void saveProfile() {
		try {
			String firstNameString			= firstName.getZalrotroElementValue();
			String otherGivenNamesString	= otherGivenNames.getZalrotroElementValue();
			String lastNameString			= lastName.getZalrotroElementValue();
			// At least one of the three name parts must be non-empty; for example, a last name
			// alone passes.
			if ((firstNameString == null || firstNameString.isEmpty())
				&& (otherGivenNamesString == null || otherGivenNamesString.isEmpty())
				&&	(lastNameString == null || lastNameString.isEmpty())) {
				throw new Exception("Error, you need to enter your name");
			}
			String 	dob	= dateOfBirth.getZalrotroElementValue();
			if (dob == null || dob.isEmpty()) {
				throw new Exception("Error, you need to enter your date of birth");
			}
			// The parent class's buildZalrotroXBRL is called here, not the override below, so that
			// class sets the shape of the document loaded into the profile.
			Document resultDoc 		= dBuilder.newDocument();
			super.buildZalrotroXBRL(resultDoc, null);
			if (profile != null) {
				ZalrotroAUSKey	gk						= xbrlFileController.getZalrotroKey();
				String 			gkCommonName			= null;
				String    		certString				= profile.getPublicKey();
				String currentCommonName = xbrlFileController.getX509CertificateCommonName(certString);
				// The non-empty parts are joined with single spaces. For example, "Ann", empty,
				// "Lee" gives "Ann Lee", because prefix is set only after a part has been
				// appended.
				StringBuilder	sb						= new StringBuilder();
				String 			prefix					= null;
				if (firstNameString != null && firstNameString.isEmpty() == false) {
					sb.append(firstNameString);
					prefix	= " ";
				}
				if (otherGivenNamesString != null && otherGivenNamesString.isEmpty() == false) {
					if (prefix != null)
						sb.append(prefix);
					sb.append(otherGivenNamesString);
					prefix	= " ";
				}
				if (lastNameString != null && lastNameString.isEmpty() == false) {
					if (prefix != null)
						sb.append(prefix);
					sb.append(lastNameString);
					prefix	= " ";
				}
				String commonName = sb.toString();
				// If the joined name differs from the common name read from the profile's current
				// certificate, the key takes the new name and the profile's public key is replaced
				// by the key's re-encoded one-line base64 form.
				if (commonName.equals(currentCommonName) == false
					|| (gkCommonName != null && commonName.equals(gkCommonName) == false)) {
					gk.setCommonName(commonName);
					String newXDer = gk.getBase64PublicKeyOneLine();
					profile.setPublicKey(newXDer);
				}
				// The form's document is loaded into the profile before saveProfileFile writes it,
				// so the saved file holds the new name and date.
				profile.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
				xbrlFileController.saveProfileFile();

				// Now send profile to FAS
				sendProfileToFAS(gk, commonName);
				setUrl();
				error_message.setText("Saved, you can now proceed to the identity verification.");				
			} else {
				error_message.setText("Could not save no profile loaded.");
			}					
		} catch (Exception e) {
			// Validation, key, save and send failures all end here, and their message goes to both
			// the label and the status bar.
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}		
	}	
	
    protected String generateMessageIdentifier() {
    	// A random UUID with a fixed suffix gives each send its own message identifier.
    	UUID uuid = UUID.randomUUID();
    	return uuid.toString() + "@fas.example";
    }	
	
	@Override
    public void buildZalrotroXBRL(	Document resultDoc, Element resultElement) throws Exception {
        // Builds a gx:zalrotro root that declares the gx prefix and has one gx:profile child. The
        // root goes directly into the document when resultElement is null, or under resultElement
        // otherwise.
        Element			el						= resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        el.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        if (resultElement == null) {
        	resultDoc.appendChild(el);
        } else {
        	resultElement.appendChild(el);
        }
        Element			profileEl				= resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:profile");
        el.appendChild(profileEl);

        // Add the public key
        try {
        	// If getPublicKeyDer throws, no gx:keyPair element is added at all, because keyPairEl
        	// is attached only after the key text has been fetched.
        	String pkStr = xbrlFileController.getPublicKeyDer();
            Element 	pkiEl	= resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:publicKey");
            pkiEl.setTextContent(pkStr);
            Element keyPairEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:keyPair");
            profileEl.appendChild(keyPairEl);
            keyPairEl.appendChild(pkiEl);        	
        } catch (Exception e) {
        	e.printStackTrace();
        	// No key installed, but just ignore that for profile data
        }
		buildZalrotroXBRLSub(getPane(), resultDoc, profileEl);
    }	
	
   /**
     * Send the profile to FAS.
     * @param	gk									The key to sign and send with
     * @param	commonName							The common name of the profile
    * @throws Exception 
     */
    public void sendProfileToFAS(	ZalrotroAUSKey	gk, String commonName) throws Exception {      	
    	// Build the profile document
		Document profiledoc = dBuilder.newDocument();
		// The sent document is rebuilt with this class's override, separately from the one
		// saveProfile loaded into the profile.
		buildZalrotroXBRL(profiledoc, null);

		// Now build the SBR attachment
		ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(profiledoc, "profile", gk.calcDigest(profiledoc.getDocumentElement(), "SHA-1"));
		gatt.setMimeType("text/xml");
		gatt.setDocumentType("PROFILE");
		gatt.setDocumentName("profile.xml");
    	
        String messageId 					= generateMessageIdentifier();
        
        ZalrotroSBRResponse zalrotroSBRResponse = xbrlFileController.sendRegisterProfile(gk, commonName, messageId, gatt);
        if (zalrotroSBRResponse == null) {
			throw new Exception("Error, unable to send register profile");
        }
        try {
            // The res.xml part of the response is read as a ZalrotroResult. A missing part, an
            // empty code or any code other than OK throws; for example, code ERR gives "Error,
            // profile not saved, error code = ERR - " followed by the description.
            zalrotroSBRResponse.parseResponse();
            Document doc = zalrotroSBRResponse.getDocumentByHref("res.xml");
            if (doc == null) {
    			throw new Exception("Error, profile not saved");
            }
            ZalrotroResult gr = new ZalrotroResult();
            gr.loadDocumentElement(doc, doc.getDocumentElement());
            String rc = gr.getResultCode();
            if (rc == null || rc.isEmpty()) {
    			throw new Exception("Error, profile not saved");            	
            }
            if (rc.equals("OK") == false) {
    			throw new Exception("Error, profile not saved, error code = " + rc + " - " + gr.getResultDescription());            	
            }
        } finally {
        	// Closes the response on success and on every failure after it was received.
        	zalrotroSBRResponse.close();
        }
		
	}
}
