/*
 * Hosts the tax return list: the constructor loads taxReturnList.fxml with this box as root and a
 * cached TaxReturnListController, and setModel passes the transaction model on to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnListVBox extends ZalrotroNCVBox
{
	public TaxReturnListVBox(ApplicationController xbrlFileController) throws Exception
	{
		setFXMLLoader(xbrlFileController);
	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
	{
		if (controller != null)
		{
			return controller;
		}
		controller = new TaxReturnListController(xbrlFileController);
		return controller;
	}

	/**
	 * Runs during construction, so the controller's FXML fields are injected before any caller can
	 * reach setModel.
	 */
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception
	{
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
	}

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception
	{
		((TaxReturnListController)controller).setModel(zalrotroTrnXBRL);
	}

	
}
