/*
 * Line box for rows without an account: it pairs the no-account FXML layout with a
 * TransactionLineEditShortNoAccountController, and a subclass can swap the layout by overriding
 * setFXMLLoader.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.TransactionLineEditShortVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionLineEditShortNoAccountVBox extends TransactionLineEditShortVBox {

    public TransactionLineEditShortNoAccountVBox() throws Exception
    {

    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Reused once made, so the controller given to the loader is the one the box keeps.
        if (controller != null) return controller;
        controller = new TransactionLineEditShortNoAccountController();
        return controller;
    }

    @Override
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionLineEditNoAccount.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
