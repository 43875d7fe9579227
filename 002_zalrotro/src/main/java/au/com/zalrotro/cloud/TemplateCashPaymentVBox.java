/*
 * Hosts the cash payment template page, reusing the sales invoice template layout with a cash
 * payment controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

public class TemplateCashPaymentVBox extends TemplateSalesInvoiceVBox {

	public TemplateCashPaymentVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	/**
	 * Creates the controller once and returns the cached one afterwards.
	 */
	@Override
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		return controller = new TemplateCashPaymentController(xbrlFileController);
	}

}
