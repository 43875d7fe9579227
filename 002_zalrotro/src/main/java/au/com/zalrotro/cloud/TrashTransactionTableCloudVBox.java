/*
 * Provides the cloud trash view. It overrides the controller factory and the FXML loading, so the
 * box is built from trashTransactionTableCloud.fxml with itself as the root and a
 * TrashTransactionTableCloudController as the FXML controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.TrashTransactionTableVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TrashTransactionTableCloudVBox extends TrashTransactionTableVBox {

    public TrashTransactionTableCloudVBox(ApplicationController xbrlFileController) throws Exception {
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

        controller = new TrashTransactionTableCloudController(xbrlFileController);
        return controller;
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController)  throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("trashTransactionTableCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
