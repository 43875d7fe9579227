package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Base page for template uploads; subclasses only change the controller, and all of them share
 * templateSalesInvoice.fxml.
 */
public class TemplateSalesInvoiceVBox extends ZalrotroNCVBox {

    public TemplateSalesInvoiceVBox(ApplicationController controller) throws Exception
    {
        // Loading in the constructor calls the overridable getZalrotroController, so subclasses must
        // create their controller lazily.
        setFXMLLoader(controller);
    }

    public ZalrotroController getZalrotroController(ApplicationController xbrlController) {
        // Lazy creation lets the FXML load and later calls share one controller instance.
        if (controller != null) return controller;
        controller = new TemplateSalesInvoiceController(xbrlController);
        return controller;
    }

    protected void setFXMLLoader(ApplicationController xbrlController) throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("templateSalesInvoice.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlController));
        fxmlLoader.load();
    }

    /**
     * The cast holds because every getZalrotroController override here returns a
     * TemplateSalesInvoiceController or a subclass.
     */
    public void setBusinessMasterFile(BusinessMasterFile bmf) {
        ((TemplateSalesInvoiceController)controller).setBusinessMasterFile(bmf);
    }

}
