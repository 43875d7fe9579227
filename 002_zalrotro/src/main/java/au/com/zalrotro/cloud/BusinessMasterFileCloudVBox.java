/*
 * Builds the cloud variant of the business master file form: a VBox whose layout comes from
 * businessMasterFileCloud.fxml and whose controller is a BusinessMasterFileCouldController.
 * getZalrotroController creates that controller once and caches it in the inherited controller
 * field, and setFXMLLoader binds this box as the FXML root together with that controller before
 * loading.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.BusinessMasterFileVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class BusinessMasterFileCloudVBox extends BusinessMasterFileVBox {
	public BusinessMasterFileCloudVBox(ApplicationController applicationController) throws Exception { super(applicationController); }

	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller == null) {
			controller = new BusinessMasterFileCouldController(applicationController);
		} else {
			return controller;
		}
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("businessMasterFileCloud.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}
}
