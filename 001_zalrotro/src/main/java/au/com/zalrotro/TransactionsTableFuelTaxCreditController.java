package au.com.zalrotro;

import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

/**
 * TransactionsTableFuelTaxCreditController
 *
 */
public class TransactionsTableFuelTaxCreditController extends TransactionsTableController {
    /**
     * Both fields are null until setFuelTaxCredit is called, and while the identifier is null,
     * checkTransactionType rejects every transaction.
     */
    private FuelTaxCredit fuelTaxCredit = null;
    private String fuelTaxCreditIdentifier = null;

    /**
     * Constructor
     *
     * @param xbrlFileController
     */
    public TransactionsTableFuelTaxCreditController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    /**
     * Set the fuel tax credit.
     *
     * @param fuelTaxCredit
     */
    public void setFuelTaxCredit(FuelTaxCredit fuelTaxCredit) {
        // The identifier is cached here so the per-row filter does not look up the credit again,
        // then the filter is rerun against the new credit.
        this.fuelTaxCredit = fuelTaxCredit;
        if (fuelTaxCredit == null) {
            fuelTaxCreditIdentifier = null;
        }
        else {
            fuelTaxCreditIdentifier = fuelTaxCredit.getFuelTaxCreditIdentifier();
        }
        updateFilter();
    }

    /**
     * Update Transaction defaults.
     *
     * @throws Exception
     */
    @Override
    public void setTransactionDefaults() throws Exception {
        if (transaction == null) {return;}

        // Set the transaction type if its null.
        String transactionType = transaction.getTransactionType();
        // An existing transaction type is kept. Only a missing type defaults to purchase_invoice,
        // which is one of the types checkTransactionType accepts.
        if (transactionType == null) {transaction.setTransactionType("purchase_invoice");}

        // Set each transaction line to the fuel tax credit.
        int lines = transaction.getTransactionLineCount();
        // Every line is overwritten with the current credit identifier, including null when no
        // credit is set. Null lines are skipped.
        for (int i = 0; i < lines; i++) {
            TransactionLine tl = transaction.getTransactionLine(i);
            if (tl != null) {tl.setFuelTaxCreditIdentifier(fuelTaxCreditIdentifier);}
        }
    }

    /**
     * Initialise the controller.
     *
     * @param url           The location used to resolve relative paths for the root object, or
     *                      null if the location is not known.
     *
     * @param rb            The resources used to localize the root object, or null if
     *                      the root object was not localized.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The base initialise runs first so the FXML fields, such as page_heading, are ready to
        // receive the heading text.
        super.initialize(url, rb);

        // Set page heading.
        page_heading.setText("Fuel tax credit worksheet");
        setZalrotroElementDescription("Fuel tax credit worksheet");
    }

    /**
     * Check the Transaction Type is approved for this view.
     *
     * @param t The transaction.
     * @return true/false
     */
    @Override
    protected boolean checkTransactionType(Transaction t) {
        if (t == null) {return false;}

        // Check the fuel tax credit identifier.
        if (fuelTaxCreditIdentifier == null) {return false;}

        // Check the transaction type.
        String transactionType = t.getTransactionType();
        if (transactionType == null) {return false;}
        // Only purchase_invoice, purchase_credit and cash_payment are shown. Any other type or a
        // null type hides the row.
        if (!transactionType.equals("purchase_invoice") && !transactionType.equals("purchase_credit") && !transactionType.equals("cash_payment")) {return false;}

        // Get the fuel tax credit.
        FuelTaxCredit transactionFuelTaxCredit = t.getFuelTaxCredit();
        if (transactionFuelTaxCredit == null) {return false;}

        // Check the fuel tax credit identifier and the transaction status.
        String transactionFuelTaxCreditIdentifier = transactionFuelTaxCredit.getFuelTaxCreditIdentifier();
        // A row is shown only when the transaction's credit identifier equals the selected one and
        // the transaction status is exactly "posted".
        if (transactionFuelTaxCreditIdentifier != null && transactionFuelTaxCreditIdentifier.equals(fuelTaxCreditIdentifier)) {
            String transactionStatus = t.getTransactionStatus();
            if (transactionStatus != null && transactionStatus.equals("posted")) {return true;}
        }

        return false;
    }

    /**
     * Goto the fuel tax credit edit view
     */
    @FXML
    private void gotoFuelTaxCreditEdit() {
        // Errors from navigation are reported in the view and the status bar instead of being
        // thrown into the FXML event handler.
        try {xbrlFileController.gotoFuelTaxCreditEdit(fuelTaxCredit);} catch (Exception e) {e.printStackTrace(); error_message.setText(e.getMessage()); xbrlFileController.setStatusBarMessage(e.getMessage());}
    }

    /**
     * Goto the fuel tax credit list view
     */
    @FXML
    private void gotoFuelTaxCreditList() {
        try {xbrlFileController.gotoFuelTaxCreditList();} catch (Exception e) {e.printStackTrace(); error_message.setText(e.getMessage()); xbrlFileController.setStatusBarMessage(e.getMessage());}
    }
}
