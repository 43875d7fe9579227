/*
 * Hosts the batch table view. The constructor loads batchTable.fxml with this box as the root and
 * a BatchTableController, created once and cached, as its controller. refreshTable, setModel and
 * setSTPEntryPoint pass their calls to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BatchTableVBox extends ZalrotroNCVBox {

    private ApplicationController xbrlFileController;

    public BatchTableVBox(ApplicationController xbrlFileController) throws Exception {
        this.xbrlFileController = xbrlFileController;
        setFXMLLoader(xbrlFileController);
    }

    /**
     * Creates the controller on the first call; later calls return the cached one and ignore their
     * argument.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null)
            return controller;
        return (controller = new BatchTableController(xbrlFileController));
    }
    
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
                "batchTable.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * The casts in these methods rely on controller having been created by getZalrotroController
     * in this class during construction.
     */
    public void refreshTable() {
        ((BatchTableController)controller).refreshTable();
    }

    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        ((BatchTableController)controller).setModel(zalrotroTrnXBRL);
    }

    public void setSTPEntryPoint(boolean stpEntryPoint) {
        ((BatchTableController)controller).setSTPEntryPoint(stpEntryPoint);
    }
}
