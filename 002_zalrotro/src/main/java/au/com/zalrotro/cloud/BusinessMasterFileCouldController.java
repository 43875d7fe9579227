/*
 * Controller for the cloud business master file form; it keeps the base controller's behaviour,
 * but its regenerateBusinessIdentifier handler does nothing.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BusinessMasterFileController;

import javafx.fxml.FXML;

public class BusinessMasterFileCouldController extends BusinessMasterFileController {

	public BusinessMasterFileCouldController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
	}

	@FXML
	protected void regenerateBusinessIdentifier() { }
}
