/*
 * Loads the page footer markup into this VBox with a plain ZalrotroBranchController, and offers no
 * methods of its own beyond loading.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PageFooterVBox extends ZalrotroNCVBox {

	// Constructor
	public PageFooterVBox() throws Exception {

		setFXMLLoader();
	}

	@Override
	// Get the controller
	public ZalrotroController getZalrotroController() {

		if (controller != null) return controller;
		// A base ZalrotroBranchController is enough here because no method in this class casts the
		// controller to a subtype.
		controller = new ZalrotroBranchController();

		return controller;
	}

	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pageFooter.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

}
