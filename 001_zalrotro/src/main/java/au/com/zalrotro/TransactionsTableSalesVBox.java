package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
* Display of a table of sales transactions
*
*/
public class TransactionsTableSalesVBox extends TransactionsTableVBox {
    /**
     * @param xbrlFileController the controller object for the parent window
     */
    public TransactionsTableSalesVBox(ApplicationController xbrlFileController)
        throws Exception
    {
        // The base constructor calls the overridden setFXMLLoader, so the sales layout and
        // controller are used during construction.
        super(xbrlFileController);
    }

    /**
     * @param xbrlFileController the controller object for the parent window
     * @return the controller for this vbox, created on first use
     */
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
    {
        // Returns the one controller per vbox, so the FXML fields and this vbox's methods share
        // the same instance.
        if (controller != null) {
            return controller;
        }

        controller = new TransactionsTableSalesController(xbrlFileController);

        return controller;
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController)
        throws Exception
    {
        // The FXML file is resolved relative to this class's package. It must declare fx:root,
        // because the vbox itself is set as the root.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionsTableSales.fxml"));

        fxmlLoader.setRoot(this);
        // The controller is created before load so the loader can inject @FXML fields into it and
        // call initialize.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
