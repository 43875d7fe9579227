/*
 * Drives a JavaFX form for writing, signing and sending a message, and for pulling in messages
 * sent by others. setModel must run first: it loads the model's existing messages into titled
 * panes, refills the recipient certificate list with every entry selected, and rebuilds the
 * identifier-to-message map `bmh`. addBusinessMessage rechecks the password, turns the edit area
 * into a BusinessMessage, digests and signs it, saves the list and then calls sendFile, which
 * submits the selected certificates and the business file on a worker thread.
 * getNewBusinessMessages lists remote business files, downloads each one whose local copy is not
 * current, and merges any message whose identifier is not yet in `bmh`. Worker threads touch the
 * UI only through Platform.runLater.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.trn.BusinessMessageFile;
import au.com.zalrotro.trn.ZalrotroCertificate;
import au.com.zalrotro.trn.ZalrotroCertificateList;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelTextAreaVertical;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.UUID;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TaxServicesOrderFormMessageController extends ZalrotroBranchController {

	@FXML
	private ZalrotroLabelTextAreaVertical messageText;

	@FXML
	private ZalrotroLabelLabel messageFromName;

	@FXML
	private ZalrotroLabelPassword password;

	@FXML
	private VBox files_section;

	@FXML
	private VBox businessmessagesvbox;

	@FXML
	private ZalrotroVBox businessMessageEdit;

	@FXML
	private Label error_message;

	@FXML
	private Label warning_message;

	@FXML
	private Label page_heading;

	/**
	 * Backing list for certificate_list; setCertificateObservableList empties and refills it, and
	 * the list view shows it directly.
	 */
	private ObservableList<ZalrotroCertificate> gclObservableList = FXCollections.observableArrayList();

	@FXML
	private ListView certificate_list;

	/**
	 * Application controller that does all key, signature, encrypted file storage and FAS calls
	 * for this form.
	 */
	private ApplicationController xbrlFileController = null;

	/**
	 * Model whose Business receives locally written messages and merged downloaded ones; set by
	 * setModel.
	 */
	private ZalrotroTrnXBRL zalrotroTrnXBRL = null;

	/**
	 * Model that supplies the certificates offered as recipients; a missing business or
	 * certificate list leaves the recipient list as it was and shows an error instead.
	 */
	private ZalrotroTrnXBRL fileAccessTrnXBRL = null;

	private Profile profile = null;

	/**
	 * Namespace-aware builder made in initialize; used here only to create empty documents for
	 * message copies and the signable document.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * Identifier-to-message map of every message currently in the model, rebuilt in setModel and
	 * extended when messages are added or merged, so a downloaded message with a known identifier
	 * is not added twice.
	 */
	private HashMap<String, BusinessMessage> bmh;

	/**
	 * Business whose remote files getNewBusinessMessages lists; a null or empty value stops that
	 * call with an error.
	 */
	private String businessIdentifier;

	public TaxServicesOrderFormMessageController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// The superclass is initialised before the builder and list are set up.
		super.initialize(url, rb);

		try {
			if (true) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setNamespaceAware(true);
				dBuilder = dbFactory.newDocumentBuilder();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			xbrlFileController.setStatusBarMessage(e.getMessage());
			error_message.setText(e.getMessage());
		}

		// Each cell shows the certificate's common name with a suffix saying whether the signature
		// check passed; an empty or null name, or any lookup failure, shows "Invalid".
		certificate_list.setCellFactory(new Callback<ListView<ZalrotroCertificate>, ListCell<ZalrotroCertificate>>() {
			@Override
			public ListCell call(ListView<ZalrotroCertificate> listView) {
				ListCell<ZalrotroCertificate> cell = new ListCell<ZalrotroCertificate>() {
					@Override
					public void updateItem(ZalrotroCertificate item, boolean empty) {
						super.updateItem(item, empty);
						// Cells are reused as the list scrolls, so any graphic left from an
						// earlier item is cleared on every update.
						setGraphic(null);
						if (empty) {
							setText(null);
						}
						else if (item == null) {
							setText(null);
						}
						else {
							try {
								X509Certificate x = xbrlFileController.getSavedX509Certificate(item
												.getPublicCertificate());
								boolean isset = false;
								String cn = xbrlFileController.getX509CertificateCommonNameUnverified(x);
								// A name that already contains "verified" in any letter case is
								// shown as Invalid, so that word only ever comes from the suffix
								// appended below.
								if (cn != null && !cn.isEmpty() && !cn.toLowerCase().contains("verified")) {
									boolean isSigned = false;
									try {
										// The check returns nothing and throws unless the
										// certificate is signed.
										xbrlFileController.x509CertificateIsSigned(x);
										isSigned = true;
									}
									catch (Exception e) {
										isSigned = false;
									}
									if (isSigned) {
										cn = cn + " (Identity verified)";
									}
									else {
										cn = cn + " (NOT verified)";
									}
									setText(cn);
									isset = true;
								}
								if (!isset) {
									setText("Invalid");
								}
							}
							catch (Exception e) {
								e.printStackTrace();
								setText("Invalid");
							}
						}
					}
				};

				return cell;
			}
		});

		// Multiple selection lets buildSignableDocument add every selected certificate as a
		// recipient; setCertificateObservableList selects them all by default.
		certificate_list.setItems(gclObservableList);
		certificate_list.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}

	/**
	 * Joins time, sender name, message text and declaration text with no separators, hashes the
	 * bytes in the platform default charset with SHA-1, and returns the digest as unchunked
	 * Base64. With no separators only the joined string counts, so text "ab" with declaration "c"
	 * hashes the same as text "a" with declaration "bc".
	 */
	public String calcMessageDigest(BusinessMessage bm) throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append(bm.getBusinessMessageTime());
		sb.append(bm.getMessageFromName());
		sb.append(bm.getMessageText());
		sb.append(bm.getDeclarationText());

		MessageDigest md = xbrlFileController.calculateSHA1DigestBytes(sb.toString().getBytes());

		Base64 b64oneline = new Base64();
		return b64oneline.encodeAsString(md.digest());
	}

	@FXML
	private void clearBusinessMessage() {
		// Only the file rows are removed; their delete listeners do not run, so the encrypted
		// copies stored under message_files stay on disk.
		this.files_section.getChildren().clear();

		messageText.setZalrotroElementValue(null);
		// With no profile the sender field is left as it was.
		if (profile != null) {
			String fullname = profile.getFullName();
			ZalrotroAUSKey gk = xbrlFileController.getZalrotroKey();
			try {
				String certCommonname = gk.getX509CertificateCommonName();
				// When the profile name differs from the key's certificate common name, the common
				// name is appended in brackets, for example name X and certificate name Y give
				// "X(Y)"; if the lookup throws, the plain profile name is shown.
				if (!fullname.equals(certCommonname)) {
					fullname += "(" + certCommonname + ")";
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			messageFromName.setZalrotroElementValue(fullname);
		}
	}

	@FXML
	private void addBusinessMessage() {
		try {
			// The password must be re-entered and reverified before anything is built; an empty
			// field or a wrong password aborts with the message shown in error_message.
			String passwordString = password.getZalrotroElementValue();
			if (passwordString == null || passwordString.isEmpty()) {
				throw new Exception("Error, you must re-enter your FAS identity password to save a message");
			}
			boolean correct = xbrlFileController.reverifyPassword(passwordString.toCharArray());
			if (!correct) {
				throw new Exception("Error, the entered password is not correct");
			}
			
			// The field is cleared only after a correct password, so a failed attempt leaves the
			// typed value in place.
			password.setZalrotroElementValue(null);

			// The edit area writes itself into a fresh document, which then fills a blank message
			// appended to the model's business.
			Document doc = dBuilder.newDocument();
			businessMessageEdit.buildZalrotroXBRL(doc, null);

			Business b = zalrotroTrnXBRL.getBusiness();
			if (b != null) {
				BusinessMessage bm = b.addBlankBusinessMessage();
				if (bm != null) {
					bm.loadDocumentElement(doc, doc.getDocumentElement());

					Date date = new Date();
					Calendar calendar = GregorianCalendar.getInstance();
					calendar.setTime(date);

					// The literal 'Z' is only correct because the formatter's zone is set to UTC
					// on the next line.
					SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
					isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

					String created_timestamp = isoFormat.format(date);
					// The timestamp must be set before the digest, since calcMessageDigest
					// includes it.
					bm.setBusinessMessageTime(created_timestamp);

					bm.setMessageDigest(calcMessageDigest(bm));

					// Files are sorted before their digests are joined, so the signed string has a
					// fixed file order.
					bm.sortBusinessMessageFile();
					String messageDigest = bm.getMessageDigest();

					// The signature covers the message digest followed by every attached file digest
					StringBuilder digestSB = new StringBuilder();
					digestSB.append(messageDigest);

					for (int i = 0; i < bm.getBusinessMessageFileCount(); i++) {
						BusinessMessageFile bmf = bm.getBusinessMessageFile(i);
						digestSB.append(bmf.getMessageFileDigest());
					}
					byte[] digestBytes = digestSB.toString().getBytes();
					// The signature is made over the joined Base64 strings (message digest, then
					// each file digest in sorted order), encoded in the platform default charset.
					String cipherString = xbrlFileController.createSignatureBase64OneLine(digestBytes);

					bm.setMessageFromCertificate(xbrlFileController.getBase64PublicKeyOneLine());

					bm.setMessageFromSignature(cipherString);

					// The object identifier is the standard one for SHA-1; the DigestInfo wraps
					// the same bytes that were signed so the new signature is checked against the
					// sender's own public key before the list is saved.
					DERObjectIdentifier sha1ObjectIdentifier = new DERObjectIdentifier("1.3.14.3.2.26");
					AlgorithmIdentifier sha1AlgoIdentifier = new AlgorithmIdentifier(sha1ObjectIdentifier, null);
					DigestInfo di = new DigestInfo(sha1AlgoIdentifier, digestBytes);

					xbrlFileController.verifySignature(di.getEncoded(), cipherString,
									xbrlFileController.getBase64PublicKeyOneLine());

					// The list is saved only after the certificate and signature have been set on
					// the message.
					xbrlFileController.saveBusinessMessageList();

					xbrlFileController.restartFileOpenTime();

					// false inserts the new pane above the existing message panes, so the newest
					// message appears first.
					BusinessMessageTitledPane bmtp = addBusinessMessageTitledPane(false);
					bmtp.setBusinessMessageElement(bm);

					clearBusinessMessage();

					// Registering the identifier stops a later download of the same message from
					// adding a second copy.
					String id = bm.getBusinessMessageIdentifier();
					if (id != null && !id.isEmpty()) {
						bmh.put(id, bm);
					}
				}

			}
			error_message.setText(null);
			xbrlFileController.setStatusBarMessage(null);
			
			// Sending runs only when every step above succeeded, including when the model has no
			// business and no message was added; sendFile returns at once and reports its own
			// result later.
			this.sendFile();
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	private void addMessageFile() {
		try {
			// A null file means the user cancelled the chooser, which is reported as "No file
			// selected".
			File f = xbrlFileController.openOtherFile(null);
			if (f != null) {
				UUID uuid = UUID.randomUUID();
				String auuid = uuid.toString();
				InputStream is = new FileInputStream(f);
				if (is == null) {
					throw new Exception("Error, unable to add file");
				}
				else {
					try {
						xbrlFileController.makeFileDirectory("message_files");
						// The random UUID prefix keeps two attachments with the same name from
						// overwriting each other under message_files.
						String filename = auuid + "_" + f.getName();
						// The chosen file is stored encrypted; the row keeps the UUID, the stored
						// name and the original name.
						xbrlFileController.saveFileEncryptStream("message_files/" + filename, is);

						BusinessMessageFileEditHBox bf = addBusinessMessageFileEditHBox();
						bf.setValues(auuid, filename, f.getName());
						// The digest is computed by the application controller from the stored
						// path and saved on the row in unchunked Base64, where addBusinessMessage
						// later reads it for the signature.
						MessageDigest md = xbrlFileController
										.calculateSHA1Digest("message_files/" + filename);
						Base64 b64oneline = new Base64();
						bf.setDigest(b64oneline.encodeAsString(md.digest()));

					}
					finally {
						// The source stream is closed even when storing or hashing fails.
						is.close();
					}
				}

				error_message.setText("Saved " + f.getName());
				xbrlFileController.setStatusBarMessage("Saved " + f.getName());
			}
			else {
				error_message.setText("No file selected");
				xbrlFileController.setStatusBarMessage("No file selected");
			}
			error_message.setText(null);
			xbrlFileController.setStatusBarMessage(null);
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	private void setDefaultMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("Hi Alex\n\n");
		sb.append("I'd like to find out more about your taxation services.\n\n");

		if (profile != null) {
			sb.append("Regards\n\n");
			sb.append(profile.getFirstName());
		}

	}

	public void setProfile(Profile profile) {
		this.profile = profile;
		if (profile != null) {
			// The sender field follows the profile and is blanked when the profile is null.
			messageFromName.setZalrotroElementValue(profile.getFullName());
		}
		else {
			messageFromName.setZalrotroElementValue(null);
		}
		if (profile != null) {
			profile.getAgentABN();
			profile.getAgentNumber();
		}
		
		setDefaultMessage();
	}

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL, String businessIdentifier,
					ZalrotroTrnXBRL fileAccessTrnXBRL) throws Exception {
		// All three references are replaced before any loading, and a new map drops identifiers
		// from the previous model.
		this.fileAccessTrnXBRL = fileAccessTrnXBRL;
		this.zalrotroTrnXBRL = zalrotroTrnXBRL;
		this.businessIdentifier = businessIdentifier;
		bmh = new HashMap<String, BusinessMessage>();

		// Only message panes are removed; other children of the message box, such as the edit
		// area, stay.
		ArrayList<Node> remove = new ArrayList<Node>();
		for (Node n : this.businessmessagesvbox.getChildren()) {
			if (n instanceof BusinessMessageTitledPane) {
				remove.add(n);
			}
		}
		businessmessagesvbox.getChildren().removeAll(remove);

		if (zalrotroTrnXBRL != null) {
			Document doc = zalrotroTrnXBRL.buildDocument();
			if (doc != null) {
				// The model's own document is loaded into the inherited controller fields before
				// the message panes are rebuilt.
				this.loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			Business b = zalrotroTrnXBRL.getBusiness();
			if (b != null) {

				// Each pane is inserted above the earlier ones, so messages m0, m1, m2 end up
				// shown as m2, m1, m0.
				for (int i = 0; i < b.getBusinessMessageCount(); i++) {
					BusinessMessage bm = b.getBusinessMessage(i);
					BusinessMessageTitledPane bmtp = addBusinessMessageTitledPane(false);
					bmtp.setBusinessMessageElement(bm);

					String id = bm.getBusinessMessageIdentifier();
					if (id != null && !id.isEmpty()) {
						bmh.put(id, bm);
					}
				}

			}
		}

		// Runs even with a null model, so the recipient list and heading always reflect the latest
		// call.
		setCertificateObservableList();
		page_heading.setText("Taxation services enquiry - "+xbrlFileController.getBusinessLegalName());
	}

	private void setCertificateObservableList() {
		if (fileAccessTrnXBRL == null) {
			error_message.setText("There are no certificates with access to this file.");
			return;
		}
		Business business = fileAccessTrnXBRL.getBusiness();
		if (business == null) {
			error_message.setText("There are no certificates with access to this file.");
			return;
		}
		ZalrotroCertificateList gcl = business.getZalrotroCertificateList();
		if (gcl == null) {
			error_message.setText("There are no certificates with access to this file.");
			return;
		}

		// Empties the list in place so the list view, which holds this same list, stays bound to
		// it.
		this.gclObservableList.removeAll(gclObservableList);
		ArrayList<ZalrotroCertificate> gcal = gcl.getZalrotroCertificateList();
		for (int i = 0; i < gcal.size(); i++) {
			ZalrotroCertificate gc = gcal.get(i);
			this.gclObservableList.add(gc);
		}
		certificate_list.refresh();
		// Every recipient starts selected, so by default a sent file goes to all certificates with
		// access.
		certificate_list.getSelectionModel().selectAll();
		int fontsize = xbrlFileController.getCurrentFontSize();
		// The height gives each row twice the font size plus a 2-pixel border; for example three
		// certificates at size 12 give 3 × 12 × 2 + 2 = 74.
		certificate_list.setPrefHeight(gcal.size() * fontsize * 2 + 2);

	}

	/**
	 * Creates a message pane, initialises its controller by hand, and places it; on failure it
	 * reports the error and returns null.
	 */
	public BusinessMessageTitledPane addBusinessMessageTitledPane(boolean last) {
		try {
			BusinessMessageTitledPane sw = new BusinessMessageTitledPane(xbrlFileController);
			sw.getZalrotroController().initialize(null, null);

			if (!last) {
				// Insert before the first existing message pane so the newest appears on top
				ObservableList<Node> children = businessmessagesvbox.getChildren();
				int index = 0;
				for (index = 0; index < children.size(); index++) {
					Node n = children.get(index);
					if (n instanceof BusinessMessageTitledPane) {
						break;
					}
				}

				businessmessagesvbox.getChildren().add(index, sw);
				return sw;
			}

			businessmessagesvbox.getChildren().add(sw);
			return sw;
		}
		catch (Exception e) {
			e.printStackTrace();
			xbrlFileController.setStatusBarMessage(e.getMessage());
			error_message.setText(e.getMessage());
		}

		return null;
	}

	/**
	 * Adds an attachment row to the files section; its delete button removes the row and deletes
	 * the stored encrypted file.
	 */
	public BusinessMessageFileEditHBox addBusinessMessageFileEditHBox() {
		try {
			final BusinessMessageFileEditHBox sw = new BusinessMessageFileEditHBox(xbrlFileController);
			sw.getZalrotroController().initialize(null, null);

			files_section.getChildren().add(sw);

			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					// The row is removed before the file is deleted, so a failed delete still
					// removes the row and only reports the error.
					TaxServicesOrderFormMessageController.this.files_section.getChildren().remove(sw);

					String filename = sw.getMessageFileName();
					if (filename != null && !filename.isEmpty()) {
						try {
							xbrlFileController.deleteFile("message_files/" + filename);
						}
						catch (Exception e) {
							e.printStackTrace();
							xbrlFileController.setStatusBarMessage(e.getMessage());
							error_message.setText(e.getMessage());
						}
					}
				}
			});
			return sw;
		}
		catch (Exception e) {
			e.printStackTrace();
			xbrlFileController.setStatusBarMessage(e.getMessage());
			error_message.setText(e.getMessage());
		}

		return null;
	}

	/**
	 * Only direct children of the root in the zalrotro namespace with the local name "business" are
	 * read. A business that fails to load is skipped, so one bad entry does not stop the rest.
	 * Returns null when the document or root is missing.
	 */
	private ArrayList<Business> buildBusinessArrayList(Document doc) {
		if (doc == null)
			return null;
		Element root = doc.getDocumentElement();
		if (root == null)
			return null;

		ArrayList<Business> result = new ArrayList<Business>();

		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			org.w3c.dom.Node node = nodeList.item(i);
			// Text and comment nodes between elements are skipped.
			if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				Element businessEl = (Element) node;
				if (businessEl.getNamespaceURI() != null
								&& businessEl.getNamespaceURI().equals("http://www.zalrotro.com.au/")
								&& businessEl.getLocalName() != null
								&& businessEl.getLocalName().equals("business")) {
					try {
						Business b = new Business();
						b.loadDocumentElement(doc, businessEl);
						result.add(b);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		return result;
	}

	@FXML
	public void getNewBusinessMessages() {
		ApplicationController applicationController = this.xbrlFileController;
		if (businessIdentifier == null || businessIdentifier.isEmpty()) {
			applicationController.setStatusBarMessage("Business not set");
			error_message.setText("Error business not set");
		}
		else {
			// The identifier is copied before the thread starts, so a later setModel call does not
			// change which business this run asks about.
			final String aBusinessIdentifier = businessIdentifier;
			new Thread(new Runnable() {
				public void run() {
					try {
						// UI changes from this worker thread are queued onto the FX thread;
						// earlier warnings are hidden at the start of each run.
						Platform.runLater(() -> {
							applicationController.setStatusBarMessage("Begin get messages...");

							warning_message.setText(null);
							warning_message.setVisible(false);
							warning_message.setManaged(false);
						});

						MessageDetails md = new MessageDetails();
						md.setService(Zalrotro.soap_service_business_files);
						md.setAction("List");
						md.setPropBusinessIdentifier(aBusinessIdentifier);

						// Sending and parsing run on this worker thread so the form stays
						// responsive.
						ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(md);
						if (response == null) {
							throw new Exception("Error, unable to get messages");
						}
						else {
							try {
								response.parseResponse();
								// The status part of the reply is read from the res.xml entry; the
								// listed businesses come later from data.xml.
								Document doc = response.getDocumentByHref("res.xml");
								ZalrotroResult zalrotroResult = new ZalrotroResult();
								zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

								Platform.runLater(() -> {
									applicationController.setStatusBarMessage("Interpreting response from FAS...");
								});

								String resultCode = null;

								if (zalrotroResult != null) {
									resultCode = zalrotroResult.getResultCode();
								}

								// OK and the three WARN codes continue with a warning shown;
								// ERRORLICENSE, ERRORVERSION, ERROR and any other code throw, and
								// the catch below reports it on the FX thread.
								if (resultCode == null) {
									throw new Exception("Error, unable to send file");
								}
								else if (!resultCode.equals("OK")) {
									if (resultCode.equals("WARNVERSION")) {
										Platform.runLater(() -> {
											warning_message.setText("Warning: There is a new version of this software available please go to www.software-downloads.example to download the latest version.");
											warning_message.setVisible(true);
											warning_message.setManaged(true);
										});
									}
									else if (resultCode.equals("WARNLICENSE")) {
										Platform.runLater(() -> {
											warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
											warning_message.setVisible(true);
											warning_message.setManaged(true);
										});

									}
									else if (resultCode.equals("WARNING")) {
										Platform.runLater(() -> {
											warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
											warning_message.setVisible(true);
											warning_message.setManaged(true);
										});
									}
									else {
										if (resultCode.equals("ERRORLICENSE")) {
											throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Acme Ledger Tools on 1300 555 000.");
										}
										else if (resultCode.equals("ERRORVERSION")) {
											throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.software-downloads.example to download the latest version.");
										}
										else if (resultCode.equals("ERROR")) {
											throw new Exception(
															"Error, unable to get messages, error code "
																			+ resultCode
																			+ ", description "
																			+ zalrotroResult
																							.getResultDescription());
										}
										else {
											throw new Exception(
															"Error, unable to get messages, error code "
																			+ resultCode
																			+ ", description "
																			+ zalrotroResult
																							.getResultDescription());
										}
									}
								}

								doc = response.getDocumentByHref("data.xml");
								ArrayList<Business> barr = buildBusinessArrayList(doc);
								// For each listed business with a file name, a download is started
								// only when the local copy is not current; downloadFile runs on
								// this same thread and reports its own failures, so one failed
								// file does not stop the loop.
								for (Business b : barr) {
									String fn = b.getBusinessFileName();
									if (fn != null && !fn.isEmpty()) {
										File testFile = applicationController.getDownloadedFile(fn);
										if (!applicationController.isCurrentFile(testFile)) {
											downloadFile(aBusinessIdentifier, fn);
										}
									}
								}

								Platform.runLater(() -> {
									try {
										error_message.setText("Get messages complete.");
										applicationController.setStatusBarMessage("Get messages complete.");
									}
									catch (Exception e1) {
										e1.printStackTrace();
										error_message.setText(e1.getMessage());
										applicationController.setStatusBarMessage(e1.getMessage());
									}
								});

							}
							finally {
								// The response is closed whether parsing, downloading or merging
								// succeeded or threw.
								response.close();
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();

						Platform.runLater(() -> {
							e.printStackTrace();
							error_message.setText(e.getMessage());
							applicationController.setStatusBarMessage(e.getMessage());
						});
					}

				}
			}).start();
		}

	}

	/**
	 * Builds the document sent as the first attachment: a gx-namespaced root holding one business
	 * with a certificate list made from the selected recipients. It throws when no certificate is
	 * selected, which stops the send.
	 */
	public Document buildSignableDocument() throws Exception {
		Document document = dBuilder.newDocument();
		Element rootel = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// The namespace declaration is set explicitly so the gx prefix is declared on the root
		// when the document is serialised.
		rootel.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(rootel);

		Element businessel = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		rootel.appendChild(businessel);

		Element gclel = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotroCertificateList");
		businessel.appendChild(gclel);

		boolean hasrecipient = false;
		for (Object o : certificate_list.getSelectionModel().getSelectedItems()) {
			if (o instanceof ZalrotroCertificate) {
				ZalrotroCertificate gc = (ZalrotroCertificate) o;
				gc.appendToElement(document, gclel);
				hasrecipient = true;
			}
		}

		if (!hasrecipient) {
			throw new Exception("Error, no recipients for the file");
		}

		return document;
	}

	/**
	 * Submits two attachments on a worker thread: the signable recipient document and the business
	 * file bytes as gzip. Results and errors reach the form only through Platform.runLater.
	 */
	public void sendFile() {
		ApplicationController applicationController = this.xbrlFileController;

		new Thread(new Runnable() {
			public void run() {
				try {

					Platform.runLater(() -> {
						applicationController.setStatusBarMessage("Begin send file...");

						warning_message.setText(null);
						warning_message.setVisible(false);
						warning_message.setManaged(false);
					});

					ArrayList<ZalrotroSBRAttachment> gattl = new ArrayList<ZalrotroSBRAttachment>();

					Document attachdoc = buildSignableDocument();
					// The first attachment's digest is taken over the root element of the
					// recipient document.
					MessageDigest md = applicationController
									.calculateSHA1Digest(attachdoc.getDocumentElement());
					ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment01", md);
					gattl.add(gatt);

					File logFile = Zalrotro.getLogFile();
					// The current log is stored encrypted as log.txt before the send; any failure
					// there is only printed and does not stop the send.
					if (logFile != null) {
						try {
							InputStream logFileInputStream = new FileInputStream(logFile);
							if (logFileInputStream != null) {
								try {
									applicationController.saveFileEncryptStream("log.txt", logFileInputStream);
								}
								finally {
									logFileInputStream.close();
								}
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					byte[] myBusinessFasFileBytes = applicationController.getMyBusinessFasFileBytes();
					MessageDigest md2 = applicationController.calculateSHA1DigestBytes(myBusinessFasFileBytes);
					ZalrotroSBRAttachment gatt2 = new ZalrotroSBRAttachment(myBusinessFasFileBytes, "Attachment02", md2);
					// Both MIME and compression type are gzip for the business file attachment.
					gatt2.setMimeType("application/gzip");
					gatt2.setCompressionType("application/gzip");
					gattl.add(gatt2);

					ZalrotroResult zalrotroResult = applicationController.sendDocumentToFASResult(
									Zalrotro.soap_service_business_files, "Submit", gattl);

					Platform.runLater(() -> {
						applicationController.setStatusBarMessage("Interpreting response from FAS...");
					});

					String resultCode = null;

					if (zalrotroResult != null) {
						resultCode = zalrotroResult.getResultCode();
					}

					// Result handling matches getNewBusinessMessages: WARN codes show a warning
					// and still report "File sent.", every other non-OK code throws.
					if (resultCode == null) {
						throw new Exception("Error, unable to send file");
					}
					else if (!resultCode.equals("OK")) {

						if (resultCode.equals("WARNVERSION")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: There is a new version of this software available please go to www.software-downloads.example to download the latest version.");
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						}
						else if (resultCode.equals("WARNLICENSE")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});

						}
						else if (resultCode.equals("WARNING")) {
							Platform.runLater(() -> {
								warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
								warning_message.setVisible(true);
								warning_message.setManaged(true);
							});
						}
						else {
							if (resultCode.equals("ERRORLICENSE")) {
								throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Acme Ledger Tools on 1300 555 000.");
							}
							else if (resultCode.equals("ERRORVERSION")) {
								throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.software-downloads.example to download the latest version.");
							}
							else if (resultCode.equals("ERROR")) {
								throw new Exception(
												"Error, unable to send file, error code "
																+ resultCode
																+ ", description "
																+ zalrotroResult
																				.getResultDescription());
							}
							else {
								throw new Exception(
												"Error, unable to send file, error code "
																+ resultCode
																+ ", description "
																+ zalrotroResult
																				.getResultDescription());
							}
						}
					}

					Platform.runLater(() -> {
						try {
							error_message.setText("File sent.");
							applicationController.setStatusBarMessage("File sent.");
						}
						catch (Exception e1) {
							e1.printStackTrace();
							error_message.setText(e1.getMessage());
							applicationController.setStatusBarMessage(e1.getMessage());
						}
					});
				}
				catch (Exception e) {
					e.printStackTrace();

					Platform.runLater(() -> {
						e.printStackTrace();
						error_message.setText(e.getMessage());
						applicationController.setStatusBarMessage(e.getMessage());
					});

				}
			}
		}).start();

	}

	/**
	 * Merges messages from a downloaded business file into the model. Only messages with a
	 * non-empty identifier not yet in bmh are copied, tagged with their source file name and
	 * registered; the list is saved once if any were added, and the file is closed in every case.
	 */
	private void getMessagesFromFile(File file, String businessFileName)
					throws Exception {
		ZalrotroFile gf = xbrlFileController.loadZalrotroFile(file);
		try {
			ZalrotroTrnXBRL fileXBRL = this.xbrlFileController.getBusinessMessageXBRLFromFile(gf);
			boolean dosave = false;
			if (fileXBRL != null) {
				Business fileBusiness = fileXBRL.getBusiness();
				if (fileBusiness != null) {
					int count = fileBusiness.getBusinessMessageCount();
					for (int i = 0; i < count; i++) {
						BusinessMessage bm = fileBusiness.getBusinessMessage(i);
						String bmi = bm.getBusinessMessageIdentifier();
						if (bmi != null && !bmi.isEmpty()) {
							BusinessMessage savedBM = bmh.get(bmi);
							if (savedBM == null) {
								// The message is copied through a fresh document into a blank
								// message of the model's business rather than adding the file's
								// own object.
								Document doc = dBuilder.newDocument();
								bm.appendToElement(doc);

								Business b = zalrotroTrnXBRL.getBusiness();
								if (b != null) {
									BusinessMessage newbm = b.addBlankBusinessMessage();
									if (newbm != null) {
										newbm.loadDocumentElement(doc, doc.getDocumentElement());

										newbm.setSourceBusinessFileName(businessFileName);

										dosave = true;

										bmh.put(bmi, newbm);

										// This runs on a worker thread, so the new pane is added
										// on the FX thread; the model and map are already updated
										// before it appears.
										Platform.runLater(() -> {
											BusinessMessageTitledPane bmtp = addBusinessMessageTitledPane(false);
											bmtp.setBusinessMessageElement(newbm);
										});
									}
								}
							}
						}
					}
				}
			}

			if (dosave) {
				xbrlFileController.saveBusinessMessageList();
			}

		} catch (Exception e) {
			throw e;
		}
		finally {
			gf.closeFile();
		}

	}

	/**
	 * Asks FAS for one business file by name, writes it to the download location if the local copy
	 * is not current, and merges its messages. It runs on the caller's thread and catches its own
	 * errors, reporting them on the FX thread.
	 */
	private void downloadFile(String businessIdentifier, String businessFileName) {
		ApplicationController applicationController = this.xbrlFileController;

		Platform.runLater(() -> {
			applicationController.setStatusBarMessage("Begin request file...");
		});

		try {

			MessageDetails md = new MessageDetails();
			md.setService(Zalrotro.soap_service_business_files);
			md.setAction("Get");
			md.setPropBusinessIdentifier(businessIdentifier);
			md.setPropBusinessFileName(businessFileName);

			ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(md);
			if (response == null) {
				throw new Exception("Error, unable to download file");
			}
			else {
				try {
					response.parseResponse();
					Document doc = response.getDocumentByHref("res.xml");
					ZalrotroResult zalrotroResult = new ZalrotroResult();
					zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

					Platform.runLater(() -> {
						applicationController.setStatusBarMessage("Interpreting response from FAS...");
					});
					String resultCode = null;
					if (zalrotroResult != null) {
						resultCode = zalrotroResult.getResultCode();
					}

					if (resultCode == null) {
						throw new Exception("Error, unable to get file");
					}
					else if (!resultCode.equals("OK")) {
						if (resultCode.equals("ERRORLICENSE")) {
							throw new Exception(
											"Error, you do not have the required license to perform this action. You may need to contact Acme Ledger Tools on 1300 555 000.");
						}
						else if (resultCode.equals("ERRORVERSION")) {
							throw new Exception(
											"Error, the version of the software you are using is out of date. You need to upgrade first please go to www.software-downloads.example to download the latest version.");
						}
						else if (resultCode.equals("ERROR")) {
							throw new Exception(
											"Error, unable to get file, error code " + resultCode
															+ ", description "
															+ zalrotroResult.getResultDescription());
						}
						else {
							throw new Exception(
											"Error, unable to get file, error code " + resultCode
															+ ", description "
															+ zalrotroResult.getResultDescription());
						}
					}

					ZalrotroSBRResponse.NoCloseInputStream is = response.getInputStreamByHref("MyBusiness-download.fas");
					if (is != null) {
						// The stream's close is switched on so the finally block below really
						// closes it.
						is.setDoClose(true);
						try {

							File outFile = applicationController.getDownloadedFile(businessFileName);
							// Skip the download if the local copy is already current
							if (!applicationController.isCurrentFile(outFile)) {
								OutputStream os = new FileOutputStream(outFile);
								byte[] buf = new byte[1024];
								int readlen = 0;
								// Copies in 1024-byte chunks until read returns 0 or -1.
								while ((readlen = is.read(buf)) > 0) {
									os.write(buf, 0, readlen);
								}
								os.flush();
								os.close();

								// Merging reads the file just written, so the output stream must
								// be flushed and closed first.
								getMessagesFromFile(outFile, businessFileName);
							}
						}
						finally {
							is.close();
						}
					}

					Platform.runLater(() -> {
						try {
							error_message.setText("File received.");
							applicationController.setStatusBarMessage("File received.");
						}
						catch (Exception e1) {
							e1.printStackTrace();
							error_message.setText(e1.getMessage());
							applicationController.setStatusBarMessage(e1.getMessage());
						}
					});

				}
				finally {
					response.close();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();

			Platform.runLater(() -> {
				e.printStackTrace();
				error_message.setText(e.getMessage());
				applicationController.setStatusBarMessage(e.getMessage());
			});

		}
	}

}
