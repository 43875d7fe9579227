/*
 * Shows one business message in a titled pane, lists its attached files as links and its added
 * signatures, and checks the sender's signature over the message and files.
 * setBusinessMessageElement is the entry point. It fills the fields and builds the file links,
 * then calls verifyMessageSignature, which recomputes the message digest and each file digest
 * before checking the stored signature over their concatenation. Then it adds one box per extra
 * signature, each checked by verifyMessageSignatureSignature. Three flags carry state between
 * these steps: message_digest_match gates the extra signature checks, downloadrequired picks the
 * link text and click action, and verificationComplete stops later verification runs. signMessage
 * appends a new signature over the same digests; downloadFile fetches the source file from a
 * service and re-runs verification.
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
import java.nio.file.NoSuchFileException;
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

import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.w3c.dom.Document;

/**
 * The application controller passed in supplies the crypto, storage, file and status bar
 * operations that every method here relies on.
 */
public class BusinessMessageTitledPaneController extends ZalrotroTitledPaneController {

	@FXML
	private ZalrotroLabelTextAreaVertical messageText;
	@FXML
	private ZalrotroLabelMessageStatusCombo messageStatus;
	@FXML
	private ZalrotroLabelTextAreaVertical declarationText;
	@FXML
	private ZalrotroLabelDateTimeLabel businessMessageTime;
	@FXML
	private ZalrotroLabelLabel messageFromName;
	@FXML
	private Label signatureVerifiedIndicator;
	@FXML
	private ZalrotroLabelLabel messageFromCertificateName;
	@FXML
	private Label error_text;
	@FXML
	private ZalrotroLabelPassword password;
	@FXML
	private VBox dec_section;
	@FXML
	private VBox sign_section;
	@FXML
	private Hyperlink file_hyperlink;
	@FXML
	private Label worktime;
	
	/**
	 * Source business file name taken from the message; when null or empty the file hyperlink is
	 * hidden and clicks do nothing.
	 */
	private String filename;
	private BusinessMessage businessMessage = null;
	/**
	 * Set by verifyMessageSignature when the message has attached files but no business file could
	 * be opened to digest them; it changes the hyperlink text, the status label text and what a
	 * hyperlink click does.
	 */
	private boolean downloadrequired = false;
	
	@FXML
	private VBox files_section;
	@FXML
	private VBox signatures_section;

	private ApplicationController applicationController;
	
	public BusinessMessageTitledPaneController(ApplicationController applicationController) {
		this.applicationController = applicationController;
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb)  {
		super.initialize(url, rb);
		// A click resolves the local path through getDownloadedFile. If the file exists and
		// verification still needs it, verification runs again instead of opening it. If it exists
		// otherwise, it is opened. If it does not exist, it is fetched.
		file_hyperlink.setOnAction(event -> {
			if( filename != null && !filename.isEmpty() ) {
    			try {
        			File aFile = createTempFile(filename);
        			if( aFile != null ) {
                		if( downloadrequired && aFile.exists()) {
                			verifyMessageSignature( null );
                		} else {
                			if( aFile.exists()) {
                				applicationController.openFileE(aFile);
                				applicationController.setTitle("Temporary file for "+applicationController.getBusinessLegalName());
                				applicationController.setStatusBarMessage("Download complete file opened");
                			} else {
                				// When a list controller has been set, the download is handed to
                				// it; otherwise this controller requests the file itself with the
                				// current business identifier.
                				if( bmlc != null ) {
                					System.out.println("Downloading form bmlc");
                					bmlc.downloadFile( filename );
                				} else {
                    				downloadFile(applicationController.getBusinessIdentifier(), filename, aFile);
                				}
                			}
                		}
        			}
        		} catch (Exception e) {
        			e.printStackTrace();
        			error_text.setText(e.getMessage());
        			applicationController.setStatusBarMessage(e.getMessage());
        		}
			}
		});
        // A change in the status combo stores the key of the chosen pair through setMessageStatus,
        // which also saves the message.
        messageStatus.setSingleComboChangeListener( new ChangeListener<Pair<String,String>>() {
  			@Override
  			public void changed(ObservableValue<? extends Pair<String,String>> observable, Pair<String,String> oldValue, Pair<String,String> newValue) {
  				setMessageStatus( newValue.getKey() );
  			}
        });
	}
	
	/**
	 * Optional; while null, downloads are done by downloadFile in this class.
	 */
	private BusinessMessageListController bmlc = null;
	public void setBusinessMessageListController( BusinessMessageListController bmlc ) {
		this.bmlc = bmlc;
	}
	
	public void setBusinessMessageElement(BusinessMessage businessMessage) {
		setBusinessMessageElement(null, businessMessage);
	}
		
	/**
	 * zalrotroFile, when not null, is an already open business file; verifyMessageSignature reads
	 * the attached files from it instead of looking up the downloaded source file.
	 */
	public void setBusinessMessageElement( ZalrotroFile zalrotroFile, BusinessMessage businessMessage ) {
		this.businessMessage = businessMessage;

		// Cleared first so that loading a different message does not keep the previous message's
		// file links and signature boxes.
		files_section.getChildren().clear();
		signatures_section.getChildren().clear();
		
		// For a null message only the message text and work time are blanked; the other fields
		// keep whatever they showed before.
		if(businessMessage == null) {
			messageText.setZalrotroElementValue( null );
			worktime.setText(null);
		} else {
			messageText.setZalrotroElementValue( businessMessage.getMessageText() );
			messageStatus.setZalrotroElementValue( businessMessage.getMessageStatus() );
			declarationText.setZalrotroElementValue( businessMessage.getDeclarationText() );
			businessMessageTime.setZalrotroElementValue( businessMessage.getBusinessMessageTime() );
			// Guarded because this field can be null, unlike the other fields set here.
			if(messageFromName != null) {
				messageFromName.setZalrotroElementValue( businessMessage.getMessageFromName() );
			}
			for( int i = 0; i < businessMessage.getBusinessMessageFileCount(); i++ ) {
				BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(i);
				Hyperlink link = new Hyperlink();
				link.setText(bmf.getMessageFileOriginalName());
				// Each handler captures its own bmf, so a link opens the stored file at
				// message_files/ plus that file's internal name and saves the copy under the
				// original name.
				link.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent e) {
	        			openFile("message_files/"+bmf.getMessageFileName(), bmf.getMessageFileOriginalName(), businessMessage.getSourceBusinessFileName());
	        		}
				});
				files_section.getChildren().add(link);
			}
			
			// Must run before addAllSignatures, because it sets message_digest_match, which every
			// extra signature check requires. It must also run before filename is set and
			// setFileHyperlink is called, because it sets downloadrequired.
			verifyMessageSignature( zalrotroFile );		// Updates the verified label
			
			// Fallback text kept when reading the common name from the sender certificate throws.
			String name = "Certificate name unknown";
			try {
				name = applicationController.getX509CertificateCommonName( businessMessage.getMessageFromCertificate() );
			} catch(Exception e) {
				e.printStackTrace();
				name = "Certificate name unknown";
			}			
			messageFromCertificateName.setZalrotroElementValue( name );
			
			String decText = businessMessage.getDeclarationText();
			// Extra signatures are listed only when the message has declaration text; otherwise
			// the declaration and signing sections are emptied, which removes the controls for
			// signing.
			if( decText != null && !decText.isEmpty()) {
				addAllSignatures();
			} else {
				dec_section.getChildren().clear();
				sign_section.getChildren().clear();
			}
			filename = businessMessage.getSourceBusinessFileName(); //get filename and verifyMessageSignature sets downloadrequired
			setFileHyperlink();
			// With no work time, the label is both hidden and unmanaged, so it takes no layout
			// space.
			String tt = businessMessage.getFormattedWorkTime();
			if(tt == null) {
				worktime.setText(null);
				worktime.setManaged(false);
				worktime.setVisible(false);
			} else {
				worktime.setText( "Time taken: " + tt);
				worktime.setManaged(true);
				worktime.setVisible(true);
			}
		}	
	}
	
	/**
	 * The text follows downloadrequired; for example, with filename "abc" and downloadrequired
	 * true, the link reads "Download source ... id = abc", and otherwise "Open source ... id =
	 * abc".
	 */
	private void setFileHyperlink() {
		if( filename != null && !filename.isEmpty()) {
    		if( downloadrequired ) {
    			file_hyperlink.setText("Download source MyBusiness.fas file, id = "+filename);
    		} else {
    			file_hyperlink.setText("Open source MyBusiness.fas file, id = "+filename);
    		}
    		file_hyperlink.setManaged(true);
    		file_hyperlink.setVisible(true);
		} else {
			file_hyperlink.setText(null);
			file_hyperlink.setManaged(false);
    		file_hyperlink.setVisible(false);
		}
	}
	
	/**
	 * Adds one signature box per stored signature, in index order.
	 */
	private void addAllSignatures() {
		for( int i = 0; i < businessMessage.getBusinessMessageSignatureCount(); i++ ) {
			BusinessMessageSignature bms = businessMessage.getBusinessMessageSignature(i);
			addSignatureVBox(bms);
		}
	}
	
	/**
	 * The identity counts as verified only if the signature verified and the certificate lookup
	 * and check threw nothing. If the signer's key is the current user's own key, the signing
	 * section is cleared, removing the signing controls once the user's valid signature is
	 * present.
	 */
	private void addSignatureVBox(BusinessMessageSignature bms) {
		boolean signVerified = verifyMessageSignatureSignature( bms );
		boolean idVerified = false;
		if(signVerified) {
			idVerified = true;
			try {
				X509Certificate x = applicationController.getSavedX509Certificate(bms.getMessageSignatureCertificate());
				//Check cert is valid
				applicationController.x509CertificateIsSigned(x);
				if( applicationController.publicKeyIsMine(x.getPublicKey()) ) {					
					sign_section.getChildren().clear();						
				}
			} catch( Exception e ) {
				e.printStackTrace();
				idVerified = false;
			}
		}
		try {
			// The box is added even when verification failed; the two flags passed to setVerified
			// show the outcome.
			BusinessMessageSignatureVBox bmsv = new BusinessMessageSignatureVBox();
			String signatureName = applicationController.getX509CertificateCommonName( bms.getMessageSignatureCertificate() );
			bmsv.setModel( bms, signatureName );
			bmsv.setVerified( signVerified, idVerified );
			signatures_section.getChildren().add(bmsv);
		} catch( Exception e ) {
			e.printStackTrace();
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * The digest input joins time, sender name, text and declaration with no separators, so a null
	 * part is appended as the text "null". The bytes use the platform default charset, and the
	 * result is the Base64 form that verifyMessageSignature compares with the stored message
	 * digest.
	 */
	public String calcMessageDigest() throws Exception {
		//Calculate checksum for businessMessage
		StringBuilder sb = new StringBuilder();
		sb.append( businessMessage.getBusinessMessageTime() );
		sb.append( businessMessage.getMessageFromName() );
		sb.append( businessMessage.getMessageText() );
		sb.append( businessMessage.getDeclarationText() );
		MessageDigest md = applicationController.calculateSHA1DigestBytes( sb.toString().getBytes() );
		// Base64 built with the default constructor does not split its output into lines, so the
		// digest compares as one string.
		Base64 b64oneline = new Base64();
		return b64oneline.encodeAsString(md.digest());
	}
	
	/**
	 * Set to true only when the message digest and every attached file digest match;
	 * verifyMessageSignatureSignature rejects every extra signature until then.
	 */
	private boolean message_digest_match = false;
	public void verifyMessageSignature( ZalrotroFile downloadedFile) {
		// Once any earlier run found a valid signature, later calls, including those from
		// hyperlink clicks and downloads, do nothing.
		if(verificationComplete) {
			return;
		}
		
		boolean passed = false;
		boolean idVerified = false;
		// Reset so that only this run decides whether a download is still needed.
		downloadrequired = false;
		try {
			String savedSigChecksum = businessMessage.getMessageDigest();
			String sigChecksum = calcMessageDigest();
			
			Base64 b64oneline = new Base64();
			
			// If the recomputed message digest differs from the stored one, nothing else is
			// checked and the result stays not valid.
			if( savedSigChecksum != null && sigChecksum != null && sigChecksum.equals(savedSigChecksum)) {
    			// sb builds the exact string the sender signed: the stored message digest, then
    			// each stored file digest that matched, in the sorted file order.
    			StringBuilder sb = new StringBuilder();
    			sb.append( savedSigChecksum );
    			
    			//Compare the file digests with the saved file digests
    			boolean filepass = true;
    			// Sorting gives a fixed order for the file digests appended to sb and for the loop
    			// below.
    			businessMessage.sortBusinessMessageFile();
    			boolean closeFile = false;
    			if( businessMessage.getBusinessMessageFileCount() > 0 ) {
    				// With no file passed in, the downloaded source file is opened, unless it is
    				// the business file currently open. In that case the attached files are
    				// digested from the local store instead. closeFile records that this method
    				// opened the file and must close it.
    				if( downloadedFile == null ) {
    					try { 
    			    			File downloadFile = null;
    			    			String sourceFileName = businessMessage.getSourceBusinessFileName();
                				if( sourceFileName != null && !sourceFileName.isEmpty() ) {
                					downloadFile = applicationController.getDownloadedFile(sourceFileName);
                				} 
                				if( downloadFile != null && applicationController.isCurrentFile(downloadFile) ) {
                					downloadFile = null;
                					sourceFileName = null;
                				}
                				if( sourceFileName != null && !sourceFileName.isEmpty() ) {
                					downloadedFile = applicationController.getDownloadedBusinessFile(sourceFileName);
                					closeFile = true;
                				}
                			} catch(Exception e) {
                				e.printStackTrace();
                				if( closeFile && downloadedFile != null ) {
                					downloadedFile.closeFile();
                					downloadedFile = null;
                				}
                			}
    				}
    				// Every case that leaves no business file sets downloadrequired, including the
    				// current-file case; the loop below then digests each file from its local
    				// path.
    				if( downloadedFile == null ) {
    					downloadrequired = true;
    				}
    			} else {
    				downloadedFile = null;
    			}
    			// A mismatching file does not end the loop, but its digest is left out of sb and
    			// filepass becomes false, so the signature is not checked.
    			for( int j = 0; j < businessMessage.getBusinessMessageFileCount(); j++ ) {
    				BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(j);
    				String savedFileChecksum = bmf.getMessageFileDigest();
    				MessageDigest md = null;
    				if( downloadedFile != null ) {
        				md = applicationController.calculateSHA1Digest(downloadedFile, "message_files/"+bmf.getMessageFileName());
    				} else {
        				md = applicationController.calculateSHA1Digest("message_files/"+bmf.getMessageFileName());
    				}
            		String calcFileChecksum = b64oneline.encodeAsString(md.digest());
    				//Compare with saved checksum
    				if( !(savedFileChecksum != null && calcFileChecksum != null && !savedFileChecksum.isEmpty() && savedFileChecksum.equals(calcFileChecksum)) ) {
    					filepass = false;
    				} else {
        				sb.append( savedFileChecksum );    					
    				}
    			}
    			// Only a business file opened by this method is closed; one passed in by the
    			// caller is left open.
    			if( closeFile && downloadedFile != null ) {
    				downloadedFile.closeFile();
    			}
    			if(!filepass) {
    				passed = false;
    			} else {
    				// Set as soon as all digests match, even if the signature check below then
    				// fails.
    				message_digest_match = true;
        			String savedSignature = businessMessage.getMessageFromSignature();
        			String savedCert = businessMessage.getMessageFromCertificate();
        			if(savedSignature != null && savedCert != null) {
        				// The concatenated digest text is wrapped as raw bytes in a DigestInfo
        				// with the algorithm identifier built from this object identifier. It is
        				// not hashed again here, and its DER encoding is what verifySignature
        				// checks against the stored signature and certificate.
        				DERObjectIdentifier sha1ObjectIdentifier = new DERObjectIdentifier("1.3.14.3.2.26");
        				AlgorithmIdentifier sha1AlgoIdentifier = new AlgorithmIdentifier(sha1ObjectIdentifier, null);
        				DigestInfo di = new DigestInfo(sha1AlgoIdentifier, sb.toString().getBytes());
        				passed = applicationController.verifySignature(di.getEncoded(), savedSignature, savedCert);
        				if( passed ) {
        					// Check that the public key is signed by the CA
        					idVerified = true;
        					try {
        						// The identity check works as in addSignatureVBox: only an
        						// exception marks the certificate unverified.
        						X509Certificate x = applicationController.getSavedX509Certificate(savedCert);
        						//Check cert is valid
        						applicationController.x509CertificateIsSigned(x);
        					} catch( Exception e ) {
        						e.printStackTrace();
        						idVerified = false;
        					}
        				}
        			} else {
        				passed = false;
        			}
    			}
			}
		} catch (Exception e) {
			// Any failure, including an attached file that cannot be digested, leaves the
			// signature reported as not valid.
			e.printStackTrace();
			passed = false;
		}
		// Copied into final locals so the lambda below can capture them.
		final boolean finalPassed = passed;
		final boolean finalIdVerified = idVerified;
		//Update the labels on the FX application thread
		Platform.runLater(()->{
			setSignatureVerified( finalPassed, finalIdVerified);
			setFileHyperlink(); //Changes state
		});
	}
	
	/**
	 * Tries the local decrypted store first; if that throws NoSuchFileException, it reads the same
	 * path from the downloaded business file. If neither gives a stream, nothing is written or
	 * opened.
	 */
	public void openFile( String filename, String originalFilename, String businessFileName) {
		try {
			InputStream is = null;
			try {
				is = applicationController.getFileDecrypt( filename );
			} catch(NoSuchFileException nsfe) {
				//Not stored locally, so get the file from the downloaded business file
    			if( businessFileName != null && !businessFileName.isEmpty() ) {
    				is = applicationController.getDownloadedFileDataSource(businessFileName, filename);
    			}
			}
			if( is != null ) {
				try {
					// The copy is written to a file named after the original file name, so the
					// desktop application can recognise its type.
					File file = applicationController.createOtherFile( originalFilename );
					FileOutputStream out = new FileOutputStream(file);

					// Copies in 8192-byte chunks until read returns -1 at end of stream.
					byte[] buffer = new byte[8192];
					int bytesRead;
					while ((bytesRead = is.read(buffer)) != -1) {
						out.write(buffer, 0, bytesRead);
					}
					
					out.flush();
					out.close();
					applicationController.setStatusBarMessage("Saved " + file.getPath());
					
					// Opening with the desktop application runs on the Swing event thread; a
					// failure there is only printed.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								Desktop.getDesktop().open(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
					});
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
    		e.printStackTrace();
    		error_text.setText(e.getMessage());
    		applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * Set after any valid signature, even one whose identity is not verified;
	 * verifyMessageSignature then returns at once on every later call.
	 */
	private boolean verificationComplete = false; 
	/**
	 * Four outcomes: valid with identity, valid without identity, not checked because a download
	 * is needed, and not valid. Only the first gets the success style.
	 */
	public void setSignatureVerified( boolean signatureVerified, boolean idVerified ) {
		if( signatureVerified && idVerified ) {
			verificationComplete = true;
			signatureVerifiedIndicator.setText("Signature valid, identity verfied");
			signatureVerifiedIndicator.getStyleClass().removeAll( "error" );
			signatureVerifiedIndicator.getStyleClass().add( "success" );
		} else {
			if ( signatureVerified ) {
				verificationComplete = true;
				signatureVerifiedIndicator.setText("Signature valid but identity NOT verified");
				signatureVerifiedIndicator.getStyleClass().removeAll( "success" );
				signatureVerifiedIndicator.getStyleClass().add( "error" );
			} else {
				// Here downloadrequired separates "could not check yet" from a real failure.
				if( downloadrequired ) {
					signatureVerifiedIndicator.setText("Signature NOT checked, download required first");
					signatureVerifiedIndicator.getStyleClass().removeAll( "success" );
					signatureVerifiedIndicator.getStyleClass().add( "error" );				
				} else {
					signatureVerifiedIndicator.setText("Signature NOT valid");
					signatureVerifiedIndicator.getStyleClass().removeAll( "success" );
					signatureVerifiedIndicator.getStyleClass().add( "error" );				
				}
			}
		}
	}
	
	/**
	 * The signature digest covers only the signature timestamp, so it changes whenever the
	 * timestamp changes.
	 */
	public String calcSignatureDigest( BusinessMessageSignature bms ) throws Exception {
		//Calculate checksum for the signature
		StringBuilder sb = new StringBuilder();
		sb.append( bms.getMessageSignatureDateTime() );
		MessageDigest md = applicationController.calculateSHA1DigestBytes( sb.toString().getBytes() );
		Base64 b64oneline = new Base64();
		return b64oneline.encodeAsString(md.digest());
	}
	
	/**
	 * The new status is saved at once. The values "user" and "client" raise the user alert; any
	 * other value, including null, makes the controller recheck whether an alert is still needed.
	 */
	private void setMessageStatus( String value ) {
		if(businessMessage == null) {
			return;
		}
		try {
			businessMessage.setMessageStatus(value);
			applicationController.saveBusinessMessage(businessMessage);
			if( value != null && (value.equals("user") || value.equals("client")) ) {
				applicationController.alertUserStatusMessage(true);
			} else {
				applicationController.checkAlertUserStatusMessage();
			}
		} catch(Exception e) {
			e.printStackTrace();
    		error_text.setText(e.getMessage());
    		applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	
	@FXML
	private void signMessage() {
		try {
			String passwordString = password.getZalrotroElementValue();
			if( passwordString == null || passwordString.isEmpty() ) {
				throw new Exception("Error, you must re-enter your FAS identity password to sign a message");
			}
			
			boolean correct = applicationController.reverifyPassword( passwordString.toCharArray() );
			if( !correct ) {
				throw new Exception("Error, the entered password is not correct");
			}
			//Clear password from screen
			password.setZalrotroElementValue( null );	
			
			// Stored digests are used as they are; nothing is recomputed from the message or files
			// here.
			String messageDigest = businessMessage.getMessageDigest();
			StringBuilder digestSB = new StringBuilder();
			digestSB.append(messageDigest);
			for( int i = 0; i < businessMessage.getBusinessMessageFileCount(); i++ ) {
				BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(i);
				digestSB.append( bmf.getMessageFileDigest() );
			}
			BusinessMessageSignature bms = new BusinessMessageSignature();
			bms.setMessageSignatureCertificate( applicationController.getBase64PublicKeyOneLine() );
			//Set time to ISO
			//2017-02-22T01:23:45.678Z
			Date date = new Date();
			Calendar calendar = GregorianCalendar.getInstance(); // creates a new calendar instance
		    calendar.setTime( date );   // assigns calendar to given date 
		    SimpleDateFormat isoFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		    // The literal 'Z' suffix is only accurate because the formatter is set to UTC here.
		    isoFormat.setTimeZone( TimeZone.getTimeZone("UTC") );
		    String created_timestamp = isoFormat.format( date );
		    bms.setMessageSignatureDateTime( created_timestamp );
			// Computed after the timestamp is set, since the signature digest is derived from that
			// timestamp alone.
			String digestString = calcSignatureDigest(bms);
			bms.setMessageSignatureDigest( digestString );
			digestSB.append( digestString );
			byte[] digestBytes = digestSB.toString().getBytes();
			String cipherString = applicationController.createSignatureBase64OneLine(digestBytes);
			bms.setMessageSignatureSignature( cipherString );
			businessMessage.addBusinessMessageSignature( bms );
			applicationController.saveBusinessMessageList();
			// The new box is verified at once, so it shows as valid only if message_digest_match
			// was already set by an earlier verification.
			addSignatureVBox(bms);
			
    		error_text.setText(null);
    		applicationController.setStatusBarMessage(null);	
		} catch(Exception e) {
			e.printStackTrace();
    		error_text.setText(e.getMessage());
    		applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	//Based on verifyMessageSignature
	//Verifies a single BusinessMessageSignature against the message and file digests
	private boolean verifyMessageSignatureSignature( BusinessMessageSignature bms) {
		// Rebuilds the text that signMessage signed: stored message digest, stored file digests,
		// then the stored signature digest once it equals one recomputed from the timestamp.
		try {
			String messageDigest = businessMessage.getMessageDigest();
			StringBuilder digestSB = new StringBuilder();
			digestSB.append(messageDigest);
			for( int i = 0; i < businessMessage.getBusinessMessageFileCount(); i++ ) {
				BusinessMessageFile bmf = businessMessage.getBusinessMessageFile(i);
				digestSB.append( bmf.getMessageFileDigest() );
			}
			
			String calcedDigestString = calcSignatureDigest(bms);
			String savedDigestString = bms.getMessageSignatureDigest();
			// Fails at once unless verifyMessageSignature has already matched all message and file
			// digests, or when the timestamp digest is missing or differs.
			if( !message_digest_match || calcedDigestString == null || savedDigestString == null || !savedDigestString.equals(calcedDigestString)) {
				return false;
			}
			digestSB.append( savedDigestString );
			
			
			String savedSignature = bms.getMessageSignatureSignature();
			String savedCert = bms.getMessageSignatureCertificate();
			if(savedSignature == null || savedCert == null) {
				return false;
			}

			// Same DigestInfo encoding as in verifyMessageSignature, applied to this signature's
			// own digest text.
			DERObjectIdentifier sha1ObjectIdentifier = new DERObjectIdentifier("1.3.14.3.2.26");
			AlgorithmIdentifier sha1AlgoIdentifier = new AlgorithmIdentifier(sha1ObjectIdentifier, null);
			DigestInfo di = new DigestInfo(sha1AlgoIdentifier, digestSB.toString().getBytes() );
			boolean passed = applicationController.verifySignature(di.getEncoded(), savedSignature, savedCert);
			return passed;
			
		} catch(Exception e) {
			e.printStackTrace();
    		error_text.setText(e.getMessage());
    		applicationController.setStatusBarMessage(e.getMessage());
			return false;
		}
	}
	
	/**
	 * Returns whatever path getDownloadedFile gives; callers check whether the file exists.
	 */
	public File createTempFile( String fileName ) throws IOException {
		return applicationController.getDownloadedFile(fileName);
	}
	
	/**
	 * Sends a Get request for one business file and reads the result document. On an OK result it
	 * writes the attached business file to outFile. Every status and error update is queued to the
	 * JavaFX thread.
	 */
	private void downloadFile(String businessIdentifier, String businessFileName, File outFile ) {
    	Platform.runLater(()->{
    		applicationController.setStatusBarMessage("Begin request file...");
    	});
		try {
			MessageDetails md = new MessageDetails();
			md.setService( Zalrotro.soap_service_business_files );
			md.setAction("Get");
			md.setPropBusinessIdentifier( businessIdentifier );
			md.setPropBusinessFileName( businessFileName );
			
			ZalrotroSBRResponse response = applicationController.sendDocumentToFAS( md );
			// A null response is turned into an error shown in the error label and the status bar.
			if(response == null) {
				throw new Exception("Error, unable to get download file");
			}
			try {
				response.parseResponse();
				Document doc = response.getDocumentByHref("res.xml");

				ZalrotroResult zalrotroResult = new ZalrotroResult();
				zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

				Platform.runLater(()->{
					applicationController.setStatusBarMessage("Interpreting response from FAS...");
				});

				String resultCode = null;
				if( zalrotroResult != null ) {
					resultCode = zalrotroResult.getResultCode();
				}
				// A missing result code is an error. Any code other than OK becomes an exception
				// with a message picked by code, and only OK goes on to read the attachment.
				if( resultCode == null ) {
					throw new Exception("Error, unable to get file");
				} else if ( !resultCode.equals("OK")) {
					if(resultCode.equals("ERRORLICENSE")) {
						throw new Exception( "Error, you do not have the required license to perform this action. You may need to contact Example Ledger Company on 1300 555 000." );
					} else if(resultCode.equals("ERRORVERSION")) {
						throw new Exception( "Error, the version of the software you are using is out of date. You need to upgrade first please go to www.vendor.example to download the latest version.");
					} else if(resultCode.equals("ERROR")) {
						throw new Exception( "Error, unable to get file, error code "+resultCode+", description "+zalrotroResult.getResultDescription() );
					} else {
						throw new Exception( "Error, unable to get file, error code "+resultCode+", description "+zalrotroResult.getResultDescription() );
					}
				} else {
					ZalrotroSBRResponse.NoCloseInputStream is = response.getInputStreamByHref("MyBusiness-download.fas");
					if( is != null ) {
	    				is.setDoClose(true);
						try {
							OutputStream os = new FileOutputStream(outFile);
							byte[] buf = new byte[1024];
							int readlen = 0;
							// Copying stops when read returns 0 or -1.
							while( (readlen = is.read(buf)) > 0 ) {
								os.write(buf, 0, readlen);
							}
							os.flush();
							os.close();
							
							// When the download was needed for verification, verification runs
							// again; getDownloadedFile now finds the file just written. Otherwise
							// the file is opened as the current business file.
							if(downloadrequired) {
								verifyMessageSignature(null);
							} else {
							
									Platform.runLater(()->{
										try {
											applicationController.openFileE(outFile);
											applicationController.setTitle("Temporary file for "+applicationController.getBusinessLegalName());
											applicationController.setStatusBarMessage("Download complete file opened");
										} catch (Exception e) {
											e.printStackTrace();
								    		error_text.setText(e.getMessage());
								    		applicationController.setStatusBarMessage(e.getMessage());
										}
									});
							}
						} finally {
							is.close();
						}
					}
				}
			
			} finally {
				// The response is closed whether parsing and copying succeed or throw.
				response.close();
			}
			// Reached after any OK result, including one with no attachment, since every non-OK
			// result throws before this point.
			Platform.runLater(()->{
				try {
		    		error_text.setText("File received.");
		    		applicationController.setStatusBarMessage("File received.");	
				} catch (Exception e) {
					e.printStackTrace();
		    		error_text.setText(e.getMessage());
		    		applicationController.setStatusBarMessage(e.getMessage());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is shown on the JavaFX thread, because this method may run off it.
			Platform.runLater(()->{
				e.printStackTrace();
	    		error_text.setText(e.getMessage());
	    		applicationController.setStatusBarMessage(e.getMessage());
			});
		}
	}
	
	/**
	 * An empty or null filter matches everything. Otherwise the lowercased filter is tested
	 * against the displayed message time, then passed to the message's own matchFilter; for
	 * example "2017" matches any message whose shown time contains 2017.
	 */
	public boolean applyFilter(String filter) {
		if(filter == null || filter.isEmpty()) {
			return true;
		}
		filter = filter.toLowerCase();

		String timeval = businessMessageTime.getDisplayValue();
		if ( timeval != null && timeval.toLowerCase().contains(filter)) {
			return true;
		}
		
		return businessMessage.matchFilter(filter);
	}
		
}
