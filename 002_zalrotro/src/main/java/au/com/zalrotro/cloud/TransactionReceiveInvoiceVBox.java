/*
 * Table box for received invoices. It loads transactionReceiveInvoice.fxml from this class's
 * package and binds it to a TransactionReceiveInvoiceController that is created once and reused.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.TransactionsTableVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionReceiveInvoiceVBox extends TransactionsTableVBox {

    public TransactionReceiveInvoiceVBox(ApplicationController xbrlController) throws Exception
    {
        super(xbrlController);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlController) {
        // Returning the stored controller keeps the one handed to the FXML loader as the only
        // controller of this box.
        if (controller != null) return controller;
        controller = new TransactionReceiveInvoiceController(xbrlController);
        return controller;
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionReceiveInvoice.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlController));
        fxmlLoader.load();
    }

}
