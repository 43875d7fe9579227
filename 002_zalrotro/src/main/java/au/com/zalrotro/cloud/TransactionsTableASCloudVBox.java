/*
 * Provides the cloud version of the activity-statement transactions table. It overrides the
 * controller factory and the FXML loading, so the box is built from asTransactionsTableCloud.fxml
 * with itself as the root and a TransactionsTableASCloudController as the FXML controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.TransactionsTableASVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionsTableASCloudVBox extends TransactionsTableASVBox {

    public TransactionsTableASCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
    {
        // The controller is created once and then reused, so the FXML and every later caller share
        // one instance; the argument is ignored after the first call.
        if (controller != null)
        {
            return controller;
        }

        controller = new TransactionsTableASCloudController(xbrlFileController);
        return controller;
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController)  throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("asTransactionsTableCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
