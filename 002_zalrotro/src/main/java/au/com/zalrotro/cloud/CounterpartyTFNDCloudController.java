/*
 * Lodges a counterparty TFND document. It refuses a document that is already lodged, validates the
 * form, rechecks the login password and rebuilds the document with the current time. It then sends
 * the document through the application controller, checks the result code in the res.xml part of
 * the response and reloads the form from the data.xml part. The save and lodge buttons stay
 * disabled while this runs.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.CounterpartyTFNDController;
import au.com.zalrotro.ZalrotroSBRResponse;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.Transaction;

import java.util.ArrayList;

import javafx.fxml.FXML;

import org.w3c.dom.Document;

public class CounterpartyTFNDCloudController extends CounterpartyTFNDController {

	public CounterpartyTFNDCloudController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
	}

	@Override
	@FXML
	public void lodgeCounterpartyTFND() {
		// Only the exact status "lodge_complete" blocks lodging; a missing document or any other
		// status goes ahead.
		String status = null;
		if (sbrDocumentTFND0004 != null) {
			status = sbrDocumentTFND0004.getSBRDocumentStatus();
		}
		if(status != null && status.equals("lodge_complete")) {
			error_message.setText("Error, the document has been lodged you cannot relodge it");
			xbrlFileController.setStatusBarMessage("Error, the document has been lodged you cannot relodge it");
		} else {		
			try {
				// Disabling both buttons stops a second save or lodge during this one; the finally
				// block re-enables them on every path, including errors.
				lodgeButton.setDisable(true);
				saveButton.setDisable(true);
				
				// Any exception thrown by validation ends the lodge in the catch block below,
				// before the password is asked for.
				validate();
				error_message.setText(null);
				
				String passwordStr = password.getZalrotroElementValue();
				if(passwordStr != null && ! passwordStr.isEmpty()) {
				} else {
					throw new Exception("Error, you must enter your login password");
				}
				// The password is checked again even for a logged-in user before anything is sent.
				if(! xbrlFileController.reverifyPassword(passwordStr.toCharArray()) ){
					throw new Exception("Error, password is not correct");
				}

				xbrlFileController.setStatusBarMessage("Begin lodge...");
				
				// When there is no document yet, one is added to the counterparty, so a first
				// lodge works without an earlier save.
				if (sbrDocumentTFND0004 == null) {
					sbrDocumentTFND0004 = counterparty.addNewSBRDocumentTFND0004();
				}
				Document resultDoc = dBuilder.newDocument();
				// The timestamp is set to now before the XBRL is built, so the sent document
				// carries the time of this lodge.
				sbrDocumentTFND0004VBox.setSBRDocumentDateTimeToNow();
				sbrDocumentTFND0004VBox.buildZalrotroXBRLSubPart(resultDoc, null);
				sbrDocumentTFND0004.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
				
				ZalrotroSBRResponse response = xbrlFileController.saveAndLodgeCounterpartyTFND(counterparty.getCounterpartyIdentifier(), sbrDocumentTFND0004);
				// The response must be parsed before its parts can be fetched by name.
				response.parseResponse(); 
				
				Document resdoc = response.getDocumentByHref("res.xml");
				if(resdoc == null ) {
					throw new Exception("Error, unable to read response from server");
				}
				ZalrotroResult gr = new ZalrotroResult();
				gr.loadDocumentElement(resdoc, resdoc.getDocumentElement());
				String resultCode = gr.getResultCode();
				String resultDescription = gr.getResultDescription();
				// A missing code shows the description, or a generic message. Any code other than
				// "OK" gives "code - description"; for example code "E1" with description "bad"
				// gives "E1 - bad". A code with no description gives a generic message that
				// includes the code.
				if (resultCode == null || resultCode.isEmpty()) {
					if(resultDescription == null || resultDescription.isEmpty()) {
						throw new Exception("Error, save failed with no result code");
					} else {
						throw new Exception(resultDescription);
					}
				} else if (! resultCode.equals("OK")) {
					if(resultDescription == null || resultDescription.isEmpty()) {	
						throw new Exception("Error, save failed with result code: "+resultCode);
					} else {
						throw new Exception(resultCode+" - "+resultDescription);
					}
				}
				Document datadoc = response.getDocumentByHref("data.xml");
				if(datadoc == null ) {
					throw new Exception("Error, unable to get activity statement, cannot read response from server");
				}
				ZalrotroTrnXBRL zalrotroTrnXBRL = new ZalrotroTrnXBRL();
				zalrotroTrnXBRL.loadDocumentElement(datadoc, datadoc.getDocumentElement());
				error_message.setText(null);
				Business business = zalrotroTrnXBRL.getBusiness();
				// The form is reloaded only when the response holds one business with exactly one
				// transaction, whose counterparty has exactly one TFND document; otherwise the
				// form stays as it was, with its error message cleared.
				if (business != null && business.getTransactionCount() == 1) {
					Transaction t = business.getTransaction(0);
					if (t != null) {
						Counterparty aCounterparty = t.getCounterparty();
						if (aCounterparty != null) {
							ArrayList<SBRDocumentTFND0004> sbrDocumentTFND0004List = aCounterparty
									.getSBRDocumentTFND0004List();
							if (sbrDocumentTFND0004List != null && sbrDocumentTFND0004List.size()==1) {
								setModel(aCounterparty, sbrDocumentTFND0004List.get(0));
								setProfileDetails(xbrlFileController.getProfileXBRL());
								// The returned document's status decides the message, so a request
								// that the server accepts can still report a failed lodge.
								String newstatus = sbrDocumentTFND0004List.get(0).getSBRDocumentStatus();
								if (newstatus != null && newstatus.equals("lodge_complete")) {
									error_message.setText("Lodge complete");
								} else {
									error_message.setText("Lodge failed, check messages");
								}
							}
						}
					}
				}
			} catch (Exception e) {
					e.printStackTrace();
					error_message.setText(e.getMessage());
					xbrlFileController.setStatusBarMessage(e.getMessage());
			} finally {
				saveButton.setDisable(false);
				lodgeButton.setDisable(false);
			}
		}
	}
}
