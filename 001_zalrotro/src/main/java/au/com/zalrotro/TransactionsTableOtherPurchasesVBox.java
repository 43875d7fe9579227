/*
 * Supplies the purchases worksheet table panel, creating one other-purchases controller on first
 * request and reusing it afterwards; FXML loading is inherited from TransactionsTableVBox.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

public class TransactionsTableOtherPurchasesVBox extends TransactionsTableVBox {

    public TransactionsTableOtherPurchasesVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }

        controller = new TransactionsTableOtherPurchasesController(xbrlFileController);

        return controller;
    }
}
