/*
 * A VBox that loads the order-form message markup with itself as the root and a
 * TaxServicesOrderFormMessageController as its controller, then passes the model, the profile and
 * requests for new messages to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxServicesOrderFormMessageVBox extends ZalrotroNCVBox {
	public TaxServicesOrderFormMessageVBox(ApplicationController applicationController) throws Exception {
        super();
        setFXMLLoader(applicationController);
    }

	/**
	 * Creates the controller on the first call and caches it in the inherited field, so later
	 * calls and the FXML loader use the same instance.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null) {
			return controller;
		}
		return controller = new TaxServicesOrderFormMessageController(applicationController);
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxServicesOrderFormMessage.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
	}
	
	/**
	 * These casts assume controller was created by getZalrotroController, which happens in
	 * setFXMLLoader during construction.
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL, String businessIdentifier, ZalrotroTrnXBRL fileAccessTrnXBRL) throws Exception {
		((TaxServicesOrderFormMessageController)controller).setModel(zalrotroTrnXBRL, businessIdentifier, fileAccessTrnXBRL);
	}

	public void setProfile(Profile profileXBRL) throws Exception {
		((TaxServicesOrderFormMessageController)controller).setProfile(profileXBRL);
	}

	/**
	 * Passes the request straight to the controller.
	 */
	public void getNewBusinessMessages() {
		((TaxServicesOrderFormMessageController)controller).getNewBusinessMessages();
	}

}
