/*
 * Hosts the tax agent order form: the constructor loads taxAgentOrderForm.fxml with this box as
 * root and a single TaxAgentOrderFormController, which also receives the Profile passed to
 * setModel.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxAgentOrderFormVBox  extends ZalrotroNCVBox
{
	public TaxAgentOrderFormVBox(ApplicationController applicationController) throws Exception
	{
		setFXMLLoader(applicationController);
	}

	/**
	 * Creates the controller only once; both the FXML loader and setModel's cast rely on this
	 * cached instance being a TaxAgentOrderFormController.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController)
	{
		if (controller != null)
		{
			return controller;
		}
		controller = new TaxAgentOrderFormController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxAgentOrderForm.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
	}

	public void setModel(Profile profileXBRL) throws Exception
	{
		((TaxAgentOrderFormController)controller).setModel(profileXBRL);
	}
}
