/*
 * Builds a VBox from fileAccessAddCertificate.fxml, with itself as the root and a
 * FileAccessAddCertificateController bound to the given application controller, and forwards
 * setModel to that controller. The constructor loads the FXML, which creates the controller, so
 * setModel works only after construction completes.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class FileAccessAddCertificateVBox extends ZalrotroNCVBox {
    
    private ApplicationController xbrlFileController; 
    
    public FileAccessAddCertificateVBox(ApplicationController xbrlFileController) throws Exception {
        super();
        this.xbrlFileController = xbrlFileController;
        setFXMLLoader(xbrlFileController);
    }

    /**
     * The controller is created once; later calls return it and ignore their argument.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }

        controller = new FileAccessAddCertificateController(xbrlFileController);

        return controller;
    }

    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {

        // The resource is resolved against this class rather than getClass(), so subclasses still
        // load the FXML that sits next to this class.
        FXMLLoader fxmlLoader = new FXMLLoader(FileAccessAddCertificateVBox.class.getResource("fileAccessAddCertificate.fxml"));

        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));

        fxmlLoader.load();

    }
    
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        ((FileAccessAddCertificateController) controller).setModel(zalrotroTrnXBRL);
    }
    
}
