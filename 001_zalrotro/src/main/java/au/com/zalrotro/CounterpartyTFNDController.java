/*
 * Drives a JavaFX form for one counterparty's TFN declaration document. setModel shows a document
 * and sets which controls are enabled. saveCounterpartyTFND rebuilds the stored document from the
 * form's XML. lodgeCounterpartyTFND validates, saves and then hands off to lodge. lodge runs on a
 * background thread: it does a usage check, unlocks the chosen AUS key credential, sends a signed
 * request, loads the returned event messages into the document and sets its status. The
 * counterparty and sbrDocumentTFND0004 fields are shared state that setCounterpartyElement sets
 * before save or lodge are used, and background results touch the UI only through
 * Platform.runLater.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelPassword;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CounterpartyTFNDController extends ZalrotroBranchController {

	@FXML
	protected Label page_heading;

	@FXML
	protected Label error_message;

	@FXML
	protected Label warning_message;
	
	/**
	 * Application controller this view works through for status messages, credentials,
	 * persistence, navigation and the network calls made by lodge.
	 */
	protected ApplicationController xbrlFileController = null;
	
	/**
	 * Built once in initialize; if the factory fails there it stays null, and saveCounterpartyTFND
	 * then fails inside its own catch.
	 */
	protected DocumentBuilder dBuilder;

	/**
	 * Owner of the declaration; newCounterpartyTFND and saveCounterpartyTFND add new documents to
	 * it, and it is what gets persisted after a lodge.
	 */
	protected Counterparty counterparty = null;
	/**
	 * Document shown in the form, or null until one exists, in which case saveCounterpartyTFND
	 * adds one to the counterparty. The lodge thread compares this field by identity to tell
	 * whether the view still shows the document it sent.
	 */
	protected SBRDocumentTFND0004 sbrDocumentTFND0004 = null;
	
	/**
	 * May be absent from the loaded FXML, so the code checks it for null before most uses.
	 */
	@FXML
	protected ZalrotroLabelAUSKeyCombo ausKeyCombo;
	@FXML
	protected ZalrotroLabelPassword password;

	@FXML
	protected SBRDocumentTFND0004VBox sbrDocumentTFND0004VBox;
	
	@FXML
	protected Button saveButton;
	@FXML
	protected Button lodgeButton;
	@FXML
	protected Button newButton;
	@FXML
	protected Button backButton;
	@FXML
	protected Button backToListButton;
	@FXML
	protected Button gotoTFNDListButton;

	
	public CounterpartyTFNDController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Any failure here is shown on the form and status bar instead of stopping the view from
		// loading.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}

	}
	
	/**
	 * Fills the credential combo from the application's AUS key credential list; nothing happens
	 * when the combo is not present.
	 */
	public void loadZalrotroDefaults() throws Exception {
		if (ausKeyCombo != null) {
			List<ZalrotroElement> credentials = xbrlFileController.getAUSKeyCredentialList();
			ObservableList items = FXCollections.observableArrayList(credentials);
			ausKeyCombo.setItems(items);
		}
	}
	
	/**
	 * Only this method stores the pair in fields; setModel displays its arguments but does not
	 * keep them, so callers set both with the same pair.
	 */
	public void setCounterpartyElement(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) {
		this.counterparty = counterparty;
		this.sbrDocumentTFND0004 = sbrDocumentTFND0004;
	}

	/**
	 * Fills the form from the given document and sets control state from its status. A document
	 * with status "lodge_complete" is read-only: save, lodge, credential and password are
	 * disabled. Any other status, including a null document, is editable. The password is cleared
	 * in both branches, so a stored password never survives a reload. Errors, including a null
	 * counterparty, are shown in error_message rather than thrown.
	 */
	public void setModel(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) {
		try {
			error_message.setText(null);

			String name = counterparty.getCounterpartyLegalName();
			if (name == null || name.isEmpty()) {
				page_heading.setText("Employee TFN declaration");
			} else {
				page_heading.setText("Employee TFN declaration for " + name);
			}

			sbrDocumentTFND0004VBox.setSBRDocumentTFND0004Model(sbrDocumentTFND0004);
			
			loadZalrotroDefaults();
			
			String status = null;
			if (sbrDocumentTFND0004 != null) {
				status = sbrDocumentTFND0004.getSBRDocumentStatus();
			}
			
			if (status != null && status.equals("lodge_complete")) {
				saveButton.disableProperty().set(true);
				lodgeButton.disableProperty().set(true);
				
				if (ausKeyCombo != null) {
					ausKeyCombo.setDisable(true);
				}

				password.setText(null);
				password.setDisable(true);
			} else {				
				saveButton.disableProperty().set(false);
				lodgeButton.disableProperty().set(false);
				
				if (ausKeyCombo != null) {
					ausKeyCombo.setDisable(false);
					// The combo is cleared here and the document's stored alias is reapplied
					// below, so a document without an alias shows no credential selected.
					ausKeyCombo.setZalrotroElementValue(null);
				}

				password.setText(null);
				password.setDisable(false);
			}
			
			// The alias is reapplied even for a lodged, read-only document, so the form shows
			// which credential was used.
			if (sbrDocumentTFND0004 != null) {
				String alias = sbrDocumentTFND0004.getCertAlias();
				if (alias != null) {
					if (ausKeyCombo != null) {
						ausKeyCombo.setZalrotroElementValue(alias);
					}
				}
			}		
			
		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}


	@FXML
	private void saveCounterpartyTFND() {
		try {
			// The form writes its XML into a fresh empty document, and that document's root then
			// overwrites the stored content. The form's date-time is stamped first so that it is
			// part of that XML.
			Document resultDoc = dBuilder.newDocument();
			
			sbrDocumentTFND0004VBox.setSBRDocumentDateTimeToNow();	
			
			sbrDocumentTFND0004VBox.buildZalrotroXBRLSubPart(resultDoc, null);
			
			// With no current document, a new one is added to the counterparty and becomes the one
			// this view shows.
			if (sbrDocumentTFND0004 == null) {
				sbrDocumentTFND0004 = counterparty.addNewSBRDocumentTFND0004();
			} else {
				sbrDocumentTFND0004.deleteTFND0004INT();
			}
			sbrDocumentTFND0004.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
			// The form's stamp carries nanoseconds; the document keeps the save time with
			// milliseconds, the form getPrettySBRDocumentDateTime reads for the list's "Saved at".
			sbrDocumentTFND0004.setSBRDocumentDateTime();
			
			// The selected credential alias is stored with the document so setModel can reselect
			// it later; it is null when nothing is selected.
			if (ausKeyCombo != null) {
				String credentialId = ausKeyCombo.getZalrotroElementValue();
				sbrDocumentTFND0004.setCertAlias(credentialId);
			}

			// Errors from any step are caught below and reported on the form and status bar; this
			// method does not throw.
			xbrlFileController.saveCounterpartyTFND(counterparty, sbrDocumentTFND0004);
		
			error_message.setText("Saved");
			xbrlFileController.setStatusBarMessage("Saved");
		} catch (Exception ex) {
			error_message.setText(ex.getMessage());
			ex.printStackTrace();
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}	

	@FXML
	private void gotoCounterpartyList() {
		xbrlFileController.gotoCounterpartyList();
	}	

	@FXML
	private void gotoCounterpartyTFNDList() {
		try {
			xbrlFileController.gotoCounterpartyTFNDList(counterparty);
		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}	

	@FXML
	private void gotoCounterpartyEdit() {
		try {
			xbrlFileController.gotoCounterpartyPayrollDetailsEdit(counterparty);
		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}

	/**
	 * Returns the form's own validation result. A missing credential (when the combo exists) or an
	 * empty password throws instead, after marking that field with the "error" display. The form
	 * is validated before these checks, so its field markings appear even when a credential check
	 * then throws.
	 */
	protected boolean validate() throws Exception {
		boolean result = sbrDocumentTFND0004VBox.validate();
		
		if (ausKeyCombo != null) {
			String val = ausKeyCombo.getZalrotroElementValue();
			if (val == null || val.isEmpty()) {
				ausKeyCombo.setErrorDisplay("error");
				throw new Exception("Error, you have not selected an AUS key credential.");
			}
		}
		
		String val = password.getZalrotroElementValue();
		if (val == null || val.isEmpty()) {
			password.setErrorDisplay("error");
			throw new Exception("Error, you have not entered your AUS key password.");
		}
		
		return result;
	}

	
	@FXML
	public void newCounterpartyTFND() {
		try {
			// Adds a fresh document to the counterparty and makes it the one shown, then resets
			// the form and enables editing.
			sbrDocumentTFND0004 = counterparty.addNewSBRDocumentTFND0004();
			sbrDocumentTFND0004VBox.newCounterpartyTFND();
			
			saveButton.disableProperty().set(false);
			lodgeButton.disableProperty().set(false);
			
			if (ausKeyCombo != null) {
				ausKeyCombo.setDisable(false);
				ausKeyCombo.setZalrotroElementValue(null);
			}
			password.setDisable(false);
			
			// Business and profile details are copied into the new form from the application's
			// master records.
			setBusinessDetails(xbrlFileController.getBusinessMasterFile());
			setProfileDetails(xbrlFileController.getProfileXBRL());
			
			xbrlFileController.setStatusBarMessage("New TFN declaration form created. Values copied.");
			xbrlFileController.scrollToTop();
		} catch (Exception ex) {
			error_message.setText("Error, unable to create new TFN declaration: " + ex.getMessage());
			xbrlFileController.setStatusBarMessage("Error, unable to create new TFN declaration: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		sbrDocumentTFND0004VBox.setBusinessDetails(businessMasterFile);		
	}

	public void setProfileDetails(Profile profileXBRL) {
		sbrDocumentTFND0004VBox.setProfileDetails(profileXBRL);
	}

	@FXML
	public void lodgeCounterpartyTFND() {
		// Disabled at once so a second click cannot start a parallel lodge. The early return and
		// the catch below turn it back on; after a background lodge, setModel or the error path
		// does so for the document still shown.
		lodgeButton.disableProperty().set(true);
		
		String status = null;
		if (sbrDocumentTFND0004 != null) {
			status = sbrDocumentTFND0004.getSBRDocumentStatus();
		}

		if (status != null && status.equals("lodge_complete")) {
			error_message.setText("Error, the document has been lodged you cannot relodge it");
			xbrlFileController.setStatusBarMessage("Error, the document has been lodged you cannot relodge it");
			lodgeButton.disableProperty().set(false);
			return;
		}
		
		try {
			validate();
			
			error_message.setText(null);
			
			xbrlFileController.setStatusBarMessage("Begin lodge...");
			
			// remove any existing reporting errors or warnings so that we start with a clean slate
			if (sbrDocumentTFND0004 != null) {
				sbrDocumentTFND0004.removeEventMessages();
			}
			
			// The document is saved before sending so the stored content matches what is lodged.
			// The password is read and then cleared from the field before the background work
			// starts.
			saveCounterpartyTFND();
			String credentialId = ausKeyCombo.getZalrotroElementValue();
			String password = this.password.getText();
			this.password.setText(null);

			lodge(counterparty, sbrDocumentTFND0004, "lodge", credentialId, password);
		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
			lodgeButton.disableProperty().set(false);
		}
	}
	/**
	 * A random UUID with a fixed domain suffix gives a distinct identifier for each usage check.
	 */
	protected String generateMessageIdentifier() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString() + "@ledgerapp.example";
	}

	/**
	 * Runs the whole lodgement on a new thread so the UI stays responsive; every UI change inside
	 * goes through Platform.runLater. The identifiers are read here on the calling thread, and the
	 * counterparty and document arrive as parameters, so later changes to the controller's fields
	 * do not alter what is sent.
	 */
	private void lodge(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004, String action, String credentialId, String password) {
		// set up variables
		String tan = sbrDocumentTFND0004.getTaxAgentNumberId();	
		String agentABN = sbrDocumentTFND0004.getAgentAustralianBusinessNumberId();	
		String abn = sbrDocumentTFND0004.getAustralianBusinessNumberId();
		String tfn = sbrDocumentTFND0004.getTaxFileNumberId();
		ApplicationController xbrlFileController = this.xbrlFileController;
				
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Platform.runLater(() -> {
						xbrlFileController.setStatusBarMessage(
										"Begin TFN declaration " + action + "...");
						warning_message.setText(null);
						warning_message.setVisible(false);
						warning_message.setManaged(false);
						});
					
					/**
					 * 1. Check to see if our license is up to date.
					 * action 	<fd:Action>Validate.004.00</fd:Action> or <fd:Action>Submit.004.00</fd:Action>
					 */
					
					String service = "http://sbr.gov.au/ato/tfnd/2017";
					// The one call in this class passes "lodge", which selects Submit.004.00; any
					// other action value gives Validate.004.00 and the prelodge names below.
					String actionCode = "Validate.004.00";
					
					if (action != null && action.equals("lodge")) {
						actionCode = "Submit.004.00";
					}
					
					String usageMessageID = generateMessageIdentifier();
					
					// Usage check runs before any credential is touched. A null result or an
					// unknown code aborts, "OK" continues silently, the three warning codes show
					// the warning label and continue, and the error codes abort with a message.
					ZalrotroResult zalrotroResult = xbrlFileController.doUsageCheck(tan, agentABN, abn, null, service, actionCode, usageMessageID, null, null, -1);
					
					String resultCode = null;
					if (zalrotroResult != null) {
						resultCode = zalrotroResult.getResultCode();
					}
					
					if (resultCode == null) {
						throw new Exception("Error, unable to check version or license information, cannot lodge");
					} else if (!resultCode.equals("OK")) {
						if (resultCode.equals("WARNVERSION")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: There is a new version available please go to www.ledgerapp.example to download the latest version.");
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						} else if (resultCode.equals("WARNLICENSE")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						} else if (resultCode.equals("WARNING")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						} else if (resultCode.equals("ERRORLICENSE")) {
							throw new Exception("Error, you do not have the required license to perform this lodgement. You may need to contact Northwind Books on 1300 555 010.");
						} else if (resultCode.equals("ERRORVERSION")) {
							throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledgerapp.example to download the latest version.");					
						} else if (resultCode.equals("ERROR")) {
							throw new Exception("Error, unable to check version or license information, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
						} else {
							throw new Exception("Error, unable to check version or license information, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
						}
					}
					
					// set up the credential for signing and encrypting (creates cert and key store records)
					xbrlFileController.loadAUSKeyCredential(credentialId);
					// extract the private key into an unprotected state
					xbrlFileController.unprotectAUSKeyCredentialPrivateKey(password);
					// extract the public certificate
					xbrlFileController.extractAUSKeyCredentialX509Certificate();					
					
					/**
					 * 2. Build the STS document
					 */
					Platform.runLater(() -> xbrlFileController.setStatusBarMessage(
									"Signing TFN declaration document..."));
					
					// Runs after the credential is loaded and unprotected above. The returned
					// encrypted data node goes into the lodge request below, and the outer finally
					// reprotects the key whether or not this step succeeds.
					Node encryptedDataNode = xbrlFileController.buildAndSendSTSDocument();

					/**
					 * 3. Build the SBR file.
					 */
					Platform.runLater(() -> xbrlFileController.setStatusBarMessage(
									"Building TFN declaration document..."));
					
					// build the lodge request document		
					Document attachdoc = sbrDocumentTFND0004.buildTFND0004Document();
										
					// attach the attachments to the lodge request file 

					Platform.runLater(() -> xbrlFileController.setStatusBarMessage(
									"Sending TFN declaration to ATO..."));
					
					// build the attachment
					ZalrotroSBRAttachment attachment = new ZalrotroSBRAttachment(attachdoc, "Attachment01", xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement()));
					// The attachment carries a SHA-1 digest of the attachment document's root, and
					// it is the only attachment in the list that is sent.
					attachment.setDocumentName("TFND");
					attachment.setDocumentType("BASE");
					attachment.setSchema("ato.tfnd.0004.2017.01.00.xsd");
					ArrayList<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
					attachments.add(attachment);
					
					// we need the timestamp for the SBR service so set it now (when we actually send) and then ensure it is kept consistent with the sent date.	
					sbrDocumentTFND0004.setSBRDocumentDateTime();
					String timestamp = sbrDocumentTFND0004.getSBRDocumentDateTimeString();

					// A new message identifier is generated on every attempt, so a retried lodge
					// sends a different one.
					sbrDocumentTFND0004.generateTFNDMessageIdentifier();
					String messageId = sbrDocumentTFND0004.getTFNDMessageIdentifier();
					
					String identifier = sbrDocumentTFND0004.getTFND0004Identifier();

					// Example: identifier "A1" gives "TFND_A1_lodge.log" for a lodge and
					// "TFND_A1_prelodge.log" for any other action.
					String logFileName = "TFND_" + identifier + "_prelodge.log";				
					if (action != null && action.equals("lodge")) {
						logFileName = "TFND_" + identifier + "_lodge.log";				
					}			
					
					/**
					 * 4. Send the lodge document.
					 */
					
					ZalrotroSBRResponse zalrotroSBRResponse = xbrlFileController.buildAndSendLodgeDocument(encryptedDataNode, tan, agentABN, abn, null, tfn,
							service, actionCode, messageId, timestamp, attachments, logFileName);
					
					if (zalrotroSBRResponse == null) {
						throw new Exception("Error, unable to build and lodge TFN declaration");		
					}

					try {
						Platform.runLater(() -> xbrlFileController.setStatusBarMessage(
										"Interpreting response from ATO..."));

						// The response is parsed before its parts are walked; the finally below
						// closes it whether parsing or loading fails.
						zalrotroSBRResponse.parseResponse();						
						
						// the response has several parts, we are only really interested in the reporting messages
						/**
						 * EXTRACT THE EVENT MESSAGES
						 */
						
						// first the overall event messages
						zalrotroSBRResponse.resetPartIterator();
						// The parts are walked twice, resetting the iterator each time, so all
						// overall event messages load before any business or base ones regardless
						// of part order.
						while (zalrotroSBRResponse.hasNextPart()) {
							String href = zalrotroSBRResponse.nextPartHref();
							if (href != null) {
								String filename = zalrotroSBRResponse.getPartProperty(href, "filename");
								if (filename != null && filename.equals("OverallEventMessage") ) {
									Document doc = zalrotroSBRResponse.getDocumentByHref(href);
									sbrDocumentTFND0004.loadSBROverallEventMessageDocument(doc, doc.getDocumentElement());	
								}
							}
						}
						
						// now the business event messages
						zalrotroSBRResponse.resetPartIterator();
						while (zalrotroSBRResponse.hasNextPart()) {
							String href = zalrotroSBRResponse.nextPartHref();
							if (href != null) {
								String filename = zalrotroSBRResponse.getPartProperty(href, "filename");
								if (filename != null && (filename.equals("BusinessEventMessage") || filename.equals("BaseEventMessage")) ) {
									Document doc = zalrotroSBRResponse.getDocumentByHref(href);
									sbrDocumentTFND0004.loadSBRBusinessEventMessageDocument(doc, doc.getDocumentElement());	
								}
							}
						}	

						// extract the date and stamp the SBR document
						String receiptDatetime = zalrotroSBRResponse.getTimestamp();
						// The receipt time is stored even when the lodgement failed validation,
						// together with the event messages loaded above.
						sbrDocumentTFND0004.setLodgmentReceiptDatetime(receiptDatetime);
						
						/**
						 * At this point you should notice that even if the document did not successfully lodge due to validation errors
						 * we still have retrieved the reporting messages and dates.
						 * All we are short of is any correlation identifier or reference when an error occurs as this would have normally been
						 * returned in the response FD Header document
						 */
						
						boolean ok = false;
						/**
						 * Now lets investigate the business event messages to see if all went well
						 */					
						EventItems eventItems = sbrDocumentTFND0004.getBusinessEventItems();
						// Success needs the business event items' highest severity to be exactly
						// "Information". No items, a null severity or any other severity counts as
						// failure, and the status goes back to "created" even after a Submit.
						if (eventItems != null) {
							String maxError = eventItems.getMaximumSeverityCode();
							if (maxError != null && maxError.equals("Information")) {
								
								Platform.runLater(() -> xbrlFileController.setStatusBarMessage(
												"TFN declaration lodge complete."));

								ok = true;
								
								if (action != null && action.equals("lodge")) {
									sbrDocumentTFND0004.setSBRDocumentStatus("lodge_complete");
								} else {
									sbrDocumentTFND0004.setSBRDocumentStatus("prelodge_complete");
								}
								
							}
						}
						
						if (ok == false) {
							Platform.runLater(() -> xbrlFileController.setStatusBarMessage(
									"An error has occurred please check the messages."));
							sbrDocumentTFND0004.setSBRDocumentStatus("created");						
						}
						
						/**
						 * Save the SBR document
						 */
						Platform.runLater(() -> {
							// Saving and refreshing run on the UI thread. The identity check
							// refreshes the form only if the view still shows the same
							// counterparty and document; otherwise the result is saved without
							// touching the form. setModel then sets the lodge button from the new
							// status.
							try {
								xbrlFileController.saveCounterparty(counterparty);

								if (CounterpartyTFNDController.this.counterparty == counterparty && CounterpartyTFNDController.this.sbrDocumentTFND0004 == sbrDocumentTFND0004) {
									CounterpartyTFNDController.this.setModel(counterparty, sbrDocumentTFND0004);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								if (CounterpartyTFNDController.this.counterparty == counterparty && CounterpartyTFNDController.this.sbrDocumentTFND0004 == sbrDocumentTFND0004) {
									error_message.setText(ex.getMessage());
									xbrlFileController.setStatusBarMessage(ex.getMessage());
								}
							}
						});
					} finally {
						zalrotroSBRResponse.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Platform.runLater(() -> {
						// Errors from any step, including the usage check, are shown only if the
						// view still shows this document, and the lodge button is re-enabled under
						// the same check.
						if (CounterpartyTFNDController.this.counterparty == counterparty && CounterpartyTFNDController.this.sbrDocumentTFND0004 == sbrDocumentTFND0004) {
							CounterpartyTFNDController.this.error_message.setText(ex.getMessage());
							xbrlFileController.setStatusBarMessage(ex.getMessage());
							CounterpartyTFNDController.this.lodgeButton.disableProperty().set(false);
						}
					});
				} finally {
					// Runs on every exit from the thread, success or failure, and even when the
					// failure came before the key was unprotected.
					xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
				}
			}
		}).start();
	}

}
