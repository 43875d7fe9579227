/*
 * Builds the pay-money page by reusing the receive-money view box, but with
 * transactionPayMoney.fxml and a TransactionsTablePayMoneyController. The inherited constructor
 * calls setFXMLLoader, and that call dispatches to the override here. The inherited forwarding
 * methods still work because their cast to the receive-money controller accepts this subclass.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionsTablePayMoneyVBox extends TransactionsTableReceiveMoneyVBox {

    public TransactionsTablePayMoneyVBox(CloudApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    @Override
    public ZalrotroController getZalrotroController(CloudApplicationController xbrlFileController)
    {
        if (controller != null)
        {
            return controller;
        }

        controller = new TransactionsTablePayMoneyController(xbrlFileController);
        return controller;
    }

    @Override
    protected void setFXMLLoader(CloudApplicationController xbrlFileController)  throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionPayMoney.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
