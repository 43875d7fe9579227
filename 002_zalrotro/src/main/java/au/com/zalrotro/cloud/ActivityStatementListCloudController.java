/*
 * Drives the activity statement list screen against the server. A download-and-prefill request
 * sends a new list built from the form and checks the res.xml result code. It then marks the held
 * list list_in_progress and redisplays the model. setModel starts a background 20-second timer
 * whenever the list reports that status. reloadPage, run on the JavaFX thread, fetches the list
 * again and calls setModel, so polling repeats until the status changes, the page is hidden or the
 * list is replaced. Revising a lodged statement copies it under a new number, saves it and reloads
 * the list.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ActivityStatementListController;
import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroSBRResponse;
import au.com.zalrotro.trn.ASLStatement;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.ActivityStatementList;
import au.com.zalrotro.trn.ActivityStatementListIntermediary;
import au.com.zalrotro.trn.ActivityStatementListResponse;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.application.Platform;
import javafx.fxml.FXML;

import org.w3c.dom.Document;

/**
 * Cloud controller for Activity Statement List View
 */
public class ActivityStatementListCloudController extends ActivityStatementListController {

    /**
     * Label injected from FXML for the shortened subscription identifier.
     */
    @FXML
    private ZalrotroLabelLabel ssid;

    /**
     * @param xbrlFileController the application controller
     */
    public ActivityStatementListCloudController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    @Override
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        super.setModel(zalrotroTrnXBRL);
        // As on the statement screen, only a non-empty identifier is cut to its first 10
        // characters.
        String ssidStr = xbrlFileController.getSignedSoftwareSubscriptionIdentifier();
        if (ssidStr != null && !ssidStr.isEmpty()) {
            // Keeps only the first 10 characters for display; an identifier shorter than 10
            // characters is shown whole.
            ssidStr = ssidStr.substring(0, Math.min(10, ssidStr.length()));
        }
        ssid.setZalrotroElementValue(ssidStr);

        // A null model or list, or any status other than list_in_progress, skips the timer and
        // falls through to clear the error message.
        if (zalrotroTrnXBRL != null) {
            ActivityStatementList asl = zalrotroTrnXBRL.getActivityStatementList();
            if (asl != null) {
                String status = asl.getSBRDocumentStatus();
                // if in progress set the timer
                if (status != null && status.equals("list_in_progress")) {
                    error_message.setText("List is in progress this page will refresh in 20 seconds");
                    // Captures the list held when the timer starts; reloadPage compares it by
                    // reference to detect that a different list has been loaded since.
                    final ActivityStatementList checkASL = activityStatementList;
                    new Thread(new Runnable() {
                
                        @Override
                        public void run() {
                            try {
                                // Sleeps on a plain background thread so the UI keeps responding,
                                // and hands the reload to Platform.runLater because setModel
                                // updates JavaFX controls.
                                Thread.sleep(20 * 1000L);
                                // run JavaFX
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        reloadPage(checkASL);
                                    }
                                });
                            } catch (Exception e) {
                                error_message.setText(e.getMessage());
                            }
                        }
                    }).start();
                    // Returning here keeps the in-progress message on screen instead of clearing
                    // it below.
                    return;
                }
            }
        }
        // finished
        error_message.setText(null);
    }

    /**
     * Called by the refresh timer on the JavaFX thread and after a revision is saved.
     */
    protected void reloadPage(ActivityStatementList checkASL) {
        // if still visible and the list hasn't been replaced, then allow a refresh
        if (xbrlFileController.activityStatementListIsVisible() && checkASL == activityStatementList) {
            // The cache is busted first, and only then is the list fetched and passed to setModel.
            xbrlFileController.bustCacheActivityStatementList();
            try {
                ZalrotroTrnXBRL asl = xbrlFileController.getActivityStatementList();
                setModel(asl);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
            }
        } 
        // Reached when a guard fails and also after a failed reload.
        error_message.setText(null);
    }
    
    @Override
    @FXML
    protected void activityStatementListDownloadAndPrefill() {
        try {
            // clear error message
            error_message.setText(null);
            // Disabled for the whole request; the finally block re-enables it on every exit.
            downloadAndPrefillButton.disableProperty().set(true);
            // force password to be entered
            String passwordStr = password.getZalrotroElementValue();
            if (passwordStr == null || passwordStr.isEmpty()) {
                throw new Exception("Error, you must enter your login password");
            }
            // verify password
            if (!xbrlFileController.reverifyPassword(passwordStr.toCharArray())) {
                throw new Exception("Error, password is not correct");
            }
            // clear password
            password.setText(null);
            // add the data to the asl
            ActivityStatementList asl = new ActivityStatementList();
            // The password field is cleared only after a successful check. A fresh list is built
            // from the form, so the held activityStatementList is not edited by the request
            // itself.
            String abn = activityStatementListABN.getZalrotroElementValue();
            asl.setActivityStatementListABN(abn);
            asl.setOrganisationDetails_OrganisationBranch_Code(OrganisationDetails_OrganisationBranch_Code.getZalrotroElementValue());
            String tfn = activityStatementListTFN.getZalrotroElementValue();
            asl.setActivityStatementListTFN(tfn);
            asl.setStartDate(startDate.getZalrotroElementValue());
            asl.setEndDate(endDate.getZalrotroElementValue());
            // now add intermediary group
            String intABN = activityStatementListIntermediaryABN.getZalrotroElementValue();
            // Each of the three intermediary values is copied only when non-empty, so blank fields
            // leave the intermediary group untouched.
            if (intABN != null && !intABN.isEmpty()) {
                ActivityStatementListIntermediary activityStatementListIntermediary = asl.getActivityStatementListIntermediary();
                activityStatementListIntermediary.setActivityStatementListIntermediaryABN(intABN);
            }
            String intTAN = Identifiers_TaxAgentNumber_Identifier.getZalrotroElementValue();
            if (intTAN != null && !intTAN.isEmpty()) {
                ActivityStatementListIntermediary activityStatementListIntermediary = asl.getActivityStatementListIntermediary();
                activityStatementListIntermediary.setIdentifiers_TaxAgentNumber_Identifier(intTAN);
            }
            String subdate = Report_Submission_Date.getZalrotroElementValue();
            if (subdate != null && !subdate.isEmpty()) {
                ActivityStatementListIntermediary activityStatementListIntermediary = asl.getActivityStatementListIntermediary();
                activityStatementListIntermediary.setReport_Submission_Date(subdate);
            }
            // submit data
            error_message.setText(null);
            // parseResponse runs before res.xml is looked up.
            ZalrotroSBRResponse response = xbrlFileController.saveActivityStatementListDownload(asl);
            response.parseResponse();
            // check the response for problems
            Document resdoc = response.getDocumentByHref("res.xml");
            if (resdoc == null) {
                throw new Exception("Error, unable to get activity statement list, cannot read response from server");
            }
            // we got a response but it might contain an error
            ZalrotroResult gr = new ZalrotroResult();
            gr.loadDocumentElement(resdoc, resdoc.getDocumentElement());
            // check if okay
            String resultCode = gr.getResultCode();
            String resultDescription = gr.getResultDescription();
            // check error
            if (resultCode == null || resultCode.isEmpty() || !resultCode.equals("OK")) {
                if (resultCode != null && !resultCode.isEmpty()) {
                    if (resultDescription != null && !resultDescription.isEmpty()) {
                        throw new Exception(resultCode + " - " + resultDescription);
                    }
                    throw new Exception("Error, activity statement list failed with result code: " + resultCode);
                } else if (resultDescription != null && !resultDescription.isEmpty()) {
                    throw new Exception(resultDescription);
                } else {
                    throw new Exception("Error, activity statement list failed with no result code");
                }
            }
            // we got a response but in progress
            error_message.setText("Activity statement list and prefill has been submitted. Please reload this page by clicking on Reports -> Activity statement, in about 20 seconds to check on the progress.");
            // No data.xml is read here. The held list is marked list_in_progress and the current
            // model redisplayed, and setModel starts the 20-second refresh when the model's list
            // reports that status.
            activityStatementList.setSBRDocumentStatus("list_in_progress");
            setModel(zalrotroTrnXBRL);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            return;
        } finally {
            // Runs after the catch's return as well.
            downloadAndPrefillButton.disableProperty().set(false);
        }
    }
    
    @Override
    @FXML
    protected void reviseSelectedActivityStatement() {
        // A null selection is reported without touching the server.
        ASLStatement aslStatement = (ASLStatement) aslStatementTable.getSelectionModel().getSelectedItem();
        if (aslStatement == null) {
            error_message.setText("No activity statement selected. Select an Activity Statement to revise.");
            xbrlFileController.setStatusBarMessage("No activity statement selected. Select an Activity Statement to revise.");
            return;
        }
        
        try {
            String asNumber = aslStatement.getActivityStatementNumber();
            // get the listed statements and validate
            ActivityStatementListResponse activityStatementListResponse = activityStatementList.getActivityStatementListResponse();
            // A list response must exist before any statement in it can be revised.
            if (activityStatementListResponse == null) {
                throw new Exception("No activity statements are listed yet.");
            }
            // A statement whose number already appears as another entry's original number has been
            // revised before, so it is rejected.
            ASLStatement prevRevisedAS = activityStatementListResponse.getASLRByOriginalASNumber(asNumber);
            if (prevRevisedAS != null) {
                throw new Exception("Error, this Activity Statement has already been revised.");
            }
            // load the activity statement, checking the local cache
            ZalrotroTrnXBRL asXBRL = xbrlFileController.loadActivityStatementCheckCacheNoDefault(asNumber);
            // A null load, a missing statement or any status but lodge_complete all lead to the
            // same not-lodged message.
            if (asXBRL == null) {
                throw new Exception("Error, you cannot revise this activity statement as you have not lodged it yet.");
            }
            // check the activity statement to see if it has been lodged.
            ActivityStatement as = asXBRL.getActivityStatement();
            if (as == null) {
                throw new Exception("Error, you cannot revise this activity statement as you have not lodged it yet.");                
            }
            String status = as.getSBRDocumentStatus();
            if (status == null || !status.equals("lodge_complete")) {
                throw new Exception("Error, you cannot revise this activity statement as you have not lodged it yet.");
            }
            // now revise and update asl
            ASLStatement revisedASLStatement = activityStatementListResponse.reviseASLStatementByAsNumber(asNumber);
            String revisedASNumber = revisedASLStatement.getActivityStatementNumber();
            // now create a revised copy of the activity statement
            ZalrotroTrnXBRL buildASLStatementAndAS = new ZalrotroTrnXBRL();
            // create a temp copy of the original
            Document doc = asXBRL.buildDocument();
            buildASLStatementAndAS.loadDocumentElement(doc, doc.getDocumentElement());
            // now set the elements in the activity statement that need changing
            ActivityStatement revisedAS = buildASLStatementAndAS.getActivityStatement();
            if (revisedAS == null) {
                throw new Exception("Error, an error has occured in revising the activity statement");
            }
            // renumber, mark as prefilled and clear the messages
            revisedAS.setActivityStatementNumber(revisedASNumber);
            revisedAS.setOriginalActivityStatementNumber(asNumber);
            revisedAS.setSBRDocumentStatus("prefill_complete");
            revisedAS.removeEventMessages();
            // set the report statement revision indicator to true
            revisedAS.setReportStatementRevisionIndicator("true");
            // now set the asl
            doc = revisedASLStatement.buildDocumentBusiness();
            Business b = buildASLStatementAndAS.getBusiness();
            b.loadDocumentElement(doc, doc.getDocumentElement());
            // now set details from the original asl
            ActivityStatementList asl = b.getActivityStatementList();
            ActivityStatementListResponse aslr = asl.getActivityStatementListResponse();
            aslr.setActivityStatementListABN(activityStatementListResponse.getActivityStatementListABN());
            aslr.setActivityStatementListTFN(activityStatementListResponse.getActivityStatementListTFN());
            aslr.setOrganisationDetails_OrganisationBranch_Code(activityStatementListResponse.getOrganisationDetails_OrganisationBranch_Code());
            aslr.setStartDate(activityStatementListResponse.getStartDate());
            aslr.setEndDate(activityStatementListResponse.getEndDate());
            // now save it
            error_message.setText(null);
            // Saved as activityStatement.xml from the signable document; success is judged only by
            // the presence of echo.xml in the response, with no result-code check.
            ZalrotroSBRResponse response = xbrlFileController.saveFileEncryptGetResponse("activityStatement.xml", buildASLStatementAndAS.buildSignableDocument());
            response.parseResponse();
            Document resdoc = response.getDocumentByHref("echo.xml");
            if (resdoc == null) {
                throw new Exception("Error, unable to save revised activity statement, cannot read response from server");
            }
            // now reload the list
            reloadPage(activityStatementList);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        } 
    }
}
