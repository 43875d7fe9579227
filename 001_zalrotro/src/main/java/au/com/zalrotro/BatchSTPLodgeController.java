/*
 * Drives a JavaFX page that shows one batch transaction's payroll event form, saves the form back
 * into the batch, and lodges it. setBatchTransactionElement fills the form by rebuilding the
 * batch's document and reading it back through the inherited XBRL loader, while setBusinessDetails
 * and setProfileDetails fill the employer and intermediary fields; saveForm goes the other way,
 * building a transaction document from the form and overwriting the batch with it. Lodging checks
 * its inputs and saves on the FX thread, then runs the licence check, credential unlock, token
 * request and send on a worker thread, handing results and the final save back through
 * Platform.runLater. The batchTransaction field is the shared state most actions depend on, and
 * dBuilder is only usable after initialize succeeds.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.PEE0003Payee;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.net.URL;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The page that lodges a batch's payroll event (single touch payroll): the batch, the employer
 * (Rp) and intermediary (Int) details of the payroll event form, and a lodge through the tax
 * office's services with an AUSKey credential. The pay slips of the batch go with it, one payee
 * document each.
 */
public class BatchSTPLodgeController extends ZalrotroBranchController {

	@FXML
	protected Label page_heading;
	@FXML
	protected Label error_message;
	@FXML
	protected Label warning_message;
	@FXML
	protected Button lodgeButton;
	@FXML
	protected ZalrotroLabelAUSKeyCombo ausKeyCombo;
	@FXML
	protected ZalrotroLabelPassword password;

	@FXML
	protected ZalrotroLabelLabel batchStatus;
	@FXML
	protected ZalrotroLabelText rpAustralianBusinessNumberId;
	@FXML
	protected ZalrotroLabelText rpWithholdingPayerNumberId;
	@FXML
	protected ZalrotroLabelText rpOrganisationDetailsOrganisationBranchC;
	@FXML
	protected ZalrotroLabelText rpSoftwareInformationBusinessManagementSystemId;
	@FXML
	protected ZalrotroLabelText rpDetailsOrganisationalNameT;
	@FXML
	protected ZalrotroLabelText rpPersonUnstructuredNameFullNameT;
	@FXML
	protected ZalrotroLabelText intAustralianBusinessNumberId;
	@FXML
	protected ZalrotroLabelText intTaxAgentNumberId;
	@FXML
	protected ZalrotroLabelText intPersonUnstructuredNameFullNameT;
	@FXML
	protected ZalrotroLabelText paymentRecordTransactionD;
	@FXML
	protected ZalrotroLabelText interactionRecordCt;
	@FXML
	protected ZalrotroLabelText messageTimestampGenerationDt;
	@FXML
	protected EventItemsVBox overallEventItemsVBox;
	@FXML
	protected EventItemsVBox businessEventItemsVBox;

	/** The tax office's payroll event service and its submit action. */
	protected static final String SERVICE = "http://sbr.gov.au/ato/payevnt/2018";
	/**
	 * Passed with SERVICE to both the usage check and the lodge send, so the two calls name the
	 * same service and action.
	 */
	protected static final String ACTION = "Submit.2018";

	protected ApplicationController xbrlFileController;
	/**
	 * Created in initialize; saveForm and the payee documents in lodgeBehindCheck build their
	 * documents with it, so it stays null if initialize fails before it is set.
	 */
	protected DocumentBuilder dBuilder;
	/**
	 * The batch shown on the page; null means no batch is loaded, and saveForm then refuses to
	 * save or lodge.
	 */
	protected Transaction batchTransaction = null;

	public BatchSTPLodgeController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
			ausKeyCombo.setItems(FXCollections.observableArrayList(xbrlFileController.getAUSKeyCredentialList()));
		} catch (Exception e) {
			// Failures are shown in error_message instead of being thrown, so the page still
			// opens, possibly without a builder or credential choices.
			e.printStackTrace();
			error_message.setText(e.getMessage());
		}
	}

	/**
	 * Builds only the transaction element with the batch in it, the document element when
	 * resultElement is null.
	 */
	public void buildZalrotroXBRLTransaction(Document resultDoc, Element resultElement) throws Exception {
		// The element is created in the zalrotro namespace with prefix gx, and the inherited
		// builder then puts the form's content inside it.
		Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		if (resultElement == null) {
			resultDoc.appendChild(transactionEl);
		} else {
			resultElement.appendChild(transactionEl);
		}
		super.buildZalrotroXBRL(resultDoc, transactionEl);
	}

	/**
	 * Reads a zalrotro/business/transaction document, as Transaction.buildDocument writes it.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Walks zalrotro, then business, then transaction, handing each element at the third level
		// to the inherited loader; children returns an empty list when a level's name or namespace
		// does not match, so a document of another shape loads nothing.
		for (Element business : children(loadElement, "zalrotro")) {
			for (Element transaction : children(business, "business")) {
				for (Element el : children(transaction, "transaction")) {
					super.loadZalrotroXBRL(loadDoc, el);
				}
			}
		}
	}

	/**
	 * Checks the element itself, not its children, against the zalrotro namespace and the given
	 * local name, then returns all its element children of any name, skipping text and comment
	 * nodes; for example children(root, "zalrotro") on a root named zalrotro gives its business
	 * elements, and on any other root an empty list.
	 */
	private List<Element> children(Element element, String name) {
		List<Element> list = new ArrayList<Element>();
		if (!"http://www.zalrotro.com.au/".equals(element.getNamespaceURI()) || !name.equals(element.getLocalName())) {
			return list;
		}
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) nodeList.item(i));
			}
		}
		return list;
	}

	/**
	 * Refreshes the whole page for the given batch, or blanks it for null. The form is cleared
	 * first so values from an earlier batch do not remain.
	 */
	public void setBatchTransactionElement(Transaction batchTransaction) {
		this.batchTransaction = batchTransaction;
		try {
			clearZalrotroXBRL();
			error_message.setText(null);
			Batch batch = batchTransaction == null ? null : batchTransaction.getBatch();
			String comment = batch == null ? null : batch.getBatchComment();
			// With the comment "March" the heading reads "Batch STP lodge - March - " followed by
			// the legal name; a null or empty comment drops the middle part.
			page_heading.setText("Batch STP lodge - " + (comment == null || comment.isEmpty() ? "" : comment + " - ")
					+ xbrlFileController.getBusinessLegalName());
			if (batch != null) {
				Document doc = batchTransaction.buildDocument();
				loadZalrotroXBRL(doc, doc.getDocumentElement());
				// A missing payment date leaves the field as the loaded document set it.
				if (batch.getBatchPaymentDate() != null) {
					paymentRecordTransactionD.setText(batch.getBatchPaymentDate());
				}
				// The interaction count is the number of pay slips; getPaySlips needs
				// batchTransaction set, which holds inside this branch.
				interactionRecordCt.setText("" + getPaySlips().size());
			}
			overallEventItemsVBox.setEventItemsModel(batch == null ? null : batch.getOverallEventItems());
			businessEventItemsVBox.setEventItemsModel(batch == null ? null : batch.getBusinessEventItems());
			if (ausKeyCombo != null) {
				ausKeyCombo.setZalrotroElementValue(batch == null ? null : batch.getCertAlias());
			}
			// Only a batch whose status is lodge_complete disables the button; any other status,
			// or no batch, enables it.
			lodgeButton.setDisable("lodge_complete".equals(batch == null ? null : batch.getBatchStatus()));
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Clears the form and forgets the batch, so a later save or lodge throws until a batch is set
	 * again.
	 */
	@FXML
	public void clearBatchTransaction() {
		clearZalrotroXBRL();
		batchTransaction = null;
		error_message.setText("New batch");
	}

	/**
	 * The employer's details from the business master file, into the Rp part of the form.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		boolean none = businessMasterFile == null;
		rpAustralianBusinessNumberId.setText(none ? null : businessMasterFile.getBusinessABN());
		rpWithholdingPayerNumberId.setText(none ? null : businessMasterFile.getBusinessWPN());
		rpOrganisationDetailsOrganisationBranchC.setText(none ? null : businessMasterFile.getBusinessABNBranch());
		rpSoftwareInformationBusinessManagementSystemId.setText(none ? null : businessMasterFile.getSoftwareInformationBusinessManagementSystemId());
		rpDetailsOrganisationalNameT.setText(none ? null : businessMasterFile.getBusinessLegalName());
	}

	/**
	 * The profile's agent details into the Int part of the form, and its owner as the contact
	 * name; without agent details the business lodges for itself and the Int part stays blank.
	 */
	public void setProfileDetails(Profile profileXBRL) {
		boolean agent = profileXBRL != null && profileXBRL.getAgentDetails() != null;
		intAustralianBusinessNumberId.setText(agent ? profileXBRL.getAgentABN() : null);
		intTaxAgentNumberId.setText(agent ? profileXBRL.getAgentNumber() : null);
		intPersonUnstructuredNameFullNameT.setText(agent ? profileXBRL.getFullName() : null);
		// The contact name goes into the Rp part whether or not the profile has agent details.
		rpPersonUnstructuredNameFullNameT.setText(profileXBRL == null ? null : profileXBRL.getFullName());
	}

	/**
	 * Stamps the payroll event with the time it is generated.
	 */
	protected void setMessageTimestamp() {
		// ISO offset format, so the text carries both the local time and its zone offset.
		messageTimestampGenerationDt.setText(ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
	}

	/**
	 * Keeps the batch's transactions that carry a payee event and drops the rest; a batch with
	 * none gives an empty list. Throws a NullPointerException when no batch is set.
	 */
	protected List<Transaction> getPaySlips() throws Exception {
		List<Transaction> paySlips = new ArrayList<Transaction>();
		for (Transaction t : xbrlFileController.getBatchTransactions(batchTransaction.getBatchIdentifier())) {
			if (t.getTransactionPayEventEmp() != null) {
				paySlips.add(t);
			}
		}
		return paySlips;
	}

	/**
	 * A random UUID with a fixed suffix, so each usage check gets a fresh identifier.
	 */
	protected String generateMessageIdentifier() {
		return UUID.randomUUID().toString() + "@ledgerapp.example";
	}

	@FXML
	protected void saveBatchSTP() {
		try {
			saveForm();
			error_message.setText("Saved");
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The form's values into the batch, which is then saved.
	 */
	protected void saveForm() throws Exception {
		if (batchTransaction == null) {
			throw new Exception("Error, batch not yet saved. Must save before lodge.");
		}
		Document resultDoc = dBuilder.newDocument();
		buildZalrotroXBRLTransaction(resultDoc, null);
		batchTransaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
		if (ausKeyCombo != null) {
			batchTransaction.getBatch().setCertAlias(ausKeyCombo.getZalrotroElementValue());
		}
		xbrlFileController.saveBatch(batchTransaction);
	}

	@FXML
	protected void lodgeBatchPEE0003() {
		try {
			Batch batch = batchTransaction == null ? null : batchTransaction.getBatch();
			if ("lodge_complete".equals(batch == null ? null : batch.getBatchStatus())) {
				throw new Exception("Error, the batch has been lodged you cannot relodge it");
			}
			String credentialId = ausKeyCombo.getZalrotroElementValue();
			if (credentialId == null || credentialId.isEmpty()) {
				ausKeyCombo.setErrorDisplay("error");
				throw new Exception("Error, you have not selected an AUS key credential.");
			}
			String passwordStr = password.getZalrotroElementValue();
			if (passwordStr == null || passwordStr.isEmpty()) {
				password.setErrorDisplay("error");
				throw new Exception("Error, you have not entered your AUS key password.");
			}
			// Stamped before saveForm, so the form that is saved carries the new generation time.
			setMessageTimestamp();
			saveForm();
			// The password field is cleared and the button disabled before the worker starts, so a
			// second click cannot start another lodge while this one runs.
			password.setText(null);
			lodgeButton.setDisable(true);
			error_message.setText(null);
			// The batch is held in a local so the worker keeps lodging this batch even if the page
			// is switched to another one meanwhile.
			Transaction lodged = batchTransaction;
			new Thread(() -> {
				String message;
				try {
					message = lodge(lodged, credentialId, passwordStr);
				} catch (Exception e) {
					e.printStackTrace();
					message = e.getMessage();
				}
				// A second variable is needed because message is assigned on two paths, and the
				// lambda below may only capture an effectively final one.
				String shown = message;
				Platform.runLater(() -> {
					xbrlFileController.setStatusBarMessage(shown);
					// The page is refreshed only if it still shows the lodged batch; otherwise the
					// result appears only in the status bar.
					if (batchTransaction == lodged) {
						setBatchTransactionElement(lodged);
						error_message.setText(shown);
					}
				});
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The lodge itself, off the FX thread: the licence check, the credential, the security token,
	 * then the payroll event with one payee document a pay slip; the reply's event messages go
	 * into the batch, which is saved. Returns the message to show.
	 */
	protected String lodge(Transaction batchTransaction, String credentialId, String password) throws Exception {
		Batch batch = batchTransaction.getBatch();
		String abn = batch.getPEE0003Rp() == null ? null : batch.getPEE0003Rp().getAustralianBusinessNumberId();
		String agentABN = batch.getIntAustralianBusinessNumberId();
		ZalrotroResult zalrotroResult = xbrlFileController.doUsageCheck(null, agentABN, abn, null, SERVICE, ACTION,
				generateMessageIdentifier(), null, null, -1);
		// A null result or code stops the lodge, ERRORLICENSE gets its own message, OK and the
		// three warning codes pass, and any other code is reported with its description; for
		// example WARNLICENSE proceeds while ERRORVERSION throws.
		String resultCode = zalrotroResult == null ? null : zalrotroResult.getResultCode();
		if (resultCode == null) {
			throw new Exception("Error, unable to check version or license information, cannot lodge");
		}
		if (resultCode.equals("ERRORLICENSE")) {
			throw new Exception("Error, you do not have the required license to perform this lodgement. You may need to contact Northwind Books on 1300 555 010.");
		}
		if (!resultCode.equals("OK") && !resultCode.matches("WARNVERSION|WARNLICENSE|WARNING")) {
			throw new Exception("Error, unable to check version or license information, error code " + resultCode
					+ ", description " + zalrotroResult.getResultDescription());
		}
		return lodgeBehindCheck(batchTransaction, credentialId, password);
	}

	/**
	 * The lodge once the licence check has passed.
	 */
	protected String lodgeBehindCheck(Transaction batchTransaction, String credentialId, String password) throws Exception {
		Batch batch = batchTransaction.getBatch();
		String abn = batch.getPEE0003Rp() == null ? null : batch.getPEE0003Rp().getAustralianBusinessNumberId();
		String agentABN = batch.getIntAustralianBusinessNumberId();
		try {
			// The credential is loaded, its private key unprotected with the password and its
			// certificate extracted before the token request, whose encrypted data node is later
			// passed to the send; the outer finally reprotects the key whether the lodge succeeds
			// or throws.
			xbrlFileController.loadAUSKeyCredential(credentialId);
			xbrlFileController.unprotectAUSKeyCredentialPrivateKey(password);
			xbrlFileController.extractAUSKeyCredentialX509Certificate();
			org.w3c.dom.Node encryptedDataNode = xbrlFileController.buildAndSendSTSDocument();

			// The payroll event document is the single parent attachment, named Attachment01 and
			// carrying its SHA-1 digest.
			ArrayList<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
			Document parent = batch.buildPEE0003Document();
			ZalrotroSBRAttachment attachment = new ZalrotroSBRAttachment(parent, "Attachment01",
					xbrlFileController.calculateSHA1Digest(parent.getDocumentElement()));
			attachment.setDocumentName("PAYEVNT");
			attachment.setDocumentType("PARENT");
			attachment.setSchema("ato.payevnt.0003.2018.01.00.xsd");
			attachments.add(attachment);
			// Child attachments are numbered from 2, two digits wide: the first payee is
			// Attachment02 and the tenth Attachment11; transactions without a payee event are
			// skipped and take no number.
			int n = 2;
			for (Transaction paySlip : xbrlFileController.getBatchTransactions(batchTransaction.getBatchIdentifier())) {
				PEE0003Payee payee = paySlip.getTransactionPayEventEmp();
				if (payee == null) {
					continue;
				}
				Document child = dBuilder.newDocument();
				child.setXmlStandalone(true);
				payee.buildSBRElement(child, null);
				ZalrotroSBRAttachment a = new ZalrotroSBRAttachment(child, String.format("Attachment%02d", n++),
						xbrlFileController.calculateSHA1Digest(child.getDocumentElement()));
				a.setDocumentName("PAYEVNTEMP");
				a.setDocumentType("CHILD");
				a.setSchema("ato.payevntemp.0003.2018.01.00.xsd");
				attachments.add(a);
			}
			// A new message identifier and lodge timestamp are set on the batch for every attempt
			// and passed to the send.
			batch.generateBatchMessageIdentifier();
			batch.setBatchLodgeTimestamp();
			ZalrotroSBRResponse response = xbrlFileController.buildAndSendLodgeDocument(encryptedDataNode, null, agentABN, abn,
					null, null, SERVICE, ACTION, batch.getBatchMessageIdentifier(), batch.getBatchLodgeTimestamp(),
					attachments, "STP_" + batch.getBatchIdentifier() + "_lodge.log");
			if (response == null) {
				throw new Exception("Error, unable to build and lodge STP batch");
			}
			try {
				response.parseResponse();
				// Old event messages are removed before the reply's are loaded, so the batch holds
				// only this lodge's messages.
				batch.removeAllEventMessages();
				response.resetPartIterator();
				while (response.hasNextPart()) {
					String href = response.nextPartHref();
					// Parts are chosen by their filename property; parts with any other filename
					// are ignored.
					String filename = href == null ? null : response.getPartProperty(href, "filename");
					Document doc = filename == null ? null : response.getDocumentByHref(href);
					if ("OverallEventMessage".equals(filename)) {
						batch.loadSBROverallEventMessageDocument(doc, doc.getDocumentElement());
					} else if ("BusinessEventMessage".equals(filename) || "BaseEventMessage".equals(filename)) {
						batch.loadSBRBusinessEventMessageDocument(doc, doc.getDocumentElement());
					}
				}
				batch.setBatchATOLodgeTimestamp(response.getTimestamp());
				EventItems eventItems = batch.getBusinessEventItems();
				// Complete only when business event items exist and their maximum severity is
				// Information; otherwise the status goes back to created, which leaves the lodge
				// button enabled for another attempt.
				boolean ok = eventItems != null && "Information".equals(eventItems.getMaximumSeverityCode());
				batch.setBatchStatus(ok ? "lodge_complete" : "created");
				// The save is handed to the FX thread, like the other saves made from this page,
				// while the worker returns its message straight away.
				Platform.runLater(() -> {
					try {
						xbrlFileController.saveBatch(batchTransaction);
					} catch (Exception e) {
						e.printStackTrace();
						xbrlFileController.setStatusBarMessage(e.getMessage());
					}
				});
				return ok ? "STP batch lodge complete." : "An error has occurred please check the messages.";
			} finally {
				// The response is closed whether parsing and loading succeed or throw.
				response.close();
			}
		} finally {
			xbrlFileController.reprotectAUSKeyCredentialPrivateKey();
		}
	}
}
