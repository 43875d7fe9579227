/*
 * Runs the payment step of creating a new file. setBusinessMasterFile fills the fee description
 * and payment link from the file's license fee, then loads a payment page into the embedded web
 * view. A listener on the web view's location calls checkPayment whenever navigation reaches the
 * payment host. checkPayment and saveBusinessMasterFile both drop the cached business master file
 * and reread it. They go on to gotoPrintInvoice only when the license expiry is today or later.
 * gotoPrintInvoice seeds provision and account data from bundled templates when none exist, then
 * opens the print invoice page.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BusinessMasterFileController;
import au.com.zalrotro.Zalrotro;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.LicenseFee;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.w3c.dom.Document;

/**
 * New File Cloud Part Two controller - Confirmation.
 */
public class NewFilePartTwoCloudController extends BusinessMasterFileController {

    @FXML
    protected Label description;

    @FXML
    protected Hyperlink license_fee_link;

    @FXML
    protected TextField license_fee_link_text_field;

    @FXML
    protected WebView webView;

    /**
     * Appended after the fee text by both setBusinessMasterFile and saveBusinessMasterFile, so
     * editing it changes the wording in both places.
     */
    protected String thirtyDaysGuarantee = "Note we offer a 30 day money back guarantee, after which there are no refunds.";

    /**
     * Constructor
     * @param applicationController the controller
     */
    public NewFilePartTwoCloudController(ApplicationController applicationController) {
        super(applicationController);
    }

    /**
     * Initialise UI components.
     *
     * @param url The start url.
     * @param rb The start resource bundle.
     */
    public void initialize(URL url, ResourceBundle rb) {
        // The superclass set-up runs first; webView is injected by the FXML loader, so this method
        // must only run after loading has bound it.
        super.initialize(url, rb);

        WebEngine webEngine = webView.getEngine();

        // The listener fires on every change of the embedded page's location, including redirects
        // after the user pays. A URL containing the payment host text triggers checkPayment, which
        // moves on only if the reread file shows a current license.
        webEngine.locationProperty().addListener(new ChangeListener<String>()
        {
            @Override public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
            {
                if (newValue != null  && newValue.indexOf("pay.ledgerhost.example") > 0) {
                    checkPayment();
                }
            }
        });

        // Routes JavaScript alert() calls from the loaded page to a modal dialog built by
        // showAlert.
        webEngine.setOnAlert(event -> {
            showAlert((String) event.getData());
        });
        // JavaScript confirm() in the page receives true only when the user picks YES in
        // showConfirm.
        webEngine.setConfirmHandler(message -> showConfirm((String) message));

    }

    /**
     * Blocks until the user closes the dialog; the OK button is added so the dialog has a normal
     * way to close.
     */
    private void showAlert(String message) {
        Dialog<Void> alert = new Dialog<>();
        alert.getDialogPane().setContentText(message);
        alert.getDialogPane().getButtonTypes().add(ButtonType.OK);
        alert.showAndWait();
    }

    private boolean showConfirm(String message) {
        Dialog<ButtonType> confirm = new Dialog<>();
        confirm.getDialogPane().setContentText(message);
        confirm.getDialogPane().getButtonTypes().addAll(ButtonType.YES, ButtonType.NO);
        // Any result other than YES, including closing the dialog without choosing, gives an empty
        // Optional after the filter and so false.
        boolean result = confirm.showAndWait()
                .filter(ButtonType.YES::equals)
                .isPresent();
        System.out.println(result);
        return result;
    }

    /**
     * Reload the business master file and open the Print Invoice page if the license has not expired.
     */
    public void checkPayment() {

        try {
            // The cache is dropped first so the expiry read below reflects a payment recorded
            // since the file was last loaded, rather than the earlier cached copy.
            xbrlFileController.invalidateBusinessMasterFileXBRLCache();
            ZalrotroTrnXBRL busx = xbrlFileController.getBusinessMasterFileXBRL();
            if (busx != null) {
                BusinessMasterFile bmf = busx.getBusinessMasterFile();
                LocalDate expires = bmf.getBusinessMasterFileLicenseExpiresAsDate();
                // A null expiry or a date before today leaves the page as it is; an expiry equal
                // to today counts as paid. For example, expiring today passes, expiring yesterday
                // does not.
                if (expires != null && !expires.isBefore(LocalDate.now())) {
                    gotoPrintInvoice();
                }
            }
        } catch (Exception e) {
            // Failures are reported on the page and in the status bar instead of propagating into
            // the web engine's listener.
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Set up business master file, particularly the license fee information
     *
     * @param businessMasterFile The business master file.
     */
    public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
        super.setBusinessMasterFile(businessMasterFile);

        LicenseFee lf = businessMasterFile.getLicenseFee();
        // A missing fee object is an error the caller must handle. A fee lacking an identifier or
        // amount only shows the explanatory text through hasLicenseFee and returns early.
        if (lf == null) {
            throw new Exception("Error, license fee is not set");
        }

        if (!hasLicenseFee(lf)) {
            return;
        }
        String licenseFeeIdentifier = lf.getLicenseFeeIdentifier();
        String licenseFeeDescription = lf.getLicenseFeeDescription();
        String licenseFeeAmount = lf.getLicenseFeeAmount();
        String licenseFeeGSTAmount = lf.getLicenseFeeGSTAmount();
        // With description "Basic", amount "100" and GST "9.09", the text reads "Basic: $100
        // (including GST $9.09). " followed by the guarantee note.
        description.setText(licenseFeeDescription + ": $" + licenseFeeAmount + " (including GST $"+licenseFeeGSTAmount+"). "+thirtyDaysGuarantee);

        // The fee identifier is appended directly to the configured payment URL, so that base URL
        // must end where the identifier belongs.
        String link = CloudApplicationController.zalrotro_payment_url + licenseFeeIdentifier;
        // license_fee_link may be absent from the FXML, hence the null check. The text field is
        // not checked, so it must be declared there.
        if (license_fee_link != null) {
            license_fee_link.setText(link);
        }
        license_fee_link_text_field.setText(link);

        WebEngine webEngine = webView.getEngine();

        try {
            // The identifier and amount are added as extra query parameters. An identifier ABC and
            // amount 100 add "&customerReference=ABC&amount=100", so the base URL must already
            // carry a query string.
            String hpplink = CloudApplicationController.stgeorgehppurl + "&customerReference=" + licenseFeeIdentifier + "&amount=" + licenseFeeAmount;
            webEngine.load(hpplink);

        } catch(Exception e) {

            e.printStackTrace();

            // If building or loading the hosted page throws, the plain payment link is loaded in
            // its place.
            webEngine.load(link);

        }
    }

    /**
     * The fee's identifier and amounts come from the cloud service, which is not rebuilt: without
     * them the page says so, and no payment link is shown or loaded.
     */
    protected boolean hasLicenseFee(LicenseFee lf) {
        // Only the identifier and the amount must be non-null; the description and GST amount are
        // not checked.
        if (lf.getLicenseFeeIdentifier() != null && lf.getLicenseFeeAmount() != null) {
            return true;
        }
        description.setText("The licence fee and its payment link come from the cloud service, which is not available here, so no fee is shown and no payment page is loaded.");
        // Both link displays are cleared so that no link left from an earlier fee stays visible.
        if (license_fee_link != null) {
            license_fee_link.setText(null);
        }
        license_fee_link_text_field.setText("");
        return false;
    }

    /**
     * Get text data from url.
     *
     * @param address The url address.
     * @return The text data.
     * @throws Exception if error
     */
    protected String getData(String address) throws Exception
    {
        // The whole response body is read line by line, with each line followed by a newline. The
        // finally block disconnects the connection even when reading throws.
        URL page = new URL(address);
        StringBuffer text = new StringBuffer();
        HttpURLConnection conn = (HttpURLConnection) page.openConnection();
        conn.connect();
        try {
            InputStreamReader in = new InputStreamReader((InputStream) conn.getContent());
            BufferedReader buff = new BufferedReader(in);
            String line;
            while ((line = buff.readLine()) != null) {
                text.append(line + "\n");
            }
            return text.toString();

        } finally {

            conn.disconnect();
        }
    }

    /**
     * Save the business master file update.
     * Open the Print Invoice page if the license has been paid
     * Or
     * Load the payment page and set error message on UI.
     */
    @FXML
    protected void saveBusinessMasterFile() {
        try {

            // Invalidate file controller cache to force retrieval of file.
            xbrlFileController.invalidateBusinessMasterFileXBRLCache();
            BusinessMasterFile updatebmf = xbrlFileController.getBusinessMasterFile();
            // Unlike checkPayment, this reads the file through getBusinessMasterFile, so the
            // reloaded file itself must not be null.
            LocalDate expires = updatebmf.getBusinessMasterFileLicenseExpiresAsDate();
            if (expires == null || expires.isBefore(LocalDate.now())) {
                // The fee comes from the businessMasterFile field, not from the copy reloaded
                // above.
                LicenseFee lf = businessMasterFile.getLicenseFee();
                if (lf == null) {
                    throw new Exception("Error, license fee is not set");
                }
                if (hasLicenseFee(lf)) {
                    String licenseFeeIdentifier = lf.getLicenseFeeIdentifier();
                    String licenseFeeDescription = lf.getLicenseFeeDescription();
                    String licenseFeeAmount = lf.getLicenseFeeAmount();
                    String licenseFeeGSTAmount = lf.getLicenseFeeGSTAmount();
                    description.setText(licenseFeeDescription + ": $" + licenseFeeAmount + " (including GST $"+licenseFeeGSTAmount+"). "+thirtyDaysGuarantee);

                    String link = CloudApplicationController.zalrotro_payment_url + licenseFeeIdentifier;
                    if (license_fee_link != null) {
                        license_fee_link.setText(link);
                    }
                    license_fee_link_text_field.setText(link);
                    WebEngine webEngine = webView.getEngine();
                    // The page is loaded from the text field, which at this point holds the link
                    // just set.
                    webEngine.load(license_fee_link_text_field.getText());
                }
                // This is reached even after the payment page reloads, so an unpaid or expired
                // license always ends with this message on the page and in the status bar.
                throw new Exception("Error, payment has not been recorded, please pay first and then click continue");
            }
            gotoPrintInvoice();

        } catch (Exception e) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Create and open Print Invoice page.
     */
    protected void gotoPrintInvoice() {

        try {
            // The GST flag is a string: only the exact value "false" selects the no-GST templates,
            // while null or any other value uses the standard ones.
            String createGSTCodes = businessMasterFile.getBusinessIsRegisteredForGST();

            // Save a provision to start
            InputStream xmlis = null;
            ZalrotroTrnXBRL provXBRL = xbrlFileController.getZalrotroTrnXBRLProvision();
            // Templates are written only when no provision transactions exist yet, so running this
            // again after payment keeps the provisions already saved.
            boolean createprovs = true;
            if (provXBRL != null) {
                ArrayList provs = provXBRL.getTransactionArrayList();
                if (provs != null && provs.size() >0) {
                    createprovs = false;
                }
            }
            if (createprovs) {
                if (createGSTCodes  != null && createGSTCodes.equals("false")) {
                    xmlis = Zalrotro.class.getResourceAsStream("templates/provision_nogst.xml");
                } else {
                    xmlis = Zalrotro.class.getResourceAsStream("templates/provision.xml");
                }
                // A missing template resource skips the save instead of failing the step.
                if (xmlis != null) {
                    Document provisionDocument = dBuilder.parse(xmlis);
                    xbrlFileController.saveFileEncrypt("provision.xml", provisionDocument);
                }
            }

            // Save the chart of accounts to start
            ZalrotroTrnXBRL accXBRL = xbrlFileController.getAccountTransactionList();
            // The same rule applies to the chart of accounts: it is seeded only when the account
            // list is missing or empty.
            boolean createaccs = true;
            if (accXBRL != null) {
                ArrayList accs = accXBRL.getTransactionArrayList();
                if (accs != null && accs.size() > 0) {
                    createaccs = false;
                }
            }
            if (createaccs) {
                xmlis = null;
                if (createGSTCodes  != null && createGSTCodes.equals("false")) {
                    xmlis = Zalrotro.class.getResourceAsStream("templates/account_nogst.xml");
                } else {
                    xmlis = Zalrotro.class.getResourceAsStream("templates/account.xml");
                }
                if (xmlis != null) {
                    // Despite its name, provisionDocument here holds the parsed account template,
                    // which is saved encrypted as account.xml.
                    Document provisionDocument = dBuilder.parse(xmlis);
                    xbrlFileController.saveFileEncrypt("account.xml", provisionDocument);
                }
            }
            // This is set before navigating; if navigation throws, the catch overwrites it with
            // the error text.
            error_message.setText("Saved");
            xbrlFileController.gotoBusinessMasterFilePrintInvoice();

        } catch (Exception e) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Back button click.
     * Go back to the new file E page.
     */
    @FXML
    protected void back() {

        try {
            // The current file goes back to the earlier page with null as the second argument.
            xbrlFileController.gotoNewFileE(businessMasterFile, null);

        } catch (Exception e) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }

    }

}
