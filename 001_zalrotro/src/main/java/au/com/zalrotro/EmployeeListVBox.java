/*
 * Loads employeeList.fxml with this VBox as the root and a cached EmployeeListController, and
 * passes setModel and refreshTable on to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Zalrotro Employees listvbox class.
 */
public class EmployeeListVBox extends ZalrotroNCVBox {
	public EmployeeListVBox(
			ApplicationController applicationController) throws Exception {
		super();
		setFXMLLoader(applicationController);
	}

	public ZalrotroController getZalrotroController(
			ApplicationController applicationController) {
		// Cached so the controller given to the FXML loader is the same one the casts in setModel
		// and refreshTable reach.
		if (controller != null) return controller;
			
	    return controller = new EmployeeListController(applicationController);
	}

	protected void setFXMLLoader(
			ApplicationController applicationController) throws Exception {
    	// Resolved next to this class; load runs during construction, so the table and label
    	// fields are injected before any setModel call.
    	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("employeeList.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}
	

	/**
	 * Casts to the controller type that getZalrotroController creates.
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
         ((EmployeeListController) controller).setModel(zalrotroTrnXBRL);
     }
	
	public void refreshTable() {
        ((EmployeeListController) controller).refreshTable();
	}

}
