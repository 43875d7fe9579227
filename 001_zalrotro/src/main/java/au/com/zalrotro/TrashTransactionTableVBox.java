package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
* Display of a table of trash transactions
*
*/
public class TrashTransactionTableVBox extends TransactionsTableVBox {
    /**
     * @param xbrlFileController the controller object for the parent window
     */
    public TrashTransactionTableVBox(ApplicationController xbrlFileController)
        throws Exception
    {
        super(xbrlFileController);
    }

    /**
     * @param xbrlFileController the controller object for the parent window
     * @return the controller for this vbox, created on first use
     */
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
    {
        // One controller per vbox. It is also the instance passed to the FXML loader below.
        if (controller != null) {
            return controller;
        }

        controller = new TrashTransactionTableController(xbrlFileController);

        return controller;
    }

    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController)
        throws Exception
    {
        // The trash layout must contain the fields the trash controller uses, such as page_heading
        // and transactionTable.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("trashTransactionTable.fxml"));

        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
