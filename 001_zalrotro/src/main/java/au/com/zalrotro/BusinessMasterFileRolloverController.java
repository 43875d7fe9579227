/*
 * Starts a new ledger period from the current file. The form is filled the same way as the master
 * file editor, through a DOM built by the model, but rollover reads only the two date widgets. It
 * checks that both dates are set and calls saveFileAs. It then stores the dates on the application
 * controller's current master file and deletes transactions, batches and activity statements dated
 * before the start date. Any exception stops the remaining steps and is shown in the label and
 * status bar, and steps already done are not undone.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class BusinessMasterFileRolloverController extends ZalrotroBranchController {
	
	protected BusinessMasterFile businessMasterFile = null;
	protected ApplicationController xbrlFileController = null;
	
    /**
     * Built in initialize; setBusinessMasterFile depends on it.
     */
    protected DocumentBuilder dBuilder;

    @FXML
    protected ZalrotroLabelDate ledgerStartDate;
    
    @FXML
    protected ZalrotroLabelDate ledgerEndDate;
    
	@FXML
	protected Label error_message;
	
	public BusinessMasterFileRolloverController(ApplicationController xbrlFileController) {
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
	protected void rollover() {
        try {
        	LocalDate startDate = ledgerStartDate.getLocalDate();
        	if ( startDate == null ) {
                throw new Exception("Error, ledger start date is required");
        	}
        	LocalDate endDate = ledgerEndDate.getLocalDate();
        	if ( endDate == null ) {
                throw new Exception("Error, ledger end date is required");
        	}        	
        	// saveFileAs runs before any change, so the new dates and the deletions apply to the
        	// model after that call.
        	xbrlFileController.saveFileAs();
        	// The field is replaced with the application controller's master file rather than the
        	// one passed to setBusinessMasterFile.
        	businessMasterFile  = xbrlFileController.getBusinessMasterFile();
        	businessMasterFile.setLedgerStartDate(startDate);
        	businessMasterFile.setLedgerEndDate(endDate);
        	// All three deletions use the start date as the cut-off; the end date is only stored.
        	xbrlFileController.deleteTransactionsPriorToDate(startDate);
        	xbrlFileController.deleteBatchesPriorToDate(startDate);
        	xbrlFileController.deleteActivityStatementPriorToDate(startDate);
        	error_message.setText("Saved - new file created");
        } catch ( Exception e ) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }
	}

}
