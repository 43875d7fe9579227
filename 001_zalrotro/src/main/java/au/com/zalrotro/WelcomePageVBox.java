/*
 * Loads welcomePage.fxml in the constructor, with this VBox as the root and a
 * WelcomePageController as the controller. getZalrotroController returns the cached instance after
 * the first call, so the loader and the box share one controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class WelcomePageVBox extends ZalrotroNCVBox {

	public WelcomePageVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}	

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) { return controller; }
		return controller = new WelcomePageController(xbrlFileController);
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController)
		throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(
            "welcomePage.fxml"));  
        fxmlLoader.setRoot(this);  
        fxmlLoader.setController(getZalrotroController(xbrlFileController));  
        fxmlLoader.load();
	}
	
}
