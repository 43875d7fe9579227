/*
 * A JavaFX container that loads its layout from homeOfficeEdit.fxml, with itself as the root and a
 * HomeOfficeEditController as the controller. The public methods cast the inherited controller
 * field to that controller type and forward to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class HomeOfficeEditVBox extends ZalrotroNCVBox
{
	public HomeOfficeEditVBox(ApplicationController applicationController) throws Exception
	{
		 setFXMLLoader(applicationController);
	}
	
	/**
	 * Creates the controller only once and returns the same instance on later calls.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null)
			return controller;
		controller = new HomeOfficeEditController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception
	{
		// setRoot must come before load, because the layout file is built onto this existing node.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("homeOfficeEdit.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	public void setHomeOfficeElement(HomeOffice homeOffice) throws Exception
	{
		((HomeOfficeEditController)controller).setHomeOfficeElement(homeOffice);
	}

	public void clearHomeOffice()
	{
		((HomeOfficeEditController)controller).clearHomeOffice();
	}

	public void setAccountList(ObservableList<Transaction> tol)
	{
		((HomeOfficeEditController)controller).setAccountList(tol);
	}

}
