/*
 * Filters and edits purchase transactions belonging to one home office, and apportions each line
 * by the office's share of the home's floor area. setHomeOffice stores the office and its
 * identifier, sends the floor-area rate to the apportioned edit form and refilters the table.
 * After that, checkTransactionType admits only posted purchase invoices, credits and cash payments
 * linked to that identifier. On save, the form is written into a fresh XML document and loaded
 * into the transaction, each line is stamped with the identifier, and the transaction is saved
 * through the application controller, which then supplies the office's transactions for rebinding
 * the table.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

import org.w3c.dom.Document;

public class TransactionsTableHomeOfficeController extends TransactionsTableController {

    private HomeOffice homeOffice = null;
    /**
     * Cached identifier of the selected office. While it is null, checkTransactionType rejects
     * every transaction and setTransactionDefaults writes null into each line's office link.
     */
    private String     homeOfficeIdentifier = null;

    public TransactionsTableHomeOfficeController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    public void setHomeOffice(HomeOffice homeOffice) {
        this.homeOffice = homeOffice;
        // With no office, the form's rate is reset to 0.0 so no office's rate lingers from a
        // previous selection.
        if (homeOffice == null) {
            homeOfficeIdentifier = null;
            ((TransactionEditShortApportionedVBox)transactionEditFormVBox).setApportionmentRate(0.0);
        }
        else {
            homeOfficeIdentifier = homeOffice.getHomeOfficeIdentifier();
            Double total = homeOffice.getHomeOfficeHomeTotalAreaAsDouble();
            Double rate = 0.0;
            // Avoids dividing by zero when the home's total area is zero; the rate then stays 0.0.
            // Example: a floor area of 20 over a total of 200 gives a rate of 0.1.
            if (total.doubleValue() != 0.0) {                
                rate = homeOffice.getHomeOfficeFloorAreaAsDouble() /total;
            }
            ((TransactionEditShortApportionedVBox)transactionEditFormVBox).setApportionmentRate(rate);
        }
        // Refilters so the table immediately shows only the newly selected office's transactions.
        updateFilter();
    }

    /**
     * Defaults a missing type to purchase_invoice and stamps every non-null line with the current
     * office identifier, so lines saved from this worksheet are tied to this office.
     */
    public void setTransactionDefaults() throws Exception {
        if (transaction == null) {
            return;
        }

        String tt = transaction.getTransactionType();
        if (tt == null) {
            transaction.setTransactionType("purchase_invoice");
        }

        int lines = transaction.getTransactionLineCount();

        for (int i=0;i<lines;i++) {
            TransactionLine tl = transaction.getTransactionLine(i);
            if (tl != null) {
                tl.setHomeOfficeIdentifier(homeOfficeIdentifier);
            }
        }
    }

    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);

        page_heading.setText("Home office expenses worksheet");
        setZalrotroElementDescription("Home office expenses worksheet");
    }

    protected boolean checkTransactionType(Transaction t) {
        if (t == null) {
            return false;
        }

        if (homeOfficeIdentifier == null) {
            return false;
        }

        String tt = t.getTransactionType();

        if (tt == null) {
            return false;
        }
        // Only these three purchase kinds are accepted; sales or other types are rejected even if
        // they carry this office.
        if ((tt.equals("purchase_invoice")) || (tt.equals("purchase_credit")) || (tt.equals("cash_payment"))) {
            // accept.
        }
        else {
            return false;
        }

        HomeOffice ho = t.getHomeOffice();

        if (ho == null) {
            return false;
        }

        String hoi = ho.getHomeOfficeIdentifier();

        // The transaction's own office must have exactly the same identifier, compared
        // case-sensitively; a null identifier on either side fails.
        if ((hoi == null) || (! hoi.equals(homeOfficeIdentifier))) {
            return false;
        }

        String ts = t.getTransactionStatus();
        // Only posted transactions are listed, so drafts and cancelled ones with a matching office
        // are hidden.
        if ((ts != null) && (ts.equals("posted"))) {
            return true;
        }

        return false;
    }

    protected void validateTransaction() throws Exception {
        super.validateTransaction();

        // Beyond the base checks, every line must have its full amount, apportionment method and
        // apportioned amount before saving is allowed.
        if (! ((TransactionEditShortApportionedVBox)transactionEditFormVBox).allLinesHaveApportionment()) {
            throw new Exception("Error, a transaction line is missing full amount, apportionment method or amount");
        }

    }


    @FXML
    private void gotoHomeOfficeEdit() {
        try {
            // Failures are shown on the page's error label and in the status bar instead of
            // propagating out of the FXML handler.
            xbrlFileController.gotoHomeOfficeEdit(homeOffice);
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    private void gotoHomeOfficeList() {
        try {
            xbrlFileController.gotoHomeOfficeList();
        }
        catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    protected void saveTransaction() throws Exception {

        // The form writes its state into a new document, whose root element is then loaded into
        // the transaction. setTransactionDefaults must run after this so the identifier stamping
        // applies to the lines just loaded.
        Document resultDoc = dBuilder.newDocument();
        transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc, null);
        transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());

        setTransactionDefaults();

        xbrlFileController.saveTransactionCacheHomeOffice(transaction, homeOfficeIdentifier);

        // The business object is compared by reference, so any different instance returned after
        // the save causes the table to be rebound to it.
        ZalrotroTrnXBRL trns = xbrlFileController.getTransactionsForHomeOffice(this.homeOfficeIdentifier);
        Business newb = trns.getBusiness();
        if ((newb != business)) {
            setBusinessTransactions(newb);
        }
    }

}
