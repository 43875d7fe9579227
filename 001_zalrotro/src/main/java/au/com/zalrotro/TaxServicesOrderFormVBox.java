/*
 * A VBox that loads the order-form markup with itself as the root and a
 * TaxServicesOrderFormController as its controller, then passes the profile and the business
 * master file to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxServicesOrderFormVBox extends ZalrotroNCVBox {
	public TaxServicesOrderFormVBox(ApplicationController applicationController) throws Exception {
        super();
        setFXMLLoader(applicationController);
    }

	/**
	 * Creates the controller on the first call and caches it, so the loader and the casts below
	 * use one instance.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		return controller = new TaxServicesOrderFormController(applicationController);
	}

	/**
	 * The controller is attached before load so that load injects the form's labels into it.
	 */
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxServicesOrderForm.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
	}	
	  
    public void setModel(Profile profileXBRL) throws Exception {
		((TaxServicesOrderFormController)controller).setModel(profileXBRL);
    }
    
    /**
     * A null document here clears every label on the form.
     */
    public void setBusiness(ZalrotroTrnXBRL zalrotroTrnXBRLBusinessMasterFile) throws Exception {
		((TaxServicesOrderFormController)controller).setBusiness(zalrotroTrnXBRLBusinessMasterFile);
    }
    
}
