/*
 * Turns the send invoice table page into one for received purchase documents. New transactions
 * default to a purchase invoice, and the type choice is limited to purchase invoice or purchase
 * credit. The email is prefilled for a supplier from the business details, and the PDF action
 * prints either a cash payment or a purchase invoice.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ElectronicContact;

import java.util.ArrayList;

import javafx.fxml.FXML;
import javafx.util.Pair;

public class TransactionReceiveInvoiceController extends TransactionSendInvoiceController {

    public TransactionReceiveInvoiceController(ApplicationController xbrlController) {
        super(xbrlController);
    }

    public void setTransactionDefaults() throws Exception {
        if (transaction==null) return;
        String tt = transaction.getTransactionType();
        // An existing type is kept; only a missing one is set.
        if (tt==null) {
            transaction.setTransactionType("purchase_invoice");
        }
    }

    protected void setupEmail() {
        html_message.setHtmlText("<html><head></head><body><p>Dear Supplier,</p><p>please find attached your invoice.</p></body></html>");
        // From and subject are reset first, so a missing business or contact leaves these
        // defaults. The subject uses the trading name, falling back to the legal name when it is
        // null or empty.
        email_from.setZalrotroElementValue(null);
        email_subject.setZalrotroElementValue("Tax Invoice");
        BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
        if (bmf!=null) {
            ElectronicContact bec = bmf.getBusinessElectronicContact();
            if (bec!=null)
                email_from.setZalrotroElementValue(bec.getElectronicMailAddressT());
            String name = bmf.getBusinessTradingName();
            if (name == null || name.isEmpty()) name = bmf.getBusinessLegalName();
            email_subject.setZalrotroElementValue(name + " - Purchase order");
        }
    }
    
    @Override
    protected void setTransactionTypeOptions()
    {
        ArrayList<Pair<String,String>> options = new ArrayList<Pair<String,String>>();
        options.add(new Pair<String,String>("purchase_invoice", "Purchase invoice"));
        options.add(new Pair<String,String>("purchase_credit", "Purchase credit"));
        transactionEditFormVBox.setTransactionTypeVisibleOptions(options, true, "purchase_invoice");
    }

    @FXML
    private void pdfTransaction()
    {
        if (transaction==null) return;
        String tt = transaction.getTransactionType();
        if (tt==null) return;
        // Any other non-null type, purchase_credit included, goes to the purchase invoice PDF; a
        // null transaction or type does nothing.
        if (tt.equals("cash_payment")) {
            xbrlFileController.pdfCashPayment(transaction);
        }
        else {
            xbrlFileController.pdfPurchaseInvoice(transaction);
        }
    }

}
