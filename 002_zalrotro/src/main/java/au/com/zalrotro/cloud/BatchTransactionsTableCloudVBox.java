/*
 * Loads the table layout into this box as the root node, using whichever controller the base
 * class's getZalrotroController supplies.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BatchTransactionsTableVBox;

import javafx.fxml.FXMLLoader;

public class BatchTransactionsTableCloudVBox extends BatchTransactionsTableVBox {

    public BatchTransactionsTableCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // The FXML is looked up relative to BatchTransactionsTableVBox's package rather than this
        // subclass's, so both share the same layout file.
        FXMLLoader fxmlLoader = new FXMLLoader(BatchTransactionsTableVBox.class.getResource("batchTransactionsTable.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }
}
