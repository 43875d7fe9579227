/*
 * Shows one business message in a titled pane: fills the widgets from a BusinessMessage, lists its
 * attached files as hyperlinks, checks the sender's and co-signers' signatures, and lets the user
 * change the status, sign, open attachments or fetch the source business file.
 * setBusinessMessageElement is the entry point, and it calls verifyMessageSignature before any
 * signature box is built. That call sets the shared message_digest_match flag, and
 * verifyMessageSignatureSignature rejects every co-signature while the flag is false. A signature
 * covers the stored message digest, each file digest and the signature's own time digest,
 * concatenated as Base64 strings. Errors are caught where they occur and shown in error_text and
 * the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.trn.BusinessMessageFile;
import au.com.zalrotro.trn.BusinessMessageSignature;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelTextAreaVertical;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.w3c.dom.Document;

public class BusinessMessageTitledPaneController extends ZalrotroTitledPaneController {

	@FXML private ZalrotroLabelTextAreaVertical messageText;
	@FXML private ZalrotroLabelMessageStatusCombo messageStatus;
	@FXML private ZalrotroLabelTextAreaVertical declarationText;
	@FXML private ZalrotroLabelDateTimeLabel businessMessageTime;
	@FXML private ZalrotroLabelLabel messageFromName;
	@FXML private Label signatureVerifiedIndicator;
	@FXML private ZalrotroLabelLabel messageFromCertificateName;
	@FXML private Label error_text;
	@FXML private ZalrotroLabelPassword password;
	@FXML private VBox dec_section;
	@FXML private VBox sign_section;
	@FXML private Hyperlink file_hyperlink;
	@FXML private Label worktime;
	
	/**
	 * Source business file id taken from the message; while it is null or empty the hyperlink is
	 * hidden and its handler returns at once.
	 */
	private String filename;
	/**
	 * Stays null until setBusinessMessageElement runs; setMessageStatus ignores combo changes
	 * while it is null.
	 */
	private BusinessMessage businessMessage = null;
	
	@FXML private VBox files_section;
	@FXML private VBox signatures_section;
	
	private ApplicationController applicationController;
	
    public BusinessMessageTitledPaneController(ApplicationController applicationController) {
    	this.applicationController = applicationController;
    }
    
    @Override public void initialize(URL url, ResourceBundle rb) {
    	super.initialize(url, rb);
    	// Reuses the temporary file if it already exists from an earlier click, and downloads only
    	// when it is missing; it then opens the file only if the download actually produced it.
    	file_hyperlink.setOnAction((event) -> {
			if (filename == null || filename.isEmpty()) return;
			try {
				File aFile = createTempFile(filename);
				if (aFile != null) {
					if (!aFile.exists()) {
						downloadFile(applicationController.getBusinessIdentifier(), filename, aFile);
					}
					if (aFile.exists()) {
						applicationController.openFileE(aFile);
						applicationController.setTitle("Temporary file for " + applicationController.getBusinessLegalName());
						applicationController.setStatusBarMessage("Download complete file opened");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				error_text.setText(e.getMessage());
				applicationController.setStatusBarMessage(e.getMessage());
			}
		});    	
    	// Every combo selection is saved immediately; the pair's key is the status code passed on.
    	messageStatus.setSingleComboChangeListener(new ChangeListener<Pair<String,String>>() {
			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
				setMessageStatus(newValue.getKey());				
			}
		});    	
    }
    
	/**
	 * Clears the file and signature boxes first, so showing another message in the same pane does
	 * not pile up old links. A null message clears only the message text and work time; the other
	 * widgets keep their previous values.
	 */
	public void setBusinessMessageElement(BusinessMessage businessMessage) {
		this.businessMessage = businessMessage;
		files_section.getChildren().clear();
		signatures_section.getChildren().clear();
		
		if (businessMessage==null) {
			messageText.setZalrotroElementValue(null);
			worktime.setText(null);
		} else {
			messageText.setZalrotroElementValue(businessMessage.getMessageText());
			messageStatus.setZalrotroElementValue(businessMessage.getMessageStatus());
			declarationText.setZalrotroElementValue(businessMessage.getDeclarationText());
			businessMessageTime.setZalrotroElementValue(businessMessage.getBusinessMessageTime());
			// The sender-name widget is optional in the layout, so it is null-checked here.
			if (messageFromName!=null) messageFromName.setZalrotroElementValue(businessMessage.getMessageFromName());
			
			// Each link opens the stored file under message_files/ but displays the file's
			// original name; bmf is final so each handler keeps its own file.
			for(int i=0;i<businessMessage.getBusinessMessageFileCount();i++) {
				final  BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(i);
				Hyperlink link = new Hyperlink();
				link.setText(bmf.getMessageFileOriginalName());
				link.setOnAction(new EventHandler<ActionEvent>() {
					public void handle(ActionEvent e) {
						openFile("message_files/"+bmf.getMessageFileName(), bmf.getMessageFileOriginalName());
					}
				});
				files_section.getChildren().add(link);
			}
			// Must run before addAllSignatures, because it sets message_digest_match, which every
			// co-signature check needs.
			verifyMessageSignature();
			
			String name = "Certificate name unknown";
			// If the common name cannot be read from the sender certificate, the fixed fallback
			// text is shown instead.
			try {
				name = applicationController.getX509CertificateCommonName(businessMessage.getMessageFromCertificate());
			} catch (Exception e) {
				e.printStackTrace();
				name = "Certificate name unknown";
			}
			messageFromCertificateName.setZalrotroElementValue(name);
			
			String decText = businessMessage.getDeclarationText();
			// Without declaration text, the declaration and signing sections are emptied and no
			// co-signatures are listed; this method never refills those sections later.
			if (decText==null || decText.isEmpty()) {
				 dec_section.getChildren().clear();
				 sign_section.getChildren().clear();
			} else {
				addAllSignatures();
			}
			
			this.filename = businessMessage.getSourceBusinessFileName();
			if (filename!=null && !filename.isEmpty()) {
				file_hyperlink.setText("Open source MyBusiness.fas file, id = "+filename);
				// Managed and visible are switched together, so a hidden link also gives up its
				// layout space.
				file_hyperlink.setManaged(true);
				file_hyperlink.setVisible(true);
			} else {
				file_hyperlink.setText(null);
				file_hyperlink.setManaged(false);
				file_hyperlink.setVisible(false);
			}
			String tt = businessMessage.getFormattedWorkTime();
			// A null work time hides the label completely, the same way the file link is hidden.
			if (tt == null) {
				worktime.setText(null);
				worktime.setManaged(false);
				worktime.setVisible(false);
			} else {
				worktime.setText("Time taken: " + tt);
				worktime.setManaged(true);
				worktime.setVisible(true);
			}
		}
	}

	private void addAllSignatures() {
		// add signatures to end of dec
		for(int i=0;i<businessMessage.getBusinessMessageSignatureCount();i++) {
			BusinessMessageSignature bms = businessMessage.getBusinessMessageSignature(i);
			addSignatureVBox(bms);
		}
	}

	/**
	 * Identity counts as verified only when the signature check passes and the saved certificate
	 * passes x509CertificateIsSigned without throwing; that call's return value is not used.
	 */
	private void addSignatureVBox(BusinessMessageSignature bms) {
		boolean signVerified = verifyMessageSignatureSignature(bms);
		boolean idVerified = false;
		if (signVerified) {
			idVerified = true;
			try {
				X509Certificate x = applicationController.getSavedX509Certificate(bms.getMessageSignatureCertificate());
				applicationController.x509CertificateIsSigned(x);
				// if it's your own public key then hide the signing section
				if (applicationController.publicKeyIsMine(x.getPublicKey())) {
					sign_section.getChildren().clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
				idVerified = false;
			}
		}
		// The box is added even when verification failed, and it shows the failure state; only an
		// error while reading the certificate name skips the box.
		try {
			BusinessMessageSignatureVBox bmsv = new BusinessMessageSignatureVBox();
			String signatureName = applicationController.getX509CertificateCommonName(bms.getMessageSignatureCertificate());
			bmsv.setModel(bms,  signatureName);
			bmsv.setVerified(signVerified,  idVerified);
			signatures_section.getChildren().add(bmsv);
		} catch (Exception e) {
			e.printStackTrace();
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The four fields are concatenated with no separators, and a null field appends "null". The
	 * bytes use the platform default charset, and the SHA-1 result is returned in Base64.
	 */
	public String calcMessageDigest() throws Exception {
		// msgdigest = message time + sender name + message text + declaration text
		StringBuilder sb = new StringBuilder();
		sb.append(businessMessage.getBusinessMessageTime());
		sb.append(businessMessage.getMessageFromName());
		sb.append(businessMessage.getMessageText());
		sb.append(businessMessage.getDeclarationText());
		MessageDigest md = applicationController.calculateSHA1DigestBytes(sb.toString().getBytes());
		Base64 b64oneline = new Base64();
		return b64oneline.encodeAsString( md.digest() );
	}
	
	/**
	 * True only after the last verifyMessageSignature found the message digest and every file
	 * digest matching; it does not require the sender's signature to be valid.
	 */
	private boolean message_digest_match = false;
	
	/**
	 * Verifies in order: the recomputed message digest against the stored one, each attachment's
	 * SHA-1 against its stored digest, then the sender's signature over their concatenation. Any
	 * mismatch or exception leaves passed false.
	 */
	private void verifyMessageSignature() {
		message_digest_match = false;
		boolean passed = false;
		boolean idVerified = false;

		try {
			String savedSigChecksum = businessMessage.getMessageDigest();
			String sigChecksum = calcMessageDigest();
			Base64 b64oneline = new Base64();
			if (savedSigChecksum == null
				|| sigChecksum == null
				|| !sigChecksum.equals(savedSigChecksum) ) {
				passed = false;
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(savedSigChecksum);						
				// check each checksum
				String savedFileChecksum;
				String calcFileChecksum;
				boolean filepass = true;
				// Sorting changes the message's file order in place, and the later digest loops in
				// this class read files in that sorted order.
				businessMessage.sortBusinessMessageFile();
				for(int j=0;j<businessMessage.getBusinessMessageFileCount();j++) {
					BusinessMessageFile bmf=businessMessage.getBusinessMessageFile(j);
					savedFileChecksum = bmf.getMessageFileDigest();
					MessageDigest md = applicationController.calculateSHA1Digest("message_files/"+bmf.getMessageFileName());
					calcFileChecksum = b64oneline.encodeAsString( md.digest() );
					// A bad file does not stop the loop; any missing, empty or differing digest
					// fails the whole check.
					if (savedFileChecksum == null
							|| calcFileChecksum == null
							|| savedFileChecksum.isEmpty()
							|| !savedFileChecksum.equals(calcFileChecksum) ) {
						filepass = false;
					} else {
						sb.append(savedFileChecksum);
					}
				}
				if (!filepass) {
					passed = false;
				} else {
					// Set before the sender signature is checked, so co-signatures can still
					// verify when the sender's signature is missing or invalid.
					message_digest_match = true;
					String savedSignature = businessMessage.getMessageFromSignature();
					String savedCert = businessMessage.getMessageFromCertificate();
					if (savedSignature==null || savedCert==null) {
						passed = false;
					} else {
						DERObjectIdentifier sha1ObjectIdentifier = new DERObjectIdentifier("1.3.14.3.2.26");
						AlgorithmIdentifier sha1AlgoIdentifier = new AlgorithmIdentifier(sha1ObjectIdentifier, null);
						// The signed data is the concatenated Base64 strings, for example message
						// digest D and file digests F1, F2 give the text D F1 F2 with no spaces.
						// It is wrapped in a DER DigestInfo tagged with the SHA-1 identifier, and
						// verifySignature receives the encoded form.
						DigestInfo di = new DigestInfo(sha1AlgoIdentifier, sb.toString().getBytes());
						passed = applicationController.verifySignature(di.getEncoded(), savedSignature, savedCert);
						if (passed) {
							idVerified = true;
							try {
								X509Certificate x = applicationController.getSavedX509Certificate(savedCert);
								applicationController.x509CertificateIsSigned(x);						
							} catch (Exception e) {
								e.printStackTrace();
								idVerified = false;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			passed = false;
		}
		// Reached on every path, so the indicator always reflects this run, and an exception shows
		// as not valid.
		setSignatureVerified(passed, idVerified);
	}

	/**
	 * Decrypts the stored file, copies it in 8 KB chunks to a file from createOtherFile, then asks
	 * the desktop to open it. A null stream means nothing is written or opened.
	 */
	public void openFile(String filename, String originalFilename) {		
		try {
			// open input stream test for access
			InputStream is = applicationController.getFileDecrypt(filename);
			if ( is != null ) {

				File file = applicationController.createOtherFile(originalFilename);
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int bytesRead;
				while ((bytesRead = is.read(buffer)) != -1) {
				    out.write(buffer, 0, bytesRead);
				}
				out.flush();
				out.close();
				is.close();

				// The desktop open is posted to the Swing event queue, not run on the calling
				// JavaFX thread.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							Desktop.getDesktop().open(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_text.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Three states: both flags true shows success. A valid signature with an unverified identity
	 * shows an error style. Anything else, including identity true with signature false, shows not
	 * valid.
	 */
	public void setSignatureVerified(boolean signatureVerified, boolean idVerified) {
		if (signatureVerified && idVerified) {
			signatureVerifiedIndicator.setText("Signature valid, identity verfied"); 
			signatureVerifiedIndicator.getStyleClass().removeAll("error");
			signatureVerifiedIndicator.getStyleClass().add("success");
		} else if (signatureVerified) {
			signatureVerifiedIndicator.setText("Signature valid but identity NOT verified"); 
			signatureVerifiedIndicator.getStyleClass().removeAll("success");
			signatureVerifiedIndicator.getStyleClass().add("error");
		} else {
			signatureVerifiedIndicator.setText("Signature NOT valid");
			signatureVerifiedIndicator.getStyleClass().removeAll("success");
			signatureVerifiedIndicator.getStyleClass().add("error");
		}
	}

	/**
	 * A signature's own digest covers only its time text. SHA-1 gives 20 bytes, which
	 * Base64-encode to 28 characters.
	 */
	public String calcSignatureDigest(BusinessMessageSignature bms) throws Exception {
		// sigdigest = signature date time
		StringBuilder sb = new StringBuilder();
		sb.append(bms.getMessageSignatureDateTime());					
		MessageDigest md = applicationController.calculateSHA1DigestBytes(sb.toString().getBytes());
		Base64 b64oneline = new Base64();
		return b64oneline.encodeAsString( md.digest() );
	}
	
	/**
	 * The whole message is saved on each change. A status of "user" or "client" raises the user
	 * alert directly; any other value, including null, makes the application re-check whether an
	 * alert is still needed.
	 */
	private void setMessageStatus(String value) {
		if (this.businessMessage == null) return;
		try {
			this.businessMessage.setMessageStatus(value);
			applicationController.saveBusinessMessage(this.businessMessage);
			if (value==null || (!value.equals( "user" ) && !value.equals( "client" )) ) {
				applicationController.checkAlertUserStatusMessage();
			} else {
				applicationController.alertUserStatusMessage(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_text.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The password field is cleared only after the password is re-verified. The signature is built
	 * from the stored message and file digests, not recomputed ones, plus a new digest of the
	 * signing time.
	 */
	@FXML private void signMessage() {
		try {
			
			String passwordString = password.getZalrotroElementValue();
			if (passwordString==null || passwordString.isEmpty()) throw new Exception("Error, you must re-enter your FAS identity password to sign a message");
			boolean correct = applicationController.reverifyPassword(passwordString.toCharArray());
			if (!correct) throw new Exception("Error, the entered password is not correct");
			password.setZalrotroElementValue(null);

			String messageDigest = businessMessage.getMessageDigest();
			// file digests
			StringBuilder digestSB = new StringBuilder();
			digestSB.append(messageDigest);
			for(int i=0;i<businessMessage.getBusinessMessageFileCount();i++) {
				BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(i);
				digestSB.append(bmf.getMessageFileDigest());
			}

			BusinessMessageSignature bms = new BusinessMessageSignature();
			// The certificate field receives the user's Base64 public key; later checks read the
			// signer's key back from this field.
			bms.setMessageSignatureCertificate(applicationController.getBase64PublicKeyOneLine());
			Date date = new Date();
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime(date);
			// The timestamp is UTC with milliseconds and a literal Z, and calcSignatureDigest
			// hashes this exact text, so any format change alters the signature digest.
			SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String created_timestamp = isoFormat.format(date);
			bms.setMessageSignatureDateTime(created_timestamp);
			
			String digestString = calcSignatureDigest(bms);
			bms.setMessageSignatureDigest(digestString);
			
			// msgdigest = message digest + file digests + sig digest
			digestSB.append(digestString);
			// The order must match verifyMessageSignatureSignature: message digest, file digests
			// in the current file order, then the signature digest.
			byte[] digestBytes = digestSB.toString().getBytes();
			
			// sign the combined digest
			String cipherString = applicationController.createSignatureBase64OneLine(digestBytes);
			bms.setMessageSignatureSignature(cipherString);
			
			// The list is saved before the box is drawn, and addSignatureVBox re-verifies the new
			// signature against the current message_digest_match.
			businessMessage.addBusinessMessageSignature(bms);
			applicationController.saveBusinessMessageList();
			addSignatureVBox(bms);
			error_text.setText(null);
			applicationController.setStatusBarMessage(null);
		} catch (Exception e) {
			e.printStackTrace();
			error_text.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * Rebuilds the same concatenation as signMessage and verifies it as a SHA-1 DigestInfo. Fails
	 * early when the message digests did not match or the recomputed time digest differs from the
	 * saved one.
	 */
	private boolean verifyMessageSignatureSignature(BusinessMessageSignature bms) {
		try {
			// signature covers message digest + file digests + signature digest
			String messageDigest = businessMessage.getMessageDigest();
			StringBuilder digestSB = new StringBuilder();
			digestSB.append(messageDigest);
			for(int i=0;i<businessMessage.getBusinessMessageFileCount();i++) {
				BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(i);
				digestSB.append(bmf.getMessageFileDigest());
			}
			String calcedDigestString =  calcSignatureDigest(bms);
			String savedDigestString = bms.getMessageSignatureDigest();
			if (!message_digest_match || calcedDigestString==null || savedDigestString==null || !savedDigestString.equals(calcedDigestString)) {
				return false;
			} else {
				digestSB.append(savedDigestString);
				String savedSignature = bms.getMessageSignatureSignature();
				String savedCert = bms.getMessageSignatureCertificate();
				if (savedSignature==null || savedCert==null) {
					return false;
				} else {
					DERObjectIdentifier sha1ObjectIdentifier = new DERObjectIdentifier("1.3.14.3.2.26");
					AlgorithmIdentifier sha1AlgoIdentifier = new AlgorithmIdentifier(sha1ObjectIdentifier, null);
					DigestInfo di = new DigestInfo(sha1AlgoIdentifier, digestSB.toString().getBytes());
					return applicationController.verifySignature(di.getEncoded(), savedSignature, savedCert);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_text.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
			return false;
		}
	}

	/**
	 * Builds tmpdir/fas_tmp_<name>.fas, or a relative path when java.io.tmpdir is unset. The
	 * canonical-path check rejects names that leave the base directory, for example "a/../../b"
	 * resolves to b.fas in the parent of tmpdir and throws.
	 */
	public File createTempFile(String fileName) throws IOException {
		String tmpdir = System.getProperty("java.io.tmpdir");
		File file;
		File baseDir;
		if (tmpdir != null && !tmpdir.isEmpty()) {
			file = new File(tmpdir + "/fas_tmp_" +fileName+".fas");
			baseDir = new File(tmpdir);
		} else {
			file = new File("fas_tmp_" +fileName+".fas");
			baseDir = new File("").getAbsoluteFile();
		}
		if (!file.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath())) {
			throw new IOException("Error, invalid file name " + fileName);
		}
		// Only registers deletion at JVM exit, so the file survives and is reused for the rest of
		// the session.
		file.deleteOnExit();
		return file;
	}

	/**
	 * Sends a "Get" request for the business file, reads the result code from the "res.xml" part,
	 * and on OK writes the download part into outFile. Status updates go through
	 * Platform.runLater, so when this runs on the JavaFX thread they appear only after the calling
	 * handler returns.
	 */
	private void downloadFile(String businessIdentifier, String businessFileName, File outFile) {
		Platform.runLater( () -> { applicationController.setStatusBarMessage("Begin request file..."); } );

		try {
			MessageDetails md = new MessageDetails();
			md.setService(Zalrotro.soap_service_business_files);
			md.setAction("Get");
			md.setPropBusinessIdentifier(businessIdentifier);
			md.setPropBusinessFileName(businessFileName);

			ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(md);
			response.parseResponse();
			Document doc = response.getDocumentByHref("res.xml");
			ZalrotroResult zalrotroResult = new ZalrotroResult();
			zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

			Platform.runLater( () -> { applicationController.setStatusBarMessage("Interpreting response from FAS..."); } );

			String resultCode = null;
			if (zalrotroResult != null) resultCode = zalrotroResult.getResultCode();
			// A missing result code and every code other than OK throw, and each ends in the catch
			// below, which shows its message.
			if (resultCode==null) {
				throw new Exception("Error, unable to get file");
			} else if (resultCode.equals("OK")) {
				// get the file and save it and open it
				InputStream is = response.getInputStreamByHref("MyBusiness-download.fas");
				// A null download stream leaves outFile uncreated, and the caller's exists check
				// then skips opening it.
				if (is!=null) {
					OutputStream os = new FileOutputStream(outFile);
					byte[] buf = new byte[1024];
					int readlen = 0;
					while ( (readlen = is.read(buf)) > 0 ) {
						os.write(buf, 0, readlen);
					}
					os.flush();
					os.close();
					// The file is also opened here, in a runLater task, after the caller's own
					// open attempt.
					Platform.runLater( () -> {
						try {
							applicationController.openFileE(outFile);
							applicationController.setTitle("Temporary file for " + applicationController.getBusinessLegalName());
							applicationController.setStatusBarMessage("Download complete file opened");
						} catch (Exception e1) {
							e1.printStackTrace();
							error_text.setText(e1.getMessage());
							applicationController.setStatusBarMessage(e1.getMessage());
						}
					} );
				}
			} else if (resultCode.equals("ERRORLICENSE")) {
				throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Example Ledger Vendor on 0000 000 000.");
			} else if (resultCode.equals("ERRORVERSION")) {
				throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledger-vendor.example to download the latest version.");
			} else if (resultCode.equals("ERROR")) {
				throw new Exception("Error, unable to get file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
			} else {
				throw new Exception("Error, unable to get file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
			}
			// Reached only on the OK path, including when no attachment stream was returned.
			Platform.runLater( () -> { 
				try {
					error_text.setText("File received."); 
					applicationController.setStatusBarMessage("File received."); 
				} catch (Exception e1) {
					e1.printStackTrace();
					error_text.setText(e1.getMessage());
					applicationController.setStatusBarMessage(e1.getMessage());
				}
			} );
		} catch (Exception e) {
			e.printStackTrace();
			// The error text is set inside runLater, so the widgets are updated on the JavaFX
			// thread.
			Platform.runLater( () -> { 
				e.printStackTrace();
				error_text.setText(e.getMessage()); 
				applicationController.setStatusBarMessage(e.getMessage()); 
			} );
		}
	}

	/**
	 * A null or empty filter matches everything. Otherwise the lowercased filter is checked
	 * against the displayed message time, then passed to the message's own matchFilter, for
	 * example "Jan" is tested as "jan".
	 */
	public boolean applyFilter(String filter) {
		if (filter==null || filter.isEmpty()) return true;
		filter = filter.toLowerCase();
		String timeval = businessMessageTime.getDisplayValue();
		if (timeval != null && timeval.toLowerCase().contains(filter)) return true;
		return businessMessage.matchFilter(filter);
	}
}
