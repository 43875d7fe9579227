/*
 * Adapts the sales invoice template page to purchase invoice templates. It keeps the inherited
 * file selection, labels and openFile picker, and swaps in its own help text and heading. Its
 * upload, download, default download and delete actions call the purchase invoice methods of the
 * application controller. A file must be picked through openFile before uploadFile will send it.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.BusinessMasterFile;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

public class TemplatePurchaseInvoiceController extends TemplateSalesInvoiceController {

    public TemplatePurchaseInvoiceController(ApplicationController x) {
        super(x);
    }

    /**
     * Needs page_help injected from the FXML first; only the help text differs from the parent.
     */
    public void initialize(URL url, ResourceBundle rb) {
        page_help.setText(
                "On this page you can upload a .odt file which serves as the template "
                        + "for your purchase invoice pdf files.");
        return;
    }

    @Override
    public void setBusinessMasterFile(BusinessMasterFile bmf) {
        // A null business gives the bare heading; a business named X gives "X - Purchase invoice
        // template upload".
        if (bmf == null)
            page_heading.setText("Purchase invoice template upload");
        else
            page_heading.setText(bmf.getBusinessLegalName() + " - Purchase invoice template upload");
    }

    @FXML
    public void uploadFile() {
        try {
            if (file == null)
                throw new Exception("Error, you have not yet selected a .odt file.");
            xbrlFileController.uploadTemplatePurchaseInvoice(file);
            error_message.setText("Upload complete");
            // Clearing the file and its label after a successful upload means another upload needs
            // a fresh pick; after a failure both are kept, so the user can retry.
            file = null;
            filename.setText(null);
        }
        catch (Exception e) {
            // Each action reports a failure the same way, with the message shown on the page's
            // error label and in the application status bar.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void downloadFile() {
        try {
            xbrlFileController.downloadTemplatePurchaseInvoice();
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
            xbrlFileController.downloadDefaultTemplatePurchaseInvoice();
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
            xbrlFileController.deleteTemplatePurchaseInvoice();
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

}
