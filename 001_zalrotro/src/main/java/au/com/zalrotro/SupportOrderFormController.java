/*
 * Backs the support request form. setModel loads a profile's values into the fields, and
 * requestSupport copies the edited name, phone and email fields back into that profile and then
 * sends it. Sending runs on a new thread that builds two attachments, each with a SHA-1 digest:
 * the profile's signable document, and the business file bytes marked as gzip. It posts them with
 * the REQUESTSUPPORT action. Every UI change from that thread goes through Platform.runLater, and
 * the returned result code chooses success, success with a warning, or an error message.
 * openLogFile opens a log file in the install directory with the desktop's default program.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class SupportOrderFormController extends ZalrotroBranchController {

    @FXML
    private ZalrotroLabelLabel firstName;

    @FXML
    private ZalrotroLabelLabel otherGivenNames;

    @FXML
    private ZalrotroLabelLabel lastName;

    @FXML
    private ZalrotroLabelText TelephoneAreaC;

    @FXML
    private ZalrotroLabelText TelephoneMinimalN;

    @FXML
    private ZalrotroLabelText ElectronicMailAddressT;

    @FXML
    private Label error_message;

    @FXML
    private Label warning_message;

    private ApplicationController applicationController = null;

    /**
     * Set by setModel; requestSupport writes into it, so setModel must come first.
     */
    private Profile profile = null;

    /**
     * Namespace-aware builder created in initialize; if creation fails, the error is shown and
     * this field stays null.
     */
    private DocumentBuilder dBuilder;

    public SupportOrderFormController(ApplicationController applicationController) {
        super();
        this.applicationController = applicationController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    public void setModel(Profile profileXBRL) throws Exception {
        this.profile = profileXBRL;
        if (profile != null) {
            Document doc = profile.buildDocument();
            if (doc != null) {
                // Fills the @FXML fields from the profile's own document, so the form opens with
                // the profile's current values.
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }
    }

    @FXML
    public void requestSupport() {
        try {
            // Field values are written into the profile before sending, so the profile keeps the
            // edits even when the send fails.
            profile.setFirstName(firstName.getZalrotroElementValue());
            profile.setOtherGivenNames(otherGivenNames.getZalrotroElementValue());
            profile.setLastName(lastName.getZalrotroElementValue());
            profile.setTelephoneAreaC(TelephoneAreaC.getZalrotroElementValue());
            profile.setTelephoneMinimalN(TelephoneMinimalN.getZalrotroElementValue());
            profile.setElectronicMailAddressT(ElectronicMailAddressT.getZalrotroElementValue());
            requestSupport(profile);
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    @FXML
    public void openLogFile() {
        try {
            // If no install directory is found, nothing is opened and no message is shown.
            File installPath = applicationController.locateInstallDirectory();
            if (installPath != null) {
                File logfile = new File(installPath.getAbsolutePath() + "/FAS3Desktop_log.txt");
                // Desktop is an AWT API, so the open call runs on the Swing event thread, not the
                // JavaFX thread; an IOException there is only printed.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Desktop.getDesktop().open(logfile);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestSupport(Profile profile) {
        // The lambdas and the anonymous class below capture this effectively final local copy.
        ApplicationController applicationController = this.applicationController;
        // The send runs off the JavaFX thread so the form stays responsive; the thread is started
        // and never joined.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clears any earlier warning; setManaged(false) also removes the label's
                    // layout space.
                    Platform.runLater( ()-> {
                        applicationController.setStatusBarMessage("Begin request support...");
                        warning_message.setText(null);
                        warning_message.setVisible(false);
                        warning_message.setManaged(false);
                    });
                    ArrayList<ZalrotroSBRAttachment> gattl = new ArrayList<ZalrotroSBRAttachment>();
                    Document attachdoc = profile.buildSignableDocument();
                    // The digest of the document's root element travels with the attachment named
                    // Attachment01.
                    MessageDigest md = applicationController.calculateSHA1Digest(attachdoc.getDocumentElement());
                    ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment01", md);
                    gattl.add(gatt);
                    System.out.println("TODO put the log file into the file");
                    byte[] myBusinessFasFileBytes = applicationController.getMyBusinessFasFileBytes();
                    System.out.println("Bytes len = "+myBusinessFasFileBytes.length);
                    MessageDigest md2 = applicationController.calculateSHA1DigestBytes(myBusinessFasFileBytes);
                    ZalrotroSBRAttachment gatt2 = new ZalrotroSBRAttachment(myBusinessFasFileBytes, "Attachment02", md2);
                    // The raw file bytes are marked as gzip for both the MIME type and the
                    // compression type.
                    gatt2.setMimeType("application/gzip");
                    gatt2.setCompressionType("application/gzip");
                    gattl.add(gatt2);
                    // Blocking call on this worker thread; a null result is handled below the same
                    // way as a missing result code.
                    ZalrotroResult zalrotroResult = applicationController.sendDocumentToFASResult(Zalrotro.soap_service_register_profile, "REQUESTSUPPORT", gattl);
                    Platform.runLater( ()-> applicationController.setStatusBarMessage("Interpreting response from FAS...") );
                    String resultCode = null;
                    if (zalrotroResult != null) {
                        resultCode = zalrotroResult.getResultCode();
                    }
                    // Only OK and the three warning codes reach the success message, and
                    // WARNVERSION, WARNLICENSE and WARNING also show a warning. Every other code,
                    // including null, becomes an exception for the catch below.
                    if (resultCode == null) {
                        throw new Exception("Error, unable to place order");
                    } else if (resultCode.equals("OK")) {

                    } else if (resultCode.equals("WARNVERSION")) {
                        Platform.runLater( ()-> {
                            warning_message.setText("Warning: There is a new version of this software available please go to www.ledger-vendor.example to download the latest version.");
                            warning_message.setVisible(true);
                            warning_message.setManaged(true);
                        });
                    } else if (resultCode.equals("WARNLICENSE")) {
                        Platform.runLater( ()-> {
                            // The description is read later, inside the runnable; zalrotroResult
                            // is non-null here because resultCode came from it.
                            warning_message.setText("Warning: "+ zalrotroResult.getResultDescription());
                            warning_message.setVisible(true);
                            warning_message.setManaged(true);
                        });
                    } else if (resultCode.equals("WARNING")) {
                        Platform.runLater( ()-> {
                            warning_message.setText("Warning: "+ zalrotroResult.getResultDescription());
                            warning_message.setVisible(true);
                            warning_message.setManaged(true);
                        });
                    } else if (resultCode.equals("ERRORLICENSE")) {
                        throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Ledger Help Desk on 1300 555 010.");
                    } else if (resultCode.equals("ERRORVERSION")) {
                        throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledger-vendor.example to download the latest version.");
                    } else if (resultCode.equals("ERROR")) {
                        throw new Exception("Error, unable to request support, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                    } else {
                        throw new Exception("Error, unable to request support, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                    }
                    // runLater keeps order, so this runs after any warning runnable queued above,
                    // and both the warning and the success text appear.
                    Platform.runLater( ()-> {
                        try {
                            error_message.setText("Support request received.");
                            applicationController.setStatusBarMessage("Support request received.");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            error_message.setText(e1.getMessage());
                            applicationController.setStatusBarMessage(e1.getMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure ends here, whether from building attachments, from the send or
                    // from a rejected result code, and its message is shown on the FX thread.
                    Platform.runLater( ()-> {
                        e.printStackTrace();
                        error_message.setText(e.getMessage());
                        applicationController.setStatusBarMessage(e.getMessage());
                    });
                }
            }
        }).start();
    }

}
