/*
 * Profile editing form: setModel loads the Profile's XBRL document into the FXML-bound fields
 * through the base class. The save actions rebuild a fresh document from those fields, overwrite
 * the Profile with it and have the ApplicationController write the profile file.
 * saveAndSendProfile then sends a signable copy of the profile as a PROFILE attachment and turns
 * the returned result code into a message or an exception. Every handler reports failures by
 * putting the exception message on error_message and the status bar instead of rethrowing.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Form for editing the user's profile; fields are bound by FXML and copied to and from the Profile
 * as Zalrotro XBRL through the base class.
 */
public class EditProfileController extends ZalrotroBranchController {
    // Identification details
    @FXML private ZalrotroLabelText first_name;
    @FXML private ZalrotroLabelText other_given_names;
    @FXML private ZalrotroLabelText surname;  
    
    // Secret
    @FXML private ZalrotroLabelText password;

	// Organisation details
	// Agent
    @FXML private ZalrotroLabelText registered_agent_number;
    @FXML private ZalrotroLabelText agent_ABN;
    @FXML private ZalrotroLabelText agent_ABN_branch_code;    
    
    // Error message
    @FXML private Label error_message;

    /**
     * Created in initialize and handed to sendProfileToFAS, which uses it to compute the
     * attachment digest.
     */
    private ZalrotroAUSKey gak = null;
    private ZalrotroFile gf;
    
    /**
     * Set in initialize; each save asks it for a new empty document, so it must exist before
     * either save action runs.
     */
    private DocumentBuilder dBuilder;
    
	/**
	 * Supplied by the constructor and used for navigation, status bar messages, saving the profile
	 * file and sending documents.
	 */
	private ApplicationController xbrlFileController = null;
	/**
	 * Set by setModel; while it is null both save actions show a message instead of changing or
	 * saving a profile.
	 */
	private Profile profile = null;

	public EditProfileController(
			ApplicationController xbrlFileController) {
		super();
		this.xbrlFileController = xbrlFileController;
	}
	
	@Override
    public void initialize(URL url, ResourceBundle rb) {
		// If any step throws, the message goes to the label and status bar and dBuilder stays
		// null, so a later save fails inside its own try block and is reported the same way.
		try {
    		gak = new ZalrotroAUSKey();            
        	
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
		}
    }	

    /**
     * The profile is kept even when null; a profile whose buildDocument returns null leaves the
     * fields as they were.
     */
    public void setModel(Profile profileXBRL) throws Exception {
    	this.profile = profileXBRL;
    	
	    // Build document and loadZalrotroXBRL
		if (profile != null) {
			Document doc = profile.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
		}
	}
    
    @FXML
    public void saveProfile() {
   		try{
   			Document resultDoc = dBuilder.newDocument();
			// With a null parent element the base class builds straight into the empty document;
			// this runs before the profile check.
			super.buildZalrotroXBRL(resultDoc,null);
			if (profile != null) {
				// Load the resultDoc into the current profile
				profile.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
	    		// Save the profile
				xbrlFileController.saveProfileFile();
				// Shown only after saveProfileFile returns; if it throws, the catch below replaces
				// this text with the exception message.
				error_message.setText("Saved");
			} else {
				error_message.setText("Could not save no business masterfile loaded.");
			}
		} catch (Exception e){
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
    }

    @FXML
    private void gotoOutgoingMailServer() {
    	try {
        	xbrlFileController.gotoOutgoingMailServerE();
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
    }

    @FXML
    private void viewPublicCertificate() {
    	try {
			xbrlFileController.gotoViewProfileCertificateE();
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
    }
    
    @FXML
    private void gotoVerifyIdentity() {
    	try {
			xbrlFileController.gotoVerifyIdentityE();
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
    }
    
    @FXML
    public void saveAndSendProfile() {
   		try{
   			// Same build, overwrite and save steps as saveProfile; the send only starts once the
   			// file is saved.
   			Document resultDoc = dBuilder.newDocument();
			super.buildZalrotroXBRL(resultDoc,null);
			if (profile != null) {
				// Load the resultDoc into the current profile
				profile.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
	    		// Save the profile
				xbrlFileController.saveProfileFile();
				// If sendProfileToFAS throws, for example on an ERRORLICENSE result, the catch
				// below replaces this Saved text with the exception message, while the saved
				// profile file stays written.
				error_message.setText("Saved");
	    		// Send the profile
		    	sendProfileToFAS(gak, profile.getFullName());
			} else {
				error_message.setText("Could not save no business masterfile loaded.");
			}
		} catch (Exception e){
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());

			e.printStackTrace();
		}
    }
   
    /**
     * A random UUID followed by a fixed domain suffix, so each call yields a different identifier
     * in the same format.
     */
    protected String generateMessageIdentifier() {
        // Message identifier, should be unique
        UUID uuid = UUID.randomUUID();
        return uuid.toString() + "@vendor.example";
    }
    
    public void sendProfileToFAS(ZalrotroAUSKey gk, 
    		String commonName) throws Exception {
        
    	// Get the document 
    	Document profiledoc = profile.buildSignableDocument();
		// The attachment carries the signable document, the name profile and a digest of its root
		// element computed by gk with the SHA-1 algorithm name.
		ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(profiledoc,"profile",gk.calcDigest(profiledoc.getDocumentElement(), "SHA-1"));
		gatt.setMimeType("text/xml");
		gatt.setDocumentType("PROFILE");
		gatt.setDocumentName("profile.xml");

        generateMessageIdentifier();

		// The ApplicationController performs the send to the register-profile service; a null
		// result leaves resultCode null and ends in the unable-to-place-order exception.
		ZalrotroResult zalrotroResult = xbrlFileController.sendDocumentToFASResult(Zalrotro.soap_service_register_profile, "PROFILE", gatt);
		
        // Parse the response from FAS
		xbrlFileController.setStatusBarMessage("Interpreting response from FAS...");
        String resultCode = null;
        if (zalrotroResult != null ) {
        	resultCode = zalrotroResult.getResultCode();
        }
        
        // test result code
        if (resultCode == null) {
        	throw new Exception("Error, unable to place order");
        } else if (!resultCode.equals("OK")) {
        	// Warning codes only display text and do not throw, so the caller's Saved message
        	// stays until these queued updates run on the JavaFX application thread and replace
        	// it.
        	if (resultCode.equals("WARNVERSION")) {
        		Platform.runLater(() -> {
        			error_message.setText("Warning: There is a new version of this software available please go to www.vendor.example to download the latest version.");
        			error_message.setVisible(true);
        			error_message.setManaged(true);
        		});
        	} else if (resultCode.equals("WARNLICENSE")) {
        		Platform.runLater(() -> {
        			error_message.setText("Warning: " + zalrotroResult.getResultDescription());
        			error_message.setVisible(true);
        			error_message.setManaged(true);
        		});
        	} else if ( resultCode.equals("WARNING")) {
        		Platform.runLater(() -> {
        			error_message.setText("Warning: " + zalrotroResult.getResultDescription());
        			error_message.setVisible(true);
        			error_message.setManaged(true);
        		});
        	} else if (resultCode.equals("ERRORLICENSE")) {
        		// Error codes, and any unlisted code, throw for the caller's catch to show; a code
        		// of ERROR with description X gives the message Error, error code ERROR,
        		// description X.
        		throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Example Vendor on 00 0000 0000.");
        	} else if ( resultCode.equals("ERRORVERSION")) {
        		throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.vendor.example to download the latest version.");
        	} else if ( resultCode.equals("ERROR")) {
        		throw new Exception("Error, error code " + resultCode + ", description " +  zalrotroResult.getResultDescription());
        	} else {
        		throw new Exception("Error, error code " + resultCode + ", description " +  zalrotroResult.getResultDescription());
        	}
        } else {
        
        	// The profile was accepted
        	try {
        		// Only the OK code reaches here; this text replaces the caller's Saved message.
        		error_message.setText("Profile updated.");
                xbrlFileController.setStatusBarMessage("Profile updated.");
        	} catch (Exception e) {
                e.printStackTrace();
        		error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
        	}
        }
    }

}
