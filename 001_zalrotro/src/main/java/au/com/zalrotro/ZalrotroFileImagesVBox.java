/*
 * Builds the images panel. The constructor loads an FXML layout rooted at this VBox and attaches
 * the images controller to it, and refreshTable forwards to that same controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * VBox that loads zalrotroFileImages.fxml with this VBox as the root. It uses a single lazily
 * created images controller.
 */
public class ZalrotroFileImagesVBox extends ZalrotroNCVBox {
	       
    public ZalrotroFileImagesVBox(ApplicationController xbrlFileController) throws Exception {
    	
    	
    	setFXMLLoader(xbrlFileController);

	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
    	// Returns the cached controller, so the loader and later refreshTable calls share one
    	// instance.
    	if (controller != null) {
    		return controller;
    	}

        return controller = new ZalrotroFileImagesController(xbrlFileController);
	}

    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("zalrotroFileImages.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(getZalrotroController(xbrlFileController));
    	
    	fxmlLoader.load();
	}
    
    /**
     * The cast relies on the controller created during construction, so this works only after the
     * constructor's load has run.
     */
    public void refreshTable() {
		((ZalrotroFileImagesController)controller).refreshTable();
	}
}
