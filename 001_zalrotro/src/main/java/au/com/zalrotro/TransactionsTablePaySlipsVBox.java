/*
 * Builds the pay slips listing panel from its own FXML layout. The VBox is the root, and a pay
 * slips controller, created once and then reused, is the FXML controller, so injection and
 * initialize run against that shared instance.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionsTablePaySlipsVBox extends TransactionsTableVBox {

    public TransactionsTablePaySlipsVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }

        controller = new TransactionsTablePaySlipsController(xbrlFileController);

        return controller;
    }

    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // Overrides the parent's loader to use the pay slips layout. setRoot and setController
        // must precede load, which builds the layout and injects the controller.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipsTransactionsTable.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));

        fxmlLoader.load();

    }
}
