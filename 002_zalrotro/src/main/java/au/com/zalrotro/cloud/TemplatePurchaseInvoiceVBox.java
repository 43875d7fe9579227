/*
 * Reuses the sales invoice template box and its FXML but hands the loader a
 * TemplatePurchaseInvoiceController, so the page runs the purchase invoice actions.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

public class TemplatePurchaseInvoiceVBox extends TemplateSalesInvoiceVBox {

    public TemplatePurchaseInvoiceVBox(ApplicationController controller) throws Exception
    {
        super(controller);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlController) {
        if (controller != null) return controller;
        controller = new TemplatePurchaseInvoiceController(xbrlController);
        return controller;
    }

}
