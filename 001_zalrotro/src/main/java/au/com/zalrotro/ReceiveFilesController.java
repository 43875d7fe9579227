/*
 * Fetches a list of business files from a remote service, shows it in a JavaFX table, and
 * downloads or opens the files on request. A worker thread requests the list and groups the parsed
 * "business" records into one ReceiveFile per business identifier. It fills each group's latest
 * record from any local copy already on disk, then hands a sorted copy of the groups to the FX
 * thread. Downloads and opens also run on worker threads and post status and error text back
 * through Platform.runLater. The DocumentBuilder made in initialize and the filesCache map are
 * shared by these threads, so initialize must run before any list is built.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.NoSuchFileException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles the FXML actions for listing, downloading and opening files. It reports every outcome
 * both to the error label and to the application controller's status bar.
 */
public class ReceiveFilesController extends ZalrotroBranchController {
    @FXML
    private Label error_message;
    /**
     * Set once by the constructor. It supplies certificate reading, local file lookup, service
     * requests, file opening and the status bar for this class and for every ReceiveFile.
     */
    private ApplicationController xbrlFileController=null;
    /**
     * Maps a business file name to the file written by a download in this controller. openFile
     * checks this map before looking the name up on disk. It is written on worker threads and read
     * on the FX thread.
     */
    private HashMap<String,File> filesCache = new HashMap<String,File>();
    /**
     * Replaced as a whole by each successful list fetch and keyed by business identifier. It is
     * null until the first fetch succeeds.
     */
    private HashMap<String, ReceiveFile> receivedFiles=null;

    /**
     * Read on the download worker thread for each selected file, then cleared on the FX thread
     * once the batch ends.
     */
    @FXML
    private CheckBox overwrite;

    public ReceiveFilesController(ApplicationController xbrlFileController) {
        this.xbrlFileController=xbrlFileController;
    }

    @FXML
    private TableView<ReceiveFile> fileListTable;
    @FXML
    private TableColumn updatedByPublicKey;

    /**
     * One table row: every business record returned under one identifier. The latest record, the
     * sender label and the download-required flag are cached per row, and addBusiness clears all
     * three caches.
     */
    public class ReceiveFile {
        private String businessIdentifier=null;
        private HashSet<Business> businesses= new HashSet<Business>();
        /**
         * Both caches use null to mean "not computed yet". A lookup that yields null therefore
         * runs again on the next call.
         */
        private Business maxBusiness = null;
        private String lastSender = null;
        public ReceiveFile(String businessIdentifier) {
            this.businessIdentifier=businessIdentifier;
        }
        public String getBusinessIdentifier() {
            return businessIdentifier;
        }
        /**
         * The HashSet keeps one record for each distinct Business as judged by its equals and
         * hashCode. Clearing the caches makes the next getter recompute from the enlarged set.
         */
        public void addBusiness(Business business) {
            businesses.add(business);
            maxBusiness=null;
            lastSender=null;
            downloadrequired=null;
        }

        /**
         * Picks the record whose update time is greatest by plain string comparison, so times must
         * sort as text in time order. For example, "10:05" beats "09:30" this way. With an empty
         * set it returns null. On equal times, the record met first in the set's unspecified order
         * is kept.
         */
        public Business getLatestBusiness() {
            if(maxBusiness==null) {
                String maxTime=null;
                for (Business business : businesses) {
                    String updateTime = business.getUpdateTime();
                    if(maxTime==null || updateTime.compareTo(maxTime)>0) {
                        maxBusiness=business;
                        maxTime=updateTime;
                    }
                }
            }

            return maxBusiness;
        }

        /**
         * Builds the sender label from the certificate named by the latest record's public key.
         * The label is the certificate's common name plus a suffix telling whether the signature
         * check passed. Only a successful label is cached; every null outcome is computed again on
         * the next call.
         */
        public String getSender() {
            if(lastSender!=null) {
                return lastSender;
            }
            Business business = getLatestBusiness();
            if(business==null) {
                return null;
            }
            String publicKey = business.getUpdatedByPublicKey();
            try {
                X509Certificate certificate = xbrlFileController.readX509Certificate(publicKey);
                if(certificate==null)
                    return null;

                String commonName = xbrlFileController.getX509CertificateCommonNameUnverified(certificate);
                // A common name that is empty, or that contains "verified" in any letter case,
                // yields no label. So a name can never already hold text matching the suffixes
                // added below.
                if(commonName==null || commonName.isEmpty() || commonName.toLowerCase().contains("verified")) {
                    return null;
                }
                boolean isSigned = false;
                try {
                    // Only whether this call throws decides the suffix: it returns nothing, so a
                    // call that returns normally counts as signed.
                    xbrlFileController.x509CertificateIsSigned(certificate);
                    isSigned=true;
                } catch (Exception err) {
                    isSigned=false;
                }
                if(isSigned) {
                    commonName = commonName + " (Identity verified)";
                } else {
                    commonName = commonName + " (NOT verified)";
                }
                lastSender = commonName;
                return lastSender;
            } catch (Exception e) {
                e.printStackTrace();
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }
            return null;
        }
        /**
         * This getter and the three after it read the latest record and give null when the row has
         * no records.
         */
        public String getUpdateTime() {
            Business business = getLatestBusiness();
            if(business==null) {
                return null;
            }
            return business.getUpdateTime();
        }
        public String getBusinessLegalName() {
            Business business = getLatestBusiness();
            if(business==null) {
                return null;
            }
            return business.getBusinessLegalName();
        }
        public String getBusinessABN() {
            Business business = getLatestBusiness();
            if(business==null) {
                return null;
            }
            return business.getBusinessABN();
        }
        public String getBusinessFileName() {
            Business business = getLatestBusiness();
            if(business==null) {
                return null;
            }
            return business.getBusinessFileName();
        }

        //user
        public String getOldestUserAction() {
            // Only an already computed flag counts here. While the flag is still unknown, the
            // messages are scanned.
            if(downloadrequired!=null && downloadrequired==true) {
                // if the business file has not been downloaded yet consider the updateTime
                return getUpdateTime();
            }
            Business business = getLatestBusiness();
            if(business==null) {
                return getUpdateTime();
            }
            int count = business.getBusinessMessageCount();
            String oldestTimeStr=null;
            // Messages are compared as strings, like update times. A message with a null status is
            // skipped.
            for(int i=0;i<count;i++) {
                BusinessMessage businessMessage = business.getBusinessMessage(i);
                String status=businessMessage.getMessageStatus();
                if(status!=null) {
                    if(status.equals("user") || status.equals("client")) {
                        String messageTime = businessMessage.getBusinessMessageTime();
                        if(oldestTimeStr==null || messageTime.compareTo(oldestTimeStr)<0) {
                            oldestTimeStr=messageTime;
                        }
                    }
                }
            }
            return oldestTimeStr;
        }

        //accountant
        public String getOldestAccountantAction() {
            if(downloadrequired!=null && downloadrequired==true) {
                // if the business file has not been downloaded yet consider the updateTime
                return getUpdateTime();
            }
            Business business = getLatestBusiness();
            if(business==null) {
                return getUpdateTime();
            }
            int count = business.getBusinessMessageCount();
            String oldestTimeStr=null;
            for(int i=0;i<count;i++) {
                BusinessMessage businessMessage = business.getBusinessMessage(i);
                String status=businessMessage.getMessageStatus();
                if(status!=null) {
                    if(status.equals("accountant")) {
                        String messageTime = businessMessage.getBusinessMessageTime();
                        if(oldestTimeStr==null || messageTime.compareTo(oldestTimeStr)<0) {
                            oldestTimeStr=messageTime;
                        }
                    }
                }
            }
            return oldestTimeStr;
        }

        //reviewer
        public String getOldestReviewerAction() {
            if(downloadrequired!=null && downloadrequired==true) {
                // if the business file has not been downloaded yet consider the updateTime
                return getUpdateTime();
            }
            Business business = getLatestBusiness();
            if(business==null) {
                return getUpdateTime();
            }
            int count = business.getBusinessMessageCount();
            String oldestTimeStr=null;
            for(int i=0;i<count;i++) {
                BusinessMessage businessMessage = business.getBusinessMessage(i);
                String status=businessMessage.getMessageStatus();
                if(status!=null) {
                    if(status.equals("reviewer")) {
                        String messageTime = businessMessage.getBusinessMessageTime();
                        if(oldestTimeStr==null || messageTime.compareTo(oldestTimeStr)<0) {
                            oldestTimeStr=messageTime;
                        }
                    }
                }
            }
            return oldestTimeStr;
        }

        //support, or no status
        public String getOldestSupportAction() {
            if(downloadrequired!=null && downloadrequired==true) {
                // if the business file has not been downloaded yet consider the updateTime
                return getUpdateTime();
            }
            Business business = getLatestBusiness();
            if(business==null) {
                return getUpdateTime();
            }
            int count = business.getBusinessMessageCount();
            String oldestTimeStr=null;
            for(int i=0;i<count;i++) {
                BusinessMessage businessMessage = business.getBusinessMessage(i);
                String status=businessMessage.getMessageStatus();
                // Here a null status is a match, not a skip.
                if(status==null || status.isEmpty() || status.equals("support")) {
                    String messageTime = businessMessage.getBusinessMessageTime();
                    if(oldestTimeStr==null || messageTime.compareTo(oldestTimeStr)<0) {
                        oldestTimeStr=messageTime;
                    }
                }
            }
            return oldestTimeStr;
        }

        /**
         * Fills the latest record from the local copy of its file, if one exists. The business
         * from the file's business message is loaded first, then the business from its master
         * file, so the master file's data is applied last. Only the latest record is filled, and
         * any failure is only printed.
         */
        public void setBusinessDetailsFromFile() {
            Business business = getLatestBusiness();
            if(business==null)
                return;
            String fileName = business.getBusinessFileName();
            if(fileName==null || fileName.isEmpty()) {
                return;
            }
            File file = xbrlFileController.locateDownloadedFile(fileName);
            // With no local copy there is nothing to read, and the row keeps only the data sent by
            // the service.
            if(!file.exists()) {
                // if it does not exist return
                return;
            }
            ZalrotroFile zalrotroFile=null;
            try {
                // The file is loaded through loadZalrotroFileRemoveLock. The finally block below
                // closes it once both parts have been read.
                zalrotroFile = xbrlFileController.loadZalrotroFileRemoveLock(file);
                if(zalrotroFile!=null) {
                    try {
                        ZalrotroTrnXBRL fileXBRL = null;
                        try {
                            fileXBRL = xbrlFileController.getBusinessMessageXBRLFromFile(zalrotroFile);
                            if(fileXBRL!=null) {
                                Business fileBusiness = fileXBRL.getBusiness();
                                if(fileBusiness!=null) {
                                    // The file's Business is written into a fresh DOM document and
                                    // read back into the listed record. This uses the outer
                                    // dBuilder, which initialize creates.
                                    Document fileBusDoc = dBuilder.newDocument();
                                    fileBusiness.appendToElement(fileBusDoc);
                                    business.loadDocumentElement(fileBusDoc,fileBusDoc.getDocumentElement());
                                }
                            }
                        } catch(NoSuchFileException err) {
                            // the file has no business message, continue with the master file
                        }
                        // This step runs even when the business-message part was missing and its
                        // exception was swallowed above.
                        fileXBRL = xbrlFileController.getBusinessMasterFileXBRLFromFile(zalrotroFile);
                        if(fileXBRL!=null) {
                            Business fileBusiness = fileXBRL.getBusiness();
                            if(fileBusiness!=null) {
                                Document fileBusDoc = dBuilder.newDocument();
                                fileBusiness.appendToElement(fileBusDoc);
                                business.loadDocumentElement(fileBusDoc,fileBusDoc.getDocumentElement());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        zalrotroFile.closeFile();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Three states: null means unknown, and a Boolean means checked against the disk. Both
         * addBusiness and the private download method reset it to null.
         */
        private Boolean downloadrequired=null;
        /**
         * True as soon as any record names a file that has no local copy. Records without a file
         * name are skipped, and an empty set gives false. The result is cached until it is reset.
         */
        public boolean getDownloadRequired() {
            if(downloadrequired!=null) {
                return downloadrequired.booleanValue();
            }
            for (Business business : businesses) {
                String fileName = business.getBusinessFileName();
                if(fileName==null || fileName.isEmpty()) {
                    continue;
                }
                File file = xbrlFileController.locateDownloadedFile(fileName);
                if(!file.exists()) {
                    downloadrequired=new Boolean(true);
                    return downloadrequired.booleanValue();
                }
            }
            downloadrequired=new Boolean(false);
            return downloadrequired.booleanValue();
        }
        /**
         * Text for the table's download column. It is null when every named file is already on
         * disk.
         */
        public String getDownloadIndicator() {
            boolean downloadRequired = getDownloadRequired();
            if(downloadRequired) {
                return "Download required";
            }
            return null;
        }
        /**
         * Starts a new thread on each call. Nothing coordinates two downloads of the same row.
         */
        public void downloadFileAsync(boolean overwrite) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadFile(overwrite);
                }
            }).start();
        }
        /**
         * Blocks on the network on the calling thread. For each record with a file name, it
         * fetches the file when no local copy exists, or always when overwrite is set, and never
         * opens it. For example, with one file present, one missing and overwrite off, only the
         * missing one is fetched. The latest record is then filled from the files.
         */
        public void downloadFile(boolean overwrite) {
            for (Business business : businesses) {
                String fileName = business.getBusinessFileName();
                if(fileName==null || fileName.isEmpty()) {
                    continue;
                }
                File file = xbrlFileController.locateDownloadedFile(fileName);
                if(!file.exists()) {
                    downloadFile(business.getBusinessFileName(),false);
                } else if(overwrite) {
                    downloadFile(business.getBusinessFileName(),false);
                }
            }
            setBusinessDetailsFromFile();
        }
        /**
         * Single-file form used by openFile. An existing file is replaced only when overwrite is
         * set; otherwise the refusal is shown on the FX thread and nothing is fetched.
         */
        public void downloadFile(boolean overwrite,String businessFileName, boolean immediateopen) {
            File file = xbrlFileController.locateDownloadedFile(businessFileName);
            if(!file.exists()) {
                downloadFile(businessFileName,immediateopen);
            } else if(overwrite) {
                downloadFile(businessFileName,immediateopen);
            } else {
                Platform.runLater(() -> {
                    error_message.setText("Error, trying to overwrite an already downloaded file");
                    xbrlFileController.setStatusBarMessage("Error, trying to overwrite an already downloaded file");
                });
            }
        }
        /**
         * Requests one file with a "Get" action for this row's identifier. It checks the result
         * code in "res.xml" and copies the attachment to the download location. Clearing the flag
         * first makes the next getDownloadRequired check the disk again.
         */
        private void downloadFile(String businessFileName, boolean immediateopen) {
            downloadrequired=null;
            ApplicationController applicationController = xbrlFileController;
            Platform.runLater(() -> applicationController.setStatusBarMessage("Begin request file..."));
            try {

                MessageDetails md= new MessageDetails();
                md.setService(Zalrotro.soap_service_business_files);
                md.setAction("Get");
                md.setPropBusinessIdentifier(businessIdentifier);
                md.setPropBusinessFileName(businessFileName);

                ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(md);
                // A null response counts as a failure. It reaches the outer catch, which reports
                // it on the FX thread.
                if(response==null) {
                    throw new Exception("Error, unable to download file");
                }
                try {
                    response.parseResponse();
                    ZalrotroResult zalrotroResult = null;
                    Document doc = response.getDocumentByHref("res.xml");
                    zalrotroResult = new ZalrotroResult();
                    zalrotroResult.loadDocumentElement(doc,doc.getDocumentElement());
                    Platform.runLater(() -> applicationController.setStatusBarMessage("Interpreting response from ELC..."));
                    String resultCode = null;
                    if(zalrotroResult!=null) {
                        resultCode=zalrotroResult.getResultCode();
                    }
                    // Only "OK" lets the download go on. A null code, a known error code or any
                    // other code throws, and for the last two the service's description is part of
                    // the message.
                    if(resultCode==null) {
                        throw new Exception("Error, unable to get file");
                    } else if(resultCode.equals("OK")) {
                    } else if(resultCode.equals("ERRORLICENSE")) {
                        throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Example Ledger Co on 1300 555 010.");
                    } else if(resultCode.equals("ERRORVERSION")) {
                        throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledgerapp.example to download the latest version.");
                    } else if(resultCode.equals("ERROR")) {
                        throw new Exception("Error, unable to get file, error code "+resultCode+", description "+zalrotroResult.getResultDescription());
                    } else {
                        throw new Exception("Error, unable to get file, error code "+resultCode + ", description "+zalrotroResult.getResultDescription());
                    }

                    // The stream is set to close with setDoClose(true) before use, so the close in
                    // the finally below applies to it. With no attachment, nothing is written but
                    // "File received." is still shown.
                    ZalrotroSBRResponse.NoCloseInputStream download = response.getInputStreamByHref("MyBusiness-download.fas");
                    if(download!=null) {
                        download.setDoClose(true);
                        try {
                            File outFile = applicationController.getDownloadedFile(businessFileName);
                            OutputStream outputStream = new FileOutputStream(outFile);
                            int reads = 0;
                            byte[] buf = new byte[1024];
                            // Copies in 1 KB chunks and stops when read returns zero or less.
                            while ((reads = download.read(buf)) > 0) {
                                outputStream.write(buf, 0, reads);
                            }
                            outputStream.flush();
                            outputStream.close();

                            // Lets openFile find this file by name without looking it up on disk
                            // again.
                            filesCache.put(businessFileName,outFile);

                            // Opening touches the UI, so it runs on the FX thread. The title uses
                            // the legal name of the latest record.
                            if(immediateopen) {
                                Platform.runLater(() -> {
                                    try {
                                        applicationController.openFileE(outFile);
                                        applicationController.setTitle("Temporary file for " + getBusinessLegalName());
                                        applicationController.setStatusBarMessage("Download complete file opened");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        error_message.setText(e1.getMessage());
                                        applicationController.setStatusBarMessage(e1.getMessage());
                                    }
                                });

                            }
                        } finally {
                            download.close();
                        }
                    }
                    Platform.runLater(() -> {
                        try {
                            error_message.setText("File received.");
                            applicationController.setStatusBarMessage("File received.");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            error_message.setText(e1.getMessage());
                            applicationController.setStatusBarMessage(e1.getMessage());
                        }
                    });
                } finally {
                    // The response is closed whether the result check, the copy or the open
                    // request failed.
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
        }
    }

    /**
     * The namespace-aware DocumentBuilder made here is shared by every ReceiveFile when it copies
     * business data in setBusinessDetailsFromFile. If it cannot be made, the error is shown and
     * dBuilder stays null. Each table row opens its file on a double click, and multiple selection
     * lets one download action cover several rows.
     */
    @Override
    public void initialize(URL url, ResourceBundle resources) {
        super.initialize(url, resources);
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();

        } catch (Exception e) {
            e.printStackTrace();
            xbrlFileController.setStatusBarMessage(e.getMessage());
            error_message.setText(e.getMessage());
        }
        fileListTable.setRowFactory(tv -> {
            TableRow<ReceiveFile> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                // Empty filler rows have no item, so double clicks on them are ignored.
                if (event.getClickCount() == 2 && (! row.isEmpty()) ) {
                    ReceiveFile receiveFile = row.getItem();
                    if(receiveFile!=null) {
                        openFile(receiveFile);
                    } else {
                        error_message.setText("Error, could not get business file.");
                    }
                }
            });
            return row ;
        });

        fileListTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    /**
     * Downloads every selected row in turn on one worker thread, using the overwrite checkbox
     * state at that moment. Afterwards the table is refreshed on the FX thread so the download
     * column is recomputed, and the checkbox is cleared. An empty selection only reports an error.
     */
    @FXML
    private void downloadSelectedFiles() {
        try {
            ObservableList<ReceiveFile> selectedFiles = fileListTable.getSelectionModel().getSelectedItems();
            if(selectedFiles!=null && selectedFiles.size()>0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for(ReceiveFile receiveFile: selectedFiles) {
                                receiveFile.downloadFile(overwrite.isSelected());
                            }
                            Platform.runLater(() -> {
                                fileListTable.refresh();
                                overwrite.setSelected(false);
                            });
                        }
                    }).start();
            } else {
                String message="Error, there are no selected files to download.";
                xbrlFileController.setStatusBarMessage(message);
                error_message.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Opens only when exactly one row is selected. A larger or empty selection reports an error
     * instead.
     */
    @FXML
    private void openSelectedFile() {
        try {
            ObservableList<ReceiveFile> selectedFiles = fileListTable.getSelectionModel().getSelectedItems();
            if(selectedFiles!=null && selectedFiles.size()>0) {
                if(selectedFiles.size()>1) {
                    String message = "Error, more than one file selected. Open one at a time.";
                    xbrlFileController.setStatusBarMessage(message);
                    error_message.setText(message);
                } else {
                    // The single selected row is taken by a loop that stops after its first pass.
                    for(ReceiveFile receiveFile: selectedFiles) {
                        openFile(receiveFile);
                        break;
                    }
                }
            } else {
                String message = "Error, there are no selected files to open.";
                xbrlFileController.setStatusBarMessage(message);
                error_message.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Checks the row, identifier and file name, then looks for a local file in filesCache first
     * and on disk second. An existing file is opened on the calling thread, which is the FX thread
     * for both the click and the button action. Failures are shown in the label and the status
     * bar.
     */
    private void openFile(ReceiveFile receiveFile) {
        try {
            if(receiveFile==null)
                throw new Exception("Error, business file is null cannot open");
            String identifier = receiveFile.getBusinessIdentifier();
            if(identifier==null)
                throw new Exception("Error, business identifier is null cannot open");
            String fileName = receiveFile.getBusinessFileName();
            if(fileName==null)
                throw new Exception("Error, business file name is null cannot open");

            File file = filesCache.get(fileName);
            if(file==null) {
                file = xbrlFileController.locateDownloadedFile(fileName);
            }
            if(file!=null && file.exists()) {
                try {
                    xbrlFileController.openFileE(file);
                    xbrlFileController.setTitle("Temporary file for "+receiveFile.getBusinessLegalName());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    error_message.setText(e1.getMessage());
                    xbrlFileController.setStatusBarMessage(e1.getMessage());
                }
            } else {
                // With no local copy, the file is downloaded and opened. The download runs on a
                // worker thread.
                new Thread(() -> receiveFile.downloadFile(false,fileName,true)).start();
            }
        } catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }


    /**
     * FXML action that starts a fresh list fetch on a worker thread.
     */
    @FXML
    private void getFileList() {
        getFileListDoIt();
    }

    /**
     * Set in initialize and used by ReceiveFile.setBusinessDetailsFromFile to make the documents
     * it copies business data through.
     */
    private DocumentBuilder dBuilder;

    /**
     * Groups the root's direct child elements that are "business" elements in the expected
     * namespace by their business identifier. Deeper elements and other names are ignored. A
     * record with no identifier, or one that fails to parse, is skipped. A null document or root
     * gives null. For example, elements with ids A, A and B give two rows, with A holding two
     * records.
     */
    private HashMap<String, ReceiveFile> buildReceiveFileCollection(Document doc) {

        if(doc==null)
            return null;
        Element root = doc.getDocumentElement();
        if(root==null)
            return null;

        HashMap<String, ReceiveFile> result = new HashMap<String, ReceiveFile>();
        NodeList nodeList = root.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element businessEl = (Element) node;
                if(businessEl.getNamespaceURI()!=null && businessEl.getNamespaceURI().equals("http://www.zalrotro.com.au/")
                        && businessEl.getLocalName()!=null && businessEl.getLocalName().equals("business") ) {
                    try {
                        Business business = new Business();
                        business.loadDocumentElement(doc,businessEl);
                        String identifier = business.getBusinessIdentifier();
                        if(identifier==null || identifier.isEmpty()) {
                            continue;
                        }
                        ReceiveFile rf = result.get(identifier);
                        if (rf==null) {
                            rf = new ReceiveFile(identifier);
                            result.put(identifier, rf);
                        }
                        rf.addBusiness(business);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
        return result;
    }

    /**
     * Must run on the FX thread because it replaces the table's items. The list is sorted in place
     * before being shown.
     */
    private void setFileListTableItems(ArrayList<ReceiveFile> items) {
        // Rows with an accountant action come first, ordered from the newest such time down. Ties
        // go to the same rule on user action time, then update time descending, then identifier
        // descending. For example, accountant times "08:00" and "09:00" put the "09:00" row first.
        items.sort(new Comparator<ReceiveFile>(){
            @Override
            public int compare(ReceiveFile p1, ReceiveFile p2){
                String oldestAction1 = p1.getOldestAccountantAction();
                String oldestAction2 = p2.getOldestAccountantAction();
                // A null or empty key sorts after a present one. When both are missing, the next
                // key decides.
                if(oldestAction1==null || oldestAction1.isEmpty()) {
                    if(oldestAction2!=null && !oldestAction2.isEmpty()) {
                        return 1;
                    }
                } else {
                    if(oldestAction2==null || oldestAction2.isEmpty()) {
                        return -1;
                    }
                    // The operands are reversed so that later times come first.
                    int comparison=oldestAction2.compareTo(oldestAction1);
                    if(comparison!=0)
                        return comparison;
                }

                oldestAction1 = p1.getOldestUserAction();
                oldestAction2 = p2.getOldestUserAction();
                if(oldestAction1==null || oldestAction1.isEmpty()) {
                    if(oldestAction2!=null && !oldestAction2.isEmpty()) {
                        return 1;
                    }
                } else {
                    if(oldestAction2==null || oldestAction2.isEmpty()) {
                        return -1;
                    }
                    int comparison=oldestAction2.compareTo(oldestAction1);
                    if(comparison!=0)
                        return comparison;
                }

                // Update time and identifier decide only when both action keys tie or are both
                // missing.
                int comparison = p2.getUpdateTime().compareTo(p1.getUpdateTime());
                if(comparison!=0) {
                    return comparison;
                }
                return p2.getBusinessIdentifier().compareTo(p1.getBusinessIdentifier());
            }
        });

        ObservableList<ReceiveFile> observableItems = FXCollections.observableArrayList(items);
        fileListTable.setItems(observableItems);
        fileListTable.refresh();
    }
    /**
     * Runs the "List" request, which sends no attachment, on a new thread. It checks the result
     * code in "res.xml" and builds the rows from "data.xml". Each row is filled from local files
     * off the FX thread, and the finished list is then handed to the FX thread.
     */
    private void getFileListDoIt() {
        ApplicationController applicationController = xbrlFileController;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Platform.runLater(() -> applicationController.setStatusBarMessage("Begin request file list..."));

                    ZalrotroSBRResponse response = applicationController.sendDocumentToFAS(Zalrotro.soap_service_business_files,"List",(ZalrotroSBRAttachment)null);
                    if(response==null) {
                        throw new Exception("Error, unable to get file list");
                    }
                    try {
                        response.parseResponse();
                        Document doc = response.getDocumentByHref("res.xml");

                        ZalrotroResult zalrotroResult = null;
                        zalrotroResult = new ZalrotroResult();
                        zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());

                        Platform.runLater(() -> applicationController.setStatusBarMessage("Interpreting response from ELC..."));

                        String resultCode = null;
                        if (zalrotroResult != null) {
                            resultCode = zalrotroResult.getResultCode();
                        }
                        // As in the download path, only "OK" continues. Any other code, or none,
                        // throws to the catch below, which shows the message on the FX thread.
                        if (resultCode == null) {
                            throw new Exception("Error, unable to send file");
                        } else if (resultCode.equals("OK")) {
                        } else if (resultCode.equals("ERRORLICENSE")) {
                            throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Example Ledger Co on 1300 555 010.");
                        } else if (resultCode.equals("ERRORVERSION")) {
                            throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledgerapp.example to download the latest version.");
                        } else if (resultCode.equals("ERROR")) {
                            throw new Exception("Error, unable to send file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                        } else {
                            throw new Exception("Error, unable to send file, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
                        }

                        doc = response.getDocumentByHref("data.xml");
                        // The previous rows are dropped here on the worker thread, and the rows
                        // are filled from local files before the table sees them.
                        receivedFiles = buildReceiveFileCollection(doc);
                        for(ReceiveFile receiveFile: receivedFiles.values()) {
                            receiveFile.setBusinessDetailsFromFile();
                        }
                        // A separate list goes to the FX thread, so the sort there works on its
                        // own copy rather than on the map's values.
                        ArrayList<ReceiveFile> receiveFiles = new ArrayList<ReceiveFile>();
                        receiveFiles.addAll(receivedFiles.values());
                        Platform.runLater(() -> setFileListTableItems(receiveFiles));

                        Platform.runLater(() -> {
                            try {
                                error_message.setText("File list received.");
                                applicationController.setStatusBarMessage("File list received.");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                error_message.setText(e1.getMessage());
                                applicationController.setStatusBarMessage(e1.getMessage());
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
            }
        }).start();
    }
}
