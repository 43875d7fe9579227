/*
 * Panel whose content comes from documentLayout.fxml, loaded with this box as root and a
 * DocumentLayoutController as controller; setDocumentLayout passes straight through to that
 * controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.util.List;

import javafx.fxml.FXMLLoader;

/**
 * Wraps documentLayout.fxml, whose controller is a DocumentLayoutController.
 */
public class DocumentLayoutVBox extends ZalrotroNCVBox {

	public DocumentLayoutVBox(ApplicationController applicationController) throws Exception {
		super();
		// The controller must exist before load so that the FXML fields and handlers are injected
		// into it.
		controller = new DocumentLayoutController(applicationController);
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("documentLayout.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(controller);
		fxmlLoader.load();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		return controller;
	}

	/**
	 * The cast holds because the constructor always sets a DocumentLayoutController.
	 */
	public void setDocumentLayout(Business business, List<String> imageFileNames) throws Exception {
		((DocumentLayoutController) controller).setDocumentLayout(business, imageFileNames);
	}
}
