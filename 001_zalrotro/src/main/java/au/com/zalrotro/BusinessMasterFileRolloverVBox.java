/*
 * Hosts the rollover screen. It loads businessMasterFileRollover.fxml with this box as the root
 * and a BusinessMasterFileRolloverController created once and cached in the inherited controller
 * field. setBusinessMasterFile forwards to that controller, so it needs the constructor to have
 * finished loading.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BusinessMasterFileRolloverVBox extends ZalrotroNCVBox {
	
	public BusinessMasterFileRolloverVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if ( controller != null ) {
			return controller;
		}
		return (controller = new BusinessMasterFileRolloverController(applicationController));
	}
	
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("businessMasterFileRollover.fxml"));
	    fxmlLoader.setRoot(this);
	    // The controller is set before load so that the date widgets and the label are injected
	    // into it.
	    fxmlLoader.setController(this.getZalrotroController(applicationController));
	    fxmlLoader.load();	    
	}	
	
	public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		((BusinessMasterFileRolloverController) controller).setBusinessMasterFile(businessMasterFile);
	}

}
