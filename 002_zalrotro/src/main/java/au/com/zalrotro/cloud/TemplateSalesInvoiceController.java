/*
 * Backs the sales invoice template page. openFile asks the application controller for a template
 * file and remembers it, and uploadFile sends that remembered file. The download, default download
 * and delete actions pass straight through to the application controller. The file field is the
 * state shared between picking and uploading, and each action reports an exception's message both
 * on the page and in the status bar. The purchase invoice and sales credit subclasses reuse the
 * labels, the file and openFile, and override the rest.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

public class TemplateSalesInvoiceController extends ZalrotroBranchController {

    @FXML protected Label page_heading;
    @FXML protected Label page_help;
    @FXML protected Label error_message;
    @FXML protected Label filename;

    protected ZalrotroTrnXBRL zalrotroTrnXBRL;
    /**
     * Set by openFile and read by uploadFile; null means nothing is selected.
     */
    protected File file;
    
    /**
     * Gives access to the file picker, to the template upload, download and delete calls, and to
     * the status bar.
     */
    protected ApplicationController xbrlFileController = null;

    public TemplateSalesInvoiceController(ApplicationController x) {
        xbrlFileController = x;
    }

    public void initialize(URL url, ResourceBundle rb) {
        page_help.setText(
                "On this page you can upload a .odt file which serves as the template "
                + "for your sales invoice pdf files.");
        return;
    }

    /**
     * With a null business the heading has no name prefix.
     */
    public void setBusinessMasterFile(BusinessMasterFile bmf) {
        if (bmf == null)
            page_heading.setText("Sales invoice template upload");
        else
            page_heading.setText(bmf.getBusinessLegalName() + " - Sales invoice template upload");
    }

    @FXML
    public void openFile() {
        try {
            // A null result also drops any earlier selection, so uploadFile refuses until a file
            // is picked again.
            file = xbrlFileController.openTemplateFile();
            if (file == null)
                filename.setText(null);
            else
                filename.setText(file.getAbsolutePath());
        }
        catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void uploadFile() {
        try {
            // Throwing here sends a missing selection down the same on-page message path as a
            // failed upload.
            if (file == null)
                throw new Exception("Error, you have not yet selected a .odt file.");
            xbrlFileController.uploadTemplateSalesInvoice(file);
            error_message.setText("Upload complete");
            file = null;
            filename.setText(null);
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void downloadFile() {
        try {
            xbrlFileController.downloadTemplateSalesInvoice();
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void downloadDefaultFile() {
        try {
            xbrlFileController.downloadDefaultTemplateSalesInvoice();
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void deleteFile() {
        try {
            xbrlFileController.deleteTemplateSalesInvoice();
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

}
