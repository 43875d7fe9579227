/*
 * Certificate-add panel whose getZalrotroController creates one
 * FileAccessAddCertificateCloudController, caches it in controller and returns that same instance
 * on every later call.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.FileAccessAddCertificateVBox;
import au.com.zalrotro.widget.ZalrotroController;

public class FileAccessAddCertificateCloudVBox extends FileAccessAddCertificateVBox {

	public FileAccessAddCertificateCloudVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	@Override
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if(controller != null) {
			return controller;
		}
		controller = new FileAccessAddCertificateCloudController(xbrlFileController);
		return controller;
	}

}
