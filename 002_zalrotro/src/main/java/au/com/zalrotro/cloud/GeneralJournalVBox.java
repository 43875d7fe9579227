/*
 * General journal panel. It lazily creates one GeneralJournalController and loads
 * transactionGeneralJournal.fxml, with this panel as the root and that controller attached.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class GeneralJournalVBox extends TransactionsTableReceiveMoneyVBox{

    public GeneralJournalVBox(CloudApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }
       public ZalrotroController getZalrotroController(CloudApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }
        controller = new GeneralJournalController(xbrlFileController);
        return controller;
    }
    /**
     * Root and controller must be set before load(), because load builds the nodes into this panel
     * and binds the FXML fields to the controller.
     */
    protected void setFXMLLoader(CloudApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionGeneralJournal.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
