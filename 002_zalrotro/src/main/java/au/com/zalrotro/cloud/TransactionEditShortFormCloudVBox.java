/*
 * Binds the shared transaction edit form FXML to a TransactionEditShortFormCloudController, and
 * exposes that controller's addTransactionLineNoAccount to whoever holds the box.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.TransactionEditShortFormVBox;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionEditShortFormCloudVBox extends TransactionEditShortFormVBox {

    public TransactionEditShortFormCloudVBox() throws Exception
    {

    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Created on the first call and reused after that, so the FXML loader and later casts see
        // one instance.
        if (controller != null) return controller;
        controller = new TransactionEditShortFormCloudController();
        return controller;
    }

    @Override
    protected void setFXMLLoader() throws Exception {
        // Resolving against TransactionEditShortFormVBox.class finds the file beside that class in
        // au.com.zalrotro, whatever subclass is running; getClass() would search the cloud package
        // instead.
        FXMLLoader fxmlLoader = new FXMLLoader(TransactionEditShortFormVBox.class.getResource("transactionEditForm.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public TransactionLineEditShortNoAccountVBox addTransactionLineNoAccount(TransactionLine transactionLine)
            throws Exception
    {
        // The cast holds because both getZalrotroController overrides in this hierarchy return a
        // TransactionEditShortFormCloudController.
        return ((TransactionEditShortFormCloudController)controller).addTransactionLineNoAccount(transactionLine);
    }

}
