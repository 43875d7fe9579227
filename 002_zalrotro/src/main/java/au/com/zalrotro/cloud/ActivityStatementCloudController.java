/*
 * Drives the activity statement screen against the server. setModel shows the model and a
 * shortened signed software subscription identifier. The prelodge and lodge handlers follow one
 * sequence: check a statement exists, re-verify the login password, disable the save, prelodge and
 * lodge buttons, and save entered data. They then mark the status in progress, send the model,
 * read res.xml for a result code, and load data.xml into a new model for display. Any failure
 * reaches the catch, which shows the message on the form and in the status bar, and finally
 * re-enables the three buttons.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ActivityStatementController;
import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroSBRResponse;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

import org.w3c.dom.Document;

/**
 * Cloud controller for Activity Statement
 * 
 * Updates the activity statement in the cloud
 */
public class ActivityStatementCloudController extends ActivityStatementController {

    /**
     * Label injected from FXML that shows the shortened subscription identifier.
     */
    @FXML
    private ZalrotroLabelLabel ssid;

    public ActivityStatementCloudController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    @Override
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        super.setModel(zalrotroTrnXBRL);
        // A null or empty identifier skips the shortening and goes to the label unchanged.
        String ssidStr = xbrlFileController.getSignedSoftwareSubscriptionIdentifier();
        if (ssidStr != null && !ssidStr.isEmpty()) {
            // Keeps only the first 10 characters for display; an identifier shorter than 10
            // characters is shown whole.
            ssidStr = ssidStr.substring(0, Math.min(10, ssidStr.length()));
        }
        // The error message is cleared after the label is set, so each successful setModel wipes
        // earlier messages; the handlers below set their outcome message only after calling
        // setModel.
        ssid.setZalrotroElementValue(ssidStr);
        // finished
        error_message.setText(null);
    }

    @Override
    @FXML
    public void activityStatementPrelodge() {
        // Checked before the try, so this early return leaves the buttons as they are and the
        // finally block does not run.
        if (activityStatement == null) {
            xbrlFileController.setStatusBarMessage("Error, activity statement is null, save first.");
            error_message.setText("Error, activity statement is null, save first.");
            return;
        }
        try {
            // check they have entered the password
            String passwordStr = password.getZalrotroElementValue();
            // Null and empty both count as no password; the thrown message reaches the user
            // through the catch.
            if (passwordStr == null || passwordStr.isEmpty()) {
                throw new Exception("Error, you must enter your login password");
            }
            // verify password
            if (!xbrlFileController.reverifyPassword(passwordStr.toCharArray())) {
                throw new Exception("Error, password is not correct");
            }
            error_message.setText("Begin prelodge validation");
            xbrlFileController.setStatusBarMessage("Begin prelodge validation");
            // Buttons are disabled only from here, but the finally block re-enables all three on
            // every exit from the try, including an earlier wrong-password exception.
            saveButton.disableProperty().set(true);
            prelodgeButton.disableProperty().set(true);
            lodgeButton.disableProperty().set(true);
            // Entered data is saved before the status is marked in progress and before
            // zalrotroTrnXBRL is sent.
            activityStatementSaveEnteredData();
            // save as prelodge_in_progress
            activityStatement.setSBRDocumentStatus("prelodge_in_progress");
            // parseResponse is called before any document is looked up by href.
            ZalrotroSBRResponse response = xbrlFileController.saveAndPrelodgeActivityStatement(zalrotroTrnXBRL);
            response.parseResponse();
            // now parase responses, res.xml and data.xml
            Document resdoc = response.getDocumentByHref("res.xml");
            // Without res.xml no result can be read, so the old model stays on screen.
            if (resdoc == null) {
                throw new Exception("Error, unable to read response from server");
            }
            // save the data were done, now parase the result
            ZalrotroResult gr = new ZalrotroResult();
            gr.loadDocumentElement(resdoc, resdoc.getDocumentElement());

            String resultCode = gr.getResultCode();
            String resultDescription = gr.getResultDescription();
            // check error
            if (resultCode == null || resultCode.isEmpty() || !resultCode.equals("OK")) {
                if (resultCode != null && !resultCode.isEmpty()) {
                    if (resultDescription != null && !resultDescription.isEmpty()) {
                        throw new Exception(resultCode + " - " + resultDescription);
                    }
                    throw new Exception("Error, save failed with result code: " + resultCode);
                } else if (resultDescription != null && !resultDescription.isEmpty()) {
                    throw new Exception(resultDescription);
                } else {
                    throw new Exception("Error, save failed with no result code");
                }
            }
            // save was okay, now parse the data
            Document datadoc = response.getDocumentByHref("data.xml");
            if (datadoc == null) {
                throw new Exception("Error, unable to get activity statement, cannot read response from server");
            }
            // now display the result
            ZalrotroTrnXBRL zalrotroTrnXBRLActivityStatement = new ZalrotroTrnXBRL();
            zalrotroTrnXBRLActivityStatement.loadDocumentElement(datadoc, datadoc.getDocumentElement());
            // update the return activity statement
            setModel(zalrotroTrnXBRLActivityStatement);
            ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
            if (as != null) {
                // Always, get status, set error message if not okay
                String status = as.getSBRDocumentStatus();
                // Success is judged by the returned statement's own status: anything but
                // prelodge_complete, including null, shows the failure text, and a null statement
                // sets no message here.
                if (status != null && status.equals("prelodge_complete")) {
                    error_message.setText("Prelodge validate complete");
                } else {
                    error_message.setText("Preodge failed, check messages");
                }
            }
            // Profile details are refreshed only after a full successful exchange.
            setProfileDetails(xbrlFileController.getProfileXBRL());
        } catch (Exception e) {
            // The return inside catch does not skip finally, so the buttons are re-enabled on
            // failure too.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            return;
        } finally {
            saveButton.disableProperty().set(false);
            prelodgeButton.disableProperty().set(false);
            lodgeButton.disableProperty().set(false);
        }
    }

    /**
     * Same sequence as activityStatementPrelodge, but the statement is marked lodge_in_progress,
     * sent through saveAndLodgeActivityStatement, and judged by lodge_complete in the returned
     * status.
     */
    @Override
    @FXML
    public void activityStatementLodge() {
        if (activityStatement == null) {
            xbrlFileController.setStatusBarMessage("Error, activity statement is null, save first.");
            error_message.setText("Error, activity statement is null, save first.");
            return;
        }
        try {
            // check they have entered the password
            String passwordStr = password.getZalrotroElementValue();
            if (passwordStr == null || passwordStr.isEmpty()) {
                throw new Exception("Error, you must enter your login password");
            }
            // verify password
            if (!xbrlFileController.reverifyPassword(passwordStr.toCharArray())) {
                throw new Exception("Error, password is not correct");
            }
            error_message.setText("Begin lodge");
            xbrlFileController.setStatusBarMessage("Begin lodge");
            saveButton.disableProperty().set(true);
            prelodgeButton.disableProperty().set(true);
            lodgeButton.disableProperty().set(true);
            activityStatementSaveEnteredData();
            // save as lodge_in_progress
            activityStatement.setSBRDocumentStatus("lodge_in_progress");
            ZalrotroSBRResponse response = xbrlFileController.saveAndLodgeActivityStatement(zalrotroTrnXBRL);
            response.parseResponse();
            // now parase responses, res.xml and data.xml
            Document resdoc = response.getDocumentByHref("res.xml");
            if (resdoc == null) {
                throw new Exception("Error, unable to read response from server");
            }
            // save the data were done, now parase the result
            ZalrotroResult gr = new ZalrotroResult();
            gr.loadDocumentElement(resdoc, resdoc.getDocumentElement());

            String resultCode = gr.getResultCode();
            String resultDescription = gr.getResultDescription();
            // check error
            if (resultCode == null || resultCode.isEmpty() || !resultCode.equals("OK")) {
                if (resultCode != null && !resultCode.isEmpty()) {
                    if (resultDescription != null && !resultDescription.isEmpty()) {
                        throw new Exception(resultCode + " - " + resultDescription);
                    }
                    throw new Exception("Error, save failed with result code: " + resultCode);
                } else if (resultDescription != null && !resultDescription.isEmpty()) {
                    throw new Exception(resultDescription);
                } else {
                    throw new Exception("Error, save failed with no result code");
                }
            }
            // save was okay, now parse the data
            Document datadoc = response.getDocumentByHref("data.xml");
            if (datadoc == null) {
                throw new Exception("Error, unable to get activity statement, cannot read response from server");
            }
            // now display the result
            ZalrotroTrnXBRL zalrotroTrnXBRLActivityStatement = new ZalrotroTrnXBRL();
            zalrotroTrnXBRLActivityStatement.loadDocumentElement(datadoc, datadoc.getDocumentElement());
            // update the return activity statement
            setModel(zalrotroTrnXBRLActivityStatement);
            ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
            if (as != null) {
                // Always, get status, set error message if not okay
                String status = as.getSBRDocumentStatus();
                // The list controller's revise action also requires lodge_complete before a
                // statement can be revised.
                if (status != null && status.equals("lodge_complete")) {
                    error_message.setText("Lodge complete");
                } else {
                    error_message.setText("Lodge failed, check messages");
                }
            }
            setProfileDetails(xbrlFileController.getProfileXBRL());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            return;
        } finally {
            saveButton.disableProperty().set(false);
            prelodgeButton.disableProperty().set(false);
            lodgeButton.disableProperty().set(false);
        }
    }
}
