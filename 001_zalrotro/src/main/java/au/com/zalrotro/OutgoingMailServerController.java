/*
 * Edits the outgoing mail server settings held in a Profile. setModel fills the FXML-bound form
 * fields from the profile's XML document and puts the stored signature HTML into an HTMLEditor.
 * saveProfile reverses this: it builds a fresh document from the form, merges it into the same
 * profile, copies the editor's HTML back, and asks the ApplicationController to persist the
 * result. The DocumentBuilder made in initialize provides the empty document that saveProfile
 * fills.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.OutgoingMailServer;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.web.HTMLEditor;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class OutgoingMailServerController extends ZalrotroBranchController {
	@FXML
    private Label error_message;
    
    @FXML
    private HTMLEditor outgoingMailSignature;
	
	private Profile profile = null;
		
	private ApplicationController xbrlFileController = null;
	private DocumentBuilder dBuilder;
	
	public OutgoingMailServerController(ApplicationController xbrlFileController) {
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
            // A builder failure is also shown to the user, because saveProfile needs the builder
            // to create its document.
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	public void setModel(Profile profileXBRL) throws Exception {
		profile = profileXBRL;
		if( profile != null ) {			
			// Obtain document.
			Document doc = profile.buildDocument();
			if( doc != null ) {
				// Load data into GUI.
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
			// the signature is not a form field: save writes the editor's contents back
			OutgoingMailServer oms = profile.getOutgoingMailServer();
			// A missing mail server section or signature leaves the editor's current contents
			// untouched.
			if (oms != null && oms.getOutgoingMailSignature() != null) {
				outgoingMailSignature.setHtmlText(oms.getOutgoingMailSignature());
			}
		}
	}

	@FXML
	public void saveProfile() {
			
			try {
				// Create an empty document and fill it from the GUI.
				Document resultDoc = dBuilder.newDocument();
				super.buildZalrotroXBRL(resultDoc, null);
				
				// Update working document from interface.
				if (profile != null) {
					// The form's document is merged into the loaded profile first, and the
					// signature is then set on the profile's mail server object. Both steps come
					// before saveOutgoingMailServer is asked to save.
					profile.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
					OutgoingMailServer oms = profile.getOutgoingMailServer();
					// Set the HTML from the HTML Editor into the document.
					oms.setOutgoingMailSignature(outgoingMailSignature.getHtmlText());
					xbrlFileController.saveOutgoingMailServer();
					error_message.setText("Saved");
				} else {
					// Without a loaded profile there is nothing to merge into, so nothing is
					// saved.
					error_message.setText("Could not save no profile loaded.");
				}
			} catch (Exception e) {
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
				e.printStackTrace();
			}
	}
}
