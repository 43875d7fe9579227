/*
 * Controller for the business master file form. initialize creates a namespace-aware
 * DocumentBuilder shared by the other methods; setBusinessMasterFile renders a BusinessMasterFile
 * into a new DOM document and loads it into the form; saveAndContinue builds a document from the
 * form, reads it back into the same object and passes it to the ApplicationController to save.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxServicesOrderFormBMFController extends ZalrotroBranchController {

	protected BusinessMasterFile businessMasterFile = null;
	protected ApplicationController xbrlFileController = null;
	protected DocumentBuilder dBuilder;
	
	@FXML protected Label error_message;
		
	public TaxServicesOrderFormBMFController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb)  {
			try
			{
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setNamespaceAware(true);
				dBuilder = dbFactory.newDocumentBuilder();
				
			} catch (Exception e) {
			    e.printStackTrace();
			    // If builder creation fails, dBuilder stays null, so a later saveAndContinue fails
			    // when it calls newDocument and reports that through the same error label.
			    error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			}
	}
	
	public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		error_message.setText(null);
		this.businessMasterFile = businessMasterFile;
		// The form is cleared before the null check, so a null argument leaves an empty form and a
		// null businessMasterFile field.
		clearZalrotroXBRL();
		
		if (businessMasterFile == null) {
			return;
		}
		
		Document doc = dBuilder.newDocument();
		businessMasterFile.appendToElement(doc);
		loadZalrotroXBRL(doc, doc.getDocumentElement());
	}
	
	@FXML protected void saveAndContinue() {
		try
		{
			Document resultDoc = dBuilder.newDocument();
			super.buildZalrotroXBRL(resultDoc, null);
			// Without a loaded business master file the built document is discarded and nothing is
			// saved.
			if (businessMasterFile != null) {
				businessMasterFile.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
				businessMasterFile.assignUUIDToBusinessIdentifier();
				xbrlFileController.saveBusinessMasterFile(businessMasterFile);
				error_message.setText("Saved");
				xbrlFileController.gotoTaxServicesOrderFormMessage();
			} else {
				error_message.setText("Could not save, no business masterfile loaded.");
			}
			
		} catch (Exception e) {
		    error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}

}
