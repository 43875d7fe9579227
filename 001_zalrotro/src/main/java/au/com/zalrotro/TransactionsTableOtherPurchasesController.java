/*
 * Lists posted purchase invoices, purchase credits and cash payments for the purchases worksheet,
 * and supplies quick-edit defaults. loadTransaction refuses transactions tied to a home office or
 * a fuel tax credit: it clears the edit form and tells the user to double-click instead. Any other
 * transaction goes on to the inherited loader. Unlike the home office table, the filter here does
 * not look at office links at all.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Region;

public class TransactionsTableOtherPurchasesController extends TransactionsTableController {

    public TransactionsTableOtherPurchasesController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    /**
     * Only fills a missing type with purchase_invoice; an existing type is left as it is.
     */
    public void setTransactionDefaults() throws Exception {
        if (transaction == null) {
            return;
        }

        String tt = transaction.getTransactionType();
        if (tt == null) {
            transaction.setTransactionType("purchase_invoice");
        }
    }

    @FXML protected ScrollPane 	transaction_scroll_pane;
    @FXML protected Region 	otherpane;

    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);

        page_heading.setText("Purchases worksheet");
        setZalrotroElementDescription("Purchases worksheet");
    }

    /**
     * Accepts a transaction only when its type is one of the three purchase kinds and its status
     * is exactly posted; a null type or status rejects it.
     */
    protected boolean checkTransactionType(Transaction t) {
        if (t == null) {
            return false;
        }
        String tt = t.getTransactionType();
        if (tt == null) {
            return false;
        }

        if ((tt.equals("purchase_invoice")) || (tt.equals("purchase_credit")) || (tt.equals("cash_payment"))) {
            // accept.
        }
        else {
            return false;
        }

        String ts = t.getTransactionStatus();
        if ((ts != null) && (ts.equals("posted"))) {
            return true;
        }

        return false;
    }

    protected void loadTransaction(Transaction newTransaction) {
        if (newTransaction != null) {
            try {
                String homeOfficeIdentifier = newTransaction.getHomeOfficeIdentifier();
                // An empty identifier counts as not linked, so such a transaction can still be
                // quick edited here.
                if ((homeOfficeIdentifier != null) && (! homeOfficeIdentifier.isEmpty())) {
                    // we cannot deal with this
                    error_message.setText("Error, the selected transaction is a home office expense. Double click to go to the home office expense edit.");
                    xbrlFileController.setStatusBarMessage("Error, the selected transaction is a home office expense. Double click to go to the home office expense edit.");
                    // Clearing the form stops the previously loaded transaction from staying
                    // editable next to the error.
                    if (transactionEditFormVBox != null) {
                        transactionEditFormVBox.setTransactionElement(null);
                    }
                    return;
                }
                String fuelTaxCreditIdentifier = newTransaction.getFuelTaxCreditIdentifier();
                // Checked only after the home office test, so a transaction carrying both
                // identifiers gets the home office message.
                if ((fuelTaxCreditIdentifier != null) && (! fuelTaxCreditIdentifier.isEmpty())) {
                    // we cannot deal with this
                    error_message.setText("Error, the selected transaction is a fuel tax credit. Double click to go to the fuel tax credit edit.");
                    xbrlFileController.setStatusBarMessage("Error, the selected transaction is a fuel tax credit. Double click to go to the fuel tax credit edit.");
                    if (transactionEditFormVBox != null) {
                        transactionEditFormVBox.setTransactionElement(null);
                    }
                    return;
                }
            }
            catch (Exception e) {
                // Any exception while reading the identifiers ends the load with a generic message
                // instead of falling through to the base loader.
                e.printStackTrace();
                error_message.setText("Error, could not quick edit transaction.");
                xbrlFileController.setStatusBarMessage("Error, could not quick edit transaction.");
                return;
            }
        }
        // A null transaction skips both checks and goes straight to the base loader.
        super.loadTransaction(newTransaction);
    }
}
