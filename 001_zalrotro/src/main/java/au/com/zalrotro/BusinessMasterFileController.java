/*
 * Edits a business master file through generic form widgets by passing it through an XML DOM.
 * setBusinessMasterFile clears the form, has the model append itself to a fresh document, and
 * loads the form from that document's root. The two save handlers go the other way: the form
 * writes into a new document, the model reloads from it, a business identifier is assigned, and
 * the application controller persists the result. Every path uses the DocumentBuilder built in
 * initialize, so that step must have succeeded first.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class BusinessMasterFileController extends ZalrotroBranchController {
	
	protected BusinessMasterFile businessMasterFile = null;
	protected ApplicationController xbrlFileController = null;
	
    /**
     * Created once in initialize and reused for every new Document.
     */
    protected DocumentBuilder dBuilder;
	
	@FXML
	protected Label error_message;

	@FXML
	private ZalrotroLabelLabel businessIdentifier_label;

	
	public BusinessMasterFileController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true); // never forget this!
			dBuilder = dbFactory.newDocumentBuilder();
		} catch ( Exception e ) {
	        e.printStackTrace();
	        error_message.setText(e.getMessage());
	        xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}	
	
	public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		// Clears any earlier message before loading; a null master file leaves the form empty.
		error_message.setText(null);
		this.businessMasterFile = businessMasterFile;
		clearZalrotroXBRL();
		if ( businessMasterFile == null) {
			return;
		}
		Document doc = dBuilder.newDocument();
		businessMasterFile.appendToElement(doc);
		loadZalrotroXBRL(doc, doc.getDocumentElement());
	}	
	
	@FXML
	protected void regenerateBusinessIdentifier() {
		try {
			
			// The form is read into a fresh document first, so the model holds the user's edits
			// before its identifier is replaced.
			Document resultDoc = dBuilder.newDocument();
		    super.buildZalrotroXBRL( resultDoc, null );
		    
		    if ( businessMasterFile != null ) {
				businessMasterFile.loadDocumentElement(resultDoc, resultDoc.getDocumentElement()); 	
				// The new identifier exists only in the model, so the label is set explicitly to
				// show it.
				businessMasterFile.assignNewUUIDToBusinessIdentifier();
				businessIdentifier_label.setZalrotroElementValue(businessMasterFile.getBusinessIdentifier());
				// This calls the no-argument saveBusinessMasterFile on the application controller,
				// while the save handler below passes the model.
				xbrlFileController.saveBusinessMasterFile();
				error_message.setText("Saved");
		    } else {
		    	error_message.setText("Could not save no business masterfile loaded.");
		    }
		} catch ( Exception e ) {
			error_message.setText(e.getMessage());
	        e.printStackTrace();
        }
	}	
	
	@FXML
	protected void saveBusinessMasterFile() {
		try {
			
			Document resultDoc = dBuilder.newDocument();
		    super.buildZalrotroXBRL( resultDoc, null );
		    
		    if ( businessMasterFile != null ) {
				businessMasterFile.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
				// This calls assignUUIDToBusinessIdentifier, whereas regeneration calls
				// assignNewUUIDToBusinessIdentifier; the form is not reloaded afterwards.
				businessMasterFile.assignUUIDToBusinessIdentifier();
				xbrlFileController.saveBusinessMasterFile(businessMasterFile);
				error_message.setText("Saved");
		    } else {
		    	error_message.setText("Could not save, no business masterfile loaded.");
		    }
		    
		} catch ( Exception e ) {
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
	        e.printStackTrace();
        }
	}

	@FXML
	private void gotoDocumentLayout() {
    	try {
			xbrlFileController.gotoDocumentLayout();
		} catch ( Exception e) {
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	@FXML
	private void gotoBusinessMasterFileRollover() {
    	try {
			xbrlFileController.gotoBusinessMasterFileRollover();
		} catch ( Exception e) {
			error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}	
	

}
