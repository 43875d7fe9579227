/*
 * JavaFX VBox that loads newFileCloud.fxml with itself as the root and wires it to a single
 * CloudNewFileController, to which it forwards a business master file.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class CloudNewFileVBox extends ZalrotroNCVBox {

	public CloudNewFileVBox(CloudApplicationController cloudApplicationController) throws Exception {
		super();
		setFXMLLoader(cloudApplicationController);
	}

	/**
	 * Creates the controller once and caches it in controller, so the FXML loader and later
	 * setBusinessMasterFile calls use the same instance.
	 */
	public ZalrotroController getZalrotroController(CloudApplicationController cloudApplicationController) {
		if(controller != null) {
			return controller;
		}
		controller = new CloudNewFileController(cloudApplicationController);
		return controller;
	}
	protected void setFXMLLoader(CloudApplicationController cloudApplicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("newFileCloud.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(cloudApplicationController));
        fxmlLoader.load();
    }

	/**
	 * The cast relies on controller holding the CloudNewFileController created above.
	 */
	public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		((CloudNewFileController) controller).setBusinessMasterFile(businessMasterFile);
	}
}
