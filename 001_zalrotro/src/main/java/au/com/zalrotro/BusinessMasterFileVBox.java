/*
 * Hosts the business master file editor. It loads businessMasterFile.fxml with this box as the
 * root and a BusinessMasterFileController created once and cached in the inherited controller
 * field. setBusinessMasterFile casts that field and forwards, so it relies on the load in the
 * constructor.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BusinessMasterFileVBox extends ZalrotroNCVBox {
	
	public BusinessMasterFileVBox(ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	/**
	 * Returns the cached controller when there is one, so repeated calls never create a second
	 * one.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if ( controller != null ) {
			return controller;
		}
		return (controller = new BusinessMasterFileController(applicationController));
	}
	
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("businessMasterFile.fxml"));
	    fxmlLoader.setRoot(this);
	    fxmlLoader.setController(this.getZalrotroController(applicationController));
	    fxmlLoader.load();	    
	}	
	
	public void setBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		((BusinessMasterFileController) controller).setBusinessMasterFile(businessMasterFile);
	}	
	

}
