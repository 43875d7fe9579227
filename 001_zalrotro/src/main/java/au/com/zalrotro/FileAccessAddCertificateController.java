/*
 * Backs a screen where a user pastes a PEM certificate, checks it, and then adds it as an access
 * certificate for the open file. setModel loads the file's XBRL document into the form and
 * disables the add button. checkCertificate parses the PEM through the application controller,
 * tries to obtain a signed version if needed, shows the common name as verified or not, and
 * enables the add button. addAccessCertificate passes the PEM text to the application controller
 * to be stored. Every outcome is reported both in the on-screen error label and in the application
 * status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.security.cert.X509Certificate;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;

import org.w3c.dom.Document;

public class FileAccessAddCertificateController extends ZalrotroBranchController {
    
    @FXML
    protected Label error_message;
    
    @FXML
    protected TextArea public_certificate;
    
    /**
     * Stays null until setModel runs; both actions refuse to run while it, or its business, is
     * null.
     */
    protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;
    protected ApplicationController xbrlFileController = null;
    
    @FXML
    protected Button addAccessCertificateButton;
    
    @FXML
    protected Label common_name;

    /**
     * The application controller supplies certificate parsing, signing checks, storage, the status
     * bar and navigation.
     */
    public FileAccessAddCertificateController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
    }
    
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception { 
        this.zalrotroTrnXBRL = zalrotroTrnXBRL;
        
        if (zalrotroTrnXBRL != null) {
            Document doc = zalrotroTrnXBRL.buildDocument();
            if (doc != null) {
                
                loadZalrotroXBRL(doc, doc.getDocumentElement());
                
            }
        }
        
        // Every setModel call disables adding until a later check succeeds.
        addAccessCertificateButton.setDisable(true);
        
    }
    
    
    @FXML
    protected void checkCertificate() {
        
        // Clears the previous result so that a failed check does not leave an old name on screen.
        common_name.setText(null);
        
        if (zalrotroTrnXBRL == null) {
            error_message.setText("Error, file is not yet opened");
            xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
            return;
        } 
        
        Business business = zalrotroTrnXBRL.getBusiness();
        
        if (business == null) {
            error_message.setText("Error, file is not yet opened");
            xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
            return;
        }
        
        String pemEncodedCert = public_certificate.getText();
        
        try {
            X509Certificate certificate = xbrlFileController.readX509CertificatePEM(pemEncodedCert);
            
            if (certificate == null) {
                
                error_message.setText("Invalid certificate");
                xbrlFileController.setStatusBarMessage("Invalid certificate");
                
            } else {
                
                String commonName = xbrlFileController.getX509CertificateCommonNameUnverified(certificate);
                
                // A name containing "verified" in any letter case is rejected, because the label
                // below appends "(Identity verified)" or "(NOT verified)" to the name.
                if (commonName == null || commonName.isEmpty() || commonName.toLowerCase().contains("verified")) {

                   common_name.setText("Invalid certificate");
                   common_name.getStyleClass().removeAll("success");
                   common_name.getStyleClass().add("error");
                   addAccessCertificateButton.setDisable(true);
                   
                   error_message.setText("Invalid certificate");
                   xbrlFileController.setStatusBarMessage("Invalid certificate");

                } else {
                
                    // For an unsigned certificate, a signed one is requested for the same public
                    // key. If one is returned, it replaces the certificate, the signing state is
                    // checked again, and its PEM replaces the pasted text, so a later add stores
                    // the signed version.
                    boolean isSigned = xbrlFileController.x509CertificateIsSignedBoolean(certificate);
                    
                    if (!isSigned) {
                        
                        X509Certificate downloadedCertificate = xbrlFileController.updateSignedCertificate(certificate.getPublicKey());
                        if (downloadedCertificate != null) {
                            certificate = downloadedCertificate;
                            isSigned = xbrlFileController.x509CertificateIsSignedBoolean(certificate);
                            
                            // update the certificate for the back end signed version
                            String certificatePem = xbrlFileController.getPublicKeyPEM(certificate);
                            public_certificate.setText(certificatePem);
                        }
                        
                    } 
                    
                    // removeAll before add keeps exactly one of the "success" and "error" style
                    // classes on the label.
                    if (isSigned) {
                        common_name.setText(commonName + " (Identity verified)");
                        common_name.getStyleClass().removeAll("error");
                        common_name.getStyleClass().add("success");
                    } else {
                        common_name.setText(commonName + " (NOT verified)");
                        common_name.getStyleClass().removeAll("success");
                        common_name.getStyleClass().add("error");    
                    }
                    
                    error_message.setText(null);
                    xbrlFileController.setStatusBarMessage(null);
                    
                    // The add button is enabled whether or not the identity was verified; only the
                    // label shows the difference.
                    addAccessCertificateButton.setDisable(false);
                    
                }
                
            }
        } catch (Exception e) {
            // Any failure, including unparsable PEM, shows the exception message, and the add
            // button keeps whatever state it had before.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
        
    }

    
    @FXML
    protected void addAccessCertificate() {
        
        if (zalrotroTrnXBRL == null) {
            error_message.setText("Error, file is not yet opened");
            xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
            return;
        } 
        
        Business business = zalrotroTrnXBRL.getBusiness();
        
        if (business == null) {
            error_message.setText("Error, file is not yet opened");
            xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
            return;
        }
        
        // The text area is read at click time, so after a check that downloaded a signed
        // certificate, the signed PEM is what gets saved.
        String pemEncodedCert = public_certificate.getText();
        
        try {
            xbrlFileController.addPublicKeyPem(pemEncodedCert);
            error_message.setText("Saved");
            xbrlFileController.setStatusBarMessage("Saved");
            
            // The text area is cleared only after a successful save; on failure the pasted text
            // remains for another try.
            public_certificate.setText(null);
            
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
        
        
    }

    @FXML
    protected void backToFileAccess() {

        try {
            // Navigation errors are reported the same way as the other actions, and this screen
            // stays displayed.
            xbrlFileController.gotoFileAccessE();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }

    }


}
