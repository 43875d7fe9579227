/*
 * Builds the home office transaction table panel from the apportioned table layout. A home office
 * controller is created on first request and reused, acting as the FXML controller, and office
 * selection is forwarded to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionsTableHomeOfficeVBox extends TransactionsTableVBox {

    public TransactionsTableHomeOfficeVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    /**
     * Returns the existing controller when one is set, so the FXML loader and later setHomeOffice
     * calls share one instance.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }

        controller = new TransactionsTableHomeOfficeController(xbrlFileController);

        return controller;
    }

    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // setRoot and setController must come before load, because load builds the layout under
        // this VBox and injects that controller.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionsTableApportioned.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));

        fxmlLoader.load();
    }

    /**
     * Assumes the controller was created by getZalrotroController as a home office controller;
     * otherwise the cast fails.
     */
    public void setHomeOffice(HomeOffice homeOffice) {
         ((TransactionsTableHomeOfficeController)controller).setHomeOffice(homeOffice);
    }
}
