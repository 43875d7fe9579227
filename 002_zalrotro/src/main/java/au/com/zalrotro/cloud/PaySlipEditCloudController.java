package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.PaySlipEditController;
import au.com.zalrotro.trn.Transaction;

import javafx.fxml.FXML;

import org.w3c.dom.Document;

/**
 * The (supplier or expense) wages cloud Fxml page controller.
 */
public class PaySlipEditCloudController extends PaySlipEditController {

    /**
     * Constructor
     *
     * @param applicationController The controller.
     */
    public PaySlipEditCloudController(ApplicationController applicationController) {
        super(applicationController);
    }

    /**
     * Apply the net salary allowances and deductions calculation rule.
     * <p>
     * Cloud version
     */
    @FXML
    protected void applyCalculateRules() {

        try {

            // Does nothing when there is no edit form, since no values can be read from it.
            if (transactionEditFormVBox != null) {

                // Get the document for the updated edit form values
                Document resultDoc = dBuilder.newDocument();
                // The current form values are written into a new document before they are copied
                // onto the transaction.
                transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc, null);

                // Transfer all the values to the transaction from the document
                if (transaction == null) {
                    // A transaction is created on first use, so the rule can run on a pay slip
                    // that has not been saved yet.
                    transaction = xbrlFileController.addTransaction();
                }
                transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
                // The overwrite may clear fields, so defaults are applied again before the rule
                // runs.
                setTransactionDefaults();

                // Apply the net salary calculation rule for the transaction.
                xbrlFileController.applyCalculationRule(transaction);

                // Refresh and restore payslip calculated values from the transaction.
                Transaction t = transaction;
                Transaction bt = batchTransaction;
                clearTransaction();
                // The order matters: the transaction, then the batch, then the post-batch step, so
                // batch values come before the post-batch ones.
                setTransactionElement(t);
                setBatchTransactionElement(bt);
                setTransactionElementPostBatch(t);
                transactionEditFormVBox.calculateTotals();
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }

    }

}
