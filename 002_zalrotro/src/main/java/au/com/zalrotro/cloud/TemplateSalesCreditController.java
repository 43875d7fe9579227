/*
 * Adapts the sales invoice template page to sales credit templates. It keeps the inherited file
 * selection, labels and openFile picker, and swaps in its own help text and heading. Its upload,
 * download, default download and delete actions call the sales credit methods of the application
 * controller. uploadFile refuses to run until openFile has stored a file.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.BusinessMasterFile;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

public class TemplateSalesCreditController extends TemplateSalesInvoiceController {

    public TemplateSalesCreditController(ApplicationController x) {
        super(x);
    }

    /**
     * Needs page_help injected from the FXML first; only the help text differs from the parent.
     */
    public void initialize(URL url, ResourceBundle rb) {
        page_help.setText(
                "On this page you can upload a .odt file which serves as the template "
                        + "for your sales credit pdf files.");
        return;
    }

    @Override
    public void setBusinessMasterFile(BusinessMasterFile bmf) {
        // A null business gives the bare heading; a business named X gives "X - Sales credit
        // template upload".
        if (bmf == null)
            page_heading.setText("Sales credit template upload");
        else
            page_heading.setText(bmf.getBusinessLegalName() + " - Sales credit template upload");
    }

    @FXML
    public void uploadFile() {
        try {
            if (file == null)
                throw new Exception("Error, you have not yet selected a .odt file.");
            xbrlFileController.uploadTemplateSalesCredit(file);
            error_message.setText("Upload complete");
            // After a successful upload the file and label are cleared, so a repeat upload needs a
            // new pick; after a failure they stay for a retry.
            file = null;
            filename.setText(null);
        }
        catch (Exception e) {
            // Each failure message goes both to the page's error label and to the status bar.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void downloadFile() {
        try {
            xbrlFileController.downloadTemplateSalesCredit();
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
            xbrlFileController.downloadDefaultTemplateSalesCredit();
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
            xbrlFileController.deleteTemplateSalesCredit();
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

}
