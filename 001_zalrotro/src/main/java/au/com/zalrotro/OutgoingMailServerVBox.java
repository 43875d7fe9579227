/*
 * Builds the mail server settings view from outgoingMailServer.fxml with itself as the FXML root.
 * It creates one OutgoingMailServerController on first request and reuses it afterwards, and
 * setModel is the only call it forwards.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class OutgoingMailServerVBox  extends ZalrotroNCVBox {

	public OutgoingMailServerVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}
	
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		// Returning the cached controller keeps FXML loading and setModel working on the same
		// instance.
		if( controller != null) {
			return controller;
		}
		// Set the Controller into this object.
		controller = new OutgoingMailServerController(xbrlFileController);
		return controller;
	}
	
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("outgoingMailServer.fxml")); //$NON-NLS-1$
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
	
	public void setModel(Profile profile) throws Exception {
		((OutgoingMailServerController)controller).setModel(profile);
	}

}
