/*
 * Drives the activity statement page. setModel loads the statement's own document into the widgets
 * and shows one obligation page for each obligation the statement holds. Changes on those pages
 * call back into updateSummary, which recomputes the payable, refundable and net totals. Save and
 * lodge copy the widgets back into the statement before it is stored through the application
 * controller. Lodging saves first, then runs the maker's usage check, then signs with the chosen
 * tax office credential and sends. The tax office's event messages decide whether the new status
 * is complete or failed, and a lodge_complete statement is shown read-only.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;

import java.net.URL;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity statement page (activityStatement.fxml): the statement's period and identifiers,
 * its GST, PAYG withholding, PAYG instalment and FBT obligations, the summary of what is payable
 * and refundable, and the save, prelodge and lodge actions.
 */
public class ActivityStatementController extends ZalrotroBranchController {

	/**
	 * Used both to find the activityStatement element and to create the element the entered values
	 * are gathered under.
	 */
	protected static final String ZNS = "http://www.zalrotro.com.au/";

	protected ApplicationController xbrlFileController;
	protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;
	/**
	 * Null until setModel gets a model that holds a statement; updateSummary and lodge check it
	 * before doing anything.
	 */
	protected ActivityStatement activityStatement = null;

	@FXML protected Label page_heading;
	@FXML protected Label error_message;
	@FXML protected GSTObligationVBox gstObligationVBox;
	@FXML protected PAYGWObligationVBox paygwObligationVBox;
	@FXML protected PAYGIObligationVBox paygiObligationVBox;
	@FXML protected FBTObligationVBox fbtObligationVBox;
	@FXML protected ZalrotroLabelLabel summaryPayable;
	@FXML protected ZalrotroLabelLabel summaryRefundable;
	@FXML protected ZalrotroLabelLabel summaryNet;
	@FXML protected ZalrotroLabelLabel agentABN;
	@FXML protected ZalrotroLabelAUSKeyCombo ausKeyCombo;
	@FXML protected ZalrotroLabelPassword password;
	@FXML protected Button saveButton;
	@FXML protected Button prelodgeButton;
	@FXML protected Button lodgeButton;

	/**
	 * Day, abbreviated month and four-digit year, for the page heading.
	 */
	protected DateTimeFormatter displayDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");

	public ActivityStatementController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// a change on an obligation page changes the summary
		gstObligationVBox.setSingleChangeListener((o, ov, nv) -> updateSummary());
		paygiObligationVBox.setSingleChangeListener((o, ov, nv) -> updateSummary());
		fbtObligationVBox.setSingleChangeListener((o, ov, nv) -> updateSummary());
	}

	/**
	 * Shows a statement: the widgets are loaded from the statement's own document, each obligation
	 * page from its obligation (a page whose obligation the statement doesn't hold is hidden).
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		this.zalrotroTrnXBRL = zalrotroTrnXBRL;
		// A model without a statement is treated like no model: the message below is shown and the
		// widgets keep what they held.
		activityStatement = zalrotroTrnXBRL == null ? null : zalrotroTrnXBRL.getActivityStatement();
		error_message.setText(null);
		if (activityStatement == null) {
			error_message.setText("Error, no activity statement to show");
			return;
		}
		String status = activityStatement.getSBRDocumentStatus();
		gstObligationVBox.setDocumentStatus(status);
		paygwObligationVBox.setDocumentStatus(status);
		paygiObligationVBox.setDocumentStatus(status);
		fbtObligationVBox.setDocumentStatus(status);
		// The widgets are filled from a freshly built document of the whole model; with no
		// activityStatement element in it they are left as they were.
		Element asElement = getActivityStatementElement(zalrotroTrnXBRL.buildDocument());
		if (asElement != null) {
			loadZalrotroXBRL(asElement.getOwnerDocument(), asElement);
		}
		showObligation(gstObligationVBox, activityStatement.getGSTObligation() != null);
		if (activityStatement.getGSTObligation() != null) {
			gstObligationVBox.setGSTObligationModel(activityStatement.getGSTObligation());
		}
		showObligation(paygwObligationVBox, activityStatement.getPAYGWObligation() != null);
		if (activityStatement.getPAYGWObligation() != null) {
			paygwObligationVBox.setPAYGWObligationModel(activityStatement.getPAYGWObligation());
		}
		showObligation(paygiObligationVBox, activityStatement.getPAYGIObligation() != null);
		if (activityStatement.getPAYGIObligation() != null) {
			paygiObligationVBox.setPAYGIObligationModel(activityStatement.getPAYGIObligation());
		}
		showObligation(fbtObligationVBox, activityStatement.getFBTObligation() != null);
		if (activityStatement.getFBTObligation() != null) {
			fbtObligationVBox.setFBTObligationModel(activityStatement.getFBTObligation());
		}
		// The period appears only when both dates are set; with either missing the heading is just
		// "Activity statement".
		String start = activityStatement.getStartDate() == null ? null : displayDateFormatter.format(activityStatement.getStartDateAsDate());
		String end = activityStatement.getEndDate() == null ? null : displayDateFormatter.format(activityStatement.getEndDateAsDate());
		page_heading.setText("Activity statement" + (start == null || end == null ? "" : " from " + start + " to " + end));
		// a lodged statement can't change
		boolean lodged = "lodge_complete".equals(status);
		saveButton.setDisable(lodged);
		prelodgeButton.setDisable(lodged);
		lodgeButton.setDisable(lodged);
		if (lodged) {
			disableZalrotroXBRL();
		} else {
			enableZalrotroXBRL();
		}
		// Recomputed after the obligation pages are loaded, so the summary matches the values just
		// shown.
		updateSummary();
		// the credentials to sign with, the one used last chosen
		xbrlFileController.loadAUSKey();
		ausKeyCombo.setItems(FXCollections.observableArrayList(xbrlFileController.getAUSKeyCredentialList()));
		if (activityStatement.getASCertAlias() != null) {
			ausKeyCombo.setZalrotroElementValue(activityStatement.getASCertAlias());
		}
	}

	protected void showObligation(Node node, boolean show) {
		// Unmanaging the node as well as hiding it makes the layout give a hidden obligation page
		// no space.
		node.setVisible(show);
		node.setManaged(show);
	}

	/**
	 * The gx:activityStatement element of a gx:zalrotro / gx:business document.
	 */
	protected Element getActivityStatementElement(Document doc) {
		// Matches by namespace and local name anywhere in the document, so the prefix does not
		// matter; the first match is taken.
		NodeList nl = doc.getElementsByTagNameNS(ZNS, "activityStatement");
		return nl.getLength() == 0 ? null : (Element) nl.item(0);
	}

	/**
	 * Adds up the obligations shown: what the business owes, what it can claim back, and the
	 * difference.
	 */
	public void updateSummary() {
		if (activityStatement == null) {
			return;
		}
		// Only obligations the statement holds are added, whatever a hidden page shows. E.g. GST
		// payable 1000, GST credits 300 and PAYG withholding 200 give payable 1200, refundable
		// 300, net 900.
		double payable = 0.0;
		double refundable = 0.0;
		if (activityStatement.getGSTObligation() != null) {
			payable += gstObligationVBox.getGoodsAndServicesTax_Payable_Amount()
					+ gstObligationVBox.getWineEqualisationTax_Liability_Amount()
					+ gstObligationVBox.getLuxuryCarTax_Liability_Amount()
					+ gstObligationVBox.getFuelTax_OverclaimedCredits_Amount()
					+ gstObligationVBox.getGST_DeferredLiabilityOnImportDuty_Amount();
			refundable += gstObligationVBox.getGoodsAndServicesTax_ClaimableCredits_Amount()
					+ gstObligationVBox.getWineEqualisationTax_ClaimableCredits_Amount()
					+ gstObligationVBox.getLuxuryCarTax_ClaimableCredits_Amount()
					+ gstObligationVBox.getFuelTax_ClaimableCredits_Amount();
		}
		if (activityStatement.getPAYGWObligation() != null) {
			payable += paygwObligationVBox.getIncomeTax_PayAsYouGoWithholding_Total_Amount();
		}
		if (activityStatement.getPAYGIObligation() != null) {
			payable += paygiObligationVBox.getIncomeTax_InstalmentPayable_Amount()
					+ paygiObligationVBox.getIT_CompanyAndSuperDeferredLiabilityInstalment_Amount();
			refundable += paygiObligationVBox.getIncomeTax_InstalmentClaimableCredits_Amount();
		}
		if (activityStatement.getFBTObligation() != null) {
			payable += fbtObligationVBox.getFringeBenefitsTax_Payable_Amount();
			refundable += fbtObligationVBox.getFringeBenefitsTax_ClaimableCredits_Amount();
		}
		// Each total is rounded to whole dollars on its own, so net can differ by one from the
		// shown figures: payable 10.5 shows 11, refundable 0.4 shows 0, but net 10.1 shows 10.
		summaryPayable.setZalrotroElementValue("" + Math.round(payable));
		summaryRefundable.setZalrotroElementValue("" + Math.round(refundable));
		summaryNet.setZalrotroElementValue("" + Math.round(payable - refundable));
	}

	/**
	 * Copies what the page shows into the statement, wrapped as the statement's own document so
	 * that each widget's value lands on the element it was loaded from.
	 */
	public void activityStatementSaveEnteredData() throws Exception {
		if (activityStatement == null) {
			throw new Exception("Error, activity statement is null");
		}
		// Recomputed first, so the summary widgets are current before the page's values are
		// gathered.
		updateSummary();
		Document doc = zalrotroTrnXBRL.buildDocument();
		Element asElement = getActivityStatementElement(doc);
		Element entered = doc.createElementNS(ZNS, "gx:activityStatement");
		buildZalrotroXBRLSub(getPane(), doc, entered);
		// the pages of obligations the statement doesn't hold are hidden: they add nothing
		String[] obligations = {"GSTObligation", "PAYGWObligation", "PAYGIObligation", "FBTObligation"};
		boolean[] held = {activityStatement.getGSTObligation() != null, activityStatement.getPAYGWObligation() != null,
				activityStatement.getPAYGIObligation() != null, activityStatement.getFBTObligation() != null};
		for (int i = 0; i < obligations.length; i++) {
			NodeList nl = entered.getElementsByTagNameNS(ZNS, obligations[i]);
			if (!held[i] && nl.getLength() > 0) {
				entered.removeChild(nl.item(0));
			}
		}
		activityStatement.loadDocumentElement(doc, entered);
		// The chosen credential is recorded only when one is chosen; otherwise the alias stored
		// before stays.
		if (ausKeyCombo != null && ausKeyCombo.getZalrotroElementValue() != null) {
			activityStatement.setASCertAlias(ausKeyCombo.getZalrotroElementValue());
		}
		if (asElement == null) {
			throw new Exception("Error, activity statement document is empty");
		}
	}

	@FXML
	public void activityStatementSave() {
		try {
			// The page's values go into the model before it is written, so the saved file matches
			// what the page shows.
			activityStatementSaveEnteredData();
			xbrlFileController.saveActivityStatement(zalrotroTrnXBRL);
			error_message.setText("Activity statement saved");
			xbrlFileController.setStatusBarMessage("Activity statement saved");
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Shows the transactions marked to this statement.
	 */
	@FXML
	public void gotoASTransactions() {
		try {
			// Looked up again by number, so the transactions page works on the same model the
			// application controller keeps.
			xbrlFileController.gotoASTransactions(activityStatement.getActivityStatementNumber());
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
		}
	}

	@FXML
	public void activityStatementPrelodge() {
		lodge("prelodge");
	}

	@FXML
	public void activityStatementLodge() {
		lodge("lodge");
	}

	/**
	 * Saves the statement, then sends it to the tax office (action "prelodge" only validates it).
	 */
	protected void lodge(String action) {
		if (activityStatement == null) {
			error_message.setText("Error, activity statement is null, save first.");
			return;
		}
		// All three buttons stay disabled for the whole attempt, so a second click cannot start
		// another send; finally re-enables them by the status the attempt left.
		saveButton.setDisable(true);
		prelodgeButton.setDisable(true);
		lodgeButton.setDisable(true);
		try {
			error_message.setText(null);
			// Saved before anything is sent, so the entered values are kept even when the check or
			// the send then fails.
			activityStatementSaveEnteredData();
			xbrlFileController.saveActivityStatement(zalrotroTrnXBRL);
			String credentialId = ausKeyCombo.getZalrotroElementValue();
			String passwordStr = password.getText();
			// The field is emptied as soon as its text is read, before any step that can throw.
			password.setText(null);
			Profile profile = xbrlFileController.getProfileXBRL();
			String tan = profile == null ? null : profile.getAgentNumber();
			String agentABN = profile == null ? null : profile.getAgentABN();
			String abn = activityStatement.getAustralianBusinessNumberIdentifier();
			String service = "http://sbr.gov.au/ato/as/2009";
			String actionCode = "prelodge".equals(action) ? "Prelodge.001.00" : "Lodge.001.00";
			// A fresh identifier is made for every usage check; the statement's own message
			// identifier is made later, in sendToTaxOffice.
			String usageMessageId = java.util.UUID.randomUUID() + "@" + xbrlFileController.getMessageDomain();
			// the version and licence check comes first: nothing is signed or sent without it
			String warning = checkUsage(xbrlFileController.doUsageCheck(tan, agentABN, abn, null, service, actionCode, usageMessageId, null, null, -1));
			// A warning lets the lodgement go on and is shown only on the status bar.
			if (warning != null) {
				xbrlFileController.setStatusBarMessage(warning);
			}
			sendToTaxOffice(action, credentialId, passwordStr);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		} finally {
			// The unlocked private key is dropped on success and on failure alike.
			xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
			boolean lodged = "lodge_complete".equals(activityStatement.getSBRDocumentStatus());
			saveButton.setDisable(lodged);
			prelodgeButton.setDisable(lodged);
			lodgeButton.setDisable(lodged);
		}
	}

	/**
	 * Signs the statement with the credential and sends it (what lodge does once the licence
	 * check lets it); the tax office's messages and the new status are kept with the statement.
	 */
	protected void sendToTaxOffice(String action, String credentialId, String passwordStr) throws Exception {
		Profile profile = xbrlFileController.getProfileXBRL();
		String tan = profile == null ? null : profile.getAgentNumber();
		String agentABN = profile == null ? null : profile.getAgentABN();
		String abn = activityStatement.getAustralianBusinessNumberIdentifier();
		String tfn = activityStatement.getTaxFileNumberIdentifier();
		String service = "http://sbr.gov.au/ato/as/2009";
		String actionCode = "prelodge".equals(action) ? "Prelodge.001.00" : "Lodge.001.00";
		// A new message identifier is made on every send, so a retried prelodge or lodge goes out
		// under a new id and a new log file name.
		activityStatement.generateASMessageIdentifier();
		String messageId = activityStatement.getASMessageIdentifier();
		Document attachdoc = activityStatement.buildActivityStatementDocument(action);
		// Order matters: the credential is loaded before its key can be unlocked with the password
		// and its certificate read, and the token request needs both.
		xbrlFileController.loadAUSKeyCredential(credentialId);
		xbrlFileController.unprotectAUSKeyCredentialPrivateKey(passwordStr);
		xbrlFileController.extractAUSKeyCredentialX509Certificate();
		org.w3c.dom.Node encryptedDataNode = xbrlFileController.buildAndSendSTSDocument();
		// The digest is taken over the exclusive canonical form of the statement document's root
		// element.
		ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment01", xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement()));
		gatt.setDocumentName("AS");
		gatt.setDocumentType("BASE");
		ArrayList<ZalrotroSBRAttachment> gattl = new ArrayList<ZalrotroSBRAttachment>();
		gattl.add(gatt);
		// One timestamp is both the message's time and, on a successful lodge, the receipt time.
		activityStatement.setSBRDocumentDateTime();
		String timestamp = activityStatement.getSBRDocumentDateTime();
		activityStatement.setASCertAlias(credentialId);
		// The answer is also written to a log file named after the message id and the action.
		ZalrotroSBRResponse response = xbrlFileController.buildAndSendLodgeDocument(encryptedDataNode, tan, agentABN, abn, null, tfn,
				service, actionCode, messageId, timestamp, gattl, "AS_" + messageId + "_" + action + ".log");
		if (response == null) {
			throw new Exception("Error, no response from the tax office");
		}
		try {
			response.parseResponse();
			response.resetPartIterator();
			// Parts are told apart by their filename property; a part without a filename or with
			// any other name is skipped.
			while (response.hasNextPart()) {
				String href = response.nextPartHref();
				String filename = href == null ? null : response.getPartProperty(href, "filename");
				Document doc = filename == null ? null : response.getDocumentByHref(href);
				if ("OverallEventMessage".equals(filename)) {
					activityStatement.loadSBROverallEventMessageDocument(doc, doc.getDocumentElement());
				} else if ("BaseEventMessage".equals(filename)) {
					activityStatement.loadSBRBusinessEventMessageDocument(doc, doc.getDocumentElement());
				}
			}
		} finally {
			// Closed even when parsing fails.
			response.close();
		}
		// any error message from the tax office means the statement was not taken
		boolean failed = "Error".equals(severity(activityStatement.getOverallEventItems()))
				|| "Error".equals(severity(activityStatement.getBusinessEventItems()));
		// E.g. a prelodge whose overall messages include an Error becomes prelodge_failed, and a
		// lodge with no Error becomes lodge_complete, which setModel below shows read-only.
		activityStatement.setSBRDocumentStatus(action + (failed ? "_failed" : "_complete"));
		if (!failed && "lodge".equals(action)) {
			activityStatement.setLodgmentReceiptDatetime(timestamp);
		}
		// The new status and messages are stored before the page reloads from the model.
		xbrlFileController.saveActivityStatement(zalrotroTrnXBRL);
		setModel(zalrotroTrnXBRL);
		error_message.setText(failed ? "The tax office did not accept the statement, see its messages"
				: ("prelodge".equals(action) ? "Prelodge check complete" : "Lodge complete"));
	}

	protected String severity(EventItems eventItems) {
		// A missing message list gives no severity, so on its own it never marks the send as
		// failed.
		return eventItems == null ? null : eventItems.getMaximumSeverityCode();
	}

	/**
	 * Goes on after the version and licence check only when it answers OK or a warning; answers
	 * the warning, if any.
	 */
	public static String checkUsage(ZalrotroResult zalrotroResult) throws Exception {
		// A null result, as when nothing came back, is refused like an unknown code.
		String resultCode = zalrotroResult == null ? null : zalrotroResult.getResultCode();
		if (resultCode == null) {
			throw new Exception("Error, unable to check version or license information, cannot lodge");
		} else if (resultCode.equals("ERRORLICENSE")) {
			throw new Exception("Error, you do not have the required license to perform this lodgement. You may need to contact Example Vendor on 0000 000 000.");
		} else if (resultCode.equals("ERRORVERSION")) {
			throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.vendor.example to download the latest version.");
		} else if (!resultCode.equals("OK") && !resultCode.matches("WARNVERSION|WARNLICENSE|WARNING")) {
			throw new Exception("Error, unable to check version or license information, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
		}
		return resultCode.equals("OK") ? null : "Warning: " + zalrotroResult.getResultDescription();
	}

	/**
	 * Shows the tax agent the profile lodges for, when it has one.
	 */
	public void setProfileDetails(Profile profile) throws Exception {
		// The field stays null when the loaded FXML has no widget for it; then nothing is shown.
		if (agentABN != null) {
			agentABN.setZalrotroElementValue(profile == null ? null : profile.getAgentABN());
		}
	}
}
