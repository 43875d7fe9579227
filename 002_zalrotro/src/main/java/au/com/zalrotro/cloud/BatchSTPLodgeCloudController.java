/*
 * Adds cloud lodge, update and message-pull actions to the batch STP lodge screen, and shows a
 * shortened signed software subscription identifier next to the batch. Lodge and update follow the
 * same steps. They check that a batch with an identifier is loaded and re-verify the login
 * password. They rebuild the batch transaction from the form into a new DOM document and send it
 * through the application controller. They then read the response's "data.xml" part back into the
 * form by batch identifier. Both also start a background thread that reloads the batch 70 seconds
 * later if the same transaction is still displayed. The shared fields batchTransaction, password,
 * error_message and dBuilder come from the superclass, and every failure is shown in both the
 * error label and the status bar.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BatchSTPLodgeController;
import au.com.zalrotro.ZalrotroSBRResponse;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.application.Platform;
import javafx.fxml.FXML;

import org.w3c.dom.Document;

public class BatchSTPLodgeCloudController extends BatchSTPLodgeController {
    /**
     * FXML-injected label showing the shortened identifier; it is filled each time a batch
     * transaction is set, so it refreshes after every server response.
     */
    @FXML
    private ZalrotroLabelLabel ssid;

    public BatchSTPLodgeCloudController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    /**
     * Every successful server round trip below ends here, so the superclass fills the form first
     * and the identifier label is refreshed afterwards.
     */
    @Override
    public void setBatchTransactionElement(Transaction batchTransaction) {
        super.setBatchTransactionElement(batchTransaction);

        try {
            // A non-empty identifier is cut to its first 10 characters for display; one shorter
            // than 10 characters is shown whole.
            String ssidStr = this.xbrlFileController.getSignedSoftwareSubscriptionIdentifier();
            if (ssidStr != null && !ssidStr.isEmpty()) {
                ssidStr = ssidStr.substring(0, Math.min(10, ssidStr.length()));
            }
            // A null or empty identifier is passed to the label unchanged.
            this.ssid.setZalrotroElementValue(ssidStr);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Preconditions, checked in order: a saved batch transaction must exist and it must carry a
     * non-empty batch identifier; either failing shows a message and returns without touching the
     * server.
     */
    protected
    @FXML
    void lodgeBatchPEE0003() {
        if (this.batchTransaction == null) {
            error_message.setText("Error, batch not yet saved. Must save before lodge.");
            xbrlFileController.setStatusBarMessage("Error, batch not yet saved. Must save before lodge.");
            return;
        }
        // The identifier is read before the transaction is rebuilt below, so the response lookup
        // and the delayed reload both use this value.
        String batchIdentifier = this.batchTransaction.getBatchIdentifier();
        if (batchIdentifier == null || batchIdentifier.isEmpty()) {
            error_message.setText("Error, batch identifier not set.");
            xbrlFileController.setStatusBarMessage("Error, batch identifier not set.");
            return;
        }

        try {
            String passwordStr = this.password.getZalrotroElementValue();
            if (passwordStr == null || passwordStr.isEmpty()) {
                throw new Exception("Error, you must enter your login password");
            }

            // The password is checked before any document is built or any request is made; a wrong
            // or empty password ends in the outer catch with its message shown.
            if (!this.xbrlFileController.reverifyPassword(passwordStr.toCharArray())) {
                throw new Exception("Error, password is not correct");
            }

            error_message.setText("Begin lodge");
            xbrlFileController.setStatusBarMessage("Begin lodge");
            setMessageTimestamp();

            // The batch is rebuilt from the current form contents into a new, empty document
            // instead of reusing the one already held.
            Document resultDoc = dBuilder.newDocument();
            this.buildZalrotroXBRLTransaction(resultDoc, null);

            if (this.batchTransaction == null) {
                this.batchTransaction = new Transaction();
            }
            // The held transaction's content is replaced with the root element of the freshly
            // built document, so what is sent matches the form.
            this.batchTransaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
            if (this.batchTransaction == null) {
                throw new Exception("Error, cannot save batch");
            }

            Batch batch = this.batchTransaction.getBatch();
            if (batch == null) {
                throw new Exception("Error, batch is null cannot lodge.");
            }

            this.password.getText();
            // The password field is cleared before the network call, so it is emptied even when
            // lodging fails.
            this.password.setText(null);
            ZalrotroSBRResponse response = xbrlFileController.saveAndLodgeSTPBatch(this.batchTransaction);
            response.parseResponse();
            // The reply must contain a part referenced as "data.xml"; without it the reply cannot
            // be read back and an exception is raised.
            Document resdoc = response.getDocumentByHref("data.xml");
            if (resdoc == null) {
                throw new Exception("Error, unable to get STP batch, cannot read response from server");
            }
            ZalrotroTrnXBRL zalrotroTrnXBRLBatch = new ZalrotroTrnXBRL();
            zalrotroTrnXBRLBatch.loadDocumentElement(resdoc, resdoc.getDocumentElement());
            // The returned document may hold several batches; the one matching the identifier
            // captured at the start is selected and shown.
            Transaction sentBatchTransaction = zalrotroTrnXBRLBatch.getBatchTransaction(batchIdentifier);
            this.setBatchTransactionElement(sentBatchTransaction);

            setProfileDetails(this.xbrlFileController.getProfileXBRL());

            // reload the batch after a delay if it is still the one shown
            new Thread(new Runnable() {
                // Runs on a plain background thread so the wait does not block the JavaFX
                // application thread.
                public void run() {
                    try {
                        // Final copies let the delayed work compare against and reload exactly the
                        // batch that was just lodged.
                        final String thisBatchIdentifier = batchIdentifier;
                        final Transaction thisBatchTransaction = sentBatchTransaction;
                        int sleep_one = 70000;
                        // 70000 ms is a 70 second wait before the reload is attempted.
                        Thread.sleep(sleep_one);
                        // Reference comparison: the reload happens only if the field still holds
                        // the very transaction shown after the response; if another batch was
                        // loaded in the meantime, nothing is done.
                        if (batchTransaction == thisBatchTransaction) {
                            // The reload and the form update run via Platform.runLater because
                            // JavaFX controls may only be changed on the application thread.
                            Platform.runLater(() -> {
                                try {
                                    Transaction nextBatchTransaction = xbrlFileController.getBatchTransactionReload(thisBatchIdentifier);
                                    setBatchTransactionElement(nextBatchTransaction);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error_message.setText(e.getMessage());
                                    xbrlFileController.setStatusBarMessage(e.getMessage());
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Errors from the background thread, such as an interrupted sleep, are
                        // passed to the application thread before they are displayed.
                        Platform.runLater(() -> {
                            e.printStackTrace();
                            error_message.setText(e.getMessage());
                            xbrlFileController.setStatusBarMessage(e.getMessage());
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Catches every validation and server error raised above; the message shown is the
            // exception's own text.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Same sequence as lodging, with the same preconditions, password check, form rebuild,
     * response parsing and 70 second delayed reload, but the batch is sent as an update and the
     * messages say "update".
     */
    protected @FXML void updateBatchPEE0003() {
        if (this.batchTransaction == null) {
            error_message.setText("Error, batch not yet saved. Must save before update.");
            xbrlFileController.setStatusBarMessage("Error, batch not yet saved. Must save before update.");
            return;
        }
        String batchIdentifier = this.batchTransaction.getBatchIdentifier();
        if (batchIdentifier == null || batchIdentifier.isEmpty()) {
            error_message.setText("Error, batch identifier not set.");
            xbrlFileController.setStatusBarMessage("Error, batch identifier not set.");
            return;
        }

        try {
            String passwordStr = this.password.getZalrotroElementValue();
            if (passwordStr == null || passwordStr.isEmpty()) {
                throw new Exception("Error, you must enter your login password");
            }

            if (!this.xbrlFileController.reverifyPassword(passwordStr.toCharArray())) {
                throw new Exception("Error, password is not correct");
            }

            error_message.setText("Begin update");
            xbrlFileController.setStatusBarMessage("Begin update");
            // Called after the password check and before the document is built, in the same order
            // as in lodging.
            setMessageTimestamp();

            Document resultDoc = dBuilder.newDocument();

            this.buildZalrotroXBRLTransaction(resultDoc, null);

            if (this.batchTransaction == null) {
                this.batchTransaction = new Transaction();
            }
            this.batchTransaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
            if (this.batchTransaction == null) {
                throw new Exception("Error, cannot save batch");
            }

            Batch batch = this.batchTransaction.getBatch();
            if (batch == null) {
                throw new Exception("Error, batch is null cannot update.");
            }

            this.password.getText();
            this.password.setText(null);
            // The only step that differs from lodging: the rebuilt batch is sent through the
            // update call instead of the lodge call.
            ZalrotroSBRResponse response = xbrlFileController.saveAndUpdateSTPBatch(this.batchTransaction);
            response.parseResponse();
            Document resdoc = response.getDocumentByHref("data.xml");
            if (resdoc == null) {
                throw new Exception("Error, unable to get STP batch, cannot read response from server");
            }
            ZalrotroTrnXBRL zalrotroTrnXBRLBatch = new ZalrotroTrnXBRL();
            zalrotroTrnXBRLBatch.loadDocumentElement(resdoc, resdoc.getDocumentElement());
            // The response is matched by the identifier captured before the rebuild, as in
            // lodging.
            Transaction sentBatchTransaction = zalrotroTrnXBRLBatch.getBatchTransaction(batchIdentifier);
            this.setBatchTransactionElement(sentBatchTransaction);


            setProfileDetails(this.xbrlFileController.getProfileXBRL());

            // reload the batch after a delay if it is still the one shown
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final String thisBatchIdentifier = batchIdentifier;
                        final Transaction thisBatchTransaction = sentBatchTransaction;
                        int sleep_one = 70000;
                        Thread.sleep(sleep_one);
                        // As in lodging, the delayed reload is skipped when a different
                        // transaction has been displayed since the update.
                        if (batchTransaction == thisBatchTransaction) {
                            Platform.runLater(() -> {
                                try {
                                    Transaction nextBatchTransaction = xbrlFileController.getBatchTransactionReload(thisBatchIdentifier);
                                    setBatchTransactionElement(nextBatchTransaction);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error_message.setText(e.getMessage());
                                    xbrlFileController.setStatusBarMessage(e.getMessage());
                                }
                            });
                        }
                    } catch (Exception e) {
                        Platform.runLater(() -> {
                            e.printStackTrace();
                            error_message.setText(e.getMessage());
                            xbrlFileController.setStatusBarMessage(e.getMessage());
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Fetches server messages for the batch currently held, without a password check and without
     * rebuilding it from the form, so unsaved form edits are not sent; no delayed reload follows.
     */
    protected @FXML void pullMessages() {
        if (this.batchTransaction == null) {
            error_message.setText("Error, batch not yet lodged. Must lodge before pull messages.");
            xbrlFileController.setStatusBarMessage("Error, batch not yet lodged. Must lodge before pull messages.");
            return;
        }
        String batchIdentifier = this.batchTransaction.getBatchIdentifier();
        if (batchIdentifier == null || batchIdentifier.isEmpty()) {
            error_message.setText("Error, batch identifier not set.");
            xbrlFileController.setStatusBarMessage("Error, batch identifier not set.");
            return;
        }

        try {
            error_message.setText("Begin pull messages");
            xbrlFileController.setStatusBarMessage("Begin pull messages");

            if (this.batchTransaction == null) {
                throw new Exception("Error, cannot save batch");
            }

            Batch batch = this.batchTransaction.getBatch();
            if (batch == null) {
                throw new Exception("Error, batch is null cannot pull messages.");
            }

            this.password.getText();
            // The password field is cleared here too, even though this action does not read it.
            this.password.setText(null);
            // The held transaction is sent as it is; the reply is read back through the same
            // "data.xml" part and identifier lookup as the other actions.
            ZalrotroSBRResponse response = xbrlFileController.pullMessagesSTPBatch(this.batchTransaction);
            response.parseResponse();
            Document resdoc = response.getDocumentByHref("data.xml");
            if (resdoc == null) {
                throw new Exception("Error, unable to get STP batch, cannot read response from server");
            }
            ZalrotroTrnXBRL zalrotroTrnXBRLBatch = new ZalrotroTrnXBRL();
            zalrotroTrnXBRLBatch.loadDocumentElement(resdoc, resdoc.getDocumentElement());
            Transaction sentBatchTransaction = zalrotroTrnXBRLBatch.getBatchTransaction(batchIdentifier);
            this.setBatchTransactionElement(sentBatchTransaction);

            setProfileDetails(this.xbrlFileController.getProfileXBRL());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
}
