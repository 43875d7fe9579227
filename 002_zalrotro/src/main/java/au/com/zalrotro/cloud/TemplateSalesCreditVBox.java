/*
 * Reuses the sales invoice template box and its FXML but hands the loader a
 * TemplateSalesCreditController, so the page runs the sales credit actions.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

public class TemplateSalesCreditVBox extends TemplateSalesInvoiceVBox {

    public TemplateSalesCreditVBox(ApplicationController controller) throws Exception
    {
        super(controller);
    }

    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlController) {
        if (controller != null) return controller;
        controller = new TemplateSalesCreditController(xbrlController);
        return controller;
    }

}
