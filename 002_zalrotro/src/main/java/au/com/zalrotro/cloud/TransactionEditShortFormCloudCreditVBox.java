/*
 * Gives the cloud short edit form a TransactionEditShortFormCloudCreditController, so new
 * no-account lines come out as credit rows; FXML loading is inherited.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroController;

public class TransactionEditShortFormCloudCreditVBox extends TransactionEditShortFormCloudVBox {

    public TransactionEditShortFormCloudCreditVBox() throws Exception
    {

    }

    @Override
    public ZalrotroController getZalrotroController()
    {
        if (controller != null) return controller;
        controller = new TransactionEditShortFormCloudCreditController();
        return controller;
    }

}
