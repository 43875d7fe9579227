/*
 * Shows, composes, signs, sends and fetches business messages for the open business file, as a
 * JavaFX controller that keeps its message list in sync with an in-memory Business model. setModel
 * loads the model, rebuilds one titled pane per stored message, and fills the identifier-keyed
 * maps bmh and bmtph that the import code later uses to spot messages it already has.
 * addBusinessMessage turns the edit form into a new message, gives it a UTC timestamp, a Base64
 * SHA-1 digest and a signature, saves the list, and sends the file when autosend is on. sendFile,
 * getNewBusinessMessages and downloadFile talk to the remote service off the UI thread and hand
 * every widget update back through Platform.runLater. The exception is getMessagesFromFile, which
 * blocks on runOnFxAndWait while it builds panes for newly imported messages.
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
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDateVertical;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTextAreaVertical;
import au.com.zalrotro.widget.ZalrotroLabelTimeVertical;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.NoSuchFileException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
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
import javafx.scene.layout.HBox;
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

/**
 * The parent controller is passed in at construction and used for key, signature, file, network
 * and status-bar work. initialize must run before setModel, because the DocumentBuilder and the
 * cell factory are only created there.
 */
public class BusinessMessageListController extends ZalrotroBranchController {

    @FXML
    private ZalrotroLabelTextAreaVertical messageText;

    @FXML
    private ZalrotroLabelTextAreaVertical declarationText;

    @FXML
    private ZalrotroLabelLabel messageFromName;

    @FXML
    private ZalrotroLabelPassword password;

    @FXML
    private ZalrotroLabelText filterText;

    @FXML
    private ZalrotroLabelCheckbox autosend;

    @FXML
    private ZalrotroLabelDateVertical startDate;

    @FXML
    private ZalrotroLabelTimeVertical startTime;

    @FXML
    private ZalrotroLabelTimeVertical endTime;

    @FXML
    private ZalrotroLabelTimeVertical breakTime;

    @FXML
    private ZalrotroLabelTimeVertical workTime;

    @FXML
    private HBox timesection;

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
     * Backing list for certificate_list. It is cleared and refilled by
     * setCertificateObservableList, and whatever is selected in it becomes the recipient list in
     * buildSignableDocument.
     */
    private ObservableList<ZalrotroCertificate> gclObservableList = FXCollections.observableArrayList();

    @FXML
    private ListView certificate_list;

    /**
     * Parent controller. It holds the key material, the open file and the status bar, and nearly
     * every method here calls into it.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * Model that holds this file's message list. New and imported messages are added to its
     * Business, and it is then saved through saveBusinessMessageList.
     */
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;
    /**
     * Separate model that is read only for the certificates allowed to access the file.
     */
    private ZalrotroTrnXBRL fileAccessTrnXBRL = null;
    private Profile profile = null;
    /**
     * One builder reused for every new Document in this class. If initialize fails to create it,
     * it stays null and any later newDocument call throws.
     */
    private DocumentBuilder dBuilder;

    /**
     * Messages keyed by identifier. Messages with a null or empty identifier are never stored
     * here. setModel replaces the map, and hasFile, alertUserStatusMessage and getMessagesFromFile
     * read it.
     */
    private HashMap<String, BusinessMessage> bmh;
    /**
     * Panes keyed by the same identifiers as bmh. getMessagesFromFile uses it to re-verify the
     * signature of a message it already has.
     */
    private HashMap<String, BusinessMessageTitledPane> bmtph;
    private String businessIdentifier;

    @FXML
    private Label nomessageslabel;

    public BusinessMessageListController(ApplicationController xbrlFileController) {
        super();
        this.xbrlFileController = xbrlFileController;
    }


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The parent initialize runs first so the inherited wiring exists before the listeners
        // below are attached.
        super.initialize(url,rb);

        // If the builder cannot be created, the error is shown and setup carries on, so the list
        // still works but composing and signing messages will fail later.
        try {
            DocumentBuilderFactory dbFactory =
                    DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            xbrlFileController.setStatusBarMessage(e.getMessage());
            error_message.setText(e.getMessage());
        }

        // Each row shows the certificate's common name plus a verification suffix. A row shows
        // Invalid when the certificate cannot be read, when the name is empty, or when the name
        // already contains "verified" in any letter case. That way the suffix added here is the
        // only place the word appears.
        certificate_list.setCellFactory(new Callback<ListView<ZalrotroCertificate>, ListCell<ZalrotroCertificate>>() {
            @Override
            public ListCell call(ListView<ZalrotroCertificate> listView) {

                ListCell<ZalrotroCertificate> cell = new ListCell<ZalrotroCertificate>() {
                    @Override
                    public void updateItem(ZalrotroCertificate item, boolean empty) {

                        super.updateItem(item, empty);
                        setGraphic(null);
                        if (empty) {
                            setText(null);
                        } else if (item == null) {
                            setText(null);
                        } else {
                            try {
                                // Rebuilds the X509 certificate from the stored public certificate
                                // for each cell refresh. Any failure falls to the catch below and
                                // shows Invalid.
                                X509Certificate x = xbrlFileController.getSavedX509Certificate(item.getPublicCertificate());

                                boolean isset = false;

                                String cn = xbrlFileController.getX509CertificateCommonNameUnverified(x);
                                if (cn != null && !cn.isEmpty() && !cn.toLowerCase().contains("verified")) {
                                    boolean isSigned = false;
                                    // The check returns nothing and throws unless the
                                    // certificate is signed.
                                    try {
                                        xbrlFileController.x509CertificateIsSigned(x);
                                        isSigned = true;
                                    } catch (Exception e) {
                                        isSigned = false;
                                    }

                                    if (isSigned) {
                                        // The suffix depends only on whether
                                        // x509CertificateIsSigned returned normally. For example,
                                        // a name N becomes "N (Identity verified)" or "N (NOT
                                        // verified)".
                                        cn = cn + " (Identity verified)";
                                    } else {
                                        cn = cn + " (NOT verified)";
                                    }

                                    setText(cn);
                                    isset = true;
                                }

                                if (!isset) setText("Invalid");
                            } catch (Exception e) {
                                e.printStackTrace();
                                setText("Invalid");
                            }
                        }
                    }
                };

                return cell;
            }
        });
        certificate_list.setItems(gclObservableList);
        // Multiple selection lets the user pick several recipients at once.
        // setCertificateObservableList selects all of them by default.
        certificate_list.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Each change of the filter text is pushed at once to every message pane.
        filterText.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> obs, String oldValue, String newValue) {
                filterMessages(newValue);
            }
        });

        // Autosend starts checked, so unless the user unticks it, every saved message is followed
        // by sendFile.
        autosend.setZalrotroElementValue("true");

        // The date and the start, end and break times all recompute the work-time field, so it
        // always follows the latest inputs.
        startDate.setSingleDateChangeListener(new ChangeListener<LocalDate>() {
            @Override
            public void changed(ObservableValue<? extends LocalDate> observableValue, LocalDate oldValue, LocalDate newValue) {
                updateWorkTime();
            }
        });

        startTime.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observableValue, String oldValue, String newValue) {
                updateWorkTime();
            }
        });

        endTime.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observableValue, String oldValue, String newValue) {
                updateWorkTime();
            }
        });


        breakTime.setSingleChangeListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observableValue, String oldValue, String newValue) {
                updateWorkTime();
            }
        });
    }


    /**
     * Only BusinessMessageTitledPane children are filtered. Other nodes in the box, such as the
     * no-messages label, are left alone. What matches is decided by each pane's applyFilter.
     */
    public void filterMessages(String value) {
        for (Node n : businessmessagesvbox.getChildren()) {
            if (n instanceof BusinessMessageTitledPane) {
                BusinessMessageTitledPane bmtp = (BusinessMessageTitledPane) n;
                bmtp.applyFilter(value);
            }
        }
    }


    /**
     * Hashes the timestamp, sender name, message text and declaration, joined with no separator.
     * StringBuilder writes a null field as the four letters "null". For example, time t, name n,
     * text x and declaration d hash the string t+n+x+d, encoded with the platform's default
     * charset. The digest goes through commons-codec Base64 with the default constructor, which
     * gives unchunked one-line output.
     */
    public String calcMessageDigest(BusinessMessage bm) throws Exception {

        StringBuilder sb = new StringBuilder();
        sb.append(bm.getBusinessMessageTime());
        sb.append(bm.getMessageFromName());
        sb.append(bm.getMessageText());
        sb.append(bm.getDeclarationText());
        MessageDigest md =  xbrlFileController.calculateSHA1DigestBytes(sb.toString().getBytes());
        Base64 b64oneline = new Base64();
        return b64oneline.encodeAsString(md.digest());
    }

    @FXML
    private void addBusinessMessage() {
        try {

            String passwordString = password.getZalrotroElementValue();

            // The password must be re-entered and re-verified before every save. The field is
            // cleared only after the check passes, so a wrong entry stays in place for correction.
            if (passwordString == null || passwordString.isEmpty())
                throw new Exception("Error, you must re-enter your FAS identity password to save a message");

            boolean correct = xbrlFileController.reverifyPassword(passwordString.toCharArray());

            if (!correct)
                throw new Exception("Error, the entered password is not correct");

            password.setZalrotroElementValue(null);



            Document doc = dBuilder.newDocument();
            // The edit form writes itself into a fresh Document, and the new blank message then
            // reads its fields back from that document's root element.
            businessMessageEdit.buildZalrotroXBRL(doc,null);

            Business b = zalrotroTrnXBRL.getBusiness();
            if (b != null) {
                BusinessMessage bm = b.addBlankBusinessMessage();
                if (bm != null) {

                    bm.loadDocumentElement(doc, doc.getDocumentElement());

                    Date date = new Date();
                    Calendar calendar = GregorianCalendar.getInstance();
                    calendar.setTime(date);
                    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // The timestamp is formatted in UTC with milliseconds and a literal Z. It must
                    // be set before calcMessageDigest, because the time is part of the hashed
                    // text.
                    String created_timestamp = isoFormat.format(date);

                    bm.setBusinessMessageTime(created_timestamp);

                    bm.setMessageDigest(calcMessageDigest(bm));


                    // Files are sorted before their digests are concatenated, so the signed string
                    // has a fixed order of attachments.
                    bm.sortBusinessMessageFile();

                    String messageDigest = bm.getMessageDigest();

                    // Signed input is the message digest followed by each attachment's digest in
                    // sorted order. For example, with two files the string is D + F1 + F2, where D
                    // is the Base64 message digest and F1 and F2 are the file digests.
                    StringBuilder digestSB = new StringBuilder();
                    digestSB.append(messageDigest);
                    for (int i = 0; i < bm.getBusinessMessageFileCount(); i++) {
                        BusinessMessageFile bmf = bm.getBusinessMessageFile(i);
                        digestSB.append(bmf.getMessageFileDigest());
                    }


                    byte[] digestBytes = digestSB.toString().getBytes();
                    String cipherString = xbrlFileController.createSignatureBase64OneLine(digestBytes);

                    // The sender's own public key is stored with the message, so the signature can
                    // be checked later against the key that made it.
                    bm.setMessageFromCertificate(xbrlFileController.getBase64PublicKeyOneLine());
                    bm.setMessageFromSignature(cipherString);


                    // The same bytes that were signed are wrapped in a DigestInfo using the
                    // algorithm identifier built from this OID, then checked against the new
                    // signature and the sender's key. If verifySignature throws, everything below
                    // it is skipped, including the save.
                    DERObjectIdentifier sha1ObjectIdentifier = new DERObjectIdentifier("1.3.14.3.2.26");
                    AlgorithmIdentifier sha1AlgoIdentifier = new AlgorithmIdentifier(sha1ObjectIdentifier,null);
                    DigestInfo di = new DigestInfo(sha1AlgoIdentifier,digestBytes);
                    xbrlFileController.verifySignature(di.getEncoded(),cipherString, xbrlFileController.getBase64PublicKeyOneLine());

                    LocalDate sd = startDate.getLocalDate();
                    LocalTime st = startTime.getLocalTime();

                    // Times are stored only when both a start date and a start time are set.
                    // Otherwise the message is saved without them.
                    if (sd != null && st != null) {
                        LocalDateTime sdt = sd.atTime(st);

                        LocalTime et = endTime.getLocalTime();
                        // A blank end time becomes the current time and is written back to the
                        // field. updateWorkTime then runs so the work time read below matches the
                        // new end.
                        if (et == null) {
                            et = LocalTime.now();
                            endTime.setLocalTime(et);
                            updateWorkTime();
                        }

                        LocalDateTime edt = sd.atTime(et);

                        // end time at or before the start time runs into the next day
                        if (!et.isAfter(st)) {
                            edt = edt.plusDays(1);
                        }

                        LocalTime bt = breakTime.getLocalTime();

                        LocalTime wt = workTime.getLocalTime();

                        bm.setMessageStartDateTime(sdt);
                        bm.setMessageEndDateTime(edt);

                        bm.setMessageBreakTime(bt);
                        bm.setMessageWorkTime(wt);
                    }

                    // The list is saved only after every field of the new message is set. The file
                    // open time is then restarted, so the next message's start defaults to the
                    // moment of this save.
                    xbrlFileController.saveBusinessMessageList();
                    xbrlFileController.restartFileOpenTime();

                    // The time fields are reset for the next message: start comes from the
                    // restarted open time, or from now if there is none, and end and break are
                    // cleared.
                    LocalDateTime openTime = xbrlFileController.getFileOpenTime();
                    if (openTime != null) {
                        startDate.setLocalDate(openTime.toLocalDate());
                        startTime.setLocalTime(openTime.toLocalTime());
                        endTime.setZalrotroElementValue(null);
                        breakTime.setZalrotroElementValue(null);
                    } else {
                        startDate.setLocalDate(LocalDate.now());
                        startTime.setLocalTime(LocalTime.now());
                        endTime.setZalrotroElementValue(null);
                        breakTime.setZalrotroElementValue(null);
                    }


                    // The new pane goes above the existing panes. The form is cleared only after
                    // the pane holds the saved message.
                    BusinessMessageTitledPane bmtp = addBusinessMessageTitledPane(false);
                    bmtp.setBusinessMessageElement(bm);
                    bmtp.setBusinessMessageListController(this);
                    clearBusinessMessage();

                    String id = bm.getBusinessMessageIdentifier();
                    // Recording the identifier lets later imports treat this message as already
                    // known instead of adding it twice.
                    if (id != null && !id.isEmpty())
                        bmh.put(id, bm);

                    alertUserStatusMessage();
                }
            }

            error_message.setText(null);
            xbrlFileController.setStatusBarMessage(null);

            // The send runs whenever no exception was thrown above, even if no Business was
            // present to hold a message.
            String autosendStr = autosend.getZalrotroElementValue();
            if (autosendStr != null && autosendStr.equals("true"))
                sendFile();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    private void clearBusinessMessage() {
        files_section.getChildren().clear();
        messageText.setZalrotroElementValue(null);
        declarationText.setZalrotroElementValue(null);
        if (profile != null) {
            String fullname = profile.getFullName();
            ZalrotroAUSKey gk = xbrlFileController.getZalrotroKey();
            try {
                String certCommonname = gk.getX509CertificateCommonName();
                if (!fullname.equals(certCommonname)) {
                        fullname += "(" + certCommonname + ")";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            messageFromName.setZalrotroElementValue(fullname);
        }
    }

    @FXML
    private void addMessageFile() {
        try {
            File f = xbrlFileController.openOtherFile(null);
            if (f != null) {

                // The open business file is refused because sendFile already sends the whole file.
                if (xbrlFileController.isCurrentFile(f))
                    throw new Exception("Error, do not attach your MyBusiness.fas file, the whole file is sent with the message.");

                UUID uuid = UUID.randomUUID();
                String auuid = uuid.toString();

                InputStream is = new FileInputStream(f);
                if (is != null) {
                    try {

                        xbrlFileController.makeFileDirectory("message_files");

                        String filename = auuid + "_" + f.getName();

                        // The stream is copied into encrypted storage before the row is created.
                        // The finally block closes the source even when the copy or the digest
                        // fails.
                        xbrlFileController.saveFileEncryptStream("message_files/" + filename, is);

                        BusinessMessageFileEditHBox bf = addBusinessMessageFileEditHBox();
                        bf.setValues(auuid, filename, f.getName());

                        // The digest is taken from the stored copy by its message_files path, not
                        // from the original file, and the row keeps it in one-line Base64.
                        MessageDigest md = xbrlFileController.calculateSHA1Digest("message_files/" + filename);
                        Base64 b64oneline = new Base64();

                        bf.setDigest(b64oneline.encodeAsString(md.digest()));
                    } finally {
                        is.close();
                    }
                    error_message.setText("Saved " + f.getName());
                    xbrlFileController.setStatusBarMessage("Saved " + f.getName());
                } else {
                    throw new Exception("Error, unable to open selected file");
                }
            } else {
                error_message.setText("No file selected");
                xbrlFileController.setStatusBarMessage("No file selected");
            }

            // Both message areas are cleared on every path that does not throw.
            error_message.setText(null);
            xbrlFileController.setStatusBarMessage(null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Sets the default sender name. The time section and declaration are shown only when the
     * profile has an agent ABN or an agent number; a null profile hides them. setManaged is
     * changed with setVisible so hidden parts take no layout space.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
        if (profile != null) {
            messageFromName.setZalrotroElementValue(profile.getFullName());
        } else {
            messageFromName.setZalrotroElementValue(null);
        }

        String agentABN = profile != null ? profile.getAgentABN() : null;
        String agentNumber = profile != null ? profile.getAgentNumber() : null;

        if ((agentABN == null || agentABN.isEmpty()) &&
                (agentNumber == null || agentNumber.isEmpty()) ) {
            timesection.setManaged(false);
            timesection.setVisible(false);
            declarationText.setVisible(false);
            declarationText.setManaged(false);
        } else {
            timesection.setManaged(true);
            timesection.setVisible(true);
            declarationText.setManaged(true);
            declarationText.setVisible(true);

        }
    }

    /**
     * Tells whether any known message was imported from the given business file name. Messages
     * with no identifier are not in bmh, so they never count.
     */
    private boolean hasFile(String filename) {
        if (bmh == null) return false;
        if (filename == null || filename.isEmpty()) return false;

        for (BusinessMessage bm : bmh.values()) {
            String bmfn = bm.getSourceBusinessFileName();
            if (bmfn != null && bmfn.equals(filename))
                return true;
        }

        return false;
    }

    /**
     * Rebuilds the whole list for a new model. The maps are recreated and every existing message
     * pane is removed before the new ones are added. Each pane is inserted above the ones before
     * it, so message 0 ends up last in the box. The current filter is then applied to the new
     * panes, and the start date and time default to the file open time.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL,String businessIdentifier, ZalrotroTrnXBRL fileAccessTrnXBRL) throws Exception {
        this.fileAccessTrnXBRL = fileAccessTrnXBRL;
        this.zalrotroTrnXBRL = zalrotroTrnXBRL;
        this.businessIdentifier = businessIdentifier;
        bmtph = new HashMap<String, BusinessMessageTitledPane>();
        bmh = new HashMap<String, BusinessMessage>();

        ArrayList<Node> remove = new ArrayList<Node>();
        for (Node n : businessmessagesvbox.getChildren()) {
            if (n instanceof BusinessMessageTitledPane)
                remove.add(n);
        }

        businessmessagesvbox.getChildren().removeAll(remove);
        if (zalrotroTrnXBRL != null) {
            Document doc = zalrotroTrnXBRL.buildDocument();
            if (doc != null) {
                // The model's document is handed to loadZalrotroXBRL so the form controls take
                // their values from it before the panes are built.
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            Business b = zalrotroTrnXBRL.getBusiness();
            if (b != null) {
                for (int i = 0; i < b.getBusinessMessageCount(); i++) {
                    BusinessMessage bm = b.getBusinessMessage(i);
                    BusinessMessageTitledPane bmtp = addBusinessMessageTitledPane(false);
                    bmtp.setBusinessMessageListController(this);
                    bmtp.setBusinessMessageElement(bm);
                    String id = bm.getBusinessMessageIdentifier();
                    if (id != null && !id.isEmpty()) {
                        bmh.put(id, bm);
                        bmtph.put(id, bmtp);
                    }
                }
            }
        }

        setCertificateObservableList();

        page_heading.setText("Messages - Software support and taxation services - " + xbrlFileController.getBusinessLegalName());
        filterMessages(filterText.getZalrotroElementValue());

        LocalDateTime openTime = xbrlFileController.getFileOpenTime();
        if (openTime != null) {
            startDate.setLocalDate(openTime.toLocalDate());
            startTime.setLocalTime(openTime.toLocalTime());
        }
        setNoMessagesMessage();
    }

    /**
     * Fills the recipient list from the file-access model. If that model, its Business or its
     * certificate list is missing, an error is shown and the list keeps its earlier contents,
     * because it is cleared only after these checks.
     */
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

        // Removing the list from itself empties it, so no certificate from an earlier model is
        // carried over.
        gclObservableList.removeAll(gclObservableList);
        ArrayList<ZalrotroCertificate> gcal = gcl.getZalrotroCertificateList();
        for (int i = 0; i < gcal.size(); i++) {
            ZalrotroCertificate gc = gcal.get(i);
            gclObservableList.add(gc);
        }
        certificate_list.refresh();

        certificate_list.getSelectionModel().selectAll();
        int fontsize = xbrlFileController.getCurrentFontSize();
        // Height allows two font heights per certificate plus two pixels. For example, 3
        // certificates at font size 12 give 3 × 12 × 2 + 2 = 74.
        certificate_list.setPrefHeight(gcal.size() * fontsize * 2 + 2);
    }



    /**
     * With last false, the new pane goes before the first existing message pane, after any other
     * nodes at the top. For example, children [label, A, B] become [label, new, A, B]. If there is
     * no pane yet, the loop runs off the end and the pane is appended. On failure the error is
     * shown and null is returned.
     */
    public BusinessMessageTitledPane addBusinessMessageTitledPane(boolean last) {

        try {
            BusinessMessageTitledPane sw = new BusinessMessageTitledPane(xbrlFileController);
            // The pane's controller is initialized by hand with null arguments, because it is
            // created in code rather than by the FXML loader.
            sw.getZalrotroController().initialize(null, null);


            if (!last) {
                int index;
                ObservableList<Node> children = businessmessagesvbox.getChildren();
                for (index = 0; index < children.size(); index++) {
                    Node n = children.get(index);

                    if (n instanceof BusinessMessageTitledPane) {
                        break;
                    }
                }
                businessmessagesvbox.getChildren().add(index, sw);
                return sw;
            } else {
                businessmessagesvbox.getChildren().add(sw);
                return sw;
            }
        } catch (Exception e) {
            e.printStackTrace();
            xbrlFileController.setStatusBarMessage(e.getMessage());
            error_message.setText(e.getMessage());
        }
        return null;
    }

    /**
     * Adds one attachment row at the end of the files section. Its delete button removes the row
     * and then deletes the stored copy when the row has a file name. A delete error is shown
     * without putting the row back.
     */
    public BusinessMessageFileEditHBox addBusinessMessageFileEditHBox() {


        try {
            final BusinessMessageFileEditHBox sw = new BusinessMessageFileEditHBox(xbrlFileController);
            sw.getZalrotroController().initialize(null, null);

            files_section.getChildren().add(sw);

            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    files_section.getChildren().remove(sw);
                    String filename = sw.getMessageFileName();
                    if (filename == null || filename.isEmpty()) return;
                    try {
                        xbrlFileController.deleteFile("message_files/" + filename);
                    } catch (Exception e) {
                        e.printStackTrace();
                        xbrlFileController.setStatusBarMessage(e.getMessage());
                        error_message.setText(e.getMessage());
                    }
                }
            });

            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            xbrlFileController.setStatusBarMessage(e.getMessage());
            error_message.setText(e.getMessage());
        }
        return null;
    }


    /**
     * Parses a list response into Business objects, one per matching child of the root. It returns
     * null for a null document or root, and an empty list when nothing matches. The getLocalName
     * null checks cover nodes from a parser that is not namespace-aware.
     */
    private ArrayList<Business> buildBusinessArrayList(Document doc) {
        if (doc == null) return null;

        Element root = doc.getDocumentElement();
        if (root == null) return null;

        ArrayList<Business> result = new ArrayList<Business>();

        NodeList nodeList = root.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            org.w3c.dom.Node node = nodeList.item(i);
            if (node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) continue;
            Element businessEl = (Element) node;

            // Only child elements named business in the zalrotro namespace are read; a business that
            // fails to load is skipped so the others still load.
            if (businessEl.getNamespaceURI() == null) continue;

            if (!businessEl.getNamespaceURI().equals("http://www.zalrotro.com.au/")) continue;

            if (businessEl.getLocalName() == null) continue;

            if (!businessEl.getLocalName().equals("business")) continue;

            try {
                Business b = new Business();
                b.loadDocumentElement(doc, businessEl);
                result.add(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return result;
    }

    /**
     * Raises the parent's alert when any known message has status "user" or "client". Messages
     * with a null status are skipped.
     */
    public void alertUserStatusMessage() {
        boolean hasuser = false;

        for (BusinessMessage bm : bmh.values()) {
            String status = bm.getMessageStatus();
            if (status == null) continue;
            if (status.equals("user") || status.equals("client"))
                hasuser = true;
        }

        xbrlFileController.alertUserStatusMessage(hasuser);
    }

    /**
     * Shows the no-messages label only when the box holds no message pane. setManaged is switched
     * with visibility so the hidden label takes no space.
     */
    private void setNoMessagesMessage() {
        boolean hasmessage = false;
        for (Node n : businessmessagesvbox.getChildren()) {
            if (n instanceof BusinessMessageTitledPane) {
                hasmessage = true;
                break;
            }
        }

        if (hasmessage) {
            nomessageslabel.setVisible(false);
            nomessageslabel.setManaged(false);
        } else {
            nomessageslabel.setManaged(true);
            nomessageslabel.setVisible(true);
        }

    }

        @FXML
        public void getNewBusinessMessages() {
            final ApplicationController applicationController = xbrlFileController;
            if (businessIdentifier == null || businessIdentifier.isEmpty()) {
                applicationController.setStatusBarMessage("Business not set");

                error_message.setText("Error business not set");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Platform.runLater(() -> {
                                applicationController.setStatusBarMessage("Begin get messages...");
                                warning_message.setText(null);
                                warning_message.setVisible(false);
                                warning_message.setManaged(false);
                            });

                            MessageDetails md = new MessageDetails();
                            md.setService(Zalrotro.soap_service_business_files);
                            md.setAction("List");
                            md.setPropBusinessIdentifier(businessIdentifier);
                            // A null response and the error result codes below all go to the outer
                            // catch, which reports on the UI thread.
                            ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(md);

                            if (response == null) {
                                throw new Exception("Error, unable to get messages.");
                            }

                            // The inner try makes sure the response is closed whether parsing and
                            // downloading succeed or fail.
                            try {

                                response.parseResponse();

                                Document doc = response.getDocumentByHref("res.xml");
                                ZalrotroResult zalrotroResult = new ZalrotroResult();
                                zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

                                Platform.runLater(() -> applicationController.setStatusBarMessage("Interpreting response from FAS..."));
                                String resultCode = null;
                                if (zalrotroResult != null) {
                                    resultCode = zalrotroResult.getResultCode();
                                }
                                if (resultCode == null) {
                                    throw new Exception("Error, unable to send file");
                                } else if (!resultCode.equals("OK")) {
                                    if (resultCode.equals("WARNVERSION")) {
                                        Platform.runLater(() -> {
                                            warning_message.setText("Warning: There is a new version of this software available please go to www.ledger-vendor.example to download the latest version.");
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
                                        throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Northwind Ledger on 1300 000 000.");
                                    } else if (resultCode.equals("ERRORVERSION")) {
                                            throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledger-vendor.example to download the latest version.");
                                    } else if (resultCode.equals("ERROR")) {
                                            throw new Exception("Error, unable to get messages, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                                    } else {
                                            throw new Exception("Error, unable to get messages, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                                    }
                                }

                                doc = response.getDocumentByHref("data.xml");

                                ArrayList<Business> barr = buildBusinessArrayList(doc);

                                // A file is skipped when it has no name, when its messages are
                                // already imported, or when its download path is the open file.
                                // Each remaining file is downloaded one after another on this
                                // thread.
                                for (Business b : barr) {
                                    String fn = b.getBusinessFileName();
                                    if (fn == null || fn.isEmpty()) continue;

                                    if (hasFile(fn)) continue;

                                    File testFile = applicationController.getDownloadedFile(fn);
                                    if (applicationController.isCurrentFile(testFile)) continue;

                                    downloadFile(fn);

                                }

                                Platform.runLater(() -> {
                                    try {
                                        error_message.setText("Get messages complete.");
                                        applicationController.setStatusBarMessage("Get messages complete.");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        error_message.setText(e.getMessage());
                                        applicationController.setStatusBarMessage(e.getMessage());
                                    }
                                });

                            } finally {
                                response.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Platform.runLater(() -> {
                                e.printStackTrace();
                                error_message.setText(e.getMessage());
                                applicationController.setStatusBarMessage(e.getMessage());
                            });
                        }

                        setNoMessagesMessage();
                    }
                }).start();
            }
    }

    /**
     * Builds the recipient document: a gx:zalrotro root holding one business with a certificate
     * list. The xmlns:gx attribute declares the prefix on the root explicitly. Each selected
     * ZalrotroCertificate is appended, and the method throws when none is selected, so nothing is
     * sent without a recipient.
     */
    public Document buildSignableDocument() throws Exception {
        Document document = dBuilder.newDocument();
        Element rootel = document.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro");
        rootel.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        document.appendChild(rootel);
        Element businessel = document.createElementNS("http://www.zalrotro.com.au/","gx:business");
        rootel.appendChild(businessel);

        Element gclel = document.createElementNS("http://www.zalrotro.com.au/","gx:zalrotroCertificateList");
        businessel.appendChild(gclel);

        boolean hasrecipient = false;

        for (Object o : certificate_list.getSelectionModel().getSelectedItems()) {
            if (o instanceof ZalrotroCertificate) {
                ZalrotroCertificate gc = (ZalrotroCertificate) o;
                gc.appendToElement(document,gclel);
                hasrecipient = true;
            }
        }

        if (!hasrecipient)
            throw new Exception("Error, no recipients for the file");

        return document;

    }

    /**
     * Submits the recipient document and the whole business file as two attachments from a new
     * thread. Result codes are handled as in getNewBusinessMessages: warnings show a banner and
     * still report the send, while errors throw and are shown.
     */
    public void sendFile() {
        final ApplicationController applicationController = xbrlFileController;

        new Thread(new Runnable() {
            @Override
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

                    // The recipient attachment carries a SHA-1 digest of its root element, next to
                    // the document it describes.
                    MessageDigest md = applicationController.calculateSHA1Digest(attachdoc.getDocumentElement());
                    ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(attachdoc,"Attachment01",md);
                    gattl.add(gatt);

                    // The log is written into encrypted storage as log.txt before the business
                    // file bytes are read. If the log cannot be read or saved, the error is
                    // printed and the send carries on without it.
                    File logFile = Zalrotro.getLogFile();
                    if (logFile != null) {

                        try {
                            InputStream logFileInputStream = new FileInputStream(logFile);
                            if (logFileInputStream != null) {
                                try {
                                    applicationController.saveFileEncryptStream("log.txt", logFileInputStream);
                                } finally {
                                    logFileInputStream.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // continue without the log
                        }
                    }

                    byte[] myBusinessFasFileBytes = applicationController.getMyBusinessFasFileBytes();

                    MessageDigest md2 = applicationController.calculateSHA1DigestBytes(myBusinessFasFileBytes);
                    // The business file is sent as raw bytes, with both its MIME type and its
                    // compression type set to gzip.
                    ZalrotroSBRAttachment gatt2 = new ZalrotroSBRAttachment(myBusinessFasFileBytes,"Attachment02",md2);
                    gatt2.setMimeType("application/gzip");
                    gatt2.setCompressionType("application/gzip");
                    gattl.add(gatt2);

                    ZalrotroResult zalrotroResult = applicationController.sendDocumentToFASResult(Zalrotro.soap_service_business_files, "Submit", gattl);

                    Platform.runLater(() -> applicationController.setStatusBarMessage("Interpreting response from FAS..."));
                    String resultCode = null;
                    if (zalrotroResult != null) {
                        resultCode = zalrotroResult.getResultCode();
                    }
                    if (resultCode == null) {
                        throw new Exception("Error, unable to send file");
                    } else if (!resultCode.equals("OK")) {
                        if (resultCode.equals("WARNVERSION")) {
                            Platform.runLater(() -> {
                                warning_message.setText("Warning: There is a new version of this software available please go to www.ledger-vendor.example to download the latest version.");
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
                                throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Northwind Ledger on 1300 000 000.");
                        } else if (resultCode.equals("ERRORVERSION")) {
                                throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledger-vendor.example to download the latest version.");
                        } else if (resultCode.equals("ERROR")) {
                                throw new Exception("Error, unable to send file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                        } else {
                                throw new Exception("Error, unable to send file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                        }
                    }
                    Platform.runLater(() -> {
                        try {
                            error_message.setText("File sent.");
                            applicationController.setStatusBarMessage("File sent.");
                        } catch (Exception e) {
                            e.printStackTrace();
                            error_message.setText(e.getMessage());
                            applicationController.setStatusBarMessage(e.getMessage());
                        }
                    });
                } catch (Exception e) {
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
     * Runs r on the JavaFX thread and blocks until it ends. When called on that thread already, r
     * runs directly, because queuing it and then waiting would block the thread it needs. Any
     * exception from r comes back from task.get wrapped in an ExecutionException.
     */
    private void runOnFxAndWait(Runnable r) throws Exception {
        if (Platform.isFxApplicationThread()) {
            r.run();
        } else {
            FutureTask<Void> task = new FutureTask<Void>(r, null);
            Platform.runLater(task);
            task.get();
        }
    }

    /**
     * Imports messages from a downloaded business file. A message with an identifier not in bmh is
     * copied through a fresh DOM into this list, tagged with its source file name, and given a
     * pane. A known message instead has its pane re-check the signature against the file. The list
     * is saved once if anything was added, and the file is always closed.
     */
    private void getMessagesFromFile(File file, String businessFileName) throws Exception {

        ZalrotroFile gf = xbrlFileController.loadZalrotroFileRemoveLock(file);
        try {
            ZalrotroTrnXBRL fileXBRL = xbrlFileController.getBusinessMessageXBRLFromFile(gf);


            boolean dosave = false;
            if (fileXBRL != null) {
                Business fileBusiness = fileXBRL.getBusiness();
                if (fileBusiness != null) {
                    int count = fileBusiness.getBusinessMessageCount();
                    for (int i = 0; i < count; i++) {
                        BusinessMessage bm = fileBusiness.getBusinessMessage(i);
                        String bmi = bm.getBusinessMessageIdentifier();
                        if (bmi == null || bmi.isEmpty()) continue;
                        BusinessMessage savedBM = bmh.get(bmi);

                        if (savedBM == null) {
                            // just add it to this message list
                            Document doc = dBuilder.newDocument();
                            // Copying through a new Document gives the local Business its own
                            // message rather than one tied to the downloaded file's model.
                            bm.appendToElement(doc);

                            Business b = zalrotroTrnXBRL.getBusiness();
                            if (b != null) {
                                BusinessMessage newbm = b.addBlankBusinessMessage();
                                if (newbm != null) {
                                    newbm.loadDocumentElement(doc, doc.getDocumentElement());
                                    newbm.setSourceBusinessFileName(businessFileName);
                                    dosave = true;
                                    bmh.put(bmi,newbm);

                                    // The pane is made on the UI thread while this thread waits,
                                    // so the file is still open; bmtph is filled there, after bmh.
                                    runOnFxAndWait(() -> {
                                        BusinessMessageTitledPane bmtp = addBusinessMessageTitledPane(false);
                                        bmtp.setBusinessMessageListController(this);
                                        bmtp.setBusinessMessageElement(gf, newbm);

                                        bmtph.put(bmi,bmtp);
                                    });
                                }
                            }

                        } else {
                            BusinessMessageTitledPane bmtp = bmtph.get(bmi);
                            if (bmtp != null)
                                bmtp.verifyMessageSignature(gf);
                        }
                    }
                }
            }

            // Saving once after the loop, rather than per message, writes all new messages
            // together.
            if (dosave) {
                xbrlFileController.saveBusinessMessageList();
            }
            Platform.runLater(() -> alertUserStatusMessage());

        } catch (NoSuchFileException e) {
            // ignore file not there
        } catch (Exception e) {
            throw e;
        } finally {
            gf.closeFile();
        }

    }


    /**
     * Fetches one business file and imports its messages. It runs on the calling thread, which
     * blocks on the network. An existing readable local copy is imported first; the server copy is
     * then written over it and imported again, and messages seen on the first pass are skipped
     * through bmh. Errors are reported on the UI thread and not rethrown, so a caller looping over
     * files moves on to the next one.
     */
    public void downloadFile(String businessFileName) {
        final ApplicationController applicationController = xbrlFileController;

        Platform.runLater(() -> {
            applicationController.setStatusBarMessage("Begin request file...");
        });

        try {
            if (businessIdentifier == null || businessIdentifier.isEmpty()) {
                throw new Exception("Business identifier not set");
            }

            File outFile = applicationController.getDownloadedFile(businessFileName);
            // Returning here when the target is the open file also skips the "File received."
            // message.
            if (applicationController.isCurrentFile(outFile)) return;

            if (outFile.exists() && outFile.canRead()) {
                getMessagesFromFile(outFile,businessFileName);
            }

            MessageDetails md = new MessageDetails();
            md.setService(Zalrotro.soap_service_business_files);
            md.setAction("Get");
            md.setPropBusinessIdentifier(businessIdentifier);
            md.setPropBusinessFileName(businessFileName);
            ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(md);

            if (response == null) {
                throw new Exception("Error, unable to download file");
            }

            try {

                response.parseResponse();

                Document doc = response.getDocumentByHref("res.xml");
                ZalrotroResult zalrotroResult = new ZalrotroResult();
                zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

                Platform.runLater(() -> applicationController.setStatusBarMessage("Interpreting response from FAS..."));
                String resultCode = null;
                if (zalrotroResult != null) {
                    resultCode = zalrotroResult.getResultCode();
                }
                if (resultCode == null) {
                    throw new Exception("Error, unable to get file");
                } else if (!resultCode.equals("OK")) {
                    if (resultCode.equals("ERRORLICENSE")) {
                        throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Northwind Ledger on 1300 000 000.");
                    } else if (resultCode.equals("ERRORVERSION")) {
                            throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledger-vendor.example to download the latest version.");
                    } else if (resultCode.equals("ERROR")) {
                            throw new Exception("Error, unable to get file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                    } else {
                            throw new Exception("Error, unable to get file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                    }
                }

                        // The download is read from the named part of the response.
                        // setDoClose(true) is set before the finally block calls close on the
                        // stream.
                        ZalrotroSBRResponse.NoCloseInputStream is = response.getInputStreamByHref("MyBusiness-download.fas");
                    if (is != null) {
                        is.setDoClose(true);

                        try {

                            // The open-file check is repeated just before writing, so the open
                            // business file is never the output of the copy.
                            if (!applicationController.isCurrentFile(outFile)) {
                                OutputStream os = new FileOutputStream(outFile);
                                byte buf[] = new byte[1024];
                                int readlen = 0;
                                // The copy goes in 1024-byte chunks and stops when read returns 0
                                // or -1.
                                while ((readlen = is.read(buf)) > 0) {
                                    os.write(buf, 0, readlen);
                                }
                                os.flush();
                                os.close();
                                getMessagesFromFile(outFile,businessFileName);
                                }
                            } finally {
                                is.close();
                            }

            }
        } finally {
            response.close();
        }

        Platform.runLater(() -> {
            try {
                error_message.setText("File received.");
                applicationController.setStatusBarMessage("File received.");
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                applicationController.setStatusBarMessage(e.getMessage());
            }
        });
}catch (Exception e) {
    e.printStackTrace();
    Platform.runLater(() -> {
        e.printStackTrace();
        error_message.setText(e.getMessage());
        applicationController.setStatusBarMessage(e.getMessage());
    });
}
    }

    /**
     * Returns the worked seconds, or null unless the date, start and end are all set. The date is
     * only required; it is not used in the sum. When the end is not after the start, a day is
     * added. For example, 22:30 to 01:15 with a 00:30 break gives 86400 − 75600 − 900 − 1800 =
     * 8100 seconds, which is 2h15m. A break longer than the span gives a negative result.
     */
    public Integer calculateQuantitySeconds() {
        LocalDate sd = startDate.getLocalDate();
        LocalTime st = startTime.getLocalTime();
        LocalTime et = endTime.getLocalTime();
        LocalTime bt = breakTime.getLocalTime();

        if (sd != null && st != null && et != null) {
            int breakseconds = 0;
            if (bt != null)
                breakseconds = bt.getHour() * 3600 + bt.getMinute() * 60 + bt.getSecond();

            if (et.compareTo(st) > 0)
                return 3600 * (et.getHour() - st.getHour()) + 60 * (et.getMinute() - st.getMinute()) + et.getSecond() - st.getSecond() - breakseconds;
            else
                return 3600 * 24 + 3600 * (et.getHour() - st.getHour()) + 60 * (et.getMinute() - st.getMinute()) + et.getSecond() - st.getSecond() - breakseconds;
        }
        return null;
    }

    /**
     * Shows the result of calculateQuantitySeconds in the work-time field, or clears the field
     * when the result is null.
     */
    public void updateWorkTime() {
        Integer seconds = calculateQuantitySeconds();
        if (seconds == null) {
            workTime.setZalrotroElementValue(null);
        } else {
            workTime.setTimeBySeconds(seconds.intValue());
        }
    }
}
