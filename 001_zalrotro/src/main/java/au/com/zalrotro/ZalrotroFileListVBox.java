package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Pane built from zalrotroFileList.fxml, whose controller is created once and kept in the inherited
 * controller field.
 */
public class ZalrotroFileListVBox extends ZalrotroNCVBox {

    public ZalrotroFileListVBox(
            ApplicationController xbrlFileController) throws Exception {
        super();
        setFXMLLoader(xbrlFileController);
    }
    
    public ZalrotroController getZalrotroController(
            ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }
        // Created lazily and cached, so repeated calls return the same controller instance.
        controller = new ZalrotroFileListController(xbrlFileController);
        return controller;
    }

    protected void setFXMLLoader(
            ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader =
            new FXMLLoader(getClass().getResource("zalrotroFileList.fxml"));
        // The FXML root is this box itself, so the loaded nodes become its children.
        fxmlLoader.setRoot(this);
        // The controller must be set before load() so FXML injection and initialize run against
        // it.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * Assumes the controller is a ZalrotroFileListController, which getZalrotroController always
     * creates here.
     */
    public void refreshTable() {
        ((ZalrotroFileListController)controller).refreshTable();
    }
}
